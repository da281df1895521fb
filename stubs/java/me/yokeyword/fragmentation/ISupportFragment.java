// Stand-in of Fragmentation's ISupportFragment: the type that start/load calls take; SupportFragment implements it.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
}
