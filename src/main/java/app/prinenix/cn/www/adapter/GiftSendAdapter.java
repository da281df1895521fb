/*
 * Shows gifts as cells with an icon and an "x"-prefixed count, using the item_gift_list layout.
 * The list starts empty and is the same object that setGifts stores and getGifts returns, so a
 * caller holding it sees the adapter's data directly. Rows are built by createHolder and filled by
 * bindHolder through the RecyclerView callbacks at the end of the class.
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
import app.prinenix.cn.www.entity.GiftBean;

import java.util.ArrayList;

public class GiftSendAdapter extends RecyclerView.Adapter{

    Context context;
    ArrayList<GiftBean> gifts = new ArrayList<>();

    public void setGifts(ArrayList<GiftBean> gifts) {
        // Replaces the reference without calling notifyDataSetChanged, so the caller must notify
        // the adapter before the new list appears; passing null makes getItemCount report zero.
        this.gifts = gifts;
    }

    public ArrayList<GiftBean> getGifts() {
        return gifts;
    }

    public GiftSendAdapter(Context context) {
        this.context = context;
    }

    public void bindHolder(GiftSendHolder holder, int pos){
        GiftBean bean = gifts.get(pos);
        if (bean != null){
            // The count gets an "x" prefix, so a total_num of 5 shows as "x5"; the icon is loaded
            // from the gift_img value through GlideUtils.
            holder.numText.setText("x" + bean.getTotal_num());
            GlideUtils.with(context)
                    .load(bean.getGift_img())
                    .into(holder.icon);
        }
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    public GiftSendHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_gift_list, parent, false);

        return new GiftSendHolder(view, true);
    }

    static class GiftSendHolder extends RecyclerView.ViewHolder{

        ImageView icon;
        TextView numText;

        public GiftSendHolder(View view, boolean t){
            super(view);
            icon = view.findViewById(R.id.img_icon);
            numText = view.findViewById(R.id.tv_num);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GiftSendHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
