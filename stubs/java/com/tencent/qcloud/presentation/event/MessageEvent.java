// Stand-in for Tencent IM SDK (not served): in-process replacement, see README.
package com.tencent.qcloud.presentation.event;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/** Hands each new message (delivered by TIMManager or posted by the app) to its observers. */
public class MessageEvent extends Observable implements TIMMessageListener {
    private static MessageEvent instance;

    private MessageEvent() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static synchronized MessageEvent getInstance() {
        if (instance == null)
            instance = new MessageEvent();
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs)
            onNewMessage(msg);
        return false;
    }

    /** Notifies the observers with the message; null means "something changed, redraw". */
    public void onNewMessage(TIMMessage message) {
        setChanged();
        notifyObservers(message);
    }

    /** Drops every observer (on logout). */
    public void clear() {
        deleteObservers();
    }
}
