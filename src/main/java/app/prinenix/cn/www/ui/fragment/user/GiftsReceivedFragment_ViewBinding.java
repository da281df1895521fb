/*
 * Looks up the recycler view in the inflated layout and stores it in the fragment's field. unbind
 * clears that field and the target reference, and allows only one call.
 */
package app.prinenix.cn.www.ui.fragment.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GiftsReceivedFragment_ViewBinding implements Unbinder {
  private GiftsReceivedFragment target;

  public GiftsReceivedFragment_ViewBinding(GiftsReceivedFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GiftsReceivedFragment target = this.target;
    // Nulling target on the first call makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
