package app.prinenix.cn.www.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.ui.activity.WebViewPayActivity;
import app.prinenix.cn.www.ui.fragment.my.vip.SuperVIPFragment;
import app.prinenix.cn.www.ui.fragment.my.vip.UpgradeVIPFragment;
import app.prinenix.cn.www.ui.fragment.my.vip.VipCenterFragment;

import com.google.gson.JsonObject;

import org.junit.Test;

public class VipTest extends MeTestCase {

    private VipCenterFragment openVipCentre(String memberId) {
        return open(memberId, R.id.shengjivip_bt, VipCenterFragment.class);
    }

    /** The package rows of a VIP page, once its list has come (the last child of the normal page is the super VIP banner). */
    private ViewGroup rows(Fragment page, int count) {
        ViewGroup list = (ViewGroup) view(page, R.id.ll_vip_list);
        waitFor(() -> list.getChildCount() == count);
        return list;
    }

    /** Job 85: the VIP centre shows the member, his VIP end date, the VIP packages and, on the other tab, the Super VIP ones. */
    @Test
    public void vipCentreShowsMemberAndPackages() {
        server.store().setValue("10002", "is_vip", "1");
        server.store().setValue("10002", "vip_endtime", "1924963200");
        VipCenterFragment centre = openVipCentre("10002");
        assertEquals("大伟", text(centre, R.id.tv_nike_name));
        assertEquals(View.VISIBLE, view(centre, R.id.tv_vip_validity).getVisibility());
        ViewGroup vip = rows(screen(UpgradeVIPFragment.class), 3);
        assertEquals("1个月VIP", text(vip.getChildAt(0), R.id.tv_name));
        click(centre, R.id.bt_super_vip);
        ViewGroup svip = rows(screen(SuperVIPFragment.class), 2);
        assertEquals("1个月超级VIP", text(svip.getChildAt(0), R.id.tv_name));
    }

    /** Job 86: buying VIP by Alipay makes an order that the billing stand-in leaves unpaid; the screen says so. */
    @Test
    public void boughtVipStaysUnpaid() {
        openVipCentre("10001");
        click(rows(screen(UpgradeVIPFragment.class), 3).getChildAt(0));
        click(popupView(R.id.bt_zhifubao));
        JsonObject order = onlyOrder();
        assertEquals("1个月VIP", order.get("pay_name").getAsString());
        assertEquals("0", order.get("status").getAsString());
        waitFor(() -> "支付失败".equals(toastText()));
        assertEquals("0", server.store().value("10001", "is_vip"));
    }

    /** Job 86: Super VIP through Alipay H5 opens the order's pay page. */
    @Test
    public void superVipOpensPayPage() {
        VipCenterFragment centre = openVipCentre("10001");
        click(centre, R.id.bt_super_vip);
        click(rows(screen(SuperVIPFragment.class), 2).getChildAt(0));
        click(popupView(R.id.bt_zhifubao_h5));
        JsonObject order = onlyOrder();
        assertEquals("1个月超级VIP", order.get("pay_name").getAsString());
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        WebViewPayActivity page = startNext(main, WebViewPayActivity.class);
        assertTrue(page.getIntent().getStringExtra("url").endsWith(order.get("record_id").getAsString()));
    }
}
