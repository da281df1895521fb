// Stand-in for Alipay's PayTask (billing stand-in, per DESIGN): every payment answers unpaid, resultStatus "4000".
// Test-only: PayTask.setNextResultStatus(status) makes the next payV2 answer that status once; no start, setting or app code calls it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PayTask {
    private static final AtomicReference<String> nextResultStatus = new AtomicReference<>();

    public PayTask(Activity activity) {
    }

    public static void setNextResultStatus(String resultStatus) {
        nextResultStatus.set(resultStatus);
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = nextResultStatus.getAndSet(null);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status != null ? status : "4000");
        result.put("result", "");
        result.put("memo", status != null ? "" : "payment is not available here");
        return result;
    }
}
