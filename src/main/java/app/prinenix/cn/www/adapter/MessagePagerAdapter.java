/*
 * Supplies the message screen's two pages: position 0 creates a MsgTabFragment and any other
 * position a FriendsPagerFragment, each through newInstance when FragmentPagerAdapter has no
 * fragment kept for that position.
 */
package app.prinenix.cn.www.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import app.prinenix.cn.www.ui.fragment.message.FriendsPagerFragment;
import app.prinenix.cn.www.ui.fragment.message.MsgTabFragment;

public class MessagePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    public MessagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0){
            return MsgTabFragment.newInstance();
        }else {
            return FriendsPagerFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Fixed at two, so getItem is asked only for position 0 and position 1.
        return 2;
    }
}
