/*
 * Shows a bottom-sheet list of saved quick-reply phrases that the user can add to, delete from, or
 * pick from. The list lives in the replies field and is stored as a Gson JSON array under the
 * "QuickReply" key through AppContext. Every add or delete rewrites the whole array. Picking a
 * phrase passes its text to the OnTextListener and closes the dialog.
 */
package app.prinenix.cn.www.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.QuickReplyAdapter;
import app.prinenix.cn.www.callback.OnItemClickListener;
import app.prinenix.cn.www.callback.OnTextListener;
import com.blankj.utilcode.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class QuickReplyDialog {

    private ArrayList<String> replies;
    private Dialog dialog;
    private EditText input;
    private QuickReplyAdapter adapter;
    private RecyclerView recyclerView;
    private TextView addButton;

    public QuickReplyDialog(Context context, final OnTextListener listener) {

        dialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_quick_reply, null);
        dialog.setContentView(contentView);
        RelativeLayout rl_syscoin = (RelativeLayout) contentView.findViewById(R.id.bt_close);
        rl_syscoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        input = (EditText) contentView.findViewById(R.id.et_input);
        addButton = (TextView) contentView.findViewById(R.id.bt_add_new);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (com.blankj.utilcode.util.StringUtils.isEmpty(input.getText().toString())) {
                    ToastUtils.showShort(R.string.srbnwk);
                    return;
                }
                // New phrases go to the top of the list, and the same text may be added more than
                // once.
                replies.add(0, input.getText().toString());
                adapter.setReplies(replies);
                input.setText("");
                adapter.notifyDataSetChanged();
                AppContext.getInstance().putString("QuickReply", new com.google.gson.Gson().toJson(replies));
            }
        });
        adapter = new QuickReplyAdapter(context);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // replies must be loaded before it is handed to the adapter and before any click handler
        // reads it.
        loadReplies();
        adapter.setReplies(replies);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, String action, RecyclerView.ViewHolder holder) {
                // Ignores positions outside the list, such as a stale click that arrives after a
                // delete.
                if (replies.size() <= position || position < 0) {
                    return;
                }
                // "delete" in any letter case removes the phrase; every other action counts as
                // picking it.
                if (action.equalsIgnoreCase("delete")) {
                    replies.remove(position);
                    adapter.setReplies(replies);
                    adapter.notifyDataSetChanged();
                    AppContext.getInstance().putString("QuickReply", new com.google.gson.Gson().toJson(replies));
                } else {
                    // With no listener, picking a phrase does nothing and the dialog stays open.
                    if (listener != null) {
                        listener.onText(replies.get(position));
                        dialog.dismiss();
                    }
                }
            }
        });
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    public void show() {
        dialog.show();
    }

    public void loadReplies() {
        // An empty stored value gives an empty list here, but parsing still runs below and sets
        // replies again.
        if (com.blankj.utilcode.util.StringUtils.isEmpty(AppContext.getInstance().getString("QuickReply"))) {
            replies = new ArrayList<>();
        }
        try {
            String str = AppContext.getInstance().getString("QuickReply");
            Type type = new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
            }.getType();
            // Gson returns null for an empty string, and any parse failure lands in the catch, so
            // replies is never null when this method returns.
            replies = (ArrayList<String>) new com.google.gson.Gson().fromJson(str, type);
            if (replies == null || replies.isEmpty()) {
                replies = new ArrayList<>();
            }
        } catch (Exception e) {
            replies = new ArrayList<>();
        }
    }
}
