/*
 * Shows gifts with an icon, name and price, outlining every gift whose is_select flag is set. The
 * list given to the constructor is kept by reference, so flags written here are visible to its
 * owner. Tapping an unselected gift sets its flag and posts a CountHolder with its position on the
 * event bus scoped to MainActivity's instance. This adapter never clears is_select or calls notify
 * itself.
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

import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.entity.GiftBean;
import app.prinenix.cn.www.event.CountHolder;

import java.util.ArrayList;

public class GiftAdapter extends RecyclerView.Adapter {
    ArrayList<GiftBean> gifts;
    Context context;

    public GiftAdapter(Context context, ArrayList<GiftBean> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGiftHolder(parent, viewType);
    }

    public GiftViewHolder createGiftHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false);

        return new GiftViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GiftViewHolder) holder, position);
    }

    public void bindHolder(GiftViewHolder holder, final int position) {
        final GiftBean gift = gifts.get(position);
        if (gift != null) {
            // Both branches set the background, so a recycled row never keeps an outline from an
            // earlier gift.
            if (gift.is_select) {
                holder.itemLayout.setBackgroundResource(R.drawable.stroke_blueviolet_r15);
            } else {
                holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.colorTransparent));
            }
            holder.nameText.setText(gift.getGift_name());
            // The price is followed directly by the tangguo string, with no separator added.
            holder.priceText.setText(gift.getGift_price() + context.getResources().getString(R.string.tangguo));
            GlideUtils.with(context).load(gift.getGift_img()).into(holder.iconImage);

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on an already selected gift posts nothing and changes nothing.
                    if (!gift.is_select) {
                        gift.is_select = true;
                        me.yokeyword.eventbusactivityscope.EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new CountHolder(position));
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor shows as an empty grid.
        return gifts == null ? 0 : gifts.size();
    }


    static class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        TextView nameText;
        TextView priceText;
        RelativeLayout itemLayout;

        public GiftViewHolder(View view, boolean isInit) {
            super(view);
            iconImage = view.findViewById(R.id.img_icon);
            nameText = view.findViewById(R.id.tv_name);
            priceText = view.findViewById(R.id.tv_price);
            itemLayout = view.findViewById(R.id.rl_item);
        }
    }
}
