/*
 * Renders a ListView of comments: the first row carries a header with the comment count, and every
 * row shows a sex badge, round avatar, nickname, formatted time and formatted content. getView
 * reuses the holder tagged on a recycled row, or inflates a new row and tags it. It then fills the
 * holder from getItem. Taps on the user area go to the OnFacesDetectedListener with the tag "user"
 * and the row's position. holder and cachedView are overwritten by every getView call, so they
 * describe only the row currently being built.
 */
package app.prinenix.cn.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnFacesDetectedListener;
import app.prinenix.cn.www.entity.CommentBean;
import app.prinenix.cn.www.im.utils.TimeUtils;
import app.prinenix.cn.www.utils.ContentFormatter;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.tencent.qcloud.ui.CircleImageView;

import java.text.MessageFormat;
import java.util.List;

public class CommentAdapter extends ArrayAdapter<CommentBean> {
    private int layoutRes;
    private CommentViewHolder holder;
    private View cachedView;
    private OnFacesDetectedListener itemClickListener;

    /**
     * Every position reports its own position as its id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public CommentAdapter(Context context, int resLayout, List<CommentBean> objs) {
        super(context, resLayout, objs);
        // The same layout id is inflated for every new row in getView.
        layoutRes = resLayout;
    }

    public void setOnItemClickListener(OnFacesDetectedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row already carries the holder that was tagged onto it when it was first
        // inflated below.
        if (convertView != null) {
            cachedView = convertView;
            holder = (CommentViewHolder) cachedView.getTag();
        } else {
            // Inflated without a parent, so the layout_ attributes on the XML root are not
            // applied.
            cachedView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
            holder = new CommentViewHolder();
            holder.topLayout = cachedView.findViewById(R.id.rl_top_comment);
            holder.senderText = cachedView.findViewById(R.id.tv_sender);
            holder.contentText = cachedView.findViewById(R.id.tv_content);
            holder.commentNumText = cachedView.findViewById(R.id.tv_comment_num);
            holder.timeText = cachedView.findViewById(R.id.tv_time);
            holder.avatarImage = cachedView.findViewById(R.id.img_head);
            holder.sexImage = cachedView.findViewById(R.id.img_sex);
            holder.userLayout = cachedView.findViewById(R.id.rl_user);
            holder.sexLayout = cachedView.findViewById(R.id.ll_sex);
            cachedView.setTag(holder);
        }

        // Guards against a position beyond the current count; such a row is returned unchanged.
        if (position < getCount()) {
            // A new listener is set on every bind so the captured position matches this row, even
            // when the view is reused.
            holder.userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onFacesDetected(position, "user", 0, null);
                    }
                }
            });
            CommentBean item = getItem(position);
            if (item != null) {
                // Any value other than "1" gets the girl badge, and a null sex throws.
                if (item.getSex().equals("1")) {
                    holder.sexLayout.setBackgroundResource(R.drawable.solid_blue_r6);
                    holder.sexImage.setBackgroundResource(R.mipmap.home_boy);
                } else {
                    holder.sexLayout.setBackgroundResource(R.drawable.solid_red_r6);
                    holder.sexImage.setBackgroundResource(R.mipmap.home_girl);
                }

                // Only row 0 shows the header, with the zxplk_k string formatted using getCount().
                // Other rows hide it explicitly, because a reused first-row view would otherwise
                // keep it.
                if (position == 0) {
                    holder.topLayout.setVisibility(View.VISIBLE);
                    holder.commentNumText.setText(MessageFormat.format(getContext().getString(R.string.zxplk_k), getCount()));
                } else {
                    holder.topLayout.setVisibility(View.GONE);
                }
                GlideUtils.with(getContext()).load(item.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.default_head).into(holder.avatarImage);
                holder.senderText.setText(item.getNickname());
                // addtime must parse as a long; a non-numeric value such as "abc" throws
                // NumberFormatException.
                holder.timeText.setText(TimeUtils.formatTime(Long.valueOf(item.getAddtime())));
                holder.contentText.setText(ContentFormatter.format(getContext(), item.getContent(), true));
            }
        }
        return cachedView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public class CommentViewHolder {
        public TextView senderText;
        public TextView contentText;
        public TextView commentNumText;
        public TextView timeText;
        public CircleImageView avatarImage;
        public ImageView sexImage;
        public RelativeLayout userLayout;
        public RelativeLayout topLayout;
        public LinearLayout sexLayout;

    }
}
