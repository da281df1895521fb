/*
 * Wires AddCircleActivity's fields and its single click handler to the views of source, and
 * releases them in unbind. Eight clickable views (voice, cancel, release, voice delete, photo, add
 * voice, camera and emoticon) are each stored on the activity as a RelativeLayout. All eight route
 * to onViewClicked, which receives the clicked view and must tell them apart by id. Five more
 * views, including the photo RecyclerView, the text input and the emoticon panel, are bound as
 * fields only. Each lookup throws when an id is missing or when a view has an unexpected type.
 */
package app.prinenix.cn.www.ui.fragment.find.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddCircleActivity_ViewBinding implements Unbinder {
  private AddCircleActivity target;

  /**
   * These private references are kept only so unbind can detach the listeners after the activity's
   * own fields have been nulled.
   */
  private View btVoiceView;

  private View cancelRlView;

  private View releaseRlView;

  private View btVoiceDelView;

  private View btPhotoView;

  private View btAddVoiceView;

  private View btCameraView;

  private View btEmoticonView;

  public AddCircleActivity_ViewBinding(final AddCircleActivity target, View source) {
    this.target = target;

    View view;
    target.recyPhoto = Utils.findRequiredViewAsType(source, R.id.recy_photo, "field 'recyPhoto'", RecyclerView.class);
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
    // One lookup serves both the field and the listener. castView then checks that the view is a
    // RelativeLayout and throws otherwise.
    view = Utils.findRequiredView(source, R.id.bt_voice, "field 'btVoice' and method 'onViewClicked'");
    target.btVoice = Utils.castView(view, R.id.bt_voice, "field 'btVoice'", RelativeLayout.class);
    btVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Forwarding the clicked view itself is what lets the single onViewClicked method
        // distinguish the eight sources.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_rl, "field 'cancelRl' and method 'onViewClicked'");
    target.cancelRl = Utils.castView(view, R.id.cancel_rl, "field 'cancelRl'", RelativeLayout.class);
    cancelRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.release_rl, "field 'releaseRl' and method 'onViewClicked'");
    target.releaseRl = Utils.castView(view, R.id.release_rl, "field 'releaseRl'", RelativeLayout.class);
    releaseRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // etInput is bound between the clickable views but gets no listener.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_voice_del, "field 'btVoiceDel' and method 'onViewClicked'");
    target.btVoiceDel = Utils.castView(view, R.id.bt_voice_del, "field 'btVoiceDel'", RelativeLayout.class);
    btVoiceDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_photo, "field 'btPhoto' and method 'onViewClicked'");
    target.btPhoto = Utils.castView(view, R.id.bt_photo, "field 'btPhoto'", RelativeLayout.class);
    btPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add_voice, "field 'btAddVoice' and method 'onViewClicked'");
    target.btAddVoice = Utils.castView(view, R.id.bt_add_voice, "field 'btAddVoice'", RelativeLayout.class);
    btAddVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_camera, "field 'btCamera' and method 'onViewClicked'");
    target.btCamera = Utils.castView(view, R.id.bt_camera, "field 'btCamera'", RelativeLayout.class);
    btCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_emoticon, "field 'btEmoticon' and method 'onViewClicked'");
    target.btEmoticon = Utils.castView(view, R.id.bt_emoticon, "field 'btEmoticon'", RelativeLayout.class);
    btEmoticonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // emoticonPanel is looked up last and is bound only as a field.
    target.emoticonPanel = Utils.findRequiredViewAsType(source, R.id.emoticonPanel, "field 'emoticonPanel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddCircleActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here rather than dereference views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen activity fields are nulled, including the five that have no listener.
    target.recyPhoto = null;
    target.tvVoiceTime = null;
    target.btVoice = null;
    target.cancelRl = null;
    target.releaseRl = null;
    target.etInput = null;
    target.btVoiceDel = null;
    target.llVoice = null;
    target.btPhoto = null;
    target.btAddVoice = null;
    target.btCamera = null;
    target.btEmoticon = null;
    target.emoticonPanel = null;

    // The listeners capture target, so removing them releases the activity from the views. These
    // private fields are still set at this point, even though the activity's fields were cleared
    // above.
    btVoiceView.setOnClickListener(null);
    btVoiceView = null;
    cancelRlView.setOnClickListener(null);
    cancelRlView = null;
    releaseRlView.setOnClickListener(null);
    releaseRlView = null;
    btVoiceDelView.setOnClickListener(null);
    btVoiceDelView = null;
    btPhotoView.setOnClickListener(null);
    btPhotoView = null;
    btAddVoiceView.setOnClickListener(null);
    btAddVoiceView = null;
    btCameraView.setOnClickListener(null);
    btCameraView = null;
    btEmoticonView.setOnClickListener(null);
    btEmoticonView = null;
  }
}
