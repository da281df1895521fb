/*
 * Bottom-sheet gift picker. It loads the gift list asynchronously, splits it into pages of eight,
 * and shows each page in a ConvenientBanner as a four-column grid. Taps arrive as CountHolder
 * events on the activity-scoped EventBus and update selectedPage and selectedIndex, which the send
 * button then reads. Sending checks the local balance and calls giveGift. On success it sends a
 * type "7" custom message to the recipient, deducts the price locally and calls the
 * OnSubmitListener. show and showForMember register on the bus, refresh the member and open the
 * dialog, and dismissing it unregisters.
 */
package app.prinenix.cn.www.ui.dialog;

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
import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.callback.OnSubmitListener;
import app.prinenix.cn.www.entity.GiftBean;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.MyInfo;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.event.CountHolder;
import app.prinenix.cn.www.event.FragmentHolder;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ui.fragment.my.ShareAppFragment;
import app.prinenix.cn.www.utils.MiscUtils;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.ArrayList;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftGivingDialog {
    Context context;
    Dialog dialog;
    /**
     * Pages of at most eight gifts each. This stays null until the gift list request succeeds.
     */
    private ArrayList<ArrayList<GiftBean>> giftPages;
    private ArrayList<GiftBean> gifts;
    private RechargeDialog errorDialog;
    private ConvenientBanner banner;
    /**
     * A value of -1 means nothing is selected. Both indices are set together in
     * onGiftSelectedEvent.
     */
    private int selectedPage = -1;
    private int selectedIndex = -1;
    private OnSubmitListener listener;
    private Button sendButton;
    /**
     * Assigned near the end of the constructor. The callbacks set up earlier only read it when
     * they run later.
     */
    private final TextView balanceText;
    private MemberBean member;

    public GiftGivingDialog(Context context, MemberBean member, final String from_business_type) {
        this.context = context;
        this.member = member;
        this.dialog = new Dialog(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gift_giving, null);
        dialog.setContentView(view);
        // Unregistering here pairs with the register calls in show and showForMember, so each
        // dismiss ends the event subscription.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                unregisterEvents();
            }
        });
        // 礼物
        banner = view.findViewById(R.id.convenientBanner);

        // The banner stays empty until this returns. onError leaves giftPages null, but sending is
        // still blocked because no selection can exist.
        MemberApi.getInstance().getGiftList(new OnResultListener() {
            @Override
            public void onResult(Result result) {
                giftPages = new ArrayList<>();
                gifts = (ArrayList<GiftBean>) result.getDatas();
                // Split the gifts into pages of eight
                ArrayList<GiftBean> temps = new ArrayList<>();
                // Trace with 10 gifts: indices 0-7 fill temps; at i=8 that page is stored and a
                // new one starts with gift 8; i=9 is last, so the page [8,9] is stored. With 9
                // gifts, i=8 is last, so the branch at 317 stores [8]. An empty list produces no
                // pages.
                for (int i = 0; i < gifts.size(); i++) {
                    if (i % 8 == 0 && i != 0) {
                        giftPages.add(temps);
                        temps = new ArrayList<>();
                        temps.add(gifts.get(i));
                        if (i == gifts.size() - 1) {
                            giftPages.add(temps);
                        }
                    } else {
                        temps.add(gifts.get(i));
                        if (i == gifts.size() - 1) {
                            giftPages.add(temps);
                        }
                    }
                }

                // Each banner page inflates item_recycler and binds one list of up to eight gifts
                // through GiftPageHolder.
                banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                    @Override
                    public GiftPageHolder createHolder(View itemView) {
                        return new GiftPageHolder(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_recycler;
                    }
                }, giftPages)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            }

            @Override
            public void onError(String message) {
            }
        });

        sendButton = view.findViewById(R.id.bt_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only selectedPage is checked, since selectedIndex is never set without it.
                if (selectedPage < 0) {
                    ToastUtils.showShort(R.string.qxxzlw);
                    return;
                }
                GiftBean gift = giftPages.get(selectedPage).get(selectedIndex);
                // This is a local pre-check before calling the server. A price or balance that
                // fails StringUtils.isEmpty counts as 0. With a balance of 50 and a price of 66 the
                // result is -16, so the recharge prompt opens and no request is sent.
                Double send_gift_price = (StringUtils.isEmpty(gift.getGift_price())) ? 0 : Double.valueOf(gift.getGift_price());
                Double my_coins = StringUtils.isEmpty(AppContext.getMember().getBalance()) ? 0 : Double.valueOf(AppContext.getMember().getBalance());
                Double coins = my_coins - send_gift_price;
                if (coins < 0) {
                    // The dialog closes first. The recharge prompt shows config prompt type_23,
                    // and its confirm posts a FragmentHolder with ShareAppFragment to the
                    // activity-scoped bus.
                    dialog.dismiss();
                    errorDialog = new RechargeDialog(context, RechargeDialog.TipLevel.ERROR_BEFORE_CALL, AppContext.sysConfig.getPrompt_list().getType_23().getContent(), new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            EventBusActivityScope.getDefault(MainActivity.getInstance())
                                    .post(new FragmentHolder(ShareAppFragment.newInstance()));
                        }
                    }, null);
                    return;
                }

                // The recipient is whichever member is held at tap time. showForMember can change
                // it before a later tap.
                MemberApi.getInstance().giveGift(GiftGivingDialog.this.member.getMember_id(),
                        giftPages.get(selectedPage).get(selectedIndex).getGift_id(), from_business_type, new OnResultListener() {
                    @Override
                    public void onError(String message) {
                        // Server error "50", compared ignoring case, opens the same recharge
                        // prompt as the local pre-check. Other errors are ignored.
                        if (message.equalsIgnoreCase("50")) {
                            dialog.dismiss();
                            errorDialog = new RechargeDialog(context, RechargeDialog.TipLevel.ERROR_BEFORE_CALL, AppContext.sysConfig.getPrompt_list().getType_23().getContent(), new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    EventBusActivityScope.getDefault(MainActivity.getInstance())
                                            .post(new FragmentHolder(ShareAppFragment.newInstance()));
                                }
                            }, null);
                        }
                    }
                    @Override
                    public void onResult(Result result) {
                        // The gift is the one selected at tap time, not the selection held when
                        // the response arrives.
                        try {
                            // The custom message carries type "7", the sender's identity fields
                            // and the gift's id, name, image and special image. It goes to the
                            // recipient with an empty third argument, and a JSONException only
                            // produces a toast.
                            JSONObject object = new JSONObject();
                            object.put("type", "7");
                            object.put("member_id", AppContext.getMember().getMember_id());
                            object.put("member_name", AppContext.getMember().getMember_name());
                            object.put("nikename", AppContext.getMember().getNickname());
                            object.put("avatar", AppContext.getMember().getAvatar());
                            object.put("gift_id", gift.getGift_id());
                            object.put("gift_name", gift.getGift_name());
                            object.put("gift_url", gift.getGift_img());
                            object.put("special_img", gift.getSpecial_img());
                            AppContext.getInstance().sendCustomMessage(GiftGivingDialog.this.member, object, "");
                        } catch (JSONException e) {
                            ToastUtils.showShort(e.getMessage());
                            e.printStackTrace();
                        }

                        // The price is deducted from the balance held when the response arrives,
                        // floored at 0 and formatted with MiscUtils.formatDouble. For example, 100
                        // - 66 stores the formatted 34.
                        Double send_gift_price = (StringUtils.isEmpty(gift.getGift_price())) ? 0 : Double.valueOf(gift.getGift_price());
                        Double my_coins = StringUtils.isEmpty(AppContext.getMember().getBalance()) ? 0 : Double.valueOf(AppContext.getMember().getBalance());
                        Double coins = my_coins - send_gift_price;
                        if (coins < 0) {
                            coins = 0.0;
                        }

                        AppContext.getMember().setBalance(MiscUtils.formatDouble(coins));
                        balanceText.setText(AppContext.getMember().getBalance());

                        // The listener notified is whichever one the most recent show or
                        // showForMember call stored.
                        if (listener != null) {
                            listener.onSubmit(gift.getGift_id(), gift.getGift_img(), gift.getSpecial_img());
                        }
                    }
                });
            }
        });
        RelativeLayout bt_syscoin = view.findViewById(R.id.bt_syscoin);
        bt_syscoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        balanceText = view.findViewById(R.id.tv_syscoin);
        // The content view is stretched to the full screen width, and the window is anchored at
        // the bottom with the bottom-sheet animation.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    public void show(OnSubmitListener listener) {
        this.listener = listener;
        try {
            // EventBus throws if this object is already registered, e.g. after a second show
            // without a dismiss in between. The empty catch swallows that.
            EventBusActivityScope.getDefault(MainActivity.getInstance())
                .register(this);
        } catch (Exception e) {

        }
        // The cached balance is shown at once, then replaced when the fresh member info arrives.
        balanceText.setText(AppContext.getMember().getBalance());

        MemberApi.getInstance().fetchRealtimeInfo( new OnResultListener() {
            @Override
            public void onResult(Result result) {
                MemberBean refreshMember = ((MyInfo)result.getDatas()).getMember_info();
                // The current member's id, token and sig are copied onto the fetched member before
                // it replaces AppContext's member, so those values survive the swap.
                refreshMember.setMember_id(AppContext.getMember().getMember_id());
                refreshMember.setToken(AppContext.getMember().getToken());
                refreshMember.setSig(AppContext.getMember().getSig());
                AppContext.setMember(refreshMember);
                balanceText.setText(AppContext.getMember().getBalance());
            }
            @Override
            public void onError(String message) {
            }
        });
        dialog.show();
    }

    /**
     * Works like show, but also switches the gift recipient. The current selection and the loaded
     * pages are kept.
     */
    public void showForMember(OnSubmitListener listener, MemberBean member) {
        this.listener = listener;
        try {
            EventBusActivityScope.getDefault(MainActivity.getInstance())
                    .register(this);
        } catch (Exception e) {

        }
        this.member = member;
        balanceText.setText(AppContext.getMember().getBalance());

        MemberApi.getInstance().fetchRealtimeInfo( new OnResultListener() {
            @Override
            public void onResult(Result result) {
                MemberBean refreshMember = ((MyInfo)result.getDatas()).getMember_info();
                refreshMember.setMember_id(AppContext.getMember().getMember_id());
                refreshMember.setToken(AppContext.getMember().getToken());
                refreshMember.setSig(AppContext.getMember().getSig());
                AppContext.setMember(refreshMember);
                balanceText.setText(AppContext.getMember().getBalance());
            }
            @Override
            public void onError(String message) {
            }
        });
        dialog.show();
    }

    @Subscribe
    public void onGiftSelectedEvent(CountHolder holder) {
        // The previously selected gift's is_select flag is cleared first, so at most one gift
        // carries the flag.
        if (selectedPage >= 0 && selectedIndex >= 0) {
            giftPages.get(selectedPage).get(selectedIndex).is_select = false;
        }
        // The page comes from the banner's current item, and the CountHolder value is used as the
        // index within that page.
        selectedPage = banner.getCurrentItem();
        selectedIndex = holder.value;
        giftPages.get(banner.getCurrentItem()).get(holder.value).is_select = true;
        banner.notifyDataSetChanged();
        // Re-applies the current page after the data refresh, so the banner stays on the page the
        // user was viewing.
        banner.setCurrentItem(banner.getCurrentItem());
        sendButton.setBackgroundColor(context.getResources().getColor(R.color.colorBlueViolet));
    }

    /**
     * Called from the dismiss listener, so it must run only after a registration has succeeded.
     */
    public void unregisterEvents() {
        EventBusActivityScope.getDefault(MainActivity.getInstance())
            .unregister(this);
    }

    /**
     * Binds one page to a RecyclerView as a four-column grid, so a full page of eight gifts takes
     * two rows.
     */
    public class GiftPageHolder extends com.bigkoo.convenientbanner.holder.Holder<ArrayList<GiftBean>>{
        private RecyclerView recyclerView;

        public GiftPageHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            recyclerView = itemView.findViewById(R.id.recyclerview);
        }

        @Override
        public void updateUI(final ArrayList<GiftBean> data) {
            // A new adapter is built on every bind, so changed is_select flags appear after the
            // banner's notifyDataSetChanged.
            GiftAdapter adapter = new GiftAdapter(context, data);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        }
    }
}
