package app.prinenix.cn.www.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.ui.fragment.my.wallet.CashSettingFragment;
import app.prinenix.cn.www.ui.fragment.my.wallet.WalletGirlFragment;

import com.google.gson.JsonObject;

import org.junit.Test;

public class WithdrawTest extends MeTestCase {

    private JsonObject config(String memberId) {
        return server.store().member(memberId).getAsJsonObject("member_config");
    }

    /** Opens the woman's wallet and asks to withdraw the amount: the payout choice, when the amount passes. */
    private WalletGirlFragment withdraw(String memberId, String amount) {
        WalletGirlFragment wallet = open(memberId, R.id.income_money_and_candy_bt, WalletGirlFragment.class);
        click(wallet, R.id.bt_withdrawal);
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(amount);
        click(dialog.findViewById(R.id.bt_apply_cash));
        return wallet;
    }

    /** Job 83: a certified goddess withdraws to her bound WeChat; the server takes the cash and the wallet shows the rest. */
    @Test
    public void goddessWithdrawsToWechat() {
        config("20001").addProperty("draw_wechat", "xiaomei_wx");
        WalletGirlFragment wallet = withdraw("20001", "100");
        assertEquals(View.VISIBLE, popupView(R.id.bt_weixin).getVisibility());
        click(popupView(R.id.bt_weixin));
        waitFor(() -> server.store().value("20001", "cash").equals("200"));
        waitFor(() -> text(wallet, R.id.tv_balance).equals("200.0"));
        waitFor(() -> WalletTest.recordRows(wallet, 0) == 2);
    }

    /** Job 83's error 90: without real-name certification the withdrawal is refused with the certification prompt. */
    @Test
    public void uncertifiedWithdrawalAsksForCertification() {
        server.store().setValue("20004", "cash", "300");
        config("20004").addProperty("draw_wechat", "wx20004");
        withdraw("20004", "100");
        click(popupView(R.id.bt_weixin));
        waitFor(() -> popupView(R.id.tv_toast) != null);
        assertTrue(text(popup().getContentView(), R.id.tv_toast).startsWith("您暂未实名认证"));
        assertEquals("300", server.store().value("20004", "cash"));
    }

    /** Job 83's harmless mistakes: more than the balance or no number is refused on the spot; an unbound account leads to the settings. */
    @Test
    public void withdrawalMistakesAreCaught() {
        withdraw("20001", "500");
        assertEquals("可提现金额不足500", toastText());
        ((EditText) dialog().findViewById(R.id.et_input)).setText(".");
        click(dialog().findViewById(R.id.bt_apply_cash));
        assertEquals("请输入提现金额", toastText());
        dialog().findViewById(R.id.bt_close).performClick();
        click(screen(WalletGirlFragment.class), R.id.bt_withdrawal);
        ((EditText) dialog().findViewById(R.id.et_input)).setText("100");
        click(dialog().findViewById(R.id.bt_apply_cash));
        click(popupView(R.id.bt_weixin));
        assertEquals("请先绑定提现微信号", toastText());
        screen(CashSettingFragment.class);
        assertEquals("300", server.store().value("20001", "cash"));
    }

    /** Job 84: binding an Alipay account saves it on the server and marks it bound. */
    @Test
    public void alipayAccountIsBound() {
        CashSettingFragment setting = open("20001", R.id.bangding_bt, CashSettingFragment.class);
        click(setting, R.id.bt_zhifubao);
        ((EditText) popupView(R.id.et_name)).setText("王小美");
        ((EditText) popupView(R.id.et_account)).setText("xiaomei@example.com");
        click(popupView(R.id.bt_submit));
        waitFor(() -> text(setting, R.id.bt_zhifubao_state).equals("已绑定"));
        assertEquals("xiaomei@example.com", config("20001").get("draw_alipay_sn").getAsString());
        assertEquals("王小美", config("20001").get("draw_alipay_name").getAsString());
    }

    /** Job 84's harmless mistake: an empty account is refused and nothing is saved. */
    @Test
    public void emptyAccountIsRefused() {
        click(open("20001", R.id.bangding_bt, CashSettingFragment.class), R.id.bt_weixin);
        click(popupView(R.id.bt_submit));
        assertEquals("请输入收款账号", toastText());
        assertTrue(popup().isShowing());
        assertFalse(config("20001").has("draw_wechat"));
    }
}
