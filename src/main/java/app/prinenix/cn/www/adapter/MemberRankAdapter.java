/*
 * Shows a list of MemberBean rows in a RecyclerView using the item_weekly layout. setMembers
 * copies the caller's list into the adapter's own list and asks for a full rebind.
 * onBindViewHolder then fills each row with a circular avatar, nickname, rank and total price, and
 * picks one of two badge images from the highlight flag. Row clicks go to the registered
 * OnItemClickListener with the row's current adapter position, and getMember reads back the entry
 * at that position.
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

public class MemberRankAdapter extends RecyclerView.Adapter<MemberRankAdapter.MemberViewHolder> {
    private final Context context;
    private LayoutInflater inflater;

    /**
     * Owned by the adapter and never replaced, so it is not null; setMembers refills it instead of
     * keeping the caller's list.
     */
    private List<MemberBean> members = new ArrayList<>();

    private OnItemClickListener listener;
    private boolean highlight;

    public MemberRankAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Clearing first makes this a full replace, not an append. A null list makes addAll throw
     * after the old rows are already cleared, so notifyDataSetChanged is not reached.
     */
    public void setMembers(List<MemberBean> list) {
        members.clear();
        members.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_weekly, parent, false);
        final MemberViewHolder holder = new MemberViewHolder(inflate);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns a negative value while the holder is unbound or its
                // position is pending, so the click is dropped instead of reporting a wrong row.
                if (listener != null && holder.getAdapterPosition() >= 0) {
                    listener.onItemClick(holder.getAdapterPosition(), "", holder);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        MemberBean member = members.get(position);
        GlideUtils.with(context).load(member.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into(holder.avatarView);
        holder.nicknameView.setText(member.getNickname());
        holder.rankView.setText(member.getRank());
        holder.priceView.setText(member.getTotal_price());
        if (highlight) {
            holder.symbolView.setBackgroundResource(R.mipmap.xiao_tg);
        } else {
            holder.symbolView.setBackgroundResource(R.mipmap.home_meili);
        }
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView nicknameView;
        private ImageView symbolView;
        private TextView priceView;
        private TextView rankView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.img_avatar);
            nicknameView = itemView.findViewById(R.id.tv_name);
            symbolView = itemView.findViewById(R.id.img_symbol);
            priceView = itemView.findViewById(R.id.tv_price);
            rankView = itemView.findViewById(R.id.tv_no);
        }
    }

    public MemberBean getMember(int position) {
        return members.get(position);
    }

    /**
     * The flag is read only at bind time, so a change affects rows bound afterwards; setMembers or
     * another notify call is needed to redraw rows already on screen.
     */
    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }
}
