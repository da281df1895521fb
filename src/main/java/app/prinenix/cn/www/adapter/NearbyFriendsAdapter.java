/*
 * Renders nearby members as item_nearby_friends rows with avatar, online state, distance, age and
 * height, signature, a call-type icon and a greeting icon, and routes taps back through an
 * OnItemClickListener. setMembers copies the caller's list into the adapter's own list and
 * refreshes every row; getMember gives bounds-checked lookup by position. Each row has three click
 * targets wired once per holder, told apart by the tag passed to onItemClick: "" for the row,
 * "chat" and "video" for the buttons. Binding also reads shared state from AppContext: the stored
 * "location" string, the system auto-message switch, currentYear and the member cache.
 */
package app.prinenix.cn.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnItemClickListener;
import app.prinenix.cn.www.entity.MemberBean;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class NearbyFriendsAdapter extends RecyclerView.Adapter<NearbyFriendsAdapter.NearbyViewHolder> {
    private final Context context;
    private LayoutInflater inflater;
    /**
     * Owned list that setMembers clears and refills in place, so later edits to the caller's list
     * do not reach the adapter.
     */
    private List<MemberBean> members = new ArrayList<>();
    private OnItemClickListener listener;

    public NearbyFriendsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setMembers(List<MemberBean> members) {
        this.members.clear();
        this.members.addAll(members);
        this.notifyDataSetChanged();
    }

    @Override
    public NearbyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_nearby_friends, parent, false);
        final NearbyViewHolder holder = new NearbyViewHolder(view);
        // Listeners are attached once here rather than in onBindViewHolder, so each click reads
        // the holder's current adapter position. A negative position, reported while the holder
        // has no place in the list, is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() >= 0) {
                    listener.onItemClick(holder.getAdapterPosition(), "", holder);
                }
            }
        });
        // The chat and video buttons report the same position as the row, with their own tag and
        // the holder itself.
        holder.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() >= 0) {
                    listener.onItemClick(holder.getAdapterPosition(), "chat", holder);
                }
            }
        });
        holder.videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() >= 0) {
                    listener.onItemClick(holder.getAdapterPosition(), "video", holder);
                }

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(NearbyViewHolder holder, int position) {
        MemberBean member = members.get(position);
        GlideUtils.with(context).load(member.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(holder.avatar);
        holder.name.setText(member.getNickname());
        // is_online ends up true only for a logged-in member whose is_call is not "1"; it decides
        // which call-type icon shows further down.
        boolean is_online = false;
        // An is_login of "1" shows the state icon: zhuye_friends_mang when is_call is also "1",
        // zhuye_friends_xian otherwise. Any other is_login hides the icon.
        if (member.getIs_login().equalsIgnoreCase("1")) {
            holder.stateIcon.setVisibility(View.VISIBLE);
            if (member.getIs_call().equalsIgnoreCase("1")) {
                holder.stateIcon.setBackgroundResource(R.mipmap.zhuye_friends_mang);
            } else {
                holder.stateIcon.setBackgroundResource(R.mipmap.zhuye_friends_xian);
                is_online = true;
            }
        } else {
            holder.stateIcon.setVisibility(View.GONE);
        }
        // When StringUtils.isEmpty accepts the stored "location" value, each member's own range is shown.
        // Otherwise that single stored value appears on every row.
        if (StringUtils.isEmpty(AppContext.getInstance().getString("location"))) {
            holder.distance.setText(member.getRange());
        } else {
            holder.distance.setText(AppContext.getInstance().getString("location"));

        }
        String ageTemp = "";
        // Age is currentYear minus a positive birth year, blanked when the difference comes to
        // zero.
        if (!StringUtils.isEmpty(member.getBase_info().getYear()) && Integer.valueOf(member.getBase_info().getYear()) > 0) {
            ageTemp = String.valueOf(AppContext.currentYear - (Integer.valueOf(member.getBase_info().getYear())));
            if (ageTemp.equals("0")) {
                ageTemp = "";
            }
        }
        // The slash is added only when an age is shown, so the text reads, for example,
        // "30/170cm", "30" or "170cm", and is empty when both values are missing.
        String heightTemp = "";
        if (!StringUtils.isEmpty(member.getBase_info().getHeight())) {
            if (StringUtils.isEmpty(ageTemp)) {
                heightTemp = member.getBase_info().getHeight() + "cm";
            } else {
                heightTemp = "/" + member.getBase_info().getHeight() + "cm";
            }
        }
        holder.ageHeight.setText(MessageFormat.format("{0}{1}", ageTemp, heightTemp));
        holder.introduction.setText(member.getBase_info().getSign());
        // When the system auto-message switch is "0", every row falls back to the liao icon
        // whatever the member's online state.
        if(AppContext.sysConfig.getAuto_message_switch().equals("0")){
            is_online = false;
        }
        // Exactly one of the video, voice and liao icons is made visible. Video wins over voice
        // when both are "1", and liao is the fallback for offline, busy or unconfigured members.
        if(is_online){
            if (member.getMember_config().getIs_video().equals("1")) {
                holder.liaoIcon.setVisibility(View.GONE);
                holder.voiceIcon.setVisibility(View.GONE);
                holder.videoIcon.setVisibility(View.VISIBLE);
            } else if (member.getMember_config().getIs_voice().equals("1")) {
                holder.voiceIcon.setVisibility(View.VISIBLE);
                holder.videoIcon.setVisibility(View.GONE);
                holder.liaoIcon.setVisibility(View.GONE);
            } else {
                holder.videoIcon.setVisibility(View.GONE);
                holder.voiceIcon.setVisibility(View.GONE);
                holder.liaoIcon.setVisibility(View.VISIBLE);
            }
        }else{
            holder.videoIcon.setVisibility(View.GONE);
            holder.voiceIcon.setVisibility(View.GONE);
            holder.liaoIcon.setVisibility(View.VISIBLE);
        }
        // Only the icon changes here. Members without a member cache entry get home_hi_x, all
        // others get home_hi_y.
        if (AppContext.getInstance().lacksMemberCache(member.getMember_id())) {
            holder.chatIcon.setBackgroundResource(R.mipmap.home_hi_x);
        } else {
            holder.chatIcon.setBackgroundResource(R.mipmap.home_hi_y);
        }
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches every child view once per holder so onBindViewHolder can set them directly.
     */
    class NearbyViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView name;
        private ImageView stateIcon;
        private TextView distance;
        private TextView ageHeight;
        private TextView introduction;
        private RelativeLayout videoButton;
        private RelativeLayout chatButton;
        private ImageView chatIcon;
        private ImageView videoIcon, voiceIcon, liaoIcon;

        public NearbyViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.img_avatar);
            name = itemView.findViewById(R.id.tv_name);
            stateIcon = itemView.findViewById(R.id.img_state);
            distance = itemView.findViewById(R.id.tv_distance);
            ageHeight = itemView.findViewById(R.id.tv_age_height);
            introduction = itemView.findViewById(R.id.tv_introduction);
            videoButton = itemView.findViewById(R.id.bt_video);
            chatButton = itemView.findViewById(R.id.bt_chat);
            chatIcon = itemView.findViewById(R.id.img_chat);
            videoIcon = itemView.findViewById(R.id.img_video);
            voiceIcon = itemView.findViewById(R.id.img_voice);
            liaoIcon = itemView.findViewById(R.id.img_liao);
        }
    }

    public MemberBean getMember(int position) {
        // Returns null for a negative or out-of-range position instead of throwing, so a caller
        // with a stale position gets null.
        if (members == null || members.size() <= position || position < 0) {
            return null;
        }
        return members.get(position);
    }
}
