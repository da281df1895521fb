/*
 * Shows a centred, full-width loading dialog with a frame animation. A fresh Dialog is created on
 * each show() call unless one is already showing, and dismiss() and isShowing() work even if no
 * dialog was ever created.
 */
package app.prinenix.cn.www.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.prinenix.cn.www.R;

public class LoadingDialog {

    Context context;
    Dialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * cancel sets whether the user can cancel the dialog. A second call while it is showing is
     * ignored and keeps the first setting.
     */
    public void show(boolean cancel) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_laoding, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(cancel);
        ImageView gifImageView = (ImageView) contentView.findViewById(R.id.loading_img);

        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        // The animation starts after show(), once the view is attached; the anim_loading drawable
        // must be an AnimationDrawable for the cast to work.
        gifImageView.setImageResource(R.drawable.anim_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) gifImageView.getDrawable();
        animationDrawable.start();

    }

}
