package app.prinenix.cn.www.event;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Wraps a single SupportFragment reference. The field is public and may be null.
 */
public class FragmentHolder {
    public SupportFragment fragment;

    public FragmentHolder(SupportFragment fragment) {
        this.fragment = fragment;
    }
}
