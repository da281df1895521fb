/*
 * Supplies the VIP center's two pages to its ViewPager, creating both page fragments in the
 * constructor.
 */
package app.prinenix.cn.www.ui.fragment.my.vip;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class VipPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments = new ArrayList<>();

    public VipPagerAdapter(FragmentManager fm, ViewPager viewPager, VipCenterFragment parent) {
        super(fm);

        // Position 0 also gets the pager and position 1 only the parent fragment; getItem hands
        // back these same instances by position.
        fragments.add(UpgradeVIPFragment.newInstance(viewPager, parent));
        fragments.add(SuperVIPFragment.newInstance(parent));
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Must equal the number of fragments added above, or getItem(position) goes past the list.
        return 2;
    }
}
