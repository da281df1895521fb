/*
 * Builds a full-screen popup with one picker column listing ages as strings, padded with blank
 * rows at both ends. The picker's selection callback stores the age under the centre position in
 * selectedAge; confirm passes it to the listener given to show, and every close path dismisses the
 * popup.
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
 * 功   能：年龄选择窗口
 */
public class AgeSelectPopup extends PopupWindow {

    private final Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private OnAgeSelectListener listener;
    private String selectedAge = "26";

    /**
     * Static and shared by all instances; the constructor clears it first so that building the
     * popup again does not duplicate entries.
     */
    private static List<String> ages = new ArrayList<>();
    private final RecyclerView ageRecycler;
    private final PickerLayoutManager ageLayoutManager;

    public AgeSelectPopup(Context context){
        this.context = context;
        ages.clear();
        // The list holds two blank rows, the ages 16 to 99 (84 values), then two more blanks, for
        // 88 entries in all, with "16" at index 2.
        ages.add("");
        ages.add("");
        for (int i = 16; i <= 99; i++) {
            ages.add(i+"");
        }
        ages.add("");
        ages.add("");

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_age_select, null);

        RelativeLayout rl_untouch = contentView.findViewById(R.id.popup_untouch_rl);
        rl_untouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        Button bt_sure = contentView.findViewById(R.id.sure_bt);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onAgeSelect(selectedAge);
                }
                popupWindow.dismiss();
            }
        });

        Button bt_cancel = contentView.findViewById(R.id.cancel_bt);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });


        ageRecycler = contentView.findViewById(R.id.recycler1);
        ageLayoutManager = new PickerLayoutManager(context, ageRecycler, 1, false, 0, 0.5f, true);
        ageRecycler.setLayoutManager(ageLayoutManager);
        ageRecycler.setAdapter(new AgeAdapter(ages));
        ageLayoutManager.setOnSelectedViewListener(new PickerLayoutManager.OnSelectedViewListener() {
            @Override
            public void onSelectedView(View view, int position) {
                // selectedAge keeps its initial "26" until the picker first reports a position.
                if(ages.size() > position){
                    selectedAge = ages.get(position);
                }
            }
        });
        // Index 10 holds "24", because the value is 16 + (10 − 2).
        ageRecycler.scrollToPosition(10);

        // 弹窗
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // PopupWindow参数设置
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    public void show(OnAgeSelectListener onAgeSelectListener){
        // The listener is replaced on each call, so confirm reports only to the latest caller.
        listener = onAgeSelectListener;
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    class AgeAdapter extends RecyclerView.Adapter {
        private List<String> items;

        public AgeAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public AgeAdapter.AgeItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((AgeAdapter.AgeItemHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public AgeItemHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_picker, parent, false);
            return new AgeItemHolder(view);
        }

        public void bindHolder(AgeItemHolder holder, int position) {
            // Padding rows are empty strings, so they bind as blank labels.
            holder.label.setText(items.get(position));
        }

        public class AgeItemHolder extends RecyclerView.ViewHolder {
            TextView label;

            public AgeItemHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.tv_text);
            }
        }
    }

    /**
     * 事件接口
     */
    public interface OnAgeSelectListener {
        void onAgeSelect(String age);
    }

}
