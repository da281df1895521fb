/*
 * Shows a list of money records in a RecyclerView, one item_cash_list row per record. setRecords
 * replaces the adapter's own list and rebinds every row; onBindViewHolder then fills each row's
 * status, destination, time and amount from the record at that position, choosing the text color
 * by withdraw_status and the destination text by params.
 */
package app.prinenix.cn.www.ui.fragment.my.wallet;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.entity.MoneyRecord;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 金额记录列表
 */

public class MoneyRecordAdapter extends RecyclerView.Adapter<MoneyRecordAdapter.RecordHolder> {

    private final Context context;
    private LayoutInflater inflater;
    /**
     * The adapter's own list. setRecords copies into it, so later changes to the caller's list are
     * not seen until setRecords runs again.
     */
    private List<MoneyRecord> records = new ArrayList<>();
    /**
     * Shared by every bind. The "yyyy-MM-dd HH:mm" pattern shows minutes but no seconds.
     */
    private final SimpleDateFormat dateFormat;

    public MoneyRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    /**
     * Clears and then adds all, so the rows match the given list exactly. A null argument makes
     * addAll throw after the old rows are already cleared.
     */
    public void setRecords(List<MoneyRecord> records) {
        this.records.clear();
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_cash_list, parent, false);
        return new RecordHolder(view);
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        // Skips binding when the position is past the end of the list, which leaves the row's
        // earlier text in place.
        if (records != null && records.size() > position) {

            final MoneyRecord moneyRecord = records.get(position);
            // Only the color depends on withdraw_status: "0" and "-1" each get their own color,
            // and any other value gets rgb(0x20, 0x20, 0x20). The text is getDesc in every case.
            if (moneyRecord.getWithdraw_status().equals("0")) {
                holder.statusView.setText(moneyRecord.getDesc());
                holder.statusView.setTextColor(Color.rgb(0x48, 0x14, 0x84));
            } else if (moneyRecord.getWithdraw_status().equals("-1")) {

                holder.statusView.setText(moneyRecord.getDesc());
                holder.statusView.setTextColor(Color.rgb(0xFF, 0x27, 0x52));
            } else {

                holder.statusView.setText(moneyRecord.getDesc());
                holder.statusView.setTextColor(Color.rgb(0x20, 0x20, 0x20));
            }

            // params "1" to "4" each choose a string resource. Any other value clears the text so
            // a recycled row does not keep an earlier record's destination.
            if(moneyRecord.getParams().equals("1")){

                holder.toView.setText(context.getString(R.string.daoweixin));
            }else if(moneyRecord.getParams().equals("2")){

                holder.toView.setText(context.getString(R.string.daozhifubao));
            }else if(moneyRecord.getParams().equals("3")){

                holder.toView.setText(context.getString(R.string.daoyinhangka));
            }else if(moneyRecord.getParams().equals("4")){

                holder.toView.setText(context.getString(R.string.tuihuiyue));
            }else{

                holder.toView.setText("");
            }

            // addtime is read as whole seconds, so "1500000000" becomes 1500000000000 ms before
            // formatting. Non-numeric text makes Long.valueOf throw NumberFormatException.
            holder.timeView.setText(TimeUtils.millis2String(Long.valueOf(moneyRecord.getAddtime()) * 1000, dateFormat));
            // The amount is AppContext.currencySymbol followed by getValue, unchanged.
            holder.priceView.setText(AppContext.currencySymbol + moneyRecord.getValue());
        }
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    class RecordHolder extends RecyclerView.ViewHolder {

        private TextView statusView, timeView, priceView, toView;

        public RecordHolder(View itemView) {
            super(itemView);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            toView = (TextView) itemView.findViewById(R.id.tv_to);
        }
    }
}
