/*
 * Binds a LookLikeListFragment's view fields to views looked up by id in a source view, and routes
 * clicks on two buttons to fragment methods. The constructor fills every field and attaches both
 * listeners, so it must run before the fragment uses them. unbind reverses this exactly once: it
 * nulls the fields, detaches the listeners, and throws if called again.
 */
package app.prinenix.cn.www.ui.fragment.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LookLikeListFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here means the bindings are already
   * cleared.
   */
  private LookLikeListFragment target;

  /**
   * Kept separately so unbind can still detach the listener after the fragment's own field is
   * nulled.
   */
  private View btUpgradeView;
  private View btFindFriendsView;

  public LookLikeListFragment_ViewBinding(final LookLikeListFragment target, View source) {
    this.target = target;

    // The field recyclerview is bound to the swipe_target id, not an id of the same name. A
    // missing or wrongly typed view fails here with a message naming the field.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerview'", RecyclerView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.llHideList = Utils.findRequiredViewAsType(source, R.id.ll_hide_list, "field 'llHideList'", LinearLayout.class);
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RelativeLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvToastLookLike = Utils.findRequiredViewAsType(source, R.id.tv_toast_look_like, "field 'tvToastLookLike'", TextView.class);
    View view;
    // Fetched as a plain View first so the same instance can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.bt_upgrade, "field 'btUpgrade' and method 'onViewClicked'");
    target.btUpgrade = Utils.castView(view, R.id.bt_upgrade, "field 'btUpgrade'", TextView.class);
    btUpgradeView = view;
    // The debouncing listener ignores rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // tvNumRight comes from the tv1 id.
    target.tvNumRight = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tvNumRight'", TextView.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tvToast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_find_friends, "field 'btFindFriends' and method 'bt_find_friends'");
    target.btFindFriends = Utils.castView(view, R.id.bt_find_friends, "field 'btFindFriends'", TextView.class);
    btFindFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bt_find_friends();
      }
    });
  }

  @Override
  public void unbind() {
    LookLikeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind reaches the exception above.
    this.target = null;

    target.recyclerview = null;
    target.recy = null;
    target.llHideList = null;
    target.rlList = null;
    target.imgHead = null;
    target.tvNum = null;
    target.tvToastLookLike = null;
    target.btUpgrade = null;
    target.tvNumRight = null;
    target.emptyLl = null;
    target.tvToast = null;
    target.btFindFriends = null;

    // Detaching the listeners stops the buttons from calling back into a fragment that has been
    // unbound.
    btUpgradeView.setOnClickListener(null);
    btUpgradeView = null;
    btFindFriendsView.setOnClickListener(null);
    btFindFriendsView = null;
  }
}
