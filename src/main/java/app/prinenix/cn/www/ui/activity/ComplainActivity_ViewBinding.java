/*
 * Connects ComplainActivity's annotated fields to views in a layout and routes clicks on its
 * eleven clickable views to onViewClicked. The constructor looks up each view and fails if one is
 * missing. It stores each view in the target field, and for clickable views it also keeps the view
 * here and sets a debouncing click listener. unbind reverses all of it once: it clears the
 * target's fields, detaches every listener and drops the stored views, and a second call throws.
 */
package app.prinenix.cn.www.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

public class ComplainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Null here marks that the bindings were already
   * cleared.
   */
  private ComplainActivity target;

  /**
   * Each clickable view is kept so unbind can still detach its listener after the target's field
   * has been cleared.
   */
  private View viewImg1;

  private View viewDelete1;

  private View viewImg2;

  private View viewDelete2;

  private View viewImg3;

  private View viewDelete3;

  private View viewImg4;

  private View viewDelete4;

  private View viewCancel;

  private View viewSubmit;

  private View viewUntouch;

  /**
   * Every required lookup throws if its id is absent from source, so the layout must contain all
   * fourteen views.
   */
  public ComplainActivity_ViewBinding(final ComplainActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the error message when the view is missing or of
    // another type.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // Lookup and cast are split because the uncast view is also needed to hold the listener.
    view = Utils.findRequiredView(source, R.id.bt_img1, "field 'btImg1' and method 'onViewClicked'");
    target.btImg1 = Utils.castView(view, R.id.bt_img1, "field 'btImg1'", ImageView.class);
    viewImg1 = view;
    // The debouncing listener drops rapid repeat clicks and passes the clicked view on, so
    // onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_delete1, "field 'btDelete1' and method 'onViewClicked'");
    target.btDelete1 = Utils.castView(view, R.id.bt_delete1, "field 'btDelete1'", RelativeLayout.class);
    viewDelete1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_img2, "field 'btImg2' and method 'onViewClicked'");
    target.btImg2 = Utils.castView(view, R.id.bt_img2, "field 'btImg2'", ImageView.class);
    viewImg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_delete2, "field 'btDelete2' and method 'onViewClicked'");
    target.btDelete2 = Utils.castView(view, R.id.bt_delete2, "field 'btDelete2'", RelativeLayout.class);
    viewDelete2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_img3, "field 'btImg3' and method 'onViewClicked'");
    target.btImg3 = Utils.castView(view, R.id.bt_img3, "field 'btImg3'", ImageView.class);
    viewImg3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_delete3, "field 'btDelete3' and method 'onViewClicked'");
    target.btDelete3 = Utils.castView(view, R.id.bt_delete3, "field 'btDelete3'", RelativeLayout.class);
    viewDelete3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_img4, "field 'btImg4' and method 'onViewClicked'");
    target.btImg4 = Utils.castView(view, R.id.bt_img4, "field 'btImg4'", ImageView.class);
    viewImg4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_delete4, "field 'btDelete4' and method 'onViewClicked'");
    target.btDelete4 = Utils.castView(view, R.id.bt_delete4, "field 'btDelete4'", RelativeLayout.class);
    viewDelete4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onViewClicked'");
    target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.popup_untouch_rl, "field 'popupUntouchRl' and method 'onViewClicked'");
    target.popupUntouchRl = Utils.castView(view, R.id.popup_untouch_rl, "field 'popupUntouchRl'", RelativeLayout.class);
    viewUntouch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ComplainActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the view fields already nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above trips on any later call.
    this.target = null;

    // Nulling the target's fields lets the views be released even while the activity object lives
    // on.
    target.mFlowLayout = null;
    target.et_input = null;
    target.tvNum = null;
    target.btImg1 = null;
    target.btDelete1 = null;
    target.btImg2 = null;
    target.btDelete2 = null;
    target.btImg3 = null;
    target.btDelete3 = null;
    target.btImg4 = null;
    target.btDelete4 = null;
    target.btCancel = null;
    target.btSubmit = null;
    target.popupUntouchRl = null;

    // Each listener captures the target, so removing it cuts the path from the views back to the
    // activity.
    viewImg1.setOnClickListener(null);
    viewImg1 = null;
    viewDelete1.setOnClickListener(null);
    viewDelete1 = null;
    viewImg2.setOnClickListener(null);
    viewImg2 = null;
    viewDelete2.setOnClickListener(null);
    viewDelete2 = null;
    viewImg3.setOnClickListener(null);
    viewImg3 = null;
    viewDelete3.setOnClickListener(null);
    viewDelete3 = null;
    viewImg4.setOnClickListener(null);
    viewImg4 = null;
    viewDelete4.setOnClickListener(null);
    viewDelete4 = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewUntouch.setOnClickListener(null);
    viewUntouch = null;
  }
}
