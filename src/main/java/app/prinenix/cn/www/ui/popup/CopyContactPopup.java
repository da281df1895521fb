/*
 * Shows a full-screen card with a member's round avatar and their contact detail, fetched from
 * MemberApi by member id and type when the popup is built. The constructor starts the request,
 * wires the buttons and opens the window at once. contactLoaded links the two paths: the request
 * sets it on a result, and the copy button does nothing until then. After that, the copy button
 * puts the displayed text on the clipboard.
 */
package app.prinenix.cn.www.ui.popup;

import android.content.ClipData;
import android.content.ClipboardManager;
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

import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.entity.ContactBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.callback.OnResultListener;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 复制联系方式
 */
public class CopyContactPopup extends PopupWindow {

    private PopupWindow popupWindow;
    private View        contentView;
    private TextView    contactText;
    /**
     * False until getContactInfo returns a result. Nothing here sets it back, so once it is true
     * the copy button stays active.
     */
    private boolean     contactLoaded;

    public CopyContactPopup(Context context, int bgResId, String memberId, String type, String headPortraitUrl) {

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_copy_contact, null);

        RelativeLayout untouchRl = contentView.findViewById(R.id.popup_untouch_rl);
        // The background swallows taps without dismissing, so of the popup's own controls only the
        // close and cancel buttons close it.
        untouchRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        contactText = contentView.findViewById(R.id.tv_contact);
        // Placeholder until the request returns. It stays if the request fails, and copying is
        // ignored until the contact has arrived.
        contactText.setText("加载中...");

        MemberApi.getInstance().getContactInfo(memberId, type, new OnResultListener() {
            @Override
            public void onResult(Result rs) {

                    // rs.getDatas() is cast to ContactBean, and the displayed text becomes its
                    // contact, which is what copying later takes.
                    ContactBean contactBean = (ContactBean) rs.getDatas();
                if (contactText != null)
                    contactText.setText(contactBean.getContact());
                contactLoaded = true;

            }

            @Override
            public void onError(String msg) {
                // On failure the message is shown as a toast and the popup stays open.
                ToastUtils.showShort(msg);
            }
        });


        ImageView btClose = contentView.findViewById(R.id.bt_close);
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        Button btCancel = contentView.findViewById(R.id.bt_cancel);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        Button btCopy = contentView.findViewById(R.id.bt_copy);
        btCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!contactLoaded) return;
                // Copies the text view's contents rather than the bean, so the clipboard gets
                // exactly what is displayed.
                copyToClipboard(context, contactText.getText().toString());

            }
        });

        ImageView headImg = contentView.findViewById(R.id.img_head);
        // The avatar is loaded with CircleCrop so it appears round.
        GlideUtils
                .with(context).load(headPortraitUrl)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .into(headImg);

        RelativeLayout rlBg = contentView.findViewById(R.id.rl_bg);
        // bgResId lets the caller choose the card background.
        rlBg.setBackgroundResource(bgResId);

        // 创建弹窗
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);    // 防止虚拟软键盘被弹出菜单遮住

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Puts copystr on the system clipboard as a plain-text clip labeled "simple text copy" and
     * confirms with a toast. It does not dismiss the popup.
     */
    public void copyToClipboard(Context context, String copystr) {
        ClipboardManager ClipMan = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("simple text copy", copystr);
        ClipMan.setPrimaryClip(clipData);
        ToastUtils.showShort(R.string.fuzhichenggong);
    }

}
