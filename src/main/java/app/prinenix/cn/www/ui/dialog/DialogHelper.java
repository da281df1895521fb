/*
 * Static helpers that create, show and restyle platform AlertDialogs. showDialog builds the dialog
 * from a builder, lets a touch outside cancel it, shows it, and only then recolors the title and
 * divider. showMessage wraps a message in a titled dialog, or returns null without showing
 * anything when the context is null.
 */
package app.prinenix.cn.www.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import app.prinenix.cn.www.R;

public class DialogHelper {
    // Recolors the platform title and divider; skipped where those views are missing
    private static void styleDialog(Context context, AlertDialog dialog) {
        try {
            Resources res = dialog.getContext().getResources();
            // The title and divider are found by their ids in the "android" package. A lookup that
            // fails throws into the empty catch.
            TextView title = dialog.findViewById(res.getIdentifier("alertTitle", "id", "android"));
            title.setTextColor(context.getResources().getColor(R.color.colorBlack));

            View titleDividerId = dialog.findViewById(res.getIdentifier("titleDivider", "id", "android"));
            titleDividerId.setBackgroundResource(R.color.colorVioletAlpha006);
        } catch (Exception e) {
        }
    }

    public static AlertDialog showDialog(Context context, AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Styling runs after show(), because the dialog's views are created when it is shown.
        styleDialog(context, dialog);
        return dialog;
    }

    public static AlertDialog showMessage(Context context, String msg) {
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.tishi).setMessage(msg);
            return showDialog(context, builder);
        }
        return null;
    }
}
