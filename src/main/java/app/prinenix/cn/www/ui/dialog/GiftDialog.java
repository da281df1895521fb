/*
 * Shows a bottom sheet that asks the user to send a gift to unlock a contact of the kind given by
 * UnlockType, which also picks the icon and title. Pressing give first compares the member's
 * cached balance with the gift price. A shortfall closes the sheet and opens a RechargeDialog.
 * Otherwise the contact request goes to MemberApi with a type code, and success closes the sheet
 * and fires the optional callback. A server error of "50" also leads to the recharge sheet, and
 * the prompt text for that sheet comes from the global AppContext.sysConfig.
 */
package app.prinenix.cn.www.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.GiftBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.event.FragmentHolder;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ui.fragment.my.ShareAppFragment;

import com.blankj.utilcode.util.StringUtils;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class GiftDialog {
    Dialog dialog;
    Context context;
    private TextView titleText;
    private ImageView giftImage, typeImage;
    /**
     * Constructing a RechargeDialog already shows it, so this field only keeps a reference to the
     * last one opened and is not read again here.
     */
    private RechargeDialog rechargeDialog;

    public GiftDialog(Context context) {
        this.context = context;
    }

    /**
     * gift must be non-null, because its name, image and price are read unchecked; callback may be
     * null. Each call builds a fresh Dialog into the shared field.
     */
    public void show(final UnlockType type, final String contact, final GiftBean gift, final OnConfirmListener callback) {
        dialog = new Dialog(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_see_links, null);
        dialog.setContentView(view);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        final TextView giftNameText = (TextView) view.findViewById(R.id.tv_gift_name);
        giftNameText.setText(gift.getGift_name());
        giftImage = (ImageView) view.findViewById(R.id.img_gift);
        GlideUtils.with(context).load(gift.getGift_img()).into(giftImage);
        typeImage = (ImageView) view.findViewById(R.id.img_type);
        RelativeLayout btClose = (RelativeLayout) view.findViewById(R.id.bt_close);
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button giveBtn = (Button) view.findViewById(R.id.bt_give);
        giveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty price or balance counts as 0, and non-numeric text would make
                // Double.valueOf throw. Example: price "20" and balance "15.5" give 15.5 - 20 =
                // -4.5 < 0, so the recharge sheet opens. A balance of "20" gives 0, which is not
                // below zero, so the unlock goes ahead.
                double money = !StringUtils.isEmpty(gift.getGift_price())
                        ? Double.valueOf(gift.getGift_price()) : 0;
                double balance = !StringUtils.isEmpty(AppContext.getMember().getBalance())
                        ? Double.valueOf(AppContext.getMember().getBalance()) : 0;
                if (balance - money < 0) {
                    dialog.dismiss();
                    // The recharge sheet's get-money button posts a ShareAppFragment to the main
                    // activity's scoped event bus. It gets no success callback, so a completed
                    // recharge does not resume this unlock.
                    rechargeDialog = new RechargeDialog(context, RechargeDialog.TipLevel.ERROR_BEFORE_CALL,
                            AppContext.sysConfig.getPrompt_list().getType_23().getContent(),
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    EventBusActivityScope.getDefault(MainActivity.getInstance())
                                            .post(new FragmentHolder(ShareAppFragment.newInstance()));
                                }
                            }, null);
                    return;
                }
                // WEXIN maps to "3", QQ to "2", and every other value (TEL) to "1"; the chosen
                // code is sent as the contact type.
                String typeValue;
                if (type == UnlockType.WEXIN) {
                    typeValue = "3";
                } else if (type == UnlockType.QQ) {
                    typeValue = "2";
                } else {
                    typeValue = "1";
                }
                // The balance check above is only local, so the server can still refuse the
                // request through onError.
                MemberApi.getInstance().getContactInfo(contact, typeValue, new OnResultListener() {
                    @Override
                    public void onResult(Result result) {
                        // The sheet closes only on success; on other errors it stays open so give
                        // can be pressed again.
                        dialog.dismiss();
                        if (null != callback) {
                            callback.onConfirm();
                        }
                    }

                    @Override
                    public void onError(String text) {
                        // Only the text "50" (case ignored) is handled, by swapping this sheet for
                        // the recharge sheet. Any other error leaves the sheet open with no
                        // message.
                        if (text.equalsIgnoreCase("50")) {
                            dialog.dismiss();
                            rechargeDialog = new RechargeDialog(context, RechargeDialog.TipLevel.ERROR_BEFORE_CALL,
                                    AppContext.sysConfig.getPrompt_list().getType_23().getContent(),
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            EventBusActivityScope.getDefault(MainActivity.getInstance())
                                                    .post(new FragmentHolder(ShareAppFragment.newInstance()));
                                        }
                                    }, null);
                        }
                    }
                });
            }
        });
        // The icon and title are chosen from the same three-way split as the type code, with TEL
        // as the fallback.
        if (type == UnlockType.WEXIN) {
            typeImage.setBackgroundResource(R.mipmap.zhuye_jiewxtb);
            titleText.setText(context.getString(R.string.jswxh));
        } else if (type == UnlockType.QQ) {
            typeImage.setBackgroundResource(R.mipmap.zhuye_jieqqtb);
            titleText.setText(context.getString(R.string.jiesuoqqhao));
        } else {
            typeImage.setBackgroundResource(R.mipmap.zhuye_jiedhtb);
            titleText.setText(context.getString(R.string.jiesuodianhua));
        }
        ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();
        mLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels; //设置宽度
        view.setLayoutParams(mLayoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);//可设置dialog的位置
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation); //添加动画
        dialog.show();
    }

    public enum UnlockType {
        WEXIN, QQ, TEL
    }
}
