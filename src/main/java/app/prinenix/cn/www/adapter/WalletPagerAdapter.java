/*
 * Supplies a three-page FragmentPagerAdapter whose pages are RecordListFragment instances created
 * up front with arguments 2, 1 and 3, in that order.
 */
package app.prinenix.cn.www.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import app.prinenix.cn.www.ui.fragment.my.wallet.RecordListFragment;

import java.util.ArrayList;
import java.util.List;

public class WalletPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    List<RecordListFragment> fragments = new ArrayList<>();

    public WalletPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(RecordListFragment.newInstance(2));
        fragments.add(RecordListFragment.newInstance(1));
        fragments.add(RecordListFragment.newInstance(3));
    }

    /**
     * Returns the same instance getItem hands to the pager, so callers can reach a page directly;
     * a position outside 0 to 2 throws IndexOutOfBoundsException.
     */
    public RecordListFragment getWalletFragment(int position){
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
