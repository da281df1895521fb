package app.prinenix.cn.www.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.ilive.RoomActivity;
import app.prinenix.cn.www.ui.fragment.home.ActivePagerFragment;
import app.prinenix.cn.www.ui.fragment.home.BoyTabFragment;
import app.prinenix.cn.www.ui.fragment.home.GirlTabFragment;
import app.prinenix.cn.www.ui.fragment.home.KTalkPagerFragment;
import app.prinenix.cn.www.ui.fragment.home.NearbyPagerFragment;
import app.prinenix.cn.www.ui.fragment.home.RecommendPagerFragment;
import app.prinenix.cn.www.ui.fragment.home.SearchMemberFragment;
import app.prinenix.cn.www.ui.fragment.home.WeeklyPagerFragment;
import app.prinenix.cn.www.ui.fragment.user.UserDetailFragment;

import org.junit.Test;

/** Jobs 18-23: the Discover pages of a man and of a woman, and the search. */
public class MemberListsTest extends DiscoverCase {

    /** Job 20: a man's Discover tab opens on the grid of active women. */
    @Test
    public void activeGridOpensFirstWithTheWomen() {
        signIn("10001");
        ActivePagerFragment active = shown(ActivePagerFragment.class);
        assertEquals(2, ((ViewPager) view(find(BoyTabFragment.class), R.id.viewPager)).getCurrentItem());
        waitFor(() -> rows(active) == 4);
    }

    /** Job 18: Nearby lists the women; a tap opens the member's profile. */
    @Test
    public void nearbyListsWomenAndOpensAProfile() {
        signIn("10001");
        click(view(shown(BoyTabFragment.class), R.id.tab_rl1));
        NearbyPagerFragment nearby = shown(NearbyPagerFragment.class);
        waitFor(() -> rows(nearby) == 4);
        String name = text(row(nearby, 0), R.id.tv_name);
        click(row(nearby, 0));
        UserDetailFragment profile = shown(UserDetailFragment.class);
        waitFor(() -> text(profile, R.id.tv_name).equals(name) && text(profile, R.id.tv_id).startsWith("ID:2"));
    }

    /** Job 19: the recommended feed shows the first recommended woman and the viewer's own city; video hands over to the call. */
    @Test
    public void recommendFeedShowsTheWomanAndTheViewersCity() {
        signIn("10001");
        AppContext.getInstance().putString("location", "深圳");
        click(view(shown(BoyTabFragment.class), R.id.tab_rl2));
        RecommendPagerFragment feed = shown(RecommendPagerFragment.class);
        waitFor(() -> text(feed, R.id.tv_nike_name).equals(server.store().value("20001", "nickname")));
        assertEquals("深圳", text(feed, R.id.tv_height));
        click(view(feed, R.id.bt_video));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(RoomActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 21: the weekly ranks put the top earning woman first, and the top spending man on the rich list. */
    @Test
    public void weeklyRanksShowGoddessesThenRichMen() {
        server.store().setValue("20004", "total_income", "99999");
        server.store().setValue("10003", "total_price", "99999");
        signIn("10001");
        click(view(shown(BoyTabFragment.class), R.id.tab_rl4));
        WeeklyPagerFragment weekly = shown(WeeklyPagerFragment.class);
        waitFor(() -> text(weekly, R.id.tv_nike_name1).equals(server.store().value("20004", "nickname")));
        assertEquals("99999", text(weekly, R.id.tv_price1));
        click(view(weekly, R.id.tv_rich_list));
        waitFor(() -> text(weekly, R.id.tv_nike_name1).equals(server.store().value("10003", "nickname")));
        click(view(weekly, R.id.img_head1));
        UserDetailFragment profile = shown(UserDetailFragment.class);
        waitFor(() -> text(profile, R.id.tv_id).equals("ID:10003"));
    }

    /** Job 22: a woman's Discover tab opens on KTalk, the list of men, under the config's banner. */
    @Test
    public void ktalkListsTheMenForAWoman() {
        signIn("20001");
        KTalkPagerFragment ktalk = shown(KTalkPagerFragment.class);
        assertNotNull(find(GirlTabFragment.class));
        waitFor(() -> rows(ktalk) == 3);
        assertEquals(View.VISIBLE, view(ktalk, R.id.convenientBanner).getVisibility());
    }

    /** Job 23: each change of the search text asks the server; a cleared search shows the empty note. */
    @Test
    public void searchFindsByNameAndClearedSearchShowsEmpty() {
        signIn("10001");
        click(view(shown(BoyTabFragment.class), R.id.search_rl));
        SearchMemberFragment search = shown(SearchMemberFragment.class);
        EditText input = (EditText) view(search, R.id.search_et);
        ListView list = (ListView) view(search, R.id.list);
        input.setText(server.store().value("20002", "nickname"));
        waitFor(() -> list.getCount() == 1);
        assertEquals(View.GONE, view(search, R.id.empty_ll).getVisibility());
        input.setText("");
        waitFor(() -> view(search, R.id.empty_ll).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getCount());
    }
}
