/*
 * Builds a bottom-anchored dialog that offers to send the WeChat, QQ or phone contact held on the
 * AppContext member to the recipient passed in. The constructor inflates the layout and hides each
 * row whose value is empty. For each remaining row it attaches a click handler that builds a JSON
 * payload and hands it to AppContext.getInstance().sendCustomMessage with the recipient, then
 * dismisses the dialog. show() only displays the dialog that the constructor already configured.
 */
package app.prinenix.cn.www.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.entity.MemberBean;

import com.blankj.utilcode.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactDialog {
    private Dialog dialog;
    /**
     * Recipient of every message sent from this dialog; the contact values themselves always come
     * from AppContext.getMember().
     */
    private MemberBean member;

    public ContactDialog(final Context context, final MemberBean member) {
        this.member = member;
        dialog = new Dialog(context, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the view has no layout params until setContentView attaches
        // it to the window; the width override at the end depends on that order.
        final View view = inflater.inflate(R.layout.dialog_send_contact, null);
        dialog.setContentView(view);

        RelativeLayout closeButton = (RelativeLayout) view.findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final ImageView wxButton = (ImageView) view.findViewById(R.id.bt_send_wx);
        // Visibility is decided once, at construction, from the value at that moment. The whole
        // row is hidden rather than only the button, and no listener is attached in that case.
        if (com.blankj.utilcode.util.StringUtils.isEmpty(AppContext.getMember().getBase_info().getWechat())) {
            view.findViewById(R.id.rl_send_wx).setVisibility(View.GONE);
        } else {
            wxButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The value is read again at click time rather than captured from the
                        // check above.
                        String wechat = AppContext.getMember().getBase_info().getWechat();
                        JSONObject json = new JSONObject();
                        // The three handlers build the same payload except for contact_type,
                        // contact_info and contact_price, so a change to one key must be made in
                        // all three.
                        json.put("type", "18");
                        json.put("member_id", AppContext.getMember().getMember_id());
                        json.put("member_name", AppContext.getMember().getMember_name());
                        json.put("nikename", AppContext.getMember().getNickname());
                        json.put("avatar", AppContext.getMember().getAvatar());
                        json.put("contact_type", "wx");
                        json.put("contact_info", wechat);
                        json.put("contact_price", "1314");
                        // The third argument is always an empty string from this dialog.
                        AppContext.getInstance().sendCustomMessage(member, json, "");
                        // Dismissed only after the send call returns; a JSONException instead
                        // leaves the dialog open and shows the exception message as a toast.
                        dialog.dismiss();
                    } catch (JSONException e) {
                        ToastUtils.showShort(e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        }
        final ImageView qqButton = (ImageView) view.findViewById(R.id.bt_send_qq);
        if (com.blankj.utilcode.util.StringUtils.isEmpty(AppContext.getMember().getBase_info().getQq())) {
            view.findViewById(R.id.rl_send_qq).setVisibility(View.GONE);
        } else {
            qqButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String qq = AppContext.getMember().getBase_info().getQq();
                        JSONObject json = new JSONObject();
                        json.put("type", "18");
                        json.put("member_id", AppContext.getMember().getMember_id());
                        json.put("member_name", AppContext.getMember().getMember_name());
                        json.put("nikename", AppContext.getMember().getNickname());
                        json.put("avatar", AppContext.getMember().getAvatar());
                        json.put("contact_type", "qq");
                        json.put("contact_info", qq);
                        json.put("contact_price", "1314");
                        AppContext.getInstance().sendCustomMessage(member, json, "");
                        dialog.dismiss();
                    } catch (JSONException e) {
                        ToastUtils.showShort(e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        }
        final ImageView telButton = (ImageView) view.findViewById(R.id.bt_send_tel);
        if (com.blankj.utilcode.util.StringUtils.isEmpty(AppContext.getMember().getBase_info().getTel())) {
            view.findViewById(R.id.rl_send_tel).setVisibility(View.GONE);
        } else {
            telButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String tel = AppContext.getMember().getBase_info().getTel();
                        JSONObject json = new JSONObject();
                        json.put("type", "18");
                        json.put("member_id", AppContext.getMember().getMember_id());
                        json.put("member_name", AppContext.getMember().getMember_name());
                        json.put("nikename", AppContext.getMember().getNickname());
                        json.put("avatar", AppContext.getMember().getAvatar());
                        json.put("contact_type", "tel");
                        json.put("contact_info", tel);
                        // The phone handler uses a different contact_price string from the WeChat
                        // and QQ handlers.
                        json.put("contact_price", "3888");
                        AppContext.getInstance().sendCustomMessage(member, json, "");
                        dialog.dismiss();
                    } catch (JSONException e) {
                        ToastUtils.showShort(e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Forces the content to the full screen width in pixels so the bottom-gravity window spans
        // edge to edge.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    /**
     * Reuses the dialog built in the constructor, so row visibility stays as decided at
     * construction on every call.
     */
    public void show() {
        dialog.show();
    }
}
