package app.prinenix.cn.www.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.ui.activity.WebViewPayActivity;
import app.prinenix.cn.www.ui.fragment.my.wallet.RechargeRecordFragment;
import app.prinenix.cn.www.ui.fragment.my.wallet.WalletBoyFragment;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;

import org.junit.Test;

public class RechargeTest extends MeTestCase {

    /** Opens the wallet's recharge dialog, keeps the first package and asks to pay: the pay-type popup. */
    private void chooseFirstPackage() {
        click(open("10001", R.id.income_money_and_candy_bt, WalletBoyFragment.class), R.id.bt_recharge);
        Dialog recharge = dialog();
        waitFor(() -> AppContext.getInstance().getString("recharge_list") != null);
        click(recharge.findViewById(R.id.bt_recharge));
    }

    /** Job 81: the popup offers the channels the config turns on; Alipay's billing answers unpaid, the screen says so and the records list the open order. */
    @Test
    public void alipayRechargeStaysUnpaid() {
        chooseFirstPackage();
        for (int on : new int[]{R.id.bt_weixin, R.id.bt_zhifubao, R.id.bt_weixin_h5, R.id.bt_zhifubao_h5}) {
            assertEquals(View.VISIBLE, popupView(on).getVisibility());
        }
        for (int off : new int[]{R.id.bt_zhifubao_h5w, R.id.bt_zhifubao_gf_h5, R.id.bt_zhifubao_saoma, R.id.bt_weixin_saoma, R.id.bt_bankcard}) {
            assertEquals(View.GONE, popupView(off).getVisibility());
        }
        click(popupView(R.id.bt_zhifubao));
        JsonObject order = onlyOrder();
        assertEquals("2", order.get("pay_type").getAsString());
        assertEquals("0", order.get("status").getAsString());
        waitFor(() -> "支付失败".equals(toastText()));
        assertEquals("500", server.store().value("10001", "balance"));
        click(screen(WalletBoyFragment.class), R.id.bt_look_records);
        RecyclerView records = (RecyclerView) view(screen(RechargeRecordFragment.class), R.id.swipe_target);
        waitFor(() -> records.getAdapter().getItemCount() == 1);
    }

    /** Job 81's paid branch, only as the test's own billing answer: the wallet reloads the member. */
    @Test
    public void paidAnswerReloadsWallet() {
        chooseFirstPackage();
        MemberBean before = AppContext.getMember();
        PayTask.setNextResultStatus("9000");
        click(popupView(R.id.bt_zhifubao));
        waitFor(() -> AppContext.getMember() != before);
        assertNotEquals("支付失败", toastText());
    }

    /** Job 81: Alipay H5 opens the order's pay page in WebViewPayActivity. */
    @Test
    public void h5PayOpensPayPage() {
        chooseFirstPackage();
        click(popupView(R.id.bt_zhifubao_h5));
        JsonObject order = onlyOrder();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        WebViewPayActivity page = startNext(main, WebViewPayActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(server.url() + "/files/pay.html?order=" + order.get("record_id").getAsString(), url);
    }

    /** Job 81: WeChat goes through the pay helper, which is not installed: the order is made and the helper downloads. */
    @Test
    public void payHelperIsDownloaded() {
        chooseFirstPackage();
        click(popupView(R.id.bt_weixin));
        assertEquals("1", onlyOrder().get("pay_type").getAsString());
        waitFor(() -> !server.store().reports().isEmpty());
        assertEquals("PayHelper.addRecord", server.store().reports().get(0).get("route").getAsString());
        waitFor(() -> dialog() instanceof ProgressDialog);
        assertEquals("安全支付助手", shadowOf((ProgressDialog) dialog()).getTitle().toString());
    }
}
