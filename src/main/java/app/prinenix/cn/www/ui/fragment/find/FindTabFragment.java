/*
 * Hosts a two-page ViewPager filled by CirclePagerAdapter and keeps the two header tabs in step
 * with it. Tapping tab_rl1 or tab_rl2 only changes the pager's page. The page listener then calls
 * selectTab, which moves the underline and the scale-and-brightness highlight from the old tab to
 * the new one, with currentTab recording which tab is lit. The pager, the listener and both
 * animations are set up in onLazyInitView, not in onCreateView. bt_add_circle checks the member's
 * VIP or goddess status and either opens AddCircleActivity or shows a prompt popup.
 */
package app.prinenix.cn.www.ui.fragment.find;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.CirclePagerAdapter;
import app.prinenix.cn.www.base.BaseExitFragment;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.event.FragmentHolder;
import app.prinenix.cn.www.ui.fragment.find.circle.AddCircleActivity;
import app.prinenix.cn.www.ui.fragment.my.BecomeGodFragment;
import app.prinenix.cn.www.ui.fragment.my.vip.VipCenterFragment;
import app.prinenix.cn.www.ui.popup.TipsPopup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class FindTabFragment extends BaseExitFragment {
    /**
     * Inflated once and then reused on later onCreateView calls, so the bound fields keep pointing
     * at the same views.
     */
    private View rootView;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.line_view1)
    View line_view1;
    @BindView(R.id.line_view2)
    View line_view2;
    @BindView(R.id.title_tv1)
    TextView titleTv1;
    @BindView(R.id.title_tv2)
    TextView titleTv2;

    /**
     * Shared by both titles: it scales a title up to 110% around its centre, and fillAfter leaves
     * the title enlarged when the animation ends.
     */
    private AnimationSet selectedAnim;
    /**
     * The reverse of selectedAnim: it brings a title back from 110% to normal size and holds it
     * there.
     */
    private AnimationSet deselectedAnim ;
    /**
     * Index of the highlighted tab. It starts at 0, matching the tab that onLazyInitView lights up
     * first.
     */
    private int currentTab;


    /**
     * Only moves the pager; the highlight follows through onPageSelected and selectTab.
     */
    @OnClick(R.id.tab_rl1)
    void tab_rl1(){
        mViewPager.setCurrentItem(0);
    }
    @OnClick(R.id.tab_rl2)
    void tab_rl2(){
        mViewPager.setCurrentItem(1);
    }

    @OnClick(R.id.bt_add_circle)
    void bt_add_circle(){
        // Male members need getIs_vip other than 0, and other members need a goddess level other
        // than "0", to reach AddCircleActivity. Otherwise a TipsPopup appears, and its callback
        // posts a FragmentHolder carrying VipCenterFragment or BecomeGodFragment on the event bus
        // scoped to MainActivity.
        if (AppContext.getInstance().isMale()){
            if (AppContext.getMember().getIs_vip()==0){
                new TipsPopup(getContext(), R.mipmap.msg_vip3h, getString(R.string.chengweivip), "请成为尊贵的VIP，可以畅所欲言", new OnTextListener() {
                    @Override
                    public void onText(String text) {
                        EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(VipCenterFragment.newInstance()));
                    }
                });
            }else {
                AddCircleActivity.start(getContext());
            }
        }else {
            if (AppContext.getMember().getGoddess_level().equals("0")){
                new TipsPopup(getContext(), R.mipmap.home_renzheng, getString(R.string.qurenzheng), "请升级美丽的女神，可以畅所欲言", new OnTextListener() {
                    @Override
                    public void onText(String text) {
                        EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(BecomeGodFragment.newInstance()));
                    }
                });
            }else {
                AddCircleActivity.start(getContext());
            }
        }
    }

    public FindTabFragment() {}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound only on first inflation; later calls return the same view with its
        // bindings intact.
        if (rootView==null){
            rootView = inflater.inflate(R.layout.fragment_find_tab, container, false);
            ButterKnife.bind(this, rootView);
        }
        // The root view is cached, so detach it from a previous parent before returning it again
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent!=null){
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Both animation sets are built before the page listener that uses them is registered.
        selectedAnim = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f,1.0f, 1.1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        selectedAnim.addAnimation(scaleAnimation);

        selectedAnim.setFillAfter(true);
        deselectedAnim = new AnimationSet(true);
        scaleAnimation = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);

        deselectedAnim.addAnimation(scaleAnimation);
        deselectedAnim.setFillAfter(true);
        mViewPager.setAdapter(new CirclePagerAdapter(getChildFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The first tab is lit directly because no page change has happened yet to trigger
        // selectTab, and currentTab already holds 0.
        line_view1.setVisibility(View.VISIBLE);
        titleTv1.startAnimation(selectedAnim);
        titleTv1.setTextColor(Color.argb(255,255,255,255));
    }

    /**
     * Removes the highlight from currentTab and applies it to position. An index other than 0 or 1
     * changes no view but is still stored. Example: moving from 0 to 1 hides line_view1, shrinks
     * titleTv1 and dims it to alpha 178 of 255 (about 70%), then shows line_view2 and enlarges
     * titleTv2 at full white.
     */
    private void selectTab(int position) {

        // Reselecting the lit tab returns early, so the grow animation is not replayed on a title
        // that is already enlarged.
        if (currentTab == position){
            return;
        }
        if (currentTab == 0){
            line_view1.setVisibility(View.GONE);
            titleTv1.startAnimation(deselectedAnim);
            titleTv1.setTextColor(Color.argb(178,255,255,255));
        }else if (currentTab==1){
            line_view2.setVisibility(View.GONE);
            titleTv2.startAnimation(deselectedAnim);
            titleTv2.setTextColor(Color.argb(178,255,255,255));
        }
        if (position == 0){
            line_view1.setVisibility(View.VISIBLE);
            titleTv1.startAnimation(selectedAnim);
            titleTv1.setTextColor(Color.argb(255,255,255,255));
        }else if (position==1){
            line_view2.setVisibility(View.VISIBLE);
            titleTv2.startAnimation(selectedAnim);
            titleTv2.setTextColor(Color.argb(255,255,255,255));
        }
        currentTab = position;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
