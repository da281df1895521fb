package app.prinenix.cn.www.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;

/**
 * Formats the text of a moment or a comment for display.
 */
public class ContentFormatter {

    /**
     * linkify: web addresses in the text become links.
     */
    public static CharSequence format(Context context, String text, boolean linkify) {
        SpannableString formatted = new SpannableString(text == null ? "" : text);
        if (linkify) {
            Linkify.addLinks(formatted, Linkify.WEB_URLS);
        }
        return formatted;
    }
}
