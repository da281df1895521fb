/*
 * Links llVipList to the layout's ll_vip_list view, failing when that view is missing or is not a
 * LinearLayout. unbind clears the field, and a second call to unbind throws IllegalStateException.
 */
package app.prinenix.cn.www.ui.fragment.my.vip;

import android.view.View;
import android.widget.LinearLayout;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UpgradeVIPFragment_ViewBinding implements Unbinder {
    private UpgradeVIPFragment target;

    public UpgradeVIPFragment_ViewBinding(UpgradeVIPFragment target, View source) {
        this.target = target;
        target.llVipList = (LinearLayout)Utils.findRequiredViewAsType(source, R.id.ll_vip_list, "field 'llVipList'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UpgradeVIPFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.llVipList = null;
    }
}
