/*
 * Connects RecommendPagerFragment to its inflated view. The constructor looks up each bound id in
 * source and stores the view in the matching fragment field. For clickable ids it also attaches a
 * listener that forwards to the fragment's handler. Clickable views are also kept in this object's
 * own fields so that unbind can detach their listeners. unbind clears every fragment field and
 * listener and may run only once; a second call throws.
 */
package app.prinenix.cn.www.ui.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.ilive.MsgListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecommendPagerFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind, which uses the null to detect a repeated
     * unbind.
     */
    private RecommendPagerFragment target;

    /**
     * Views that carry click listeners, kept so that unbind can remove the listeners after the
     * fragment fields are cleared.
     */
    private View tvNikeNameView;
    private View tvLastTimeView;
    private View btVideoView;
    private View signLlView;
    private View ageAddressLlView;
    private View btGiftView;
    private View errorLlView;

    public RecommendPagerFragment_ViewBinding(final RecommendPagerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is absent from
        // source or has a different type, so the layout must contain every bound id.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        // A clickable view is found once, cast into the fragment field, kept here and given a
        // listener. The description string names both the field and the method for error messages.
        View view = Utils.findRequiredView(source, R.id.tv_nike_name, "field 'tvNikeName' and method 'onViewClicked'");
        target.tvNikeName = Utils.castView(view, R.id.tv_nike_name, "field 'tvNikeName'", TextView.class);
        this.tvNikeNameView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
        view = Utils.findRequiredView(source, R.id.tv_last_time, "field 'tvLastTime' and method 'onViewClicked'");
        target.tvLastTime = Utils.castView(view, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
        this.tvLastTimeView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
        target.tvVideoFree = Utils.findRequiredViewAsType(source, R.id.tv_video_free, "field 'tvVideoFree'", TextView.class);
        target.imgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'imgType'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.bt_video, "field 'btVideo' and method 'onViewClicked'");
        target.btVideo = Utils.castView(view, R.id.bt_video, "field 'btVideo'", LinearLayout.class);
        this.btVideoView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        // bt_video forwards to the no-argument onViewClicked, which places the
                        // call. The other panel views use the overload that takes the view, so its
                        // id can choose the action.
                        target.onViewClicked();
                    }
                });
        view = Utils.findRequiredView(source, R.id.sign_ll, "field 'signLl' and method 'onViewClicked'");
        target.signLl = Utils.castView(view, R.id.sign_ll, "field 'signLl'", LinearLayout.class);
        this.signLlView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
        view = Utils.findRequiredView(source, R.id.age_address_ll, "field 'ageAddressLl' and method 'onViewClicked'");
        target.ageAddressLl = Utils.castView(view, R.id.age_address_ll, "field 'ageAddressLl'", LinearLayout.class);
        this.ageAddressLlView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
        view = Utils.findRequiredView(source, R.id.bt_gift, "field 'btGift' and method 'onViewClicked'");
        target.btGift = Utils.castView(view, R.id.bt_gift, "field 'btGift'", LinearLayout.class);
        this.btGiftView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
        target.lvChatMsg = Utils.findRequiredViewAsType(source, R.id.lv_chat_msg, "field 'lvChatMsg'", MsgListView.class);
        view = Utils.findRequiredView(source, R.id.error_ll, "field 'errorLl' and method 'clickErrorLl'");
        target.errorLl = Utils.castView(view, R.id.error_ll, "field 'errorLl'", LinearLayout.class);
        this.errorLlView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        // The error panel forwards to clickErrorLl, which shows the spinner and
                        // retries the load.
                        target.clickErrorLl();
                    }
                });
    }

    @Override
    public void unbind() {
        RecommendPagerFragment target = this.target;
        // Checking target and then setting it to null makes a second unbind fail at once instead
        // of clearing everything twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After unbind the fragment's fields read null; resetCurrentThumb and the refresh
        // callbacks check mRecyclerView or refreshLayout for this.
        target.refreshLayout = null;
        target.mRecyclerView = null;
        target.tvSign = null;
        target.tvAge = null;
        target.tvHeight = null;
        target.tvAddress = null;
        target.tvNikeName = null;
        target.tvLastTime = null;
        target.tvVideoFree = null;
        target.imgType = null;
        target.btVideo = null;
        target.signLl = null;
        target.ageAddressLl = null;
        target.btGift = null;
        target.lvChatMsg = null;
        target.errorLl = null;

        // Each stored view loses its listener so that it no longer calls into the fragment, and
        // the reference is dropped.
        this.tvNikeNameView.setOnClickListener(null);
        this.tvNikeNameView = null;
        this.tvLastTimeView.setOnClickListener(null);
        this.tvLastTimeView = null;
        this.btVideoView.setOnClickListener(null);
        this.btVideoView = null;
        this.signLlView.setOnClickListener(null);
        this.signLlView = null;
        this.ageAddressLlView.setOnClickListener(null);
        this.ageAddressLlView = null;
        this.btGiftView.setOnClickListener(null);
        this.btGiftView = null;
        this.errorLlView.setOnClickListener(null);
        this.errorLlView = null;
    }
}
