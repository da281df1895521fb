package app.prinenix.cn.www.im.message;

import android.content.Context;

/**
 * A row of the conversation list; sorting puts the newest last message first.
 */
public abstract class ConversationItem implements Comparable<ConversationItem> {

    public abstract String getIdentify();

    public abstract long getUnreadNum();

    public abstract void openChat(Context context);

    public abstract void readAllMessage();

    /**
     * Seconds since the epoch, 0 without messages.
     */
    public abstract long getLastMessageTime();

    public abstract String getLastMessageSummary();

    @Override
    public int compareTo(ConversationItem another) {
        return Long.compare(another.getLastMessageTime(), getLastMessageTime());
    }
}
