/*
 * Binds BindWXQQFragment's input field and routes clicks on bt_save to its no-argument
 * onViewClicked; unbind clears the field and the save listener and throws if run twice.
 */
package app.prinenix.cn.www.ui.fragment.my.setting;

import android.view.View;
import android.widget.EditText;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindWXQQFragment_ViewBinding implements Unbinder {
  private BindWXQQFragment target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View viewSave;

  public BindWXQQFragment_ViewBinding(final BindWXQQFragment target, View source) {
    this.target = target;

    View view;
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no view, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BindWXQQFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
