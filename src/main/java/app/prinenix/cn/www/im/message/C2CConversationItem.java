package app.prinenix.cn.www.im.message;

import android.content.Context;

import java.util.List;

import app.prinenix.cn.www.im.ui.ChatActivity;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMConversationExt;

/**
 * A one-to-one conversation. Two items are equal when they are the same conversation.
 */
public class C2CConversationItem extends ConversationItem {

    private final TIMConversation conversation;
    private ChatMessage lastMessage;

    public C2CConversationItem(TIMConversation conversation) {
        this.conversation = conversation;
        List<TIMMessage> last = new TIMConversationExt(conversation).getLastMsgs(1);
        if (!last.isEmpty()) {
            lastMessage = MessageFactory.getMessage(last.get(0));
        }
    }

    public TIMConversationType getType() {
        return conversation.getType();
    }

    @Override
    public String getIdentify() {
        return conversation.getPeer();
    }

    @Override
    public long getUnreadNum() {
        return new TIMConversationExt(conversation).getUnreadMessageNum();
    }

    @Override
    public void openChat(Context context) {
        ChatActivity.startChat(context, getIdentify(), getType());
    }

    @Override
    public void readAllMessage() {
        new TIMConversationExt(conversation).setReadMessage(null, null);
    }

    public void setLastMessage(ChatMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public long getLastMessageTime() {
        return lastMessage == null ? 0 : lastMessage.getMessage().timestamp();
    }

    @Override
    public String getLastMessageSummary() {
        return lastMessage == null ? "" : lastMessage.getDigest();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof C2CConversationItem && getIdentify().equals(((C2CConversationItem) o).getIdentify())
                && getType() == ((C2CConversationItem) o).getType();
    }

    @Override
    public int hashCode() {
        return getIdentify().hashCode();
    }
}
