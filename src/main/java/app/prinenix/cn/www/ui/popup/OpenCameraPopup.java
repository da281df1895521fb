/*
 * Asks the user to enable camera and microphone access. The confirm button starts an AndPermission
 * request for CAMERA and RECORD_AUDIO, then closes the popup; the close image only dismisses it.
 * The library reports the outcome through one of two callbacks: onGranted shows a toast, and
 * onDenied may open PermissionSettingDialog. PermissionRationaleDialog is passed to the library as
 * the rationale handler. The popup is built and shown from the constructor.
 */
package app.prinenix.cn.www.ui.popup;

import android.Manifest;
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

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.manage.permission.PermissionRationaleDialog;
import app.prinenix.cn.www.manage.permission.PermissionSettingDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class OpenCameraPopup extends PopupWindow {

    private View contentView;
    private PopupWindow popupWindow;

    public OpenCameraPopup(final Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_open_camera, null);

        RelativeLayout popup_untouch_rl = (RelativeLayout) contentView.findViewById(R.id.popup_untouch_rl);
        // The empty listener makes this view clickable, so taps on it are consumed and do nothing.
        popup_untouch_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ImageView bt_close = (ImageView) contentView.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        Button bt_sure = (Button) contentView.findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both permissions are requested in one call, and the library decides which
                // callback runs. The callbacks capture context instead of any popup view, so they
                // still work after the popup is gone.
                AndPermission.with(context).permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                        .rationale(new PermissionRationaleDialog())
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // The toast shows a fixed literal string rather than a string
                                // resource.
                                ToastUtils.showShort("已开启成功");
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // PermissionSettingDialog opens only when AndPermission.hasAlwaysDeniedPermission(context,
                                // permissions) returns true for the denied list. Otherwise the
                                // denial ends here with no feedback.
                                if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                                    new PermissionSettingDialog(context).showSettingDialog(permissions);
                                }
                            }
                        })
                        .start();
                // Dismissal runs straight after start(), without waiting for the permission
                // result, so the callbacks fire after the popup has closed.
                popupWindow.dismiss();
            }
        });

        // The window is full-screen, focusable and outside-touchable, like the other popups in
        // this package.
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.popupWindow.setClippingEnabled(false);
        this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // The popup is shown centred at the end of the constructor.
        this.popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }
}
