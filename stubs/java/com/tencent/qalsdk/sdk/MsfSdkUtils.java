// Stand-in for Tencent IM SDK (not served): in-process replacement, see README.
package com.tencent.qalsdk.sdk;

import android.content.Context;

public class MsfSdkUtils {
    /** The replacement runs in the app's one process. */
    public static boolean isMainProcess(Context context) {
        return true;
    }
}
