package app.prinenix.cn.www.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.im.message.ChatMessage;
import app.prinenix.cn.www.im.message.ChatRecordManager;

/**
 * The chat list's adapter: each row is reset to its message's side, with the sender's avatar, and
 * the message then renders itself into it.
 */
public class MessageHolder extends ArrayAdapter<ChatMessage> {

    private final int resource;

    public MessageHolder(Context context, int resource, List<ChatMessage> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        ChatMessage message = getItem(position);
        boolean self = message.isSelf();
        viewHolder.timeStamp.setVisibility(View.GONE);
        viewHolder.systemMessage.setVisibility(View.GONE);
        viewHolder.sender.setVisibility(View.GONE);
        viewHolder.sending.setVisibility(View.GONE);
        viewHolder.sendError.setVisibility(View.GONE);
        viewHolder.rightDesc.setVisibility(View.GONE);
        viewHolder.leftPanel.setVisibility(self ? View.GONE : View.VISIBLE);
        viewHolder.rightPanel.setVisibility(self ? View.VISIBLE : View.GONE);
        for (RelativeLayout bubble : new RelativeLayout[]{viewHolder.leftMessage, viewHolder.rightMessage}) {
            bubble.removeAllViews();
            bubble.setOnClickListener(null);
            bubble.setClickable(false);
        }
        String avatar = self ? AppContext.getMember().getAvatar()
                : ChatRecordManager.getInstance().getProfile(message.getMessage().getSender()).getAvatar();
        ImageView avatarView = self ? viewHolder.rightAvatar : viewHolder.leftAvatar;
        if (avatar == null || avatar.isEmpty()) {
            avatarView.setImageResource(R.mipmap.default_head);
        } else {
            GlideUtils.with(getContext().getApplicationContext()).load(avatar).into(avatarView);
        }
        message.render(viewHolder, getContext());
        return convertView;
    }

    public static class ItemViewHolder {
        public RelativeLayout leftMessage, rightMessage;
        public View leftPanel, rightPanel, sending, sendError;
        public ImageView leftAvatar, rightAvatar;
        public TextView sender, rightDesc, systemMessage, timeStamp;

        ItemViewHolder(View view) {
            leftMessage = view.findViewById(R.id.leftMessage);
            rightMessage = view.findViewById(R.id.rightMessage);
            leftPanel = view.findViewById(R.id.leftPanel);
            rightPanel = view.findViewById(R.id.rightPanel);
            sending = view.findViewById(R.id.sending);
            sendError = view.findViewById(R.id.sendError);
            leftAvatar = view.findViewById(R.id.leftAvatar);
            rightAvatar = view.findViewById(R.id.rightAvatar);
            sender = view.findViewById(R.id.sender);
            rightDesc = view.findViewById(R.id.rightDesc);
            systemMessage = view.findViewById(R.id.systemMessage);
            timeStamp = view.findViewById(R.id.timeStamp);
        }
    }
}
