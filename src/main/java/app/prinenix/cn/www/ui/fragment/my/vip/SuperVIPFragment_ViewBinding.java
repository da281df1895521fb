/*
 * Implements the view binding for SuperVIPFragment: the constructor looks up ll_vip_list in the
 * source view and assigns it to llVipList, and unbind nulls it.
 */
package app.prinenix.cn.www.ui.fragment.my.vip;

import android.view.View;
import android.widget.LinearLayout;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SuperVIPFragment_ViewBinding implements Unbinder {
  private SuperVIPFragment target;

  public SuperVIPFragment_ViewBinding(SuperVIPFragment target, View source) {
    this.target = target;

    target.llVipList = Utils.findRequiredViewAsType(source, R.id.ll_vip_list, "field 'llVipList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SuperVIPFragment target = this.target;
    // Unbinding more than once is rejected, so bindings are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llVipList = null;
  }
}
