/*
 * Connects BeautyFragment's fields to the views of its layout and routes clicks on four buttons to
 * its onViewClicked. The constructor looks up each required view by id and casts it to the field's
 * type. For each button it also keeps the view and sets a debouncing click listener on it. unbind
 * reverses all of this and may run only once.
 */
package app.prinenix.cn.www.ui.fragment.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.ilivesdk.view.AVRootView;

public class BeautyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, after which null marks this binding as used up.
   */
  private BeautyFragment target;

  /**
   * Clickable views are held here as well as in the fragment so unbind can still remove their
   * listeners after it nulls the fragment's fields.
   */
  private View viewBeautyStatus;

  private View viewBeautySet;

  private View viewSave;

  private View viewCameraSwitch;

  public BeautyFragment_ViewBinding(final BeautyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type, so layout and field types must match.
    target.avRootView = Utils.findRequiredViewAsType(source, R.id.av_root_view, "field 'avRootView'", AVRootView.class);
    target.tvBeautyStatus = Utils.findRequiredViewAsType(source, R.id.tv_beauty_status, "field 'tvBeautyStatus'", TextView.class);
    target.ivBeautyStatus = Utils.findRequiredViewAsType(source, R.id.iv_beauty_status, "field 'ivBeautyStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_beauty_status, "field 'btBeautyStatus' and method 'onViewClicked'");
    target.btBeautyStatus = Utils.castView(view, R.id.bt_beauty_status, "field 'btBeautyStatus'", LinearLayout.class);
    viewBeautyStatus = view;
    // The debouncing listener keeps rapid repeated taps on a button from reaching onViewClicked
    // more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_beauty_set, "field 'btBeautySet' and method 'onViewClicked'");
    target.btBeautySet = Utils.castView(view, R.id.bt_beauty_set, "field 'btBeautySet'", LinearLayout.class);
    viewBeautySet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", LinearLayout.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_camera_switch, "field 'btCameraSwitch' and method 'onViewClicked'");
    target.btCameraSwitch = Utils.castView(view, R.id.bt_camera_switch, "field 'btCameraSwitch'", LinearLayout.class);
    viewCameraSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BeautyFragment target = this.target;
    // A second unbind throws here instead of reaching the already cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avRootView = null;
    target.tvBeautyStatus = null;
    target.ivBeautyStatus = null;
    target.btBeautyStatus = null;
    target.btBeautySet = null;
    target.btSave = null;
    target.btCameraSwitch = null;
    target.llControl = null;

    // Listeners are detached so the views no longer call back into a fragment whose fields are now
    // null.
    viewBeautyStatus.setOnClickListener(null);
    viewBeautyStatus = null;
    viewBeautySet.setOnClickListener(null);
    viewBeautySet = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewCameraSwitch.setOnClickListener(null);
    viewCameraSwitch = null;
  }
}
