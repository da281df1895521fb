/*
 * Offers a scrolling height picker whose rows run from 150 to 200, with two blank rows padding
 * each end, and reports the chosen value as text. The constructor builds the row list, the
 * RecyclerView with its PickerLayoutManager and the popupWindow field, but shows nothing;
 * show(listener) must be called afterwards and stores the listener before displaying. The layout
 * manager's selection callback keeps selectedHeight in step with the reported row, and the sure
 * button hands that value to the listener. The row list is static, so every instance shares it
 * with the adapters of earlier instances.
 */
package app.prinenix.cn.www.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.ui.view.recycler.PickerLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 身高选择弹窗
 */
public class HeightPickerPopup extends PopupWindow {

    /**
     * Receives the picked height as the row's text, for example "175", not as a number.
     */
    public interface OnHeightSelectListener {
        void onHeightSelected(String height);
    }

    private final Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private final RecyclerView recyclerView;
    private final PickerLayoutManager layoutManager;
    /**
     * Shared by all instances and passed by reference to each HeightAdapter, so building a new
     * popup rebuilds the rows that any earlier adapter still reads.
     */
    private static List<String> heightItems = new ArrayList<>();
    /**
     * Reported if no selection has arrived yet; it matches the row at index 22, since index k
     * holds 150 + (k - 2).
     */
    private String selectedHeight="170";
    private OnHeightSelectListener listener;

    public HeightPickerPopup(final Context context) {
        this.context = context;
        // 列表是静态共享的，每次创建前清空，避免重复添加
        heightItems.clear();
        heightItems.add("");
        heightItems.add("");
        // Fills indices 2 through 52 with 51 values, giving 55 rows once the two trailing blanks
        // are added.
        for (int i = 150; i <= 200; i++) {
            heightItems.add("" + i);
        }
        heightItems.add("");
        heightItems.add("");

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_age_select, null);
        TextView title = (TextView)contentView.findViewById(R.id.title);
        title.setText(this.context.getString(R.string.shengao));
        ((RelativeLayout)contentView.findViewById(R.id.popup_untouch_rl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        Button sureBt = (Button) contentView.findViewById(R.id.sure_bt);
        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the last selected value before dismissing; if show was given null,
                // confirming only closes the window.
                if (listener != null) {
                    listener.onHeightSelected(selectedHeight);
                }
                popupWindow.dismiss();
            }
        });
        Button cancelBt = (Button)contentView.findViewById(R.id.cancel_bt);
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler1);
        layoutManager =
                new PickerLayoutManager(context, recyclerView, 1, false, 0, 0.5f, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new HeightAdapter(heightItems));
        layoutManager.setOnSelectedViewListener(new PickerLayoutManager.OnSelectedViewListener() {
            @Override
            public void onSelectedView(View selectedView, int position) {
                // Guards against a position past the end of the list; a reported padding row sets
                // selectedHeight to that blank entry.
                if (heightItems.size() > position) {
                    selectedHeight = heightItems.get(position);
                }
            }
        });
        // Index 20 holds "168" (150 + 20 - 2); selectedHeight keeps its initial value until the
        // layout manager reports a position.
        recyclerView.scrollToPosition(20);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        ColorDrawable drawable = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(drawable);

        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Required after construction to make the picker visible; a later call replaces the listener
     * that the sure button uses.
     */
    public void show(OnHeightSelectListener listener) {
        this.listener = listener;
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Reads positions from the list it was given, so its rows mirror whatever heightItems
     * currently holds; a null list yields zero rows.
     */
    class HeightAdapter extends RecyclerView.Adapter<HeightAdapter.HeightViewHolder> {
        private List<String> items;

        public HeightAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public HeightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public HeightViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // Inflates against the parent without attaching, so the row gets layout params from
            // the RecyclerView while the RecyclerView adds it itself.
            View view = LayoutInflater.from(HeightPickerPopup.this.context).inflate(R.layout.item_picker, parent, false);
            return new HeightViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HeightViewHolder holder, int position) {
            bindItemHolder(holder, position);
        }

        public void bindItemHolder(HeightViewHolder holder, int position) {
            String item = items.get(position);
            holder.textView.setText(item);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public class HeightViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public HeightViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.tv_text);
            }
        }
    }
}
