/*
 * Supplies a two-page FragmentPagerAdapter of RecordListFragment instances built in the
 * constructor with arguments 3 and then 1.
 */
package app.prinenix.cn.www.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import app.prinenix.cn.www.ui.fragment.my.wallet.RecordListFragment;

import java.util.ArrayList;
import java.util.List;

public class WalletSimplePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    List<RecordListFragment> fragments = new ArrayList<>();

    public WalletSimplePagerAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(RecordListFragment.newInstance(3));
        fragments.add(RecordListFragment.newInstance(1));
    }

    public RecordListFragment getWalletFragment(int position){
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Fixed at 2 to match the two fragments added in the constructor; changing one means
        // changing the other.
        return 2;
    }
}
