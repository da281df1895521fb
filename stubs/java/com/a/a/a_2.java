// Stand-in for com.a.a.a_2 (an unknown SDK, not served): its init does nothing.
package com.a.a;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    public static void a(Context context) {
    }
}
