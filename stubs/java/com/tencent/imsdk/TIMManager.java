// Stand-in for Tencent IM SDK (not served): in-process replacement, see README.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process IM: the logged-in identifier, each user's conversations, and the message listeners.
 * deliver() is the server's part: it brings a peer's message to the logged-in user.
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Runnable> offline = new ArrayList<>();
    private String loginUser = "";

    public static TIMManager getInstance() {
        return instance;
    }

    /** Logs in as identifier (the sig is not checked), then hands over messages delivered while nobody was logged in. */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        loginUser = identifier;
        if (cb != null)
            cb.onSuccess();
        List<Runnable> pending = new ArrayList<>(offline);
        offline.clear();
        for (Runnable r : pending)
            r.run();
    }

    public void logout(TIMCallBack cb) {
        loginUser = "";
        if (cb != null)
            cb.onSuccess();
    }

    /** The logged-in identifier, "" when nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    /** No push service in-process: the listener is never called. */
    public void setOfflinePushListener(TIMOfflinePushListener listener) {
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    /** The logged-in user's conversation with peer, created empty on first use. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        Map<String, TIMConversation> mine = conversations.get(loginUser);
        if (mine == null)
            conversations.put(loginUser, mine = new LinkedHashMap<>());
        TIMConversation c = mine.get(type + "/" + peer);
        if (c == null)
            mine.put(type + "/" + peer, c = new TIMConversation(type, peer));
        return c;
    }

    /** The logged-in user's conversations that hold messages, oldest first. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        Map<String, TIMConversation> mine = conversations.get(loginUser);
        if (mine != null)
            for (TIMConversation c : mine.values())
                if (!c.messages.isEmpty())
                    list.add(c);
        return list;
    }

    /** Deletes the conversation's messages and draft, so it leaves the list; false when it never existed. */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        Map<String, TIMConversation> mine = conversations.get(loginUser);
        TIMConversation c = mine == null ? null : mine.get(type + "/" + peer);
        if (c == null)
            return false;
        c.clear();
        c.setDraft(null);
        return true;
    }

    /**
     * A message from sender reaches the logged-in user, on the main thread (posted there when
     * called from another thread): it is stored unread in the C2C conversation with sender
     * (status SendSucc, isSelf false, timestamped when deliver() receives it) and handed to the
     * message listeners. While nobody is logged in it waits for the next login.
     */
    public void deliver(final String sender, final TIMMessage message) {
        message.timestamp = System.currentTimeMillis() / 1000;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (loginUser.isEmpty()) {
                    offline.add(this);
                    return;
                }
                message.sender = sender;
                message.self = false;
                message.read = false;
                getConversation(TIMConversationType.C2C, sender).store(message);
                List<TIMMessage> msgs = new ArrayList<>();
                msgs.add(message);
                for (TIMMessageListener l : listeners)
                    if (l.onNewMessages(msgs))
                        break;
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper())
            r.run();
        else
            new Handler(Looper.getMainLooper()).post(r);
    }
}
