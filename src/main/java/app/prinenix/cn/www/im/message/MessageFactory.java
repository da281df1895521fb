package app.prinenix.cn.www.im.message;

import com.tencent.imsdk.TIMMessage;

public class MessageFactory {

    /**
     * The chat row for a message, by the kind of its first element; null for an empty message or
     * a kind the chat has no row for.
     */
    public static ChatMessage getMessage(TIMMessage message) {
        if (message.getElementCount() == 0) {
            return null;
        }
        switch (message.getElement(0).getType()) {
            case Text:
                return new TextMessage(message);
            case Image:
                return new ImageMessage(message);
            case Sound:
                return new VoiceMessage(message);
            case Video:
                return new VideoMessage(message);
            case File:
                return new FileMessage(message);
            case Custom:
                return new CustomMessage(message);
            default:
                return null;
        }
    }
}
