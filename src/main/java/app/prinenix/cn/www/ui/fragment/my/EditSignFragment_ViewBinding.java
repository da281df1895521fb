/*
 * Binds the signature screen's text box and save button to an EditSignFragment. The save button's
 * click is routed to onViewClicked(). unbind() clears both fields and removes the click listener,
 * and it throws if called twice.
 */
package app.prinenix.cn.www.ui.fragment.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditSignFragment_ViewBinding implements Unbinder {
  private EditSignFragment target;

  private View saveView;

  public EditSignFragment_ViewBinding(final EditSignFragment target, View source) {
    this.target = target;

    View view;
    // Throws if et_input is missing or is not an EditText, so the fragment can rely on etInput
    // being set after binding.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked() takes no View, because this is the only clickable view in this binding.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditSignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind() throw "Bindings already cleared."
    this.target = null;

    target.etInput = null;
    target.btSave = null;

    // The listener captures the fragment, so it is removed before the view reference is dropped.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
