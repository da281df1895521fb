// Stand-in for Tencent IM SDK (not served): in-process replacement, see README.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis() * 1000);

    private final List<TIMElem> elems = new ArrayList<>();
    private final long uniqueId = nextId.incrementAndGet();
    TIMConversation conversation;
    String sender = "";
    boolean self = true;
    boolean read = true;
    long timestamp = System.currentTimeMillis() / 1000;
    TIMMessageStatus status = TIMMessageStatus.Sending;

    /** Returns 0 (success). */
    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public int getElementCount() {
        return elems.size();
    }

    /** The conversation that stores the message; an Invalid one while it is neither sent nor delivered. */
    public TIMConversation getConversation() {
        return conversation != null ? conversation : TIMConversation.INVALID;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** Seconds since the epoch: creation time, then the time it was sent or delivered. */
    public long timestamp() {
        return timestamp;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    /** Deletes the message from its conversation; status becomes HasDeleted. */
    public boolean remove() {
        if (conversation == null)
            return false;
        conversation.messages.remove(this);
        status = TIMMessageStatus.HasDeleted;
        return true;
    }
}
