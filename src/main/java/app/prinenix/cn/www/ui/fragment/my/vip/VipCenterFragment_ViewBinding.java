/*
 * Connects VipCenterFragment to its inflated layout: the constructor finds each view by id in
 * source, casts it and stores it in the fragment's fields, and routes clicks on both tab buttons
 * to onViewClicked. unbind undoes all of this and may run only once per instance.
 */
package app.prinenix.cn.www.ui.fragment.my.vip;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VipCenterFragment_ViewBinding implements Unbinder {
  private VipCenterFragment target;

  /**
   * The clickable views are also kept here so that unbind can remove their listeners after it has
   * nulled the fragment's fields.
   */
  private View viewNormalVip;

  private View viewSuperVip;

  public VipCenterFragment_ViewBinding(final VipCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view has another type, so a layout mismatch fails at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvNikeName = Utils.findRequiredViewAsType(source, R.id.tv_nike_name, "field 'tvNikeName'", TextView.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
    target.tvVipValidity = Utils.findRequiredViewAsType(source, R.id.tv_vip_validity, "field 'tvVipValidity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_normal_vip, "field 'btNormalVip' and method 'onViewClicked'");
    target.btNormalVip = Utils.castView(view, R.id.bt_normal_vip, "field 'btNormalVip'", RelativeLayout.class);
    viewNormalVip = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled itself after
    // the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_super_vip, "field 'btSuperVip' and method 'onViewClicked'");
    target.btSuperVip = Utils.castView(view, R.id.bt_super_vip, "field 'btSuperVip'", RelativeLayout.class);
    viewSuperVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VipCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call fails at the check above instead of
    // clearing again.
    this.target = null;

    target.viewPager = null;
    target.imgHead = null;
    target.tvNikeName = null;
    target.imgVip = null;
    target.tvVipValidity = null;
    target.btNormalVip = null;
    target.btSuperVip = null;

    viewNormalVip.setOnClickListener(null);
    viewNormalVip = null;
    viewSuperVip.setOnClickListener(null);
    viewSuperVip = null;
  }
}
