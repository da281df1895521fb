/*
 * Shows a bottom sheet with two caller-labelled action rows and a cancel row, stretched to the
 * full screen width. Each action row closes the sheet first and then runs its own listener, while
 * cancel only closes it.
 */
package app.prinenix.cn.www.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnConfirmListener;

public class AvatarDialog {
    Dialog dialog;
    Context context;

    public AvatarDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds a new Dialog on each call and stores it in the field that all three click handlers
     * read, so they close whichever sheet was shown last. light1 and light2 are called without a
     * null check, so both must be non-null.
     */
    public void show(String string1, String string2, final OnConfirmListener light1, final OnConfirmListener light2) {
        dialog = new Dialog(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_avatar, null);
        dialog.setContentView(view);
        TextView button1 = (TextView) view.findViewById(R.id.one_text);
        TextView button2 = (TextView) view.findViewById(R.id.two_text);
        ImageView line = (ImageView) view.findViewById(R.id.line);
        button1.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        TextView btCancel = (TextView) view.findViewById(R.id.cancel_text);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing before the listener runs means the sheet is already gone even if the
                // listener throws or opens another screen.
                dialog.dismiss();
                light1.onConfirm();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                light2.onConfirm();
            }
        });
        button1.setText(string1);
        button2.setText(string2);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // setContentView has already attached the view, so it has layout params here. Setting the
        // width to the display's pixel width makes the sheet span the whole screen, not just its
        // content.
        ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();
        mLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels; //设置宽度
        view.setLayoutParams(mLayoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);//可设置dialog的位置
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation); //添加动画
        dialog.show();
    }
}
