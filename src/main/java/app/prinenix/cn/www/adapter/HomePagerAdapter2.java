/*
 * Supplies the home pager's fragments by position: 0 gives a WeeklyPagerFragment and 1 a
 * KTalkPagerFragment, each made through newInstance when FragmentPagerAdapter needs a fragment for
 * that position.
 */
package app.prinenix.cn.www.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import app.prinenix.cn.www.ui.fragment.home.KTalkPagerFragment;
import app.prinenix.cn.www.ui.fragment.home.WeeklyPagerFragment;
import app.prinenix.cn.www.ui.fragment.message.FriendsPagerFragment;

public class HomePagerAdapter2 extends android.support.v4.app.FragmentPagerAdapter {

    public HomePagerAdapter2(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        int postion = position;
        if (postion == 0) {
            return WeeklyPagerFragment.newInstance();
        } else if (postion == 1) {
            return KTalkPagerFragment.newInstance();
        } else {
            return FriendsPagerFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // The page count is fixed at two, so the pager asks getItem only for positions 0 and 1.
        return 2;
    }
}
