/*
 * Supplies the two circle tabs to a ViewPager: position 0 gets the friends circle fragment and any
 * other position the user's own circle fragment. getCount is fixed at 2. FragmentPagerAdapter
 * calls getItem only when no fragment exists yet for a position.
 */
package app.prinenix.cn.www.adapter;

import android.support.v4.app.Fragment;

import app.prinenix.cn.www.ui.fragment.find.circle.FriendsCircleFragment;
import app.prinenix.cn.www.ui.fragment.find.circle.MyCircleFragment;

public class CirclePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    public CirclePagerAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = FriendsCircleFragment.newInstance();
        } else {
            fragment = MyCircleFragment.newInstance();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
