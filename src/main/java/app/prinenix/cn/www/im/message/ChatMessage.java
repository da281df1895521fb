package app.prinenix.cn.www.im.message;

import android.content.Context;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.im.adapter.MessageHolder;
import app.prinenix.cn.www.im.utils.TimeUtils;
import app.prinenix.cn.www.utils.MiscUtils;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;

/**
 * One chat row: wraps a TIMMessage and draws it into a MessageHolder row, which MessageHolder has
 * already reset to this message's side (right for own messages, left for the peer's).
 */
public abstract class ChatMessage {

    protected TIMMessage message;
    private boolean hasTime;
    private String desc;

    public TIMMessage getMessage() {
        return message;
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    /**
     * The time is shown above the first message (prev null) and above one sent more than five
     * minutes after prev.
     */
    public void setHasTime(TIMMessage prev) {
        hasTime = prev == null || message.timestamp() - prev.timestamp() > 5 * 60;
    }

    /**
     * A note shown beside an own message, such as why it failed.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void remove() {
        message.remove();
    }

    /**
     * Saves the message's file; only image and file messages have one.
     */
    public void save() {
    }

    public abstract void render(MessageHolder.ItemViewHolder viewHolder, Context context);

    /**
     * The line the conversation list shows for this message.
     */
    public abstract String getDigest();

    public void release() {
    }

    protected void renderTime(MessageHolder.ItemViewHolder viewHolder) {
        if (hasTime) {
            viewHolder.timeStamp.setVisibility(View.VISIBLE);
            viewHolder.timeStamp.setText(TimeUtils.formatTime(message.timestamp()));
        }
    }

    /**
     * A revoked message shows only a notice line instead of its bubble.
     */
    protected boolean isHidden(MessageHolder.ItemViewHolder viewHolder) {
        if (message.status() != TIMMessageStatus.HasRevoked) {
            return false;
        }
        viewHolder.leftPanel.setVisibility(View.GONE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        viewHolder.systemMessage.setVisibility(View.VISIBLE);
        viewHolder.systemMessage.setText(cachedDigest());
        return true;
    }

    /**
     * The spinner is for a message on its way; a local-only one (no conversation) has none.
     */
    protected void renderStatus(MessageHolder.ItemViewHolder viewHolder) {
        boolean sending = message.status() == TIMMessageStatus.Sending
                && message.getConversation().getType() != TIMConversationType.Invalid;
        viewHolder.sending.setVisibility(sending ? View.VISIBLE : View.GONE);
        viewHolder.sendError.setVisibility(isSendFail() ? View.VISIBLE : View.GONE);
        if (desc != null) {
            viewHolder.rightDesc.setVisibility(View.VISIBLE);
            viewHolder.rightDesc.setText(desc);
        }
    }

    /**
     * Kinds the chat does not show leave an empty row.
     */
    protected void renderUnsupported(MessageHolder.ItemViewHolder viewHolder) {
        viewHolder.leftPanel.setVisibility(View.GONE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        viewHolder.timeStamp.setVisibility(View.GONE);
    }

    protected ViewGroup getBubbleLayout(MessageHolder.ItemViewHolder viewHolder) {
        return isSelf() ? viewHolder.rightMessage : viewHolder.leftMessage;
    }

    protected ViewGroup getContentLayout(MessageHolder.ItemViewHolder viewHolder) {
        return getBubbleLayout(viewHolder);
    }

    /**
     * The bubble's text, white on own messages and black on the peer's.
     */
    protected TextView bubbleText(Context context, CharSequence text) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(context.getResources().getColor(isSelf() ? R.color.white : R.color.black));
        tv.setText(text);
        return tv;
    }

    /**
     * The digest all kinds share, the revoke notice; null for a message that was not revoked.
     */
    protected String cachedDigest() {
        if (message.status() == TIMMessageStatus.HasRevoked) {
            return isSelf() ? "你撤回了一条消息" : "对方撤回了一条消息";
        }
        return null;
    }

    /**
     * Copies the file into the app's Downloads folder and says where.
     */
    protected void saveFile(String path) {
        File dir = AppContext.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String target = new File(dir, new File(path).getName()).getPath();
        MiscUtils.copyFile(path, target);
        Toast.makeText(AppContext.getAppContext(), "已保存到" + target, Toast.LENGTH_SHORT).show();
    }
}
