// Stand-in for Umeng common's MobclickAgent (served AAR fails JVM verification: no stack map frames): analytics that records nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void reportError(Context context, Throwable error) {
    }
}
