/*
 * Shows a bottom-sheet picker that loads the gift list and lays it out eight gifts per swipeable
 * page in a four-column grid, then sends the chosen gift to the given member as a custom message.
 * The constructor builds the views and starts the gift request. show() registers this object on
 * the activity-scoped event bus, shows the cached balance and refreshes it from the server. Gift
 * taps arrive as CountHolder events in onGiftSelectedEvent, which records the page and position
 * that the send button reads. Dismissing the dialog unregisters it from the bus, so each show() is
 * paired with one unregister.
 */
package app.prinenix.cn.www.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.GiftAdapter;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.callback.OnSubmitListener;
import app.prinenix.cn.www.entity.GiftBean;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.MyInfo;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.event.CountHolder;
import app.prinenix.cn.www.http.MemberApi;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftGivingDialog2 {

    Context context;
    private MemberBean member;
    Dialog dialog;
    private final TextView balanceView;
    private Button sendButton;
    private ArrayList<GiftBean> gifts;
    private ArrayList<ArrayList<GiftBean>> giftPages;
    private ConvenientBanner banner;
    private OnSubmitListener sendListener;
    /**
     * Page index and in-page index of the current selection; -1 means nothing is chosen yet, and
     * the send button checks for that before reading giftPages.
     */
    private int selectedPage = -1;
    private int selectedPosition = -1;

    public GiftGivingDialog2(Context context, MemberBean memberBean, String title) {
        this.context = context;
        this.member = memberBean;
        dialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_giving, null);
        dialog.setContentView(contentView);
        // Pairs with the register call in show(), so the subscriber leaves the bus however the
        // dialog is closed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                unregister();
            }
        });
        banner = (ConvenientBanner) contentView.findViewById(R.id.convenientBanner);
        MemberApi.getInstance().getMaleGiftList(new OnResultListener() {
            @Override
            public void onResult(Result result) {
                giftPages = new ArrayList<>();
                gifts = (ArrayList<GiftBean>) result.getDatas();
                ArrayList<GiftBean> subGifts = new ArrayList<>();
                // Splits gifts into pages of at most eight: a full page is flushed when i reaches
                // a nonzero multiple of 8, and the last partial page is flushed when i is the
                // final index. With 10 gifts, i=8 flushes items 0–7 and starts a new page, and i=9
                // flushes items 8–9, giving pages of 8 and 2. With exactly 8 gifts, i=7 flushes a
                // single page, and an empty list gives no pages.
                for (int i = 0; i < gifts.size(); i++) {
                    //i是8的倍数且不等于0时，当前页已满，再新建一个列表来接收该条数据
                    if (i % 8 == 0 && i != 0) {
                        giftPages.add(subGifts);
                        subGifts = new ArrayList<>();
                        subGifts.add(gifts.get(i));
                        if (i == gifts.size() - 1) {
                            //当其读到最后且新的列表还有数据时，需再次加到数列里
                            giftPages.add(subGifts);
                        }
                    } else {
                        subGifts.add(gifts.get(i));
                        if (i == gifts.size() - 1) {
                            //当其读到最后且新的列表还有数据时，需再次加到数列里
                            giftPages.add(subGifts);
                        }
                    }
                }
                // Each page is rendered by GiftPageHolder into item_recycler; the two drawables
                // are the normal and the focused indicator dots.
                banner.setPages(new CBViewHolderCreator() {
                    @Override
                    public GiftPageHolder createHolder(View itemView) {
                        return new GiftPageHolder(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_recycler;
                    }
                }, giftPages).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }
        });
        sendButton = (Button) contentView.findViewById(R.id.bt_send);
        sendButton.setText("求赏");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only selectedPage is checked, because both indices are set together in
                // onGiftSelectedEvent, so selectedPosition is valid whenever the page is.
                if (selectedPage < 0) {
                    ToastUtils.showShort(R.string.qxxzlw);
                    return;
                }
                GiftBean gift = giftPages.get(selectedPage).get(selectedPosition);
                try {
                    // Builds the custom message: type "17", the sender's profile from AppContext,
                    // and the gift's id, name, images and price. It is sent to the member this
                    // dialog was opened for.
                    JSONObject o = new JSONObject();
                    o.put("type", "17");
                    o.put("member_id", AppContext.getMember().getMember_id());
                    o.put("member_name", AppContext.getMember().getMember_name());
                    o.put("nikename", AppContext.getMember().getNickname());
                    o.put("avatar", AppContext.getMember().getAvatar());
                    o.put("gift_id", gift.getGift_id());
                    o.put("gift_name", gift.getGift_name());
                    o.put("gift_url", gift.getGift_img());
                    o.put("special_img", gift.getSpecial_img());
                    o.put("gift_price", gift.getGift_price());
                    AppContext.getInstance().sendCustomMessage(member, o, "");
                } catch (JSONException e) {
                    ToastUtils.showShort(e.getMessage());
                    e.printStackTrace();
                }
                if (sendListener != null) {
                    sendListener.onSubmit(gift.getGift_id(), gift.getGift_img(), gift.getSpecial_img());
                }
                dialog.dismiss();
            }
        });
        RelativeLayout rl_syscoin = (RelativeLayout) contentView.findViewById(R.id.bt_syscoin);
        rl_syscoin.setVisibility(View.GONE);
        balanceView = (TextView) contentView.findViewById(R.id.tv_syscoin);
        // Stretches the content to the full screen width, while the gravity and animation set
        // below anchor it to the bottom.
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    public void show(OnSubmitListener onSubmitListener) {
        sendListener = onSubmitListener;
        // Registration happens here rather than in the constructor, matching the unregister done
        // on dismiss.
        EventBusActivityScope.getDefault(MainActivity.getInstance()).register(this);
        // Shows the cached balance at once; the request below replaces it when fresh data arrives.
        balanceView.setText(AppContext.getMember().getBalance());
        MemberApi.getInstance().fetchRealtimeInfo(new OnResultListener() {
            @Override
            public void onError(String message) {
                // With no usable activity a toast is used instead of a message dialog. A non-null
                // context is cast to Activity here, so it must be one.
                if (context == null || ((Activity) context).isFinishing())
                    ToastUtils.showLong(message);
                else
                    DialogHelper.showMessage(context, message);
            }

            @Override
            public void onResult(Result result) {
                MyInfo myInfo = (MyInfo) result.getDatas();
                MemberBean myMember = myInfo.getMember_info();
                // The fetched member replaces the global one, so the current member's id, token
                // and sig are copied onto it first to keep them.
                myMember.setMember_id(AppContext.getMember().getMember_id());
                myMember.setToken(AppContext.getMember().getToken());
                myMember.setSig(AppContext.getMember().getSig());
                AppContext.setMember(myMember);
                balanceView.setText(AppContext.getMember().getBalance());
            }
        });
        dialog.show();
    }

    @Subscribe
    public void onGiftSelectedEvent(CountHolder counter) {
        //取消已选中标记
        if (selectedPage >= 0 && selectedPosition >= 0) {
            giftPages.get(selectedPage).get(selectedPosition).is_select = false;
        }
        //新增选中标记
        selectedPage = banner.getCurrentItem();
        selectedPosition = counter.value;
        giftPages.get(banner.getCurrentItem()).get(counter.value).is_select = true;
        // Refreshing the banner rebinds the pages so the new flags show; setting the current item
        // again keeps the user on the page they picked from.
        banner.notifyDataSetChanged();
        banner.setCurrentItem(banner.getCurrentItem());
        // Marks the send button as active once a gift has been chosen.
        sendButton.setBackgroundColor(context.getResources().getColor(R.color.colorBlueViolet));
    }

    public void unregister() {
        EventBusActivityScope.getDefault(MainActivity.getInstance()).unregister(this);
    }

    /**
     * Binds one page of up to eight gifts to a RecyclerView.
     */
    public class GiftPageHolder extends Holder<ArrayList<GiftBean>> {
        private RecyclerView recycler;

        public GiftPageHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            recycler = (RecyclerView) itemView.findViewById(R.id.recyclerview);
        }

        @Override
        public void updateUI(ArrayList<GiftBean> data) {
            // A new adapter and a four-column grid are created on every bind, so eight gifts fill
            // two rows, and is_select changes appear after the banner refresh.
            GiftAdapter adapter = new GiftAdapter(context, data);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            recycler.setLayoutManager(gridLayoutManager);
            recycler.setAdapter(adapter);
        }
    }
}
