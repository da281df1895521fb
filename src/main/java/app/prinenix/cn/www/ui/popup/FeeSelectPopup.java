/*
 * Builds a full-screen picker for a fee amount whose option list depends on which fee the caller
 * names. The name is matched against three string resources to choose feeType; types 1, 2 and 8
 * split a comma-separated string from AppContext.sysConfig, and type 9 uses a fixed list. The
 * value "0" is shown as the R.string.mianfei label, and the selection callback maps that label
 * back to "0". On confirm, types below 9 are saved with MemberApi.editSystemInfo before the
 * listener is told, while type 9 reports straight away.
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
import android.widget.Toast;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ui.view.recycler.PickerLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功   能：收费选择窗口
 */
public class FeeSelectPopup extends PopupWindow {

    private final Context context;
    /**
     * 1 by default, or 2, 8 or 9 when the name matches; this value selects both the source of the
     * options and whether confirm saves to the server.
     */
    private int feeType;
    private View contentView;
    private PopupWindow popupWindow;
    private OnFeeSelectListener listener;
    private List<String> items = new ArrayList<>();
    /**
     * Always holds the raw amount, with "0" for free, never the display label.
     */
    private String selectedFee = "0";

    private final RecyclerView recycler;
    private final PickerLayoutManager layoutManager;

    public FeeSelectPopup(Context context, String name, String units){
        this.context = context;
        feeType = 1;
        // The name is compared ignoring case with three string resources; any other name keeps
        // feeType 1.
        if(name.equalsIgnoreCase(this.context.getString(R.string.sixinliaotian))){
            feeType = 2;
        }else if(name.equalsIgnoreCase(this.context.getString(R.string.yuyinliaotian))){
            feeType = 8;
        }else if(name.equalsIgnoreCase(this.context.getString(R.string.zhaopianshoufei))){
            feeType = 9;
        }
        items.add("");
        items.add("");
        if(feeType == 1){
            // Types 1, 2 and 8 differ only in which config string is split. For "0,10,20" the
            // items become [pad, pad, mianfei label, "10", "20", pad, pad], and selectedFee starts
            // as "0", taken from the first entry.
            String[] feeStrings = AppContext.sysConfig.getChat_fee_params().split(",");
            for (int i = 0; i < feeStrings.length; i++) {
                if(feeStrings[i].equals("0")){
                    items.add(context.getString(R.string.mianfei));
                    if(i==0){
                        selectedFee = "0";
                    }
                }else{
                    items.add(feeStrings[i]);
                    if(i==0){
                        selectedFee = feeStrings[i];
                    }
                }
            }
        }else if(feeType == 2){
            String[] feeStrings = AppContext.sysConfig.getText_fee_params().split(",");
            for (int i = 0; i < feeStrings.length; i++) {
                if(feeStrings[i].equals("0")){
                    items.add(context.getString(R.string.mianfei));
                    if(i==0){
                        selectedFee = "0";
                    }
                }else{
                    items.add(feeStrings[i]);
                    if(i==0){
                        selectedFee = feeStrings[i];
                    }
                }
            }
        }else if(feeType == 8){
            String[] feeStrings = AppContext.sysConfig.getVoice_fee_params().split(",");
            for (int i = 0; i < feeStrings.length; i++) {
                if(feeStrings[i].equals("0")){
                    items.add(context.getString(R.string.mianfei));
                    if(i==0){
                        selectedFee = "0";
                    }
                }else{
                    items.add(feeStrings[i]);
                    if(i==0){
                        selectedFee = feeStrings[i];
                    }
                }
            }
        }else if(feeType == 9){
            // selectedFee stays at its initial "0", which matches this first real entry.
            items.add(context.getString(R.string.mianfei));
            items.add("5");
            items.add("10");
            items.add("15");
            items.add("20");
            items.add("25");
            items.add("30");
            items.add("40");
            items.add("50");
        }
        items.add("");
        items.add("");

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_free_select, null);

        RelativeLayout rl_untouch = contentView.findViewById(R.id.popup_untouch_rl);
        rl_untouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        TextView tv_type = contentView.findViewById(R.id.tv_type);
        tv_type.setText(name);

        TextView tv_unit = contentView.findViewById(R.id.tv_unit);
        tv_unit.setText(units);

        Button bt_sure = contentView.findViewById(R.id.sure_bt);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types below 9 are saved first. On error only a toast appears, the popup stays
                // open and the listener is not called; on success the listener receives the fee
                // and the popup closes.
                if(feeType < 9){
                    MemberApi.getInstance().editSystemInfo(feeType,selectedFee, new OnResultListener() {
                        @Override
                        public void onError(String msg) {
                            Toast.makeText(context, R.string.baocunshibai, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResult(Result result) {
                            if(listener != null){
                                listener.onFeeSelect(selectedFee);
                            }
                            popupWindow.dismiss();
                        }
                    });
                }else{
                    // Type 9 makes no server call and reports the selection directly.
                    if(listener != null){
                        listener.onFeeSelect(selectedFee);
                    }
                    popupWindow.dismiss();
                }

            }
        });

        Button bt_cancel = contentView.findViewById(R.id.cancel_bt);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });


        recycler = contentView.findViewById(R.id.recycler1);
        layoutManager = new PickerLayoutManager(context, recycler, 1, false, 0, 0.5f, true);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(new FeeAdapter(items));
        layoutManager.setOnSelectedViewListener(new PickerLayoutManager.OnSelectedViewListener() {
            @Override
            public void onSelectedView(View view, int position) {
                if(items.size() > position){
                    String fee = items.get(position);
                    // The free label is turned back into "0", so neither the listener nor the
                    // server receives the localized text.
                    if(fee.equalsIgnoreCase(FeeSelectPopup.this.context.getString(R.string.mianfei))){
                        selectedFee = "0";
                    }else {
                        selectedFee = fee;
                    }
                }
            }
        });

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

    public void show(OnFeeSelectListener onFeeSelectListener){
        // The listener is replaced on each call; the server callback reads the field when it
        // fires, so it reaches whichever listener is current at that moment.
        listener = onFeeSelectListener;
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    class FeeAdapter extends RecyclerView.Adapter {
        private List<String> items;

        public FeeAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public FeeAdapter.FeeItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((FeeAdapter.FeeItemHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public FeeItemHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_picker, parent, false);
            return new FeeItemHolder(view);
        }

        public void bindHolder(FeeItemHolder holder, int position) {
            holder.label.setText(items.get(position));
        }

        public class FeeItemHolder extends RecyclerView.ViewHolder {
            TextView label;

            public FeeItemHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.tv_text);
            }
        }
    }

    /**
     * 事件接口
     */
    public interface OnFeeSelectListener {
        void onFeeSelect(String fee);
    }

}
