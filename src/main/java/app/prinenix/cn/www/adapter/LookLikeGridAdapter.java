/*
 * Shows members as grid cells of a blurred avatar with a date caption. setMembers keeps the given
 * list by reference and redraws. Each caption is today's date in yyyy-MM-dd, taken at bind time
 * and the same for every cell rather than a value from the member. createHolder inflates
 * item_look_like_grid, and bindHolder fills it through the RecyclerView callbacks.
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
import app.prinenix.cn.www.entity.MemberBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class LookLikeGridAdapter extends RecyclerView.Adapter{

    Context context;
    List<MemberBean> members;

    public LookLikeGridAdapter(Context context) {
        this.context = context;
    }

    public void setMembers(List<MemberBean> members) {
        // Stores the reference, not a copy; null is allowed and shows no cells, since getItemCount
        // treats it as empty.
        this.members = members;
        notifyDataSetChanged();
    }

    public void bindHolder(LookLikeGridHolder holder, int pos){
        MemberBean bean = members.get(pos);
        if (bean != null){
            // A new SimpleDateFormat is built on every bind and uses the device's default locale
            // and time zone.
            holder.dateText.setText(com.blankj.utilcode.util.TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
            GlideUtils.with(context)
                    .load(bean.getAvatar())
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(15, 3)))
                    .into(holder.icon);
        }
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    public LookLikeGridHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_look_like_grid, parent, false);

        return new LookLikeGridHolder(view, true);
    }

    static class LookLikeGridHolder extends RecyclerView.ViewHolder{

        ImageView icon;
        TextView dateText;

        public LookLikeGridHolder(View view, boolean t){
            super(view);
            icon = view.findViewById(R.id.img_icon);
            // dateText is bound to the tv_name view but shows the date.
            dateText = view.findViewById(R.id.tv_name);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((LookLikeGridHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
