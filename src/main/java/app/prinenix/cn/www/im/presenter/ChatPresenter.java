package app.prinenix.cn.www.im.presenter;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;

/**
 * Feeds a chat view with one conversation: its history page by page, its draft, the messages
 * that reach it through MessageEvent (the peer's and the app's own), and the results of sending
 * and revoking.
 */
public class ChatPresenter implements Observer {

    private static final int PAGE_SIZE = 20;

    private final ChatView view;
    private final TIMConversation conversation;

    public ChatPresenter(ChatView view, String identify, TIMConversationType type) {
        this.view = view;
        conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    /**
     * Starts listening, shows the newest page and the saved draft.
     */
    public void start() {
        MessageEvent.getInstance().addObserver(this);
        getMessage(null);
        TIMConversationExt ext = new TIMConversationExt(conversation);
        if (ext.hasDraft()) {
            view.showDraft(ext.getDraft());
        }
    }

    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
    }

    /**
     * A message of this conversation is shown and, as it is on screen, marked read; a null event
     * only redraws.
     */
    @Override
    public void update(Observable observable, Object data) {
        TIMMessage msg = (TIMMessage) data;
        if (msg == null || (msg.getConversation().getPeer().equals(conversation.getPeer())
                && msg.getConversation().getType() == conversation.getType())) {
            view.showMessage(msg);
            readMessages();
        }
    }

    /**
     * Sends, then posts the message so that this chat and the conversation list show it; a
     * success posts a redraw for its new status, a failure goes to the view.
     */
    public void sendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                MessageEvent.getInstance().onNewMessage(null);
            }
        });
        MessageEvent.getInstance().onNewMessage(message);
    }

    /**
     * For notices such as typing, which only a peer who is online gets; nothing is shown here.
     */
    public void sendOnlineMessage(TIMMessage message) {
        conversation.sendOnlineMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage msg) {
            }
        });
    }

    /**
     * The page of messages before last (the newest page when last is null), newest first.
     */
    public void getMessage(TIMMessage last) {
        conversation.getMessage(PAGE_SIZE, last, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                view.showToast(desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                view.showMessage(messages);
            }
        });
    }

    public void readMessages() {
        new TIMConversationExt(conversation).setReadMessage(null, null);
    }

    public void revokeMessage(final TIMMessage message) {
        new TIMConversationExt(conversation).revokeMessage(message, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                view.showToast(desc);
            }

            @Override
            public void onSuccess() {
                view.showRevokeMessage(new TIMMessageExt(message).getMessageLocator());
            }
        });
    }

    /**
     * Keeps the message's elements as the conversation's draft; null clears it.
     */
    public void saveDraft(TIMMessage message) {
        TIMMessageDraft draft = null;
        if (message != null) {
            draft = new TIMMessageDraft();
            for (int i = 0; i < message.getElementCount(); i++) {
                draft.addElem(message.getElement(i));
            }
        }
        new TIMConversationExt(conversation).setDraft(draft);
    }
}
