// Stand-in for com.log.util.LogUtil (not served): writes the message to android.util.Log.
package com.log.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String message) {
        Log.d("LogUtil", message);
    }
}
