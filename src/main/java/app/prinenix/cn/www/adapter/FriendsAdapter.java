/*
 * Shows members as rows with a round avatar, a nickname, a time string and a presence icon picked
 * from the login and call flags. setMembers copies the given members into the adapter's own list
 * and redraws. RecyclerView then calls onCreateViewHolder and onBindViewHolder, which forward to
 * createHolder and bindHolder. A row tap reaches the listener from setListener with the row's
 * current position and an empty tag, and getMember lets the receiver read the member at that
 * position.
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

public class FriendsAdapter extends RecyclerView.Adapter{

    private final Context context;
    private LayoutInflater inflater;
    /**
     * Created once and never reassigned; setMembers only refills it, so the reference stays valid
     * for the adapter's lifetime.
     */
    private List<MemberBean> members = new ArrayList<>();
    private OnItemClickListener listener;

    public FriendsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setMembers(List<MemberBean> members) {
        // Clearing and then adding copies the elements, so later changes to the caller's list do
        // not reach the adapter until setMembers is called again; a null argument throws from
        // addAll.
        this.members.clear();
        this.members.addAll(members);
        this.notifyDataSetChanged();
    }

    public FriendsHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_good_friends, parent, false);
        final FriendsHolder holder = new FriendsHolder(view);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is being
                // removed or before layout has caught up, so such taps are dropped instead of
                // reaching the listener with an unusable index.
                if (listener != null && holder.getAdapterPosition() >= 0)
                    listener.onItemClick(holder.getAdapterPosition(), "",holder);
            }
        });
        return holder;
    }

    public void bindHolder(FriendsHolder holder, int position) {
        MemberBean bean = members.get(position);
        GlideUtils.with(context)
                .load(bean.getAvatar())
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into(holder.avatar);

        holder.nameText.setText(bean.getNickname());
        // is_login "1" with is_call "1" picks the busy icon, is_login "1" with any other is_call
        // the online icon, and anything else the offline icon; comparisons ignore case, and a null
        // flag throws.
        if (bean.getIs_login().equalsIgnoreCase("1")){
            if (bean.getIs_call().equalsIgnoreCase("1")){
                // 忙碌
                holder.stateIcon.setBackgroundResource(R.mipmap.zhuye_friends_mang);
            }else {
                // 在线
                holder.stateIcon.setBackgroundResource(R.mipmap.zhuye_friends_xian);
            }
        } else{
            // 离线
            holder.stateIcon.setBackgroundResource(R.mipmap.zhuye_friends_lixian);
        }

        holder.timeText.setText(bean.getTime_str());
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    class FriendsHolder extends RecyclerView.ViewHolder{
        private ImageView avatar, stateIcon;
        private TextView nameText, timeText;

        public FriendsHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.img_avatar);
            nameText = itemView.findViewById(R.id.tv_name);
            stateIcon = itemView.findViewById(R.id.img_state);
            timeText = itemView.findViewById(R.id.tv_time);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FriendsHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * No bounds check here: a position outside the list throws IndexOutOfBoundsException.
     */
    public MemberBean getMember(int position){
        return members.get(position);
    }
}
