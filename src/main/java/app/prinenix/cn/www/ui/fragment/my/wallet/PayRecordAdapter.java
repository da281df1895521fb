/*
 * Shows MoneyRecord entries as rows of item_pay_list; RecordListFragment uses it for styles below
 * 3. setRecords replaces the adapter's own copy of the list and redraws. onCreateViewHolder
 * inflates a row whose ViewHolder caches two images and three texts, and bindItem fills a row from
 * the record at that position. The record's type picks the row icon, and its money type picks how
 * the value is shown, with or without a unit icon.
 */
package app.prinenix.cn.www.ui.fragment.my.wallet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.entity.MoneyRecord;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PayRecordAdapter extends RecyclerView.Adapter<PayRecordAdapter.ViewHolder> {

    private final Context context;
    private LayoutInflater inflater;
    private final SimpleDateFormat dateFormat;

    private List<MoneyRecord> records = new ArrayList<>();

    public PayRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    /**
     * Clears and refills the adapter's own list, then redraws every row; passing null fails in
     * addAll.
     */
    public void setRecords(List<MoneyRecord> list) {
        records.clear();
        records.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pay_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(ViewHolder holder, int position) {

        if (records != null && records.size() > position) {

            MoneyRecord record = records.get(position);

            // Every branch sets a background, which matters because a recycled holder would
            // otherwise keep the previous row's icon. Types "3" and "4" share one image. Any type
            // outside "1" to "5" falls to a choice made by AppContext's isMale. getType must not
            // be null here.
            if(record.getType().equals("1")){
                holder.icon.setBackgroundResource(R.mipmap.qian_shipinl);
            } else if (record.getType().equals("2")) {
                holder.icon.setBackgroundResource(R.mipmap.qian_wenzi);
            }else if (record.getType().equals("3") || record.getType().equals("4")) {
                holder.icon.setBackgroundResource(R.mipmap.qian_shipxx);
            } else if (record.getType().equals("5")) {
                holder.icon.setBackgroundResource(R.mipmap.qian_liwu);
            } else {
                if(AppContext.getInstance().isMale()){
                    holder.icon.setBackgroundResource(R.mipmap.qian_nan);
                }else {
                    holder.icon.setBackgroundResource(R.mipmap.qian_nv);
                }

            }

            // The description text is shown as given, with no formatting.
            holder.nameText.setText(record.getDesc());

            // addtime is in seconds
            holder.timeText.setText( TimeUtils.millis2String(Long.valueOf(record.getAddtime()) * 1000, dateFormat));


            // Money type "2" shows the bare value next to the unit icon. Any other type prefixes
            // AppContext.currencySymbol and hides the icon. Both branches set visibility so a
            // recycled row doesn't keep the other case's icon state.
            if(record.getMoney_type().equals("2")){
                holder.priceText.setText(record.getValue());
                holder.unitIcon.setVisibility(View.VISIBLE);
            }else {
                holder.priceText.setText(AppContext.currencySymbol + record.getValue());
                holder.unitIcon.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Matches the length of the bound list; bindItem's own bounds check covers any position beyond
     * it.
     */
    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * img_unit holds the unit icon that bindItem shows or hides per row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText, timeText, priceText;

        private ImageView icon,unitIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.img_view);

            nameText = itemView.findViewById(R.id.tv_name);

            timeText = itemView.findViewById(R.id.tv_time);

            priceText = itemView.findViewById(R.id.tv_price);
            unitIcon = itemView.findViewById(R.id.img_unit);
        }
    }
}
