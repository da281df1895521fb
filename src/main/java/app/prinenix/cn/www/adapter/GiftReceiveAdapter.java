/*
 * Shows received gifts as rows of an icon, a gift name and an "x"-prefixed count, read straight
 * from the list passed to the constructor. The list is kept by reference, so after changing it the
 * owner has to notify the adapter for RecyclerView to redraw. onCreateViewHolder and
 * onBindViewHolder forward to createHolder and bindHolder, which inflate item_gift_receive and
 * fill its three views.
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

import java.util.List;

public class GiftReceiveAdapter extends RecyclerView.Adapter{

    Context context;
    List<GiftBean> gifts;

    public GiftReceiveAdapter(Context context, List<GiftBean> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    public void bindHolder(GiftReceiveHolder holder, int pos){
        GiftBean bean = gifts.get(pos);
        if (bean != null){
            // The count is shown with an "x" prefix, so a total_num of 3 reads "x3".
            holder.numText.setText("x" + bean.getTotal_num());
            holder.nameText.setText(bean.getGift_name());
            GlideUtils.with(context)
                    .load(bean.getGift_img())
                    .into(holder.icon);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return gifts == null ? 0 : gifts.size();
    }

    public GiftReceiveHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_gift_receive, parent, false);

        return new GiftReceiveHolder(view, true);
    }

    static class GiftReceiveHolder extends RecyclerView.ViewHolder{

        ImageView icon;
        TextView numText, nameText;

        public GiftReceiveHolder(View view, boolean t){
            super(view);
            icon = view.findViewById(R.id.img_icon);
            numText = view.findViewById(R.id.tv_num);
            nameText = view.findViewById(R.id.tv_name);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GiftReceiveHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
