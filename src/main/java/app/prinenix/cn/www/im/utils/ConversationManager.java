package app.prinenix.cn.www.im.utils;

import com.tencent.qcloud.presentation.event.MessageEvent;

public class ConversationManager {

    private static final ConversationManager instance = new ConversationManager();

    public static ConversationManager getInstance() {
        return instance;
    }

    /**
     * Asks every conversation and chat view to redraw (a null message event).
     */
    public void refresh() {
        MessageEvent.getInstance().onNewMessage(null);
    }
}
