/*
 * Hosts the app's main screen: a four-tab bottom bar whose positions map one-to-one to four child
 * tab fragments, plus a short-lived notice banner. onCreateView inflates the layout, builds the
 * bar and registers on the activity-scoped event bus. onActivityCreated then either creates and
 * loads the tab fragments or reuses ones already attached, and tab selection swaps which of them
 * is visible. Events on that bus let other screens open pages from here or react to server return
 * codes. onDestroy stops the banner timer and unregisters. The static main-thread handler runs
 * both the delayed tab swap and the event reactions on the UI thread.
 */
package app.prinenix.cn.www.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.entity.SysConfig;
import app.prinenix.cn.www.event.FragmentHolder;
import app.prinenix.cn.www.event.IndexHolder;
import app.prinenix.cn.www.event.PositionHolder;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ui.fragment.find.FindTabFragment;
import app.prinenix.cn.www.ui.fragment.home.BoyTabFragment;
import app.prinenix.cn.www.ui.fragment.home.GirlTabFragment;
import app.prinenix.cn.www.ui.fragment.message.MessageTabFragment;
import app.prinenix.cn.www.ui.fragment.my.CertificationFragment;
import app.prinenix.cn.www.ui.fragment.my.MyTabFragment;
import app.prinenix.cn.www.ui.fragment.my.setting.BindPageFragment;
import app.prinenix.cn.www.ui.fragment.my.vip.VipCenterFragment;
import app.prinenix.cn.www.ui.popup.ConfirmPopup2;
import app.prinenix.cn.www.ui.view.BottomBar;
import app.prinenix.cn.www.ui.view.BottomBarTab;
import app.prinenix.cn.www.utils.MiscUtils;

import java.util.ArrayList;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

public class HomeFragment extends SupportFragment {
	/**
	 * Bound to the main looper and shared by all instances, so every Runnable posted through it
	 * runs on the UI thread, whatever thread posted it.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private BottomBar bottomBar;

	/**
	 * One slot per bottomBar tab; each index equals a bottomBar tab position.
	 */
	private SupportFragment[] tabFragments = new SupportFragment[4];

    private TextView noticeTextView;
	private TextView userNameView;

    private CountDownTimer noticeTimer;

    private ArrayList<String> rechargeItems = new ArrayList<>();
	private LinearLayout noticeLayout;

