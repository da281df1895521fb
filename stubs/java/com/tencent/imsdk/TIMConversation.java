// Stand-in for Tencent IM SDK (not served): in-process replacement, see README.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages with one peer, oldest first, with their read marks and a draft. The app reads the
 * unread count, marks, drafts, deletion and revoke through TIMConversationExt, which calls these.
 */
public class TIMConversation {
    static final TIMConversation INVALID = new TIMConversation(TIMConversationType.Invalid, "");

    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();
    private TIMMessageDraft draft;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Stores the message as sent by the logged-in user (status SendSucc, timestamp now) and
     * answers onSuccess(msg); error 6014 when nobody is logged in. It goes to the logged-in user's
     * conversation with the peer. Sending a stored message again moves it to the end.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty() || type == TIMConversationType.Invalid) {
            // Not stored, but it belongs to this conversation, so the chat shows it as failed.
            msg.conversation = this;
            msg.status = TIMMessageStatus.SendFail;
            cb.onError(6014, "not logged in");
            return;
        }
        msg.sender = user;
        msg.self = true;
        msg.read = true;
        msg.timestamp = System.currentTimeMillis() / 1000;
        TIMManager.getInstance().getConversation(type, peer).store(msg);
        cb.onSuccess(msg);
    }

    /** A typing notice and the like: goes to the peer only if online, so it is not stored; answers onSuccess(msg). */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            cb.onError(6014, "not logged in");
            return;
        }
        msg.sender = TIMManager.getInstance().getLoginUser();
        cb.onSuccess(msg);
    }

    void store(TIMMessage msg) {
        if (msg.conversation != null)
            msg.conversation.messages.remove(msg);
        msg.conversation = this;
        msg.status = TIMMessageStatus.SendSucc;
        messages.add(msg);
    }

    /** Up to count messages older than last (the newest when last is null), newest first. */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> cb) {
        cb.onSuccess(page(count, last));
    }

    private List<TIMMessage> page(long count, TIMMessage last) {
        int end = last == null ? messages.size() : messages.indexOf(last);
        List<TIMMessage> page = new ArrayList<>();
        for (int i = end - 1; i >= 0 && page.size() < count; i--)
            page.add(messages.get(i));
        return page;
    }

    public List<TIMMessage> getLastMsgs(long count) {
        return page(count, null);
    }

    /** Delivered messages not yet marked read. */
    public long getUnreadMessageNum() {
        long n = 0;
        for (TIMMessage m : messages)
            if (!m.read)
                n++;
        return n;
    }

    /** Marks every message up to last (all when null) read; cb may be null. */
    public void setReadMessage(TIMMessage last, TIMCallBack cb) {
        int end = last == null ? messages.size() - 1 : messages.indexOf(last);
        for (int i = 0; i <= end; i++)
            messages.get(i).read = true;
        if (cb != null)
            cb.onSuccess();
    }

    public boolean hasDraft() {
        return draft != null;
    }

    public TIMMessageDraft getDraft() {
        return draft;
    }

    /** null clears the draft. */
    public void setDraft(TIMMessageDraft draft) {
        this.draft = draft;
    }

    void clear() {
        for (TIMMessage m : messages)
            m.status = TIMMessageStatus.HasDeleted;
        messages.clear();
    }

    /** Revokes an own sent message: its status becomes HasRevoked; error 6223 for others. */
    public void revokeMessage(TIMMessage msg, TIMCallBack cb) {
        if (!msg.self || msg.conversation != this || msg.status != TIMMessageStatus.SendSucc) {
            cb.onError(6223, "message can't be revoked");
            return;
        }
        msg.status = TIMMessageStatus.HasRevoked;
        cb.onSuccess();
    }
}
