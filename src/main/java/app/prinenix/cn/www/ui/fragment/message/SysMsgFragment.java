package app.prinenix.cn.www.ui.fragment.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.base.BaseTitleFragment;

/**
 * System-message screen. Opening it marks system messages as read for the current member.
 */
public class SysMsgFragment extends BaseTitleFragment {

    public SysMsgFragment(){

    }
    public static SysMsgFragment newInstance() {

        return new SysMsgFragment();
    }


    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_sys_msg, parentView, false);
            initTitle(rootView, getString(R.string.xitongxiaoxi));
            // Must match the member_id + "read_sys_msg" key MsgTabFragment reads; once stored,
            // that badge stays hidden. Written only on this instance's first view creation.
            AppContext.getInstance().putString(AppContext.getMember().getMember_id()+"read_sys_msg","1");
        }
        // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
