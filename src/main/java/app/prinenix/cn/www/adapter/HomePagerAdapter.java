/*
 * Supplies the four home tabs to a ViewPager in a fixed order: nearby at 0, recommended at 1,
 * active at 2 and weekly at 3. getCount is 4, so only positions 0 to 3 are requested.
 * FragmentPagerAdapter calls getItem only for a position that has no fragment yet.
 */
package app.prinenix.cn.www.adapter;

import android.support.v4.app.Fragment;

import app.prinenix.cn.www.ui.fragment.home.ActivePagerFragment;
import app.prinenix.cn.www.ui.fragment.home.NearbyPagerFragment;
import app.prinenix.cn.www.ui.fragment.home.RecommendPagerFragment;
import app.prinenix.cn.www.ui.fragment.home.WeeklyPagerFragment;

public class HomePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    public HomePagerAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = NearbyPagerFragment.newInstance();
        } else if (position == 1) {
            fragment = RecommendPagerFragment.newInstance();
        } else if (position == 2) {
            fragment = ActivePagerFragment.newInstance();
        } else {
            fragment = WeeklyPagerFragment.newInstance();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
