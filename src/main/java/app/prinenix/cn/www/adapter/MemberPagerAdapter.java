/*
 * Feeds a RecyclerView used as a pager of members, with one item_view_pager page per MemberBean
 * showing the first picture from the member's base info as a thumbnail. The member list is held by
 * reference and replaced wholesale through setMembers, which triggers a full refresh. Until
 * setMembers is called the item count is zero. Taps on any page reach the listener without a
 * position or holder.
 */
package app.prinenix.cn.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnItemClickListener;
import app.prinenix.cn.www.entity.MemberBean;

import java.util.List;

public class MemberPagerAdapter extends RecyclerView.Adapter<MemberPagerAdapter.MemberPagerViewHolder> {

    private Context context;
    /**
     * Holds the caller's own list as given to setMembers, not a copy; it stays null until
     * setMembers is first called.
     */
    private List<MemberBean> members;
    private OnItemClickListener listener;


    public MemberPagerAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MemberPagerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false);
        // Every page gets the same click behavior, so the callback carries -1, an empty tag and a
        // null holder instead of the tapped position; the listener cannot tell pages apart from
        // it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(-1, "", null);
                }
            }
        });
        return new MemberPagerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MemberPagerViewHolder holder, int position) {
        // Guards against a null list or a position past its end; in that case the holder is left
        // as it was.
        if (members != null && members.size() > position) {
            MemberBean member = members.get(position);
            String url;
            if (member.getBase_info().getPictures() != null && member.getBase_info().getPictures().size() > 0) {
                url = member.getBase_info().getPictures().get(0);

                GlideUtils.with(context).load(url).into(holder.thumb);
            } else {
                // A member with no pictures gets the thumbnail request cleared, so a recycled
                // holder does not keep showing another member's image.
                GlideUtils.with(context).clear(holder.thumb);
            }

        }
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    public void setMembers(List<MemberBean> members) {
        this.members = members;
        this.notifyDataSetChanged();
    }


    public class MemberPagerViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        VideoView video;
        ImageView playButton;
        RelativeLayout rootView;

        /**
         * Looks up the four child views once when the holder is created, so binding does not
         * search the layout again.
         */
        public MemberPagerViewHolder(View convertView) {
            super(convertView);
            thumb = itemView.findViewById(R.id.img_thumb);
            video = itemView.findViewById(R.id.video_view);
            playButton = itemView.findViewById(R.id.img_play);
            rootView = itemView.findViewById(R.id.root_view);
        }

    }
}
