/*
 * Shows members as square grid tiles, each with a rounded avatar, an animated status image, the
 * nickname and a video or voice badge. setMembers copies the given list into the adapter's own
 * list, so later changes to the caller's list show only after another call. The tile size is
 * computed when a holder is created and stored in itemSize. bindHolder then uses it to size the
 * avatar request. Taps report the holder's current adapter position with an empty tag to the
 * listener set through setOnItemClickListener.
 */
package app.prinenix.cn.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnItemClickListener;
import app.prinenix.cn.www.entity.MemberBean;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ActiveMemberAdapter extends RecyclerView.Adapter {
    private final Context context;
    private LayoutInflater inflater;
    /**
     * The adapter owns this list, and it is never reassigned. setMembers replaces its contents
     * rather than the reference.
     */
    private List<MemberBean> members = new ArrayList<>();
    private int itemSize;
    private OnItemClickListener itemClickListener;

    public ActiveMemberAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the entries rather than keeping the caller's list. ArrayList.addAll throws on a null
     * argument.
     */
    public void setMembers(List<MemberBean> members) {
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createActiveHolder(parent, viewType);
    }

    public ActiveViewHolder createActiveHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_active_friends, parent, false);

        final ActiveViewHolder holder = new ActiveViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows later inserts and removals. A
                // holder being removed reports a negative position, and that click is dropped.
                if (itemClickListener != null && holder.getAdapterPosition() >= 0) {
                    itemClickListener.onItemClick(holder.getAdapterPosition(), "", holder);
                }
            }
        });

        // Tile side is half of what remains after subtracting the c20 dimension from ScreenUtils.getScreenWidth(). For
        // example, (1080 - 40) / 2 = 520 px square. bindHolder reuses this field, which works
        // because a holder is always created before it is bound.
        itemSize = (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - (int) context.getResources().getDimension(R.dimen.c20)) / 2;


        // Width and height both get itemSize, so the tile is square whatever size the layout
        // declares.
        ViewGroup.LayoutParams layoutParams = holder.itemLayout.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        holder.itemLayout.setLayoutParams(layoutParams);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ActiveViewHolder) holder, position);
    }

    public void bindHolder(ActiveViewHolder holder, int position) {
        MemberBean memberBean = members.get(position);

        // The corner radius is the c10 dimension in pixels. Overriding to itemSize decodes the
        // avatar at the tile's own size.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners((int) context.getResources().getDimension(R.dimen.c10))).override(itemSize, itemSize);
        GlideUtils.with(AppContext.getInstance()).load(memberBean.getAvatar()).apply(requestOptions).into(holder.avatarImage);

        // RESOURCE caches the decoded status image on disk, so repeated binds reuse it instead of
        // decoding the source again.
        RequestOptions imgOption = new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
        GlideUtils.with(AppContext.getInstance()).load(R.mipmap.active_gif).apply(imgOption).into(holder.stateImage);
        holder.nameText.setText(memberBean.getNickname());

        // Reset to visible first, because a recycled holder may still be hidden by the last branch
        // below.
        holder.stateBg.setVisibility(View.VISIBLE);
        // Video takes precedence: a member with both flags set to "1" gets the video badge. The
        // config and both flags must be non-null, or equals throws.
        if (memberBean.getMember_config().getIs_video().equals("1")) {//有开通视频
            holder.stateBg.setBackgroundResource(R.mipmap.home_shipzaixian);
            holder.stateText.setText(R.string.shipinzaixian);
        } else if (memberBean.getMember_config().getIs_voice().equals("1")) {//有开通语音
            holder.stateBg.setBackgroundResource(R.mipmap.home_yuyinzaixian);
            holder.stateText.setText(R.string.yuyinzaixian);
        } else {//未开通视频语音
            holder.stateBg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Out-of-range positions such as -1 or size() return null instead of throwing.
     */
    public MemberBean getItem(int pos) {
        if (members.size() > pos && pos >= 0) {
            return members.get(pos);
        } else {
            return null;
        }
    }

    class ActiveViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarImage;
        private TextView nameText;
        private ImageView stateImage;
        private TextView stateText;
        private LinearLayout stateBg;
        private RelativeLayout itemLayout;

        public ActiveViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.rl_item);
            avatarImage = view.findViewById(R.id.img_avatar);
            nameText = view.findViewById(R.id.tv_name);
            stateImage = view.findViewById(R.id.state_img);
            stateText = view.findViewById(R.id.state_name);
            stateBg = view.findViewById(R.id.state_bg);
        }
    }
}
