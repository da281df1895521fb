/*
 * Shows recharge options as item_syscoin rows, each with a name, a price and an optional bonus
 * line. A single-choice selection is kept through each SysCoin's is_select flag. A tap calls
 * selectCoin, which clears every flag, sets one and redraws all rows, so the red-bordered
 * background follows the flag. getSelectedCoin returns the first flagged coin, or null when none
 * is flagged.
 */
package app.prinenix.cn.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.entity.SysCoin;
import com.blankj.utilcode.util.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SysCoinAdapter extends RecyclerView.Adapter<SysCoinAdapter.SysCoinViewHolder> {
    private final Context context;
    private LayoutInflater inflater;
    /**
     * Owned list refilled by setCoins. Selection state lives in the coin objects it holds, which
     * are the same instances the caller passed in.
     */
    private List<SysCoin> coins = new ArrayList<>();


    public SysCoinAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setCoins(List<SysCoin> coins) {
        this.coins.clear();
        this.coins.addAll(coins);
        notifyDataSetChanged();
    }

    @Override
    public SysCoinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_syscoin, parent, false);
        final SysCoinViewHolder holder = new SysCoinViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is handled inside the adapter; no outside listener hears about the
                // tap.
                if (holder.getAdapterPosition() >= 0) {
                    selectCoin(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(SysCoinViewHolder holder, int position) {
        SysCoin coin = coins.get(position);
        if (coin.is_select) {
            holder.itemBg.setBackgroundResource(R.drawable.stroke_red_solid_white_r20);
        } else {
            holder.itemBg.setBackgroundResource(R.drawable.stroke_gray_solid_white_r20);
        }
        holder.name.setText(coin.getName());
        // The bonus text appears only when StringUtils.isEmpty rejects add_coins and the value parses to a
        // number above zero. For example, "0" or "0.00" hides it.
        if (StringUtils.isEmpty(coin.getAdd_coins())) {
            holder.give.setVisibility(View.GONE);
        } else if (Double.valueOf(coin.getAdd_coins()) > 0) {
            holder.give.setVisibility(View.VISIBLE);
            // The song_tangguo string is used as a MessageFormat pattern, with add_coins as its
            // only argument.
            holder.give.setText(MessageFormat.format(context.getString(R.string.song_tangguo),coin.getAdd_coins()));
        } else {
            holder.give.setVisibility(View.GONE);

        }
        holder.price.setText(coin.getRecharge_price());
    }

    @Override
    public int getItemCount() {
        return coins == null ? 0 : coins.size();
    }

    public SysCoin getSelectedCoin() {
        for (SysCoin coin : coins) {
            if (coin.is_select) {
                return coin;
            }
        }
        return null;
    }

    /**
     * Clears every flag first, so at most one coin is selected at a time. Any pos from 1 to size-1
     * selects that coin. A pos of 0, a negative pos or one past the end falls back to the first
     * coin; with three coins, selectCoin(5) selects the coin at index 0. An empty list leaves
     * nothing selected. The full refresh redraws both the old and the new selection.
     */
    public void selectCoin(int pos) {
        for (SysCoin coin : coins) {
            if (coin.is_select) {
                coin.is_select = false;
            }
        }
        if (coins.size() > pos && pos > 0) {
            coins.get(pos).is_select = true;
        } else {
            if (coins.size() > 0) {
                coins.get(0).is_select = true;
            }
        }
        notifyDataSetChanged();
    }

    class SysCoinViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemBg;
        private TextView name, price, give;

        public SysCoinViewHolder(View view) {
            super(view);
            itemBg = view.findViewById(R.id.item_bg);
            name = view.findViewById(R.id.tv_name);
            price = view.findViewById(R.id.tv_price);
            give = view.findViewById(R.id.tv_give);
        }
    }
}
