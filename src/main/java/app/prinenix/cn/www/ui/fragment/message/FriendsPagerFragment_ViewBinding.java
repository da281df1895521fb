/*
 * Connects FriendsPagerFragment's annotated fields and its find-friends click handler to views
 * under a given root view, and undoes that in unbind. The constructor looks up each view by id and
 * fails if one is missing; the button's view is kept so unbind can remove its listener.
 */
package app.prinenix.cn.www.ui.fragment.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FriendsPagerFragment_ViewBinding implements Unbinder {
  private FriendsPagerFragment target;

  private View btFindFriendsView;

  public FriendsPagerFragment_ViewBinding(final FriendsPagerFragment target, View source) {
    this.target = target;

    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tvToast'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_find_friends, "field 'btFindFriends' and method 'onViewClicked'");
    target.btFindFriends = Utils.castView(view, R.id.bt_find_friends, "field 'btFindFriends'", TextView.class);
    btFindFriendsView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FriendsPagerFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToast = null;
    target.btFindFriends = null;
    target.emptyLl = null;

    btFindFriendsView.setOnClickListener(null);
    btFindFriendsView = null;
  }
}
