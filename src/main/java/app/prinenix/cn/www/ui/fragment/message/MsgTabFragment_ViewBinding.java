package app.prinenix.cn.www.ui.fragment.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class MsgTabFragment_ViewBinding implements Unbinder {
  private MsgTabFragment target;

  /**
   * Clickable views are kept apart from the target fields so unbind() can detach their listeners after
   * the fields are nulled.
   */
  private View viewBtCloseBanner;

  private View viewBtSysMsg;

  private View viewRlSvipAd;

  private View viewBtDelete;

  private View viewBtRead;

  public MsgTabFragment_ViewBinding(final MsgTabFragment target, View source) {
    this.target = target;

    View view;
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    // Each clickable view is looked up once, cast to its field type, and given a listener that
    // forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_close_banner, "field 'btCloseBanner' and method 'onViewClicked'");
    target.btCloseBanner = Utils.castView(view, R.id.bt_close_banner, "field 'btCloseBanner'", RelativeLayout.class);
    viewBtCloseBanner = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sys_msg, "field 'btSysMsg' and method 'onViewClicked'");
    target.btSysMsg = Utils.castView(view, R.id.bt_sys_msg, "field 'btSysMsg'", RelativeLayout.class);
    viewBtSysMsg = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.rl_svip_ad, "field 'rlSvipAd' and method 'onViewClicked'");
    target.rlSvipAd = Utils.castView(view, R.id.rl_svip_ad, "field 'rlSvipAd'", RelativeLayout.class);
    viewRlSvipAd = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'btDelete' and method 'onViewClicked'");
    target.btDelete = Utils.castView(view, R.id.bt_delete, "field 'btDelete'", RelativeLayout.class);
    viewBtDelete = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_read, "field 'btRead' and method 'onViewClicked'");
    target.btRead = Utils.castView(view, R.id.bt_read, "field 'btRead'", RelativeLayout.class);
    viewBtRead = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newSysIv = Utils.findRequiredViewAsType(source, R.id.new_sys_iv, "field 'newSysIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MsgTabFragment target = this.target;
    // target is nulled on the first call, so bindings can be cleared only once; a second unbind()
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
    target.btCloseBanner = null;
    target.btSysMsg = null;
    target.rlBanner = null;
    target.listView = null;
    target.rlSvipAd = null;
    target.btDelete = null;
    target.btRead = null;
    target.newSysIv = null;

    viewBtCloseBanner.setOnClickListener(null);
    viewBtCloseBanner = null;
    viewBtSysMsg.setOnClickListener(null);
    viewBtSysMsg = null;
    viewRlSvipAd.setOnClickListener(null);
    viewRlSvipAd = null;
    viewBtDelete.setOnClickListener(null);
    viewBtDelete = null;
    viewBtRead.setOnClickListener(null);
    viewBtRead = null;
  }
}
