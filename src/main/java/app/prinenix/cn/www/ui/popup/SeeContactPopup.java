/*
 * Offers to reveal one of another member's contact channels, chosen by type "wx", "qq" or "tel",
 * paid for from the user's balance. It closes itself after a 10-second countdown. The constructor
 * picks the background, label and gift for the channel, fills the header, starts a CountDownTimer,
 * and then builds and shows the popup. The dismiss listener cancels the timer, so no ticks arrive
 * after any close. On confirm, a channel already unlocked opens CopyContactPopup directly.
 * Otherwise the cached balance is checked against the gift price: a shortfall opens
 * RechargeDialog, and enough balance calls MemberApi.getContactInfo, whose success marks the
 * channel shown and opens CopyContactPopup.
 */
package app.prinenix.cn.www.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.GiftBean;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.event.FragmentHolder;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ui.dialog.RechargeDialog;
import app.prinenix.cn.www.ui.fragment.my.ShareAppFragment;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import java.text.MessageFormat;

public class SeeContactPopup extends PopupWindow {

    /**
     * This is the countdown label, rewritten on each timer tick with the seconds left.
     */
    private TextView timeText;
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * It is cleared to null after cancel in onDismiss, so the null check there makes a repeated
     * dismiss callback harmless.
     */
    private CountDownTimer countDownTimer;
    /**
     * This is the channel label used in the title and the countdown text. It stays null when type
     * matches none of the three cases, and MessageFormat then prints "null".
     */
    private String unitName;
    /**
     * The gift is read from member according to type. Confirming a channel that is not yet
     * unlocked returns early, leaving the popup open, while this is null.
     */
    private GiftBean gift;