    public static HomeFragment newInstance() {
		Bundle args = new Bundle();
		HomeFragment fragment = new HomeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);
		initViews(view);
		// Paired with the unregister in onDestroy; while registered, the @Subscribe methods below
		// receive FragmentHolder and PositionHolder events posted on this activity's scope.
		EventBusActivityScope.getDefault(MainActivity.getInstance()).register(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// If a BoyTabFragment or GirlTabFragment already exists, the existing tab instances are
		// looked up and reused instead of new ones being created.
		SupportFragment firstFragment = findChildFragment(BoyTabFragment.class);
		if (firstFragment == null) {
			firstFragment = findChildFragment(GirlTabFragment.class);
		}
		// On a first start, the male flag from AppContext decides whether slot 0 is a
		// BoyTabFragment or a GirlTabFragment. loadMultipleRootFragment then adds all four
		// fragments into fl_tab_container and shows index 0 with the rest hidden.
		if (firstFragment == null) {
			if (AppContext.getInstance().isMale()){
				tabFragments[0] = BoyTabFragment.newInstance();
			}else {
				tabFragments[0] = GirlTabFragment.newInstance();
			}
			tabFragments[1] = MessageTabFragment.newInstance();
			tabFragments[2] = MyTabFragment.newInstance();
			tabFragments[3] = new FindTabFragment();
			loadMultipleRootFragment(R.id.fl_tab_container, 0,
					tabFragments[0],
					tabFragments[1],
					tabFragments[2],
					tabFragments[3]);
		} else {
			// The found fragments fill the same slots, so tab positions still line up with
			// bottomBar positions.
			tabFragments[0] = firstFragment;
			tabFragments[1] = findChildFragment(MessageTabFragment.class);
			tabFragments[2] = findChildFragment(MyTabFragment.class);
			tabFragments[3] = findChildFragment(FindTabFragment.class);
		}

		// One second after start, unless the activity reports a pending login, the dialog-shown
		// flag is set. The message tab is then shown over the current tab, and the current tab is
		// shown again over it; if currentTab is 1, both calls show and hide the same fragment. The
		// swap is skipped unless both fragments are added.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!MainActivity.getInstance().getLoginPending()){
					MainActivity.getInstance().setDialogShown(true);
					if (tabFragments[1].isAdded() && tabFragments[currentTab].isAdded()) {
						showHideFragment(tabFragments[1], tabFragments[currentTab]);
						showHideFragment(tabFragments[currentTab],tabFragments[1]);
					}
				}
			}
		}, 1000);
	}

	private void initViews(View view) {
		try {
			// Seven fixed notice strings are parsed from a JSON array literal into rechargeItems;
			// on a JSONException the stack trace is printed and the list keeps whatever was added
			// before the failure.
			JSONArray jsonArray = new JSONArray("[\"充值390糖果\",\"充值490糖果\",\"充值990糖果\",\"充值2990糖果\",\"充值19990糖果\",\"充值VIP30天\",\"充值VIP90天\"]");
			for (int i = 0; i < jsonArray.length(); i++) {
				rechargeItems.add(jsonArray.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		noticeLayout = (LinearLayout) view.findViewById(R.id.ll_notice);
		userNameView = (TextView) view.findViewById(R.id.tv_user_name);
		noticeTextView = (TextView) view.findViewById(R.id.tv_notice);

		bottomBar = (BottomBar) view.findViewById(R.id.bottomBar);
		// Tabs are added in slot order, so tab position n selects tabFragments[n]; each tab takes
		// two icon resources and a string label.
		bottomBar.addTab(new BottomBarTab(_mActivity, R.mipmap.home_friend_y, R.mipmap.home_friend_x,getString(R.string.jiaoyou)))
				.addTab(new BottomBarTab(_mActivity, R.mipmap.home_news_y, R.mipmap.home_news_x,getString(R.string.xiaoxi)))
				.addTab(new BottomBarTab(_mActivity, R.mipmap.home_my_y, R.mipmap.home_my_x,getString(R.string.wode)))
				.addTab(new BottomBarTab(_mActivity, R.mipmap.home_find_y, R.mipmap.home_find_x,getString(R.string.dongtai)));
		bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
			@Override
			public void onTabSelected(int position, int prePosition) {
				// currentTab is recorded first so the delayed runnable in onActivityCreated swaps
				// against the tab actually on screen; showHideFragment then shows the new slot and
				// hides the previous one.
				currentTab = position;
				showHideFragment(tabFragments[position], tabFragments[prePosition]);
			}

			@Override
			public void onTabUnselected(int position) {

			}

			@Override
			public void onTabReselected(int position) {
				// Tapping the already selected tab posts an IndexHolder with its position instead
				// of switching, for any subscriber on the activity scope.
				EventBusActivityScope.getDefault(_mActivity).post(new IndexHolder(position));
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the banner timer stops its onFinish from touching noticeLayout after the
		// fragment is destroyed.
		if (noticeTimer != null) {
			noticeTimer.cancel();
			noticeTimer = null;
		}
		EventBusActivityScope.getDefault(MainActivity.getInstance()).unregister(this);
	}

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
	}

    /**
     * The alpha is forwarded only after initViews has assigned bottomBar; earlier calls are
     * ignored.
     */
    public void setBackgroundAlpha(int alpha) {
        if (bottomBar != null) {
            bottomBar.setBackgroundColorAlpha(alpha);
        }
    }

	public void startFragment(SupportFragment subFragment) {
		// start pushes the page onto the Fragmentation stack from this fragment, which is how the
		// event handlers here open full pages.
		start((ISupportFragment)subFragment);
	}

	@SuppressWarnings("unused")
	@Subscribe
	public void onStartBrotherEvent(FragmentHolder holder) {
		// Any FragmentHolder posted on the activity scope opens its fragment from here.
		startFragment(holder.fragment);
	}

	/**
	 * Position of the visible tab, 0 to 3; written by onTabSelected and read by the delayed
	 * runnable in onActivityCreated.
	 */
	private int currentTab = 0;

	@SuppressWarnings("unused")
	@Subscribe
	public void onErrorResultEvent(PositionHolder positionHolder) {
		// The reaction is posted to the main-thread handler because EventBus delivers default-mode
		// @Subscribe methods on the posting thread, and the branches below start fragments and
		// show popups. Codes 10 and 20 go through ConfirmPopup2, so the page opens only after the
		// user confirms. Any code not listed does nothing.
		handler.post(new Runnable() {
			@Override
			public void run() {
				int retcode = positionHolder.value;
				if (retcode == 3) {
					//跳转去升级vip
					startFragment(VipCenterFragment.newInstance());
				}else if (retcode == 10) {
					//跳转去绑定
					new ConfirmPopup2(getContext(), getString(R.string.qtxyglxfs), new OnConfirmListener() {
									@Override
									public void onConfirm() {
										startFragment(BindPageFragment.newInstance());
									}
								});
				}else if (retcode == 20) {
					//跳转去认证
					new ConfirmPopup2(getContext(), getString(R.string.nhwjxsmrzqxsmrzzjxnvsq), new OnConfirmListener() {
									@Override
									public void onConfirm() {
										startFragment(CertificationFragment.newInstance());
									}
								});
				}else if (retcode == 104) {
					// For code 104, the simplified system info is fetched again and stored in the
					// static AppContext.sysConfig. The result is dropped if this fragment is no
					// longer added, and errors are ignored.
					MemberApi.getInstance().getSimplifySystemInfo(new OnResultListener() {
						@Override
						public void onResult(Result datas) {
							if (!isAdded()) return;
							AppContext.sysConfig = (SysConfig) datas.getDatas();
						}

						@Override
						public void onError(String error) {

						}
					});
				}
			}
		});
	}

	public void setUnreadCount(int count) {
		// Index 1 is the second tab, the slot holding MessageTabFragment; bottomBar must already
		// be set by initViews, and a missing tab leaves the count unset.
		BottomBarTab tab = bottomBar.getTab(1);
		if (tab != null) {
			tab.setUnreadCount(count);
		}
	}


    public void showNotice(String userName) {
        userNameView.setText(userName);
        // The user name and the first element of MiscUtils.randomSubList(rechargeItems, 1) fill
        // the banner before it is made visible.
        noticeTextView.setText(MiscUtils.randomSubList(rechargeItems, 1).get(0));
        noticeLayout.setVisibility(View.VISIBLE);
        // A running timer from an earlier call is cancelled first, so a second notice within four
        // seconds gets its own full 4000 ms before the layout is hidden, instead of being cut
        // short by the old timer.
        if (noticeTimer != null) {
            noticeTimer.cancel();
            noticeTimer = null;
        }
        noticeTimer = new CountDownTimer(4000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                noticeLayout.setVisibility(View.GONE);
            }
        }.start();
    }

	public void selectFirstTab() {
		if (AppContext.getInstance().isMale()){
			// setCurrentItem moves the bar to position 0, and the cast then relies on slot 0
			// holding a BoyTabFragment, which the male branch of onActivityCreated creates; for
			// other users nothing happens.
			bottomBar.setCurrentItem(0);
			((BoyTabFragment)tabFragments[0]).selectDefaultTab();
		}
	}
}
