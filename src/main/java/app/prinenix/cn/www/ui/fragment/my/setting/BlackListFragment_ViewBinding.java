/*
 * Binds the two views of BlackListFragment. The constructor finds the list and the refresh layout
 * under source and stores them in the target's fields, and Utils.findRequiredViewAsType fails if
 * either one is missing or has the wrong type. unbind clears those fields.
 */
package app.prinenix.cn.www.ui.fragment.my.setting;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BlackListFragment_ViewBinding implements Unbinder {
  private BlackListFragment target;

  public BlackListFragment_ViewBinding(BlackListFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BlackListFragment target = this.target;
    // target is set to null after the first unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.mRefreshLayout = null;
  }
}
