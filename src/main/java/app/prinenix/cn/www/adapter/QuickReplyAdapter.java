/*
 * Lists saved quick-reply texts, one item_quick_reply row each, and turns taps into listener
 * callbacks. The send area reports the row position with an empty tag, and the delete icon reports
 * it with "delete"; both pass a null holder. setReplies copies the given texts into the adapter's
 * own list and refreshes every row.
 */
package app.prinenix.cn.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyAdapter extends RecyclerView.Adapter<QuickReplyAdapter.QuickReplyViewHolder> {
    private final Context context;
    private LayoutInflater inflater;
    /**
     * Owned list that setReplies clears and refills; the caller's list object itself is not kept.
     */
    private List<String> replies = new ArrayList<>();
    private OnItemClickListener listener;

    public QuickReplyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setReplies(List<String> replies) {
        this.replies.clear();
        this.replies.addAll(replies);
        this.notifyDataSetChanged();
    }

    @Override
    public QuickReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_quick_reply, parent, false);
        final QuickReplyViewHolder holder = new QuickReplyViewHolder(view);
        // Both click handlers read the holder's position when clicked, so they stay correct after
        // inserts or removals. They ignore the negative position a detached holder reports.
        holder.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() >= 0) {
                    listener.onItemClick(holder.getAdapterPosition(), "", null);
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() >= 0) {
                    listener.onItemClick(holder.getAdapterPosition(), "delete", null);
                }

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(QuickReplyViewHolder holder, int position) {
        // Only the text is bound here; the buttons need no per-row state because their handlers
        // look up the position at click time.
        String message = replies.get(position);
        holder.content.setText(message);
    }

    @Override
    public int getItemCount() {
        return replies == null ? 0 : replies.size();
    }

    class QuickReplyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout sendButton;
        private TextView content;
        private ImageView deleteButton;

        /**
         * Finds the send layout, the text and the delete icon once per holder.
         */
        public QuickReplyViewHolder(View itemView) {
            super(itemView);
            sendButton = itemView.findViewById(R.id.bt_send);
            content = itemView.findViewById(R.id.tv_content);
            deleteButton = itemView.findViewById(R.id.bt_delete);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
