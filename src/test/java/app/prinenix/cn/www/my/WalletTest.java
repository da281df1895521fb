package app.prinenix.cn.www.my;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.ui.fragment.my.wallet.WalletBoyFragment;
import app.prinenix.cn.www.ui.fragment.my.wallet.WalletGirlFragment;

import org.junit.Test;

public class WalletTest extends MeTestCase {

    /** Rows of the record list on the wallet's pager page. */
    static int recordRows(Fragment wallet, int page) {
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) view(wallet, R.id.viewPager)).getAdapter();
        Fragment records = pages.getItem(page);
        if (records.getView() == null) return -1;
        return ((RecyclerView) records.getView().findViewById(R.id.swipe_target)).getAdapter().getItemCount();
    }

    /** Job 80: a man's wallet shows his candy from the server and his spending records. */
    @Test
    public void boyWalletShowsBalanceAndSpending() {
        server.store().setValue("10001", "balance", "321");
        WalletBoyFragment wallet = open("10001", R.id.income_money_and_candy_bt, WalletBoyFragment.class);
        waitFor(() -> text(wallet, R.id.tv_syscoin).equals("321"));
        waitFor(() -> recordRows(wallet, 0) == 1);
    }

    /** Job 82: a woman's wallet shows her cash, her withdrawals and, on the other tab, her income. */
    @Test
    public void girlWalletShowsCashAndRecords() {
        WalletGirlFragment wallet = open("20001", R.id.income_money_and_candy_bt, WalletGirlFragment.class);
        assertEquals("300", text(wallet, R.id.tv_balance));
        waitFor(() -> recordRows(wallet, 0) == 1);
        click(wallet, R.id.bt_details_income);
        waitFor(() -> recordRows(wallet, 1) == 1);
    }
}
