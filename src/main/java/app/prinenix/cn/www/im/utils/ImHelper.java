package app.prinenix.cn.www.im.utils;

import android.app.Application;

import com.tencent.qcloud.presentation.event.MessageEvent;

public class ImHelper {

    /**
     * Called first in the app's start: MessageEvent starts listening to the IM here, so every
     * message delivered from then on reaches its observers.
     */
    public static void init(Application application) {
        MessageEvent.getInstance();
    }
}
