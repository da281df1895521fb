// Stand-in for yanzhenjie's alert dialog builder (not served): a small builder over android.app.AlertDialog.
package com.yanzhenjie.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class a_2 {
    private final AlertDialog.Builder builder;

    private a_2(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /** A new builder. */
    public static a_2 a(Context context) {
        return new a_2(context);
    }

    /** Cancelable. */
    public a_2 a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /** Title. */
    public a_2 a(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    /** Message. */
    public a_2 a(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    /** Positive button. */
    public a_2 a(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    /** Negative button. */
    public a_2 b(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    /** Shows the dialog. */
    public AlertDialog b() {
        return builder.show();
    }
}
