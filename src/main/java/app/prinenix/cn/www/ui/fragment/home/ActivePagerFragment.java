/*
 * Loads active members from MemberApi.getFemaleActiveList, shows them through ActiveMemberAdapter,
 * and handles taps on each grid item. The adapter reports every tap with a tag string. "chat"
 * sends a greeting text, "video" starts a video call, a voice call or a chat screen depending on
 * the member's flags, and any other tag opens UserDetailFragment through the HomeFragment two
 * levels up. The root view, its bindings and the adapter are created once and reused each time
 * onCreateView runs. Each load result replaces the members list, is handed to ChatRecordManager
 * and then to the adapter, and a failed load can be retried by tapping the error panel.
 */
package app.prinenix.cn.www.ui.fragment.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.ActiveMemberAdapter;
import app.prinenix.cn.www.callback.OnItemClickListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.im.message.ChatRecordManager;
import app.prinenix.cn.www.im.ui.ChatActivity;
import app.prinenix.cn.www.ui.fragment.HomeFragment;
import app.prinenix.cn.www.ui.fragment.user.UserDetailFragment;
import app.prinenix.cn.www.utils.MiscUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Two-column grid of active members with pull-to-refresh. The list is reloaded every time the view
 * is created and also whenever onSupportVisible() runs.
 */
public class ActivePagerFragment extends SupportFragment implements SwipeRefreshLayout.OnRefreshListener
{
	@BindView(R.id.recy)
	RecyclerView recy;
	@BindView(R.id.refresh_layout)
	SwipeRefreshLayout refreshLayout;
	@BindView(R.id.error_ll)
	LinearLayout errorLl;

	/**
	 * Retry handler for the error panel. Calling setRefreshing(true) from code only shows the
	 * spinner and does not fire the refresh listener, so onRefresh() is called directly. The null
	 * check covers the state after the bindings have been cleared.
	 */
	@OnClick(R.id.error_ll)
	void clickErrorLl()
	{
		if (refreshLayout != null)
		{
			refreshLayout.setRefreshing(true);
		}
		onRefresh();
	}

	/**
	 * Inflated on the first onCreateView and kept afterwards, so the bindings, listeners and
	 * adapter set up below survive later view recreation.
	 */
	private View rootView;


	private ActiveMemberAdapter memberAdapter;

	/**
	 * Handed to the adapter as its first, empty list. Each successful load replaces it. onError
	 * leaves it untouched and gives the adapter a separate empty list instead.
	 */
	List<MemberBean> members = new ArrayList<>();

