/*
 * Shows members as rows with a round avatar, a nickname and a time string. setMembers copies the
 * given members into the adapter's own list and redraws, and RecyclerView's callbacks forward to
 * createHolder and bindHolder. A tap on a row reaches the listener from setListener with the row's
 * current position and an empty tag, and getMember returns the member at that position for the
 * receiver to act on.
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

import java.util.ArrayList;
import java.util.List;

public class LookLikeListAdapter extends RecyclerView.Adapter{

    private final Context context;
    private LayoutInflater inflater;
    /**
     * Created once and never reassigned; setMembers only changes its contents.
     */
    private List<MemberBean> members = new ArrayList<>();
    private OnItemClickListener listener;

    public LookLikeListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setMembers(List<MemberBean> members) {
        // Clearing and then adding copies the elements, so later edits to the caller's list are
        // not seen until the next setMembers; a null argument throws from addAll.
        this.members.clear();
        this.members.addAll(members);
        this.notifyDataSetChanged();
    }

    public LookLikeListHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_look_like_list, parent, false);
        final LookLikeListHolder holder = new LookLikeListHolder(view);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while the position is RecyclerView.NO_POSITION (-1), for example during a
                // removal animation, are dropped so the listener never gets an index of -1.
                if (listener != null && holder.getAdapterPosition() >= 0)
                    listener.onItemClick(holder.getAdapterPosition(), "",holder);
            }
        });
        return holder;
    }

    public void bindHolder(LookLikeListHolder holder, int position) {
        MemberBean bean = members.get(position);
        // If loading fails, the error image is default_head, the same as the placeholder, so a row
        // always shows a round head image.
        GlideUtils.with(context)
                .load(bean.getAvatar())
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into(holder.avatar);

        holder.nameText.setText(bean.getNickname());
        // The time text is shown exactly as the member's time_str supplies it.
        holder.timeText.setText(bean.getTime_str());
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    class LookLikeListHolder extends RecyclerView.ViewHolder{
        private ImageView avatar;
        private TextView nameText, timeText;

        public LookLikeListHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.img_avatar);
            nameText = itemView.findViewById(R.id.tv_name);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((LookLikeListHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public MemberBean getMember(int position){
        // No bounds check: a position outside 0 to size-1 throws IndexOutOfBoundsException.
        return members.get(position);
    }
}
