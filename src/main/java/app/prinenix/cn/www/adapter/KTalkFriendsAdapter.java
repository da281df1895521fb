/*
 * Lists members for the hot-chat screen. Each row shows a round avatar, a nickname, an optional
 * city, a signature, a VIP badge, one of three call-type icons and a greeting icon. setMembers
 * copies the members into the adapter's own list. createHolder wires the row, the chat button and
 * the video button to one listener and passes the tags "", "chat" and "video" so the receiver can
 * tell them apart. bindHolder combines each member's fields with the global AppContext.sysConfig
 * and the AppContext member cache to choose icons, and getMember returns null for positions
 * outside the list.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 热聊好友列表适配器
 */
public class KTalkFriendsAdapter extends RecyclerView.Adapter{

    private final Context context;
    private LayoutInflater inflater;
    private List<MemberBean> members = new ArrayList<>();
    private OnItemClickListener listener;

    public KTalkFriendsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clearing and then adding copies the elements, so the adapter keeps its own list; a null
     * argument throws from addAll.
     */
    public void setMembers(List<MemberBean> members) {
        this.members.clear();
        this.members.addAll(members);
        this.notifyDataSetChanged();
    }

    public KTalkFriendsHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_ktalk_friends, parent, false);
        final KTalkFriendsHolder holder = new KTalkFriendsHolder(view);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive while the position is RecyclerView.NO_POSITION (-1) are
                // ignored, so the listener only ever gets an index that was valid at tap time.
                if (listener != null && holder.getAdapterPosition() >= 0)
                    listener.onItemClick(holder.getAdapterPosition(), "",holder);
            }
        });

        holder.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the chat button is handled by the button itself, so the row listener
                // above does not also fire; the "chat" tag marks it.
                if (listener != null && holder.getAdapterPosition() >= 0)
                    listener.onItemClick(holder.getAdapterPosition(), "chat",holder);
            }
        });

        holder.videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "video" tag marks taps on the video button, which is also handled on its own
                // and not passed to the row.
                if (listener != null && holder.getAdapterPosition() >= 0)
                    listener.onItemClick(holder.getAdapterPosition(), "video",holder);
            }
        });
        return holder;
    }

    public void bindHolder(KTalkFriendsHolder holder, int position) {
        // base_info, member_config, is_login, is_call and AppContext.sysConfig must all be non-null;
        // if any of them is null, binding throws.
        MemberBean bean = members.get(position);
        GlideUtils.with(context)
                .load(bean.getAvatar())
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into(holder.avatar);

        holder.nameText.setText(bean.getNickname());
        // StringUtils.isEmpty treats null and "" alike, so a missing city hides the address; the
        // else branch has to set VISIBLE again because a recycled row may have been hidden by an
        // earlier bind.
        if (com.blankj.utilcode.util.StringUtils.isEmpty(bean.getBase_info().getCity())){
            holder.addressText.setVisibility(View.GONE);
        }else {
            holder.addressText.setVisibility(View.VISIBLE);
            holder.addressText.setText(bean.getBase_info().getCity());
        }

        holder.introText.setText(bean.getBase_info().getSign());

        // is_vip 1 shows the VIP badge, 2 the SVIP badge, and any other value hides it; every
        // branch sets visibility because the row may be reused.
        if (bean.getIs_vip() == 1){
            holder.vipIcon.setVisibility(View.VISIBLE);
            holder.vipIcon.setBackgroundResource(R.mipmap.my_vip_x);
        }else if (bean.getIs_vip() == 2){
            holder.vipIcon.setVisibility(View.VISIBLE);
            holder.vipIcon.setBackgroundResource(R.mipmap.svip_svip_x);
        }else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        // 在线且空闲，并且自动消息开关未关闭
        boolean is_call = bean.getIs_login().equalsIgnoreCase("1") && !bean.getIs_call().equalsIgnoreCase("1")
                && !AppContext.sysConfig.getAuto_message_switch().equals("0");
        // Example: is_login "1", is_call "0" and auto_message_switch "1" make is_call true; then
        // is_video "1" is checked before is_voice, so a member with both set shows only the video
        // icon.
        if (is_call){
            if (bean.getMember_config().getIs_video().equals("1")){
                holder.videoIcon.setVisibility(View.VISIBLE);
                holder.voiceIcon.setVisibility(View.GONE);
                holder.liaoIcon.setVisibility(View.GONE);
            }else if (bean.getMember_config().getIs_voice().equals("1")){
                holder.voiceIcon.setVisibility(View.VISIBLE);
                holder.videoIcon.setVisibility(View.GONE);
                holder.liaoIcon.setVisibility(View.GONE);
            }else {
                holder.liaoIcon.setVisibility(View.VISIBLE);
                holder.voiceIcon.setVisibility(View.GONE);
                holder.videoIcon.setVisibility(View.GONE);
            }
        }else {
            // When the member is offline or busy, or the switch is "0", the plain chat icon is
            // shown whatever the member's video or voice settings are.
            holder.liaoIcon.setVisibility(View.VISIBLE);
            holder.voiceIcon.setVisibility(View.GONE);
            holder.videoIcon.setVisibility(View.GONE);
        }

        // When AppContext reports lacksMemberCache for this member_id the home_hi_x image is used,
        // otherwise home_hi_y.
        boolean lacksMessageCache = AppContext.getInstance().lacksMemberCache(bean.getMember_id());
        if (lacksMessageCache) {
            holder.chatIcon.setBackgroundResource(R.mipmap.home_hi_x);
        }else {
            holder.chatIcon.setBackgroundResource(R.mipmap.home_hi_y);
        }
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    class KTalkFriendsHolder extends RecyclerView.ViewHolder{
        private ImageView avatar, vipIcon, chatIcon, videoIcon, voiceIcon, liaoIcon;
        private TextView nameText, addressText, introText;
        private RelativeLayout videoButton, chatButton;

        public KTalkFriendsHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.img_avatar);
            nameText = itemView.findViewById(R.id.tv_name);
            vipIcon = itemView.findViewById(R.id.img_vip);
            addressText = itemView.findViewById(R.id.tv_address);
            introText = itemView.findViewById(R.id.tv_introduction);
            videoButton = itemView.findViewById(R.id.bt_video);
            chatButton = itemView.findViewById(R.id.bt_chat);
            chatIcon = itemView.findViewById(R.id.img_chat);
            videoIcon = itemView.findViewById(R.id.img_video);
            voiceIcon = itemView.findViewById(R.id.img_voice);
            liaoIcon = itemView.findViewById(R.id.img_liao);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((KTalkFriendsHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public MemberBean getMember(int position){
        // Bounds-checked: with 3 members, positions 0 to 2 return a member and 3 or -1 return
        // null, so callers must handle null.
        if (members.size() > position && position>=0){
            return members.get(position);
        }else {
            return null;
        }
    }
}