    public SeeContactPopup(final Context context, final MemberBean member, final String type, final String unitPrice) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_see_contact, null);

        RelativeLayout popup_untouch_rl = (RelativeLayout) contentView.findViewById(R.id.popup_untouch_rl);
        popup_untouch_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        Button bt_cancel = (Button) contentView.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        Button bt_sure = (Button) contentView.findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A *_show value of "1" marks a channel as already unlocked, so no charge applies.
                // The code passed to CopyContactPopup is "3" for wx, "2" for qq and "1" for tel.
                if (type.equals("wx") && member.getWechat_show().equals("1")) {
                    popupWindow.dismiss();
                    new CopyContactPopup(context, R.mipmap.zhuye_jiewx_tc, member.getMember_id(), "3", member.getAvatar());
                } else if (type.equals("qq") && member.getQq_show().equals("1")) {
                    popupWindow.dismiss();
                    new CopyContactPopup(context, R.mipmap.zhuye_jieqq_tc, member.getMember_id(), "2", member.getAvatar());
                } else if (type.equals("tel") && member.getTel_show().equals("1")) {
                    popupWindow.dismiss();
                    new CopyContactPopup(context, R.mipmap.zhuye_jiedh_tc, member.getMember_id(), "1", member.getAvatar());
                } else {
                    if (gift == null) {
                        return;
                    }

                    // Prices arrive as strings, and a value for which StringUtils.isEmpty returns true counts as
                    // 0. A non-numeric string makes Double.valueOf throw NumberFormatException.
                    double giftPrice = !StringUtils.isEmpty(gift.getGift_price()) ?
                            Double.valueOf(gift.getGift_price()) : 0;

                    // The balance comes from the cached AppContext member, not from the server.
                    // For example, balance "5" and price "8" give -3, so the recharge dialog opens
                    // and no request is sent. Balance "8" and price "8" give 0, which passes the
                    // check.
                    double balance = !StringUtils.isEmpty(AppContext.getMember().getBalance()) ?
                            Double.valueOf(AppContext.getMember().getBalance()) : 0;

                    double result = balance - giftPrice;
                    if (result < 0) { // 糖果余额不够

                        popupWindow.dismiss();
                        // The prompt text comes from sysConfig's type_23 entry. The last argument
                        // passed is null.
                        new RechargeDialog(context, RechargeDialog.TipLevel.ERROR_BEFORE_CALL,
                                AppContext.sysConfig.getPrompt_list().getType_23().getContent(), new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // On confirm, a FragmentHolder wrapping a new ShareAppFragment is
                                // passed through EventBusActivityScope for MainActivity.getInstance().
                                EventBusActivityScope.getDefault(MainActivity.getInstance())
                                        .post(new FragmentHolder(ShareAppFragment.newInstance()));
                            }
                        }, null);

                        return;
                    }

                    // The mapping is wx → "3", qq → "2", and anything else → "1", which matches
                    // the codes passed to CopyContactPopup above.
                    String contact_type = "1";
                    if (type.equalsIgnoreCase("wx")) {
                        contact_type = "3";
                    } else if (type.equalsIgnoreCase("qq")) {
                        contact_type = "2";
                    }
                    MemberApi.getInstance().getContactInfo(member.getMember_id(), contact_type, new OnResultListener() {
                        @Override
                        public void onError(String code) {
                            // Only error code "50" brings up the recharge dialog; other codes
                            // produce no feedback here.
                            if (code.equalsIgnoreCase("50")) {
                                new RechargeDialog(context, RechargeDialog.TipLevel.ERROR_BEFORE_CALL,
                                        AppContext.sysConfig.getPrompt_list().getType_23().getContent(), new OnConfirmListener() {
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
                            // result is not read; success alone triggers the switch. Exceptions
                            // from opening CopyContactPopup are caught, and their message is
                            // passed to ToastUtils.showShort.
                            try {
                                // Setting *_show to "1" updates the shared member object. A later
                                // SeeContactPopup for the same member then takes the free path at
                                // the top of onClick.
                                switch (type) {
                                    case "wx":

                                        member.setWechat_show("1");
                                        new CopyContactPopup(context, R.mipmap.zhuye_jiewx_tc, member.getMember_id(), "3", member.getAvatar());
                                        break;
                                    case "qq":

                                        member.setQq_show("1");
                                        new CopyContactPopup(context, R.mipmap.zhuye_jieqq_tc, member.getMember_id(), "2", member.getAvatar());
                                        break;
                                    case "tel":

                                        member.setTel_show("1");
                                        new CopyContactPopup(context, R.mipmap.zhuye_jiedh_tc, member.getMember_id(), "1", member.getAvatar());
                                        break;
                                }

                            } catch (Exception e) {
                                ToastUtils.showShort(e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    });


                    // This runs right after getContactInfo is called, not from its callbacks. Any
                    // dialog those callbacks open appears independently of this popup.
                    popupWindow.dismiss();
                }
            }
        });

        RelativeLayout bg_tips = (RelativeLayout) contentView.findViewById(R.id.bg_tips);
        ImageView head_img = (ImageView) contentView.findViewById(R.id.img_head);

        // The avatar is loaded with a circular crop into the header image.
        GlideUtils.with(context)
                .load(member.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(head_img);

        TextView tv_contact = (TextView) contentView.findViewById(R.id.tv_contact);
        tv_contact.setText(MessageFormat.format("来自{0}的消息", member.getNickname()));

        TextView title_tv = (TextView) contentView.findViewById(R.id.title_tv);
        timeText = (TextView) contentView.findViewById(R.id.time_tv);
        TextView price_tv = (TextView) contentView.findViewById(R.id.price_tv);

        // For an unknown type, the background stays as laid out and unitName and gift stay null.
        // Confirm then does nothing, because the unlocked checks also need a matching type.
        switch (type) {
            case "wx":
                bg_tips.setBackgroundResource(R.mipmap.lxfs_weixin);
                unitName = "微信";
                gift = member.getWechat_gift();
                break;
            case "qq":
                bg_tips.setBackgroundResource(R.mipmap.lxfs_qq);
                unitName = "QQ";
                gift = member.getQq_gift();
                break;
            case "tel":
                bg_tips.setBackgroundResource(R.mipmap.lxfs_dianhua);
                unitName = "手机";
                gift = member.getTel_gift();
                break;
        }
        title_tv.setText(MessageFormat.format(context.getString(R.string.ttgnswdwxhnkyzslwck), unitName));
        // The first text uses 10 to match the 10000 ms timer, so a value shows before the first
        // tick arrives.
        timeText.setText(MessageFormat.format("还有{0}秒自动销毁{1}号", 10, unitName));
        price_tv.setText(MessageFormat.format("需消耗{0}糖果解锁", unitPrice));

        // The timer runs for 10000 ms with a tick every 1000 ms. It starts before the popup is
        // shown, so the countdown already covers the show step.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining time; for example, 9500 ms left
                // displays 9.
                timeText.setText(MessageFormat.format("还有{0}秒自动销毁{1}号", (int) (millisUntilFinished / 1000), unitName));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the popup closes itself, and the dismiss listener below
                // then cancels the timer.
                popupWindow.dismiss();
            }
        }.start();

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        });
        // The popup is displayed at the end of the constructor, after the timer has already
        // started.
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }
}
