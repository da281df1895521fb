/*
 * Shows recommended members as item_recommend_goddess cards with avatar and nickname, and reports
 * a card tap to the listener with its position, an empty tag and no holder. setMembers keeps the
 * given list by reference and refreshes every card. Before setMembers is called, the adapter
 * reports zero items.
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

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {

    Context context;
    /**
     * Kept by reference from setMembers, so the caller's later edits to the list appear after a
     * refresh.
     */
    List<MemberBean> members;
    private OnItemClickListener listener;

    public RecommendAdapter(Context context) {
        this.context = context;
    }

    public void setMembers(List<MemberBean> members) {
        this.members = members;
        this.notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The tap handler is bound once per holder and reads its live position on each click,
        // ignoring negative positions.
        final RecommendViewHolder view = new RecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_goddess, parent, false), true);
        view.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && view.getAdapterPosition() >= 0) {
                    listener.onItemClick(view.getAdapterPosition(), "", null);
                }

            }
        });
        return view;
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        MemberBean member = members.get(position);
        // A null entry is skipped rather than dereferenced, so its card is not bound.
        if (member != null) {
            holder.name.setText(member.getNickname());
            GlideUtils.with(context).load(member.getAvatar()).into(holder.avatar);
        }
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;

        /**
         * Looks up the avatar image and the name text once per holder.
         */
        public RecommendViewHolder(View itemView, boolean isItem) {
            super(itemView);
            avatar = itemView.findViewById(R.id.img_icon);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
