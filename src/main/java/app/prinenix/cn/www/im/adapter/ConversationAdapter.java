package app.prinenix.cn.www.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.im.message.ChatRecordManager;
import app.prinenix.cn.www.im.message.ConversationItem;
import app.prinenix.cn.www.im.utils.TimeUtils;

/**
 * Conversation rows: the peer's avatar and nickname (their id until the profile is known), the
 * last message, its time and the unread count.
 */
public class ConversationAdapter extends ArrayAdapter<ConversationItem> {

    private final int resource;

    public ConversationAdapter(Context context, int resource, List<ConversationItem> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ConversationItem item = getItem(position);
        MemberBean profile = ChatRecordManager.getInstance().getProfile(item.getIdentify());
        ImageView avatar = convertView.findViewById(R.id.avatar);
        if (profile.getAvatar() == null || profile.getAvatar().isEmpty()) {
            avatar.setImageResource(R.mipmap.default_head);
        } else {
            GlideUtils.with(getContext().getApplicationContext()).load(profile.getAvatar()).into(avatar);
        }
        String name = profile.getNickname();
        ((TextView) convertView.findViewById(R.id.name)).setText(name == null || name.isEmpty() ? item.getIdentify() : name);
        ((TextView) convertView.findViewById(R.id.last_message)).setText(item.getLastMessageSummary());
        long time = item.getLastMessageTime();
        ((TextView) convertView.findViewById(R.id.message_time)).setText(time == 0 ? "" : TimeUtils.formatTime(time));
        TextView unread = convertView.findViewById(R.id.unread_num);
        long count = item.getUnreadNum();
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
        return convertView;
    }
}
