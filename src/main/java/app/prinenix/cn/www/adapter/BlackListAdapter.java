/*
 * Lists blocked members, each with a round avatar, the nickname and a remove button. The row and
 * the button report to the same OnItemClickListener with the holder's current adapter position.
 * The tag argument tells them apart: an empty string for the row and "remove" for the button.
 * setMembers copies the given list into the adapter's own list and redraws every row.
 */
package app.prinenix.cn.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnItemClickListener;
import app.prinenix.cn.www.entity.MemberBean;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.List;

public class BlackListAdapter extends RecyclerView.Adapter {
    private final Context context;
    private LayoutInflater inflater;
    private List<MemberBean> members = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public BlackListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setMembers(List<MemberBean> members) {
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBlackListHolder(parent, viewType);
    }

    public BlackListViewHolder createBlackListHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_black_list, parent, false);

        final BlackListViewHolder holder = new BlackListViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, and a negative one, seen while the
                // row is being removed, is ignored.
                if (itemClickListener != null && holder.getAdapterPosition() >= 0) {
                    itemClickListener.onItemClick(holder.getAdapterPosition(), "", holder);
                }
            }
        });

        // Shares the row's listener; only the "remove" tag marks this as a removal request rather
        // than a plain tap.
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && holder.getAdapterPosition() >= 0) {
                    itemClickListener.onItemClick(holder.getAdapterPosition(), "remove", holder);
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BlackListViewHolder) holder, position);
    }

    public void bindHolder(BlackListViewHolder holder, int position) {
        MemberBean bean = members.get(position);
        // The avatar is circle-cropped, and default_head is shown until the image arrives.
        GlideUtils.with(context).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.default_head).into(holder.avatarImage);

        holder.nameText.setText(bean.getNickname());
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * No range check here: a position outside the list throws IndexOutOfBoundsException instead of
     * returning null.
     */
    public MemberBean getItem(int pos) {
        return members.get(pos);
    }

    class BlackListViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarImage;
        private TextView nameText;
        private TextView removeButton;

        public BlackListViewHolder(View view) {
            super(view);
            avatarImage = view.findViewById(R.id.img_avatar);
            nameText = view.findViewById(R.id.tv_name);
            removeButton = view.findViewById(R.id.bt_remove);
        }
    }
}
