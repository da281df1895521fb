/*
 * Shows a list of MoneyRecord entries as rows of item_cash_list in a RecyclerView; in this code
 * RechargeRecordFragment is its user. The adapter keeps its own list: setRecords copies the
 * caller's entries into it and redraws, and getItemCount reports its size. Each ViewHolder caches
 * its four TextViews once when the row is inflated. bindItem then fills them from the record at
 * that position: a status text, the pay name, a formatted time, and a price prefixed by
 * AppContext.currencySymbol.
 */
package app.prinenix.cn.www.ui.fragment.my.wallet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.entity.MoneyRecord;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CashRecordAdapter extends RecyclerView.Adapter<CashRecordAdapter.ViewHolder> {

    private final Context context;
    private LayoutInflater inflater;
    /**
     * Built once and reused for every row's time text, with minute precision and no seconds in the
     * output.
     */
    private final SimpleDateFormat dateFormat;

    private List<MoneyRecord> records = new ArrayList<>();

    public CashRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    /**
     * Copies rather than keeps the given list, so later changes to the caller's list don't show
     * until this is called again. The list must not be null, since addAll rejects null.
     * notifyDataSetChanged redraws every row.
     */
    public void setRecords(List<MoneyRecord> list) {
        records.clear();
        records.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_cash_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * A position outside the list is skipped, and the holder's views then keep whatever they
     * showed before.
     */
    public void bindItem(ViewHolder holder, int position) {

        if (records != null && records.size() > position) {

            MoneyRecord record = records.get(position);

            // Coins and days are each added only when the StringUtils.isEmpty check fails and the value isn't
            // "0". A record with both shows the two strings joined. With neither, the text is
            // empty. For example, coins "0" with days "30" shows only the days part.
            String status = "";
            if (!StringUtils.isEmpty(record.getTotal_coins()) && !record.getTotal_coins().equals("0")) {
                status += MessageFormat.format(context.getString(R.string.goumai__), record.getTotal_coins(), AppContext.candyName);
            }
            if (!StringUtils.isEmpty(record.getTotal_days()) && !record.getTotal_days().equals("0")) {
                status += MessageFormat.format(context.getString(R.string.gm_tvip), record.getTotal_days());
            }

            holder.statusText.setText(status);

            holder.toText.setText(record.getPay_name());

            // addtime is in seconds
            holder.timeText.setText( TimeUtils.millis2String(Long.valueOf(record.getAddtime()) * 1000, dateFormat));


            // The symbol is prepended to getPrices as it stands, with no number formatting, so a
            // price "12.5" shows as the symbol directly followed by 12.5.
            holder.priceText.setText(AppContext.currencySymbol + record.getPrices());


        }
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView statusText, timeText, priceText,toText;


        public ViewHolder(View itemView) {
            super(itemView);

            statusText = itemView.findViewById(R.id.tv_status);

            timeText = itemView.findViewById(R.id.tv_time);

            priceText = itemView.findViewById(R.id.tv_price);
            toText = itemView.findViewById(R.id.tv_to);
        }
    }
}
