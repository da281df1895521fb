/*
 * Injects the share fragment's views from its layout and wires the share button's click to the
 * fragment. unbind clears those fields and the listener. A fresh instance is made for each bind,
 * and each may be unbound only once.
 */
package app.prinenix.cn.www.ui.fragment.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareAppFragment_ViewBinding implements Unbinder {
  private ShareAppFragment target;

  /**
   * Kept here because unbind nulls target.btShare before it removes the listener.
   */
  private View shareClickView;

  public ShareAppFragment_ViewBinding(final ShareAppFragment target, View source) {
    this.target = target;

    View view;
    // Every ID must exist in the layout with the stated widget type, or binding throws at this
    // point.
    target.tvShareTangguo = Utils.findRequiredViewAsType(source, R.id.tv_share_tangguo, "field 'tvShareTangguo'", TextView.class);
    target.llBoy = Utils.findRequiredViewAsType(source, R.id.ll_boy, "field 'llBoy'", LinearLayout.class);
    target.llGirl = Utils.findRequiredViewAsType(source, R.id.ll_girl, "field 'llGirl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_share, "field 'btShare' and method 'onViewClicked'");
    target.btShare = Utils.castView(view, R.id.bt_share, "field 'btShare'", Button.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no argument, because this is the binding's only clickable view.
        target.onViewClicked();
      }
    });
    target.imgBg1 = Utils.findRequiredViewAsType(source, R.id.img_bg1, "field 'imgBg1'", ImageView.class);
    target.tvVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'tvVipTitle'", TextView.class);
    target.tvVipContent = Utils.findRequiredViewAsType(source, R.id.tv_vip_content, "field 'tvVipContent'", TextView.class);
    target.tvRechargeTitle = Utils.findRequiredViewAsType(source, R.id.tv_recharge_title, "field 'tvRechargeTitle'", TextView.class);
    target.tvRechargeContent = Utils.findRequiredViewAsType(source, R.id.tv_recharge_content, "field 'tvRechargeContent'", TextView.class);
    target.tvDrawTitle = Utils.findRequiredViewAsType(source, R.id.tv_draw_title, "field 'tvDrawTitle'", TextView.class);
    target.tvDrawContent = Utils.findRequiredViewAsType(source, R.id.tv_draw_content, "field 'tvDrawContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareAppFragment target = this.target;
    // The fragment calls unbind from onDestroyView. Calling it a second time on the same binding
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShareTangguo = null;
    target.llBoy = null;
    target.llGirl = null;
    target.btShare = null;
    target.imgBg1 = null;
    target.tvVipTitle = null;
    target.tvVipContent = null;
    target.tvRechargeTitle = null;
    target.tvRechargeContent = null;
    target.tvDrawTitle = null;
    target.tvDrawContent = null;

    // Removing the listener drops the button's reference to the fragment, which the anonymous
    // listener captured.
    shareClickView.setOnClickListener(null);
    shareClickView = null;
  }
}
