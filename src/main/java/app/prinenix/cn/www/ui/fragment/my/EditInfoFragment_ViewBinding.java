/*
 * Binds the edit-info fragment's views and click handling to an EditInfoFragment. The constructor
 * looks up every view by id in the given source view and stores it in the fragment's fields. Ten
 * of those views are clickable, and each of them sends its click to the fragment's single
 * onViewClicked(View) method. The views that carry listeners are also kept in this object's own
 * fields. unbind() later clears the fragment's fields and detaches those listeners, and it can run
 * only once.
 */
package app.prinenix.cn.www.ui.fragment.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind() runs. After that it is null, which is how a second unbind()
   * call is detected.
   */
  private EditInfoFragment target;

  /**
   * Only the views that got a click listener are remembered here, so that unbind() can remove
   * those listeners again. Display-only views need no such field.
   */
  private View imgHeadView;
  private View addVideoView;
  private View addPhotoView;
  private View nikeNameView;
  private View ageView;
  private View heightView;
  private View addressView;
  private View voiceView;
  private View signView;
  private View saveView;

  /**
   * The lookups run in a fixed order, and each one must succeed. If an id is missing from the
   * layout, or a view has a different class than expected, binding stops with an exception whose
   * message uses the description string.
   */
  public EditInfoFragment_ViewBinding(final EditInfoFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method. An error message therefore points
    // at both uses of this view.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
    imgHeadView = view;
    // Every clickable view shares one handler, so the fragment has to tell the buttons apart by
    // the id of the View it receives. The debouncing base class drops repeated clicks that arrive
    // in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add_video, "field 'btAddVideo' and method 'onViewClicked'");
    target.btAddVideo = Utils.castView(view, R.id.bt_add_video, "field 'btAddVideo'", ImageView.class);
    addVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The RecyclerViews and the text and image views around them are bound without a click
    // listener. The fragment only fills or shows them.
    target.recyVideo = Utils.findRequiredViewAsType(source, R.id.recy_video, "field 'recyVideo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_add_photo, "field 'btAddPhoto' and method 'onViewClicked'");
    target.btAddPhoto = Utils.castView(view, R.id.bt_add_photo, "field 'btAddPhoto'", ImageView.class);
    addPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyPhoto = Utils.findRequiredViewAsType(source, R.id.recy_photo, "field 'recyPhoto'", RecyclerView.class);
    target.tvNikeName = Utils.findRequiredViewAsType(source, R.id.tv_nike_name, "field 'tvNikeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_nike_name, "field 'btNikeName' and method 'onViewClicked'");
    target.btNikeName = Utils.castView(view, R.id.bt_nike_name, "field 'btNikeName'", RelativeLayout.class);
    nikeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.xingbie = Utils.findRequiredViewAsType(source, R.id.xingbie, "field 'xingbie'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_age, "field 'btAge' and method 'onViewClicked'");
    target.btAge = Utils.castView(view, R.id.bt_age, "field 'btAge'", RelativeLayout.class);
    ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_height, "field 'btHeight' and method 'onViewClicked'");
    target.btHeight = Utils.castView(view, R.id.bt_height, "field 'btHeight'", RelativeLayout.class);
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_address, "field 'btAddress' and method 'onViewClicked'");
    target.btAddress = Utils.castView(view, R.id.bt_address, "field 'btAddress'", RelativeLayout.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
    target.voiceEmpty = Utils.findRequiredViewAsType(source, R.id.voice_empty, "field 'voiceEmpty'", ImageView.class);
    target.voiceHas = Utils.findRequiredViewAsType(source, R.id.voice_has, "field 'voiceHas'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_voice, "field 'btVoice' and method 'onViewClicked'");
    target.btVoice = Utils.castView(view, R.id.bt_voice, "field 'btVoice'", RelativeLayout.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_sign, "field 'btSign' and method 'onViewClicked'");
    target.btSign = Utils.castView(view, R.id.bt_sign, "field 'btSign'", RelativeLayout.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
    // The save button is bound as a TextView, unlike the row buttons, which are RelativeLayouts.
    // The layout must match this type, or the cast fails.
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local variable and the field is cleared before the work starts. A
    // repeat call then fails at the null check instead of clearing the fields twice.
    EditInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be released while the fragment object
    // itself stays alive.
    target.imgHead = null;
    target.btAddVideo = null;
    target.recyVideo = null;
    target.btAddPhoto = null;
    target.recyPhoto = null;
    target.tvNikeName = null;
    target.btNikeName = null;
    target.xingbie = null;
    target.tvSex = null;
    target.tvAge = null;
    target.btAge = null;
    target.tvHeight = null;
    target.btHeight = null;
    target.tvAddress = null;
    target.btAddress = null;
    target.tvVoiceTime = null;
    target.voiceEmpty = null;
    target.voiceHas = null;
    target.btVoice = null;
    target.tvSign = null;
    target.btSign = null;
    target.btSave = null;

    // Each listener is an anonymous class that captures the fragment. Removing it stops the views
    // from keeping the fragment reachable, and the stored reference is dropped afterwards.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    addVideoView.setOnClickListener(null);
    addVideoView = null;
    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
    nikeNameView.setOnClickListener(null);
    nikeNameView = null;
    ageView.setOnClickListener(null);
    ageView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    signView.setOnClickListener(null);
    signView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
