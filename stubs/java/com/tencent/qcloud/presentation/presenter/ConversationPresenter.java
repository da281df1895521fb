// Stand-in for Tencent IM SDK (not served): in-process replacement, see README.
package com.tencent.qcloud.presentation.presenter;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.viewfeatures.ConversationView;

import java.util.Observable;
import java.util.Observer;

/** Feeds a conversation list view: the list on request, then each new message as it comes. */
public class ConversationPresenter implements Observer {
    private final ConversationView view;

    public ConversationPresenter(ConversationView view) {
        this.view = view;
        MessageEvent.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data == null || data instanceof TIMMessage)
            view.updateMessage((TIMMessage) data);
    }

    public void getConversation() {
        view.initView(TIMManager.getInstance().getConversationList());
    }

    public boolean delConversation(TIMConversationType type, String peer) {
        return TIMManager.getInstance().deleteConversation(type, peer);
    }
}
