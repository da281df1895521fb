/*
 * Shows a full-screen update prompt whose confirm button, on Android 6.0 and later, first requests
 * storage-write and phone-state permissions through AndPermission and only on grant reports to the
 * listener and closes. A Mandatory popup has no close button, swallows Back, and its overridden
 * dismiss refuses to close until the confirmed flag is set by a confirm path. The confirmed flag
 * is the state shared between the confirm handlers and that override. The popup is displayed as
 * soon as the constructor runs.
 */
package app.prinenix.cn.www.ui.popup;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.manage.permission.PermissionRationaleDialog;
import app.prinenix.cn.www.manage.permission.PermissionSettingDialog;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class UpdatePopup extends PopupWindow {

    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Set true right before each confirm dismiss; the dismiss override reads it so only those
     * calls can close a Mandatory popup.
     */
    private boolean confirmed;

    public UpdatePopup(final Context context, final UpdateType updateType, String content, final OnTextListener listener) {

	    contentView = LayoutInflater.from(context).inflate(R.layout.popup_update, null);
	    // Focusable so the key listener attached at the end can receive Back presses.
	    contentView.setFocusable(true);
	    contentView.setFocusableInTouchMode(true);

	    RelativeLayout rl_update = contentView.findViewById(R.id.popup_untouch_rl);
	    // The empty listener keeps taps on the backdrop from doing anything.
	    rl_update.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {

		    }
	    });

        ImageView bt_close = contentView.findViewById(R.id.bt_close);

        if (updateType == UpdateType.Mandatory) {
            // With the close button gone, confirm is the only visible way out for Mandatory.
            bt_close.setVisibility(View.GONE);
        } else {
	        bt_close.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View view) {
			        // For Optional, the dismiss override passes this call straight through.
			        popupWindow.dismiss();
		        }
	        });
        }
        Button bt_sure = contentView.findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
		        // Runtime permissions start at API 23 (M); older versions grant them at install,
		        // so the else branch confirms straight away.
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			        AndPermission.with(context)
					        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
							        Manifest.permission.READ_PHONE_STATE)
					        .rationale(new PermissionRationaleDialog())
					        .onGranted(new Action() {
						        @Override
						        public void onAction(List<String> permissions) {
							        if (listener != null) {
								        // The listener gets an empty string and is called before
								        // confirmed is set and the popup closes.
								        listener.onText("");
							        }
							        // Must precede dismiss; otherwise the override would return
							        // early for Mandatory and the popup would stay up.
							        confirmed = true;
							        popupWindow.dismiss();
						        }
					        })
					        .onDenied(new Action() {
						        @Override
						        public void onAction(List<String> permissions) {
							        // On denial the popup stays open, so the button can be pressed
							        // again. The settings dialog appears only when AndPermission.hasAlwaysDeniedPermission returns
							        // true for the denied list.
							        if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
								        new PermissionSettingDialog(context).showSettingDialog(permissions);
							        }
						        }
					        })
					        .start();

		        } else {
			        if (listener != null) {
				        listener.onText("");
			        }
			        confirmed = true;
			        popupWindow.dismiss();
		        }
	        }
        });

        TextView tv_content = contentView.findViewById(R.id.tv_content);
        tv_content.setText(content);

        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void dismiss() {
                // Back reaches the popup's own window and closes it through here; for Mandatory
                // only the confirm path may close it.
                if (updateType == UpdateType.Mandatory && !confirmed) {
                    return;
                }
                super.dismiss();
            }
        };
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is focusable so it receives Back, and not outside-touchable, so touches
        // outside it do not dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

	    contentView.setOnKeyListener(new View.OnKeyListener() {
		    @Override
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
			    // Returning true consumes Back for Mandatory; for Optional, returning false leaves
			    // the key to the popup's default handling.
			    if ((keyCode == KeyEvent.KEYCODE_BACK)&&(updateType == UpdateType.Mandatory)) {
				    return true;
			    }
			    return false;
		    }
	    });


        // Displayed from the constructor, so creating the object shows it.
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    public enum UpdateType {
        Mandatory, Optional
    }

}
