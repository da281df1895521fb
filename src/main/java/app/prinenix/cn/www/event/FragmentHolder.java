package app.prinenix.cn.www.event;

import me.yokeyword.fragmentation.g_2;

/**
 * Wraps a single g_2 reference. The field is public and may be null.
 */
public class FragmentHolder {
    public g_2 fragment;

    public FragmentHolder(g_2 fragment) {
        this.fragment = fragment;
    }
}
