/*
 * Shows a paged, pull-to-refresh feed of circle posts and sends taps on each post to profile,
 * chat, image browsing, complaint, comment, delete, praise or gift actions. Refresh and load-more
 * both go through loadCircles and share page, nextFlag and circles. A refresh resets page to 1 and
 * replaces the list. Load-more appends, and it only runs while the last response reported another
 * page. The tap listener reads posts from circles by position, so circles must stay in step with
 * the adapter's items. Per-post flags written to AppContext are tracked in selectedIds and removed
 * when the view is destroyed.
 */
package app.prinenix.cn.www.ui.fragment.find.circle;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.CircleAdapter;
import app.prinenix.cn.www.base.BaseExitFragment;
import app.prinenix.cn.www.callback.OnFacesDetectedListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.CircleBean;
import app.prinenix.cn.www.entity.CircleRecord;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.im.ui.ChatActivity;
import app.prinenix.cn.www.ui.dialog.GiftGivingDialog;
import app.prinenix.cn.www.ui.activity.ComplainActivity;
import app.prinenix.cn.www.ui.fragment.HomeFragment;
import app.prinenix.cn.www.ui.fragment.user.UserDetailFragment;
import app.prinenix.cn.www.ui.view.browseimg.JBrowseImgActivity;
import app.prinenix.cn.www.ui.view.swipetoloadlayout.OnLoadMoreListener;
import app.prinenix.cn.www.ui.view.swipetoloadlayout.OnRefreshListener;
import app.prinenix.cn.www.ui.view.swipetoloadlayout.SwipeToLoadLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCircleFragment extends BaseExitFragment implements OnRefreshListener, OnLoadMoreListener {

	private View rootView;
	private RecyclerView recyclerView;
	@BindView(R.id.error_ll)
	LinearLayout errorLl;
	private CircleAdapter adapter;
	private SwipeToLoadLayout swipeLayout;
	@BindView(R.id.gif_loading)
	ImageView gifLoading;
	/**
	 * Holds the last response's is_continue value; "1" means another page exists and is the only
	 * value that lets onLoadMore fetch.
	 */
	private String nextFlag;
	/**
	 * Backs the adapter and is indexed by the position handed to the tap listener; a refresh
	 * replaces it with the response's list and load-more appends to it.
	 */
	List<CircleBean> circles = new ArrayList<>();
	/**
	 * Next page to request, starting at 1; it is incremented only after a response says more pages
	 * exist.
	 */
	private int page = 1;
	/**
	 * Keys of the AppContext flags this fragment set, so onDestroyView can remove them; the values
	 * are always empty.
	 */
	private Map<String, String> selectedIds = new HashMap<>();
	/**
	 * Blocks a second praise request while one is in flight; both callbacks clear it.
	 */
	private boolean isPraising;
	/**
	 * Built on the first gift tap and reused after that, with the current member passed to each
	 * show.
	 */
	private GiftGivingDialog giftDialog;

	/**
	 * Tapping the error view retries by running a full refresh.
	 */
	@OnClick(R.id.error_ll) void clickErrorLl () {
		onRefresh();
	}

	public static MyCircleFragment newInstance () {
		Bundle args = new Bundle();
		MyCircleFragment fragment = new MyCircleFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreation, so the adapter, swipe listeners and
		// tap listener are wired only once per fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_friends_circle, container, false);
			ButterKnife.bind(this, rootView);
			recyclerView = rootView.findViewById(R.id.swipe_target);
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			recyclerView.setHasFixedSize(true);
			adapter = new CircleAdapter(getContext());
			recyclerView.setAdapter(adapter);
			swipeLayout = rootView.findViewById(R.id.swipeToLoadLayout);
			swipeLayout.setOnRefreshListener(this);
			swipeLayout.setOnLoadMoreListener(this);
			RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
			GlideUtils.with(AppContext.getInstance())
					.load(R.mipmap.loading_gif)
					.apply(options)
					.into(gifLoading);

			adapter.setListener(new OnFacesDetectedListener() {
				@Override
				public void onFacesDetected(int pos, String type, int pos2, List<Rect> rectList) {
					// Positions outside circles are ignored, so a tap whose index no longer
					// matches the list does nothing.
					if (circles.size() <= pos || pos < 0) return;
					CircleBean circle = circles.get(pos);
					switch (type) {
						case "user":
							if (AppContext.getMember().getMember_id().equalsIgnoreCase(circle.getMember_id())) return;
							MemberBean user = new MemberBean();
							user.setMember_id(circle.getMember_id());
							user.setNickname(circle.getNickname());
							user.setAvatar(circle.getAvatar());
							user.setSex(circle.getSex());
							// The profile opens only when the fragment has a grandparent fragment;
							// that grandparent is cast to HomeFragment, which throws if it is any
							// other type.
							if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
								HomeFragment home = (HomeFragment) getParentFragment().getParentFragment();
								UserDetailFragment fragment = UserDetailFragment.newInstance();
								home.startFragment(fragment);
								fragment.setMember(user);
							}
							break;
						case "all":
							// Toggles a per-message flag stored in AppContext; flags set here are cleared in onDestroyView
							if (StringUtils.isEmpty(AppContext.getInstance().getString(circle.getMessage_id()))) {
								AppContext.getInstance().putString(circle.getMessage_id(), "1");
								// Records the key so onDestroyView can remove the flag even if the
								// user never toggles it back.
								selectedIds.put(circle.getMessage_id(), "");
							} else {
								AppContext.getInstance().removeKeys(new String[]{circle.getMessage_id()});
								selectedIds.remove(circle.getMessage_id());
							}

							adapter.notifyDataSetChanged();
							break;
						case "img":
							JBrowseImgActivity.start(getContext(), circle.getPictures(), pos2, rectList);
							break;
						case "chat":
							// Chat is refused with a toast for the user's own post, and also when
							// both members have the same sex value.
							if (AppContext.getMember().getMember_id().equalsIgnoreCase(circle.getMember_id())) {
								ToastUtils.showShort("不能和自己聊天");
								return;
							}
							if (AppContext.getMember().getSex().equals(circle.getSex())) {
								ToastUtils.showShort("同性不能聊天哦");
								return;
							}
							MemberBean member = new MemberBean();
							member.setMember_id(circle.getMember_id());
							member.setNickname(circle.getNickname());
							member.setAvatar(circle.getAvatar());
							member.setSex(circle.getSex());
							ChatActivity.startMemberChat(getContext(), member);
							break;
						case "more":
							if (AppContext.getMember().getMember_id().equalsIgnoreCase(circle.getMember_id())) {
								ToastUtils.showShort("不能投诉自己");
								return;
							}
							ComplainActivity.start(getContext(), circle.getMember_id());
							break;
						case "comment":
							CommentCircleActivity.start(getContext(), circle);
							break;
						case "delete":
							// On success the post is removed from both circles and the adapter,
							// which keeps positions aligned; an error leaves both unchanged.
							MemberApi.getInstance().deleteFriendsMessage(circle.getMessage_id(), new OnResultListener() {
								@Override
								public void onError(String msg) {

								}

								@Override
								public void onResult(Result result) {
									circles.remove(circle);
									adapter.removeItem(circle);
								}
							});
							break;
						case "good":
							if (isPraising) return;
							isPraising = true;
							MemberApi.getInstance().addMessagePraise(circle.getMessage_id(), new OnResultListener() {
								@Override
								public void onError(String msg) {
									isPraising = false;
								}
								@Override
								public void onResult(Result result) {
									// If the fragment has been detached, the guard is released but
									// the post is not updated.
									if (!isAdded()) {
										isPraising = false;
										return;
									}
									// Praise toggles locally after the request succeeds: with
									// is_praise "0" and praise_num "5", is_praise becomes "1" and
									// the count becomes "6"; an empty count counts as 0, giving
									// "1".
									if (circle.getis_praise().equals("0")) {
										circle.setis_praise("1");
										int count = 0;
										if (!StringUtils.isEmpty(circle.getPraise_num())) {
											count = Integer.valueOf(circle.getPraise_num());
										}
										count += 1;
										circle.setPraise_num(count + "");
									} else {
										circle.setis_praise("0");
										// Unpraising starts from 1 so an empty count drops to 0;
										// "5" becomes "4", and the clamp keeps "0" from becoming
										// -1.
										int count = 1;
										if (!StringUtils.isEmpty(circle.getPraise_num())) {
											count = Integer.valueOf(circle.getPraise_num());
										}
										count -= 1;

										if (count < 0) count = 0;
										circle.setPraise_num(count + "");
									}
									adapter.notifyDataSetChanged();
									isPraising = false;
								}
							});
							break;
						case "gift":
							if (AppContext.getMember().getMember_id().equalsIgnoreCase(circle.getMember_id())) {
								ToastUtils.showShort("不能给自己送礼");
								return;
							}
							MemberBean member1 = new MemberBean();
							member1.setMember_id(circle.getMember_id());
							member1.setNickname(circle.getNickname());
							member1.setAvatar(circle.getAvatar());
							member1.setSex(circle.getSex());
							if (giftDialog == null) {
								giftDialog = new GiftGivingDialog(getContext(), member1, "");
							}
							giftDialog.showForMember(null, member1);
							break;
						default:
							CommentCircleActivity.start(getContext(), circle);
							break;
					}
				}
			});
		}
		// The reused view may still be attached to the previous container; Android throws if a
		// view with a parent is added again, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}



	@Override
	public void onRefresh() {
		// Resetting page and passing an empty addType makes loadCircles replace the list instead
		// of appending.
		page = 1;
		loadCircles("");
	}

	private void loadCircles(final String addType) {
		MemberApi.getInstance().getFriendsMessage(page, 1, new OnResultListener() {
			@Override
			public void onError(String msg) {
				// Callbacks that arrive after the fragment is detached are dropped, because they
				// would touch views that are gone.
				if (!isAdded()) return;
				if (swipeLayout != null) {
					swipeLayout.setRefreshing(false);
					swipeLayout.setLoadingMore(false);
				}
				GlideUtils.with(AppContext.getInstance()).clear(gifLoading);
				// Only an empty message shows the error view and clears the list; a non-empty
				// message leaves the current items on screen.
				if (StringUtils.isEmpty(msg)) {
					errorLl.setVisibility(View.VISIBLE);
					adapter.replaceItems(new ArrayList<CircleBean>());
				}
			}

			@Override
			public void onResult(Result result) {
				if (!isAdded()) return;
				if (swipeLayout != null) {
					swipeLayout.setRefreshing(false);
					swipeLayout.setLoadingMore(false);
				}
				GlideUtils.with(AppContext.getInstance()).clear(gifLoading);
				errorLl.setVisibility(View.GONE);
				CircleRecord record = (CircleRecord) result.getDatas();
				nextFlag = record.getIs_continue();
				// Advancing page here means the next load-more asks for the following page; if no
				// more pages exist, page stays put.
				if (nextFlag != null && nextFlag.equals("1")) {
					page ++;
				}
				if (StringUtils.isEmpty(addType)) {
					circles = record.getLists();
				} else {
					circles.addAll(record.getLists());
				}

				// The adapter always receives the whole list, so appended pages are shown together
				// with earlier ones.
				adapter.replaceItems(circles);
			}
		});
	}

	@Override
	public void onLoadMore() {
		// Without a next page, the loading indicator is stopped and a toast is shown instead of
		// issuing a request.
		if (nextFlag != null && nextFlag.equals("1")) {
			loadCircles("add");
		} else {
			if (swipeLayout != null) {
				swipeLayout.setLoadingMore(false);
			}
			ToastUtils.showShort("到底啦！");
		}
	}

	@Override
	public void onLazyInitView(Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
	}

	@Override
	public void onSupportVisible() {
		super.onSupportVisible();
		// Page stays at 1 until a response reports more pages, so the feed reloads on each
		// visibility while it fits in one page; once page reaches 2, becoming visible no longer
		// refreshes.
		if (page == 1) onRefresh();
	}

	@Override
	public void onSupportInvisible() {
		super.onSupportInvisible();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes every AppContext flag this view set, whether or not the user toggled it back.
		for (String key : selectedIds.keySet()) {
			AppContext.getInstance().removeKeys(new String[]{key});
		}
	}
}
