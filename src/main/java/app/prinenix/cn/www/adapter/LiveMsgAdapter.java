/*
 * Feeds a ListView-style widget with live-room gift messages: the sender's avatar, nickname, song
 * name, gift image and count. getView inflates a row once, stores a holder of its child views in
 * the row's tag, and reuses both when the widget hands back a recycled row. The message list is
 * kept by reference from the constructor. Every row reports as disabled, so the list treats rows
 * as not selectable or clickable.
 */
package app.prinenix.cn.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.entity.VideoMsg;

import java.text.MessageFormat;
import java.util.List;

//直播间礼物消息适配器
public class LiveMsgAdapter extends BaseAdapter{
    private List<VideoMsg> msgs;
    private Context context;

    public LiveMsgAdapter(Context context, List<VideoMsg> msgs) {
        this.context = context;
        this.msgs = msgs;
    }

    @Override
    public int getCount() {
        return msgs.size();
    }

    @Override
    public Object getItem(int position) {
        return msgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LiveMsgHolder holder;
        // A recycled row already carries the holder set as its tag below, which skips inflation
        // and the findViewById lookups.
        if (convertView != null){
            holder = (LiveMsgHolder) convertView.getTag();
        } else {
            // With a null root, the layout_* attributes on the root of item_ilive_msg are not
            // turned into layout params by a parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ilive_msg, null);
            holder = new LiveMsgHolder();

            holder.giftLayout = convertView.findViewById(R.id.ll_gift);
            holder.toastText = convertView.findViewById(R.id.tv_toast);
            holder.nicknameText = convertView.findViewById(R.id.tv_nike_name);
            holder.headImage = convertView.findViewById(R.id.img_head);
            holder.giftImage = convertView.findViewById(R.id.img_gift);
            holder.songText = convertView.findViewById(R.id.tv_song_name);
            holder.numText = convertView.findViewById(R.id.tv_num);

            convertView.setTag(holder);
        }

        VideoMsg msg = msgs.get(position);
        if (msg != null){
            holder.nicknameText.setText(msg.getName());
            // The song_ string resource is used as a MessageFormat pattern, with the song name as
            // argument {0}.
            holder.songText.setText(MessageFormat.format(context.getString(R.string.song_), msg.getSong_name()));
            // The count gets an "x" prefix, so a num of 2 shows as "x2".
            holder.numText.setText("x" + msg.getNum());

            GlideUtils.with(context)
                    .load(msg.getGift_img())
                    .into(holder.giftImage);

            GlideUtils.with(context)
                    .load(msg.getAvatar())
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                    .into(holder.headImage);
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position keeps all rows from being clicked or selected.
        return false;
    }

    private class LiveMsgHolder{
        LinearLayout giftLayout;
        TextView toastText, nicknameText, songText, numText;
        ImageView headImage, giftImage;
    }
}
