/*
 * Builds and immediately shows a full-screen prompt asking the user to give a member a gift,
 * filled with that member's avatar and nickname and the gift's name and price. Confirm calls
 * MemberApi.giveGift. On success it sends a custom chat message describing the gift to the member,
 * notifies the optional callback and closes; an error message of "50" instead opens a
 * RechargeDialog. The constructor is the only entry point, because it calls showAtLocation itself.
 */
package app.prinenix.cn.www.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import app.prinenix.cn.www.callback.OnSubmitListener;
import app.prinenix.cn.www.entity.GiftBean;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.event.FragmentHolder;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ui.dialog.RechargeDialog;
import app.prinenix.cn.www.ui.fragment.my.ShareAppFragment;

import java.text.MessageFormat;

import org.json.JSONObject;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

/**
 * Description:索要礼物弹出窗口
 */
public class SeekGiftPopup extends PopupWindow{

    private View contentView;
    private PopupWindow popupWindow;

    public SeekGiftPopup(final Context context, final MemberBean member, final GiftBean gift, final OnSubmitListener callback){

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_seek_gift, null);

        RelativeLayout rl_untouch = contentView.findViewById(R.id.popup_untouch_rl);
        // This handler does nothing, so taps on the background are consumed without closing the
        // popup; only cancel or a successful gift closes it.
        rl_untouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        TextView tv_cancel = contentView.findViewById(R.id.bt_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        Button bt_sure = contentView.findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the member id, the gift id and an empty string. The popup closes only from
                // onResult, so a failed call leaves it open.
                MemberApi.getInstance().giveGift(member.getMember_id(), gift.getGift_id(), "", new OnResultListener() {
                    @Override
                    public void onError(String msg) {
                        // Only an error message equal to "50" gets a response: a RechargeDialog
                        // using the type_23 prompt text, whose confirm posts a ShareAppFragment
                        // holder on MainActivity's activity-scoped event bus. Any other error is
                        // ignored.
                        if(msg.equalsIgnoreCase("50")){
                            new RechargeDialog(context, RechargeDialog.TipLevel.ERROR_BEFORE_CALL, AppContext.sysConfig.getPrompt_list().getType_23().getContent(), new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(ShareAppFragment.newInstance()));
                                }
                            }, null);
                        }
                    }

                    @Override
                    public void onResult(Result result) {
                        try {
                            // The payload is marked type "7" and combines the current user's id,
                            // names and avatar with the gift's id, name, image and special image;
                            // it is sent to the member through AppContext.sendCustomMessage.
                            JSONObject chat_info = new JSONObject();
                            chat_info.put("type", "7");
                            chat_info.put("member_id", AppContext.getMember().getMember_id());//用户ID
                            chat_info.put("member_name", AppContext.getMember().getMember_name());//用户名字
                            chat_info.put("nikename", AppContext.getMember().getNickname());//用户名字
                            chat_info.put("avatar", AppContext.getMember().getAvatar());//用户头像
                            chat_info.put("gift_id", gift.getGift_id());//礼物ID
                            chat_info.put("gift_name", gift.getGift_name());//礼物名称
                            chat_info.put("gift_url", gift.getGift_img());//礼物图片
                            chat_info.put("special_img",gift.getSpecial_img());

                            AppContext.getInstance().sendCustomMessage(member, chat_info, "");
                            if(callback != null){
                                // The callback runs after the message is sent and receives the
                                // gift id, image and special image.
                                callback.onSubmit(gift.getGift_id(), gift.getGift_img(),gift.getSpecial_img());
                            }
                        } catch (Exception e) {
                            // A failure while building or sending is shown as a toast, and the
                            // popup still closes below because dismiss is outside the try block.
                            com.blankj.utilcode.util.ToastUtils.showShort(e.getMessage());
                            e.printStackTrace();
                        }
                        popupWindow.dismiss();
                    }
                });
            }
        });

        ImageView img_head = contentView.findViewById(R.id.img_head);
        // Loads the member's avatar through GlideUtils with a circle crop.
        GlideUtils.with(context).load(member.getAvatar()).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).into(img_head);

        TextView tv_contact = contentView.findViewById(R.id.tv_contact);
        tv_contact.setText(MessageFormat.format("来自{0}的消息", member.getNickname()));

        TextView tv_gift_name = contentView.findViewById(R.id.gift_name);
        tv_gift_name.setText(MessageFormat.format("赏赐她一个{0}增加感情", gift.getGift_name()));

        TextView tv_gift_price = contentView.findViewById(R.id.gift_price);
        tv_gift_price.setText(MessageFormat.format("立即赏赐将扣除您{0}糖果", gift.getGift_price()));

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // PopupWindow参数设置
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Shown at the end of construction, so creating the object displays it centred on the
        // window that holds contentView.
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }
}
