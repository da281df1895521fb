// Stand-in for the Tencent IM demo UI (not served): a plain view, activated while recording, see README.
package com.tencent.qcloud.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VoiceSendingView extends View {
    public VoiceSendingView(Context context) {
        super(context);
    }

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showRecording() {
        setActivated(true);
    }

    public void release() {
        setActivated(false);
    }
}