	public static ActivePagerFragment newInstance()
	{
		Bundle args = new Bundle();
		ActivePagerFragment fragment = new ActivePagerFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Setup runs only on the first call. Later calls reuse the cached view and skip straight
		// to detaching and refreshing.
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_friends_active, container, false);
			ButterKnife.bind(this, rootView);
			memberAdapter = new ActiveMemberAdapter(_mActivity);
			refreshLayout.setOnRefreshListener(this);
			GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
			recy.setLayoutManager(layoutManager);
			recy.setHasFixedSize(true);
			recy.setAdapter(memberAdapter);
			memberAdapter.setOnItemClickListener(
					new OnItemClickListener()
					{
						@Override
						public void onItemClick(int position, String tag, RecyclerView.ViewHolder holder)
						{
							MemberBean member = memberAdapter.getItem(position);
							if (member == null)
							{
								return;
							}
							if (tag.equals("chat"))
							{
								// A greeting is sent only when the member has no app-level
								// cache entry yet. Otherwise a "chat" tap does nothing.
								if (AppContext.getInstance().lacksMemberCache(member.getMember_id()))
								{
									// Picks one random entry from the configured greeting list, or
									// falls back to "Hi" when that list is empty. For example, a
									// two-entry list yields either entry at random.
									String greeting = AppContext.sysConfig.getGreat_malelist().size() > 0 ? MiscUtils.randomSubList(AppContext.sysConfig.getGreat_malelist(), 1).get(0) : "Hi";
									// Stores "1" under the key "<own member id>-<tapped member
									// id>". For example, own id 12 and tapped id 34 give the key
									// "12-34".
									AppContext.getInstance().putString(AppContext.getMember().getMember_id() + "-" + member.getMember_id(), "1");
									AppContext.getInstance().sendTextMessage(member, greeting);
									memberAdapter.notifyDataSetChanged();
									ToastUtils.showShort(MessageFormat.format(getString(R.string.yg_dzh), member.getNickname()));
								}
							}
							else if (tag.equals("video"))
							{

								// A call is tried only when is_login is "1" and is_call is not
								// "1", compared case-insensitively. For example, login "1" with
								// call "0" tries a call, while login "1" with call "1" or login
								// "0" opens the chat screen.
								boolean is_app = member.getIs_login().equalsIgnoreCase("1") && !member.getIs_call().equalsIgnoreCase("1");
								if (is_app)
								{
									// The order of preference is video, then voice, then plain
									// chat when the member's config enables neither.
									if (member.getMember_config().getIs_video().equals("1"))
									{
										MainActivity.getInstance().callVideo(member);
									}
									else if (member.getMember_config().getIs_voice().equals("1"))
									{
										MainActivity.getInstance().callVoice(member);
									}
									else
									{
										ChatActivity.startMemberChat(getContext(), member);
									}
								}
								else
								{
									ChatActivity.startMemberChat(getContext(), member);
								}
							}
							else
							{
								// The detail page is pushed by the grandparent fragment, which is
								// cast to HomeFragment. If either the parent or the grandparent is
								// missing, the tap is silently ignored.
								if (getParentFragment() == null || getParentFragment().getParentFragment() == null)
								{
									return;
								}
								HomeFragment homeFragment = (HomeFragment) getParentFragment().getParentFragment();
								UserDetailFragment userDetailFragment = UserDetailFragment.newInstance();
								homeFragment.startFragment(userDetailFragment);
								// The member is assigned only after startFragment has been called
								// on the new fragment.
								userDetailFragment.setMember(member);
							}
						}
					}
			);
			memberAdapter.setMembers(members);
		}
		// A cached view may still be attached to the container from an earlier onCreateView. It is
		// detached here because returning a view that already has a parent makes Android throw
		// when the view is added again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
		{
			parent.removeView(rootView);
		}
		// Fires a network load on every onCreateView, including when the cached view is reused.
		onRefresh();
		return rootView;
	}

	@Override
	public void onLazyInitView(Bundle savedInstanceState)
	{
		super.onLazyInitView(savedInstanceState);

	}

	@Override
	public void onRefresh()
	{
		// Results arrive asynchronously, so both callbacks return early once the fragment is no
		// longer added. This keeps getString and the views from being touched after the fragment
		// is detached.
		MemberApi.getInstance().getFemaleActiveList(new OnResultListener()
		{
			@Override
			public void onError(String msg)
			{
				if (!isAdded())
				{
					return;
				}
				if (refreshLayout != null)
				{
					refreshLayout.setRefreshing(false);
				}

				// The error panel shows and the list empties only when StringUtils.isEmpty(msg) is true.
				// Otherwise the previous list stays on screen.
				if (StringUtils.isEmpty(msg))
				{
					errorLl.setVisibility(View.VISIBLE);
					memberAdapter.setMembers(new ArrayList<>());
				}
			}

			@Override
			public void onResult(Result result)
			{
				if (!isAdded())
				{
					return;
				}

				if (refreshLayout != null)
				{
					refreshLayout.setRefreshing(false);
				}
				errorLl.setVisibility(View.GONE);
				// The result data is cast to a member list without a type check. ChatRecordManager
				// receives the same list before the adapter does.
				members = (List<MemberBean>) result.getDatas();
				ChatRecordManager.getInstance().addMembers(members);
				memberAdapter.setMembers(members);
			}
		});
	}

	@Override
	public void onSupportVisible()
	{
		super.onSupportVisible();
		onRefresh();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}
}
