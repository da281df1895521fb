/*
 * Shows photos given as strings, each either a web URL or a local file path, and reports taps on a
 * row's delete button to an OnItemClickListener with the tag "delete". setPaths replaces the list
 * reference and refreshes all rows. A null list yields zero items.
 */
package app.prinenix.cn.www.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.PhotoViewHolder> {
    Context context;
    /**
     * Holds whatever list setPaths received, not a copy, so the caller's own edits to that list
     * show up after the next refresh.
     */
    List<String> paths = new ArrayList<>();
    private OnItemClickListener listener;


    public PhotoListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The delete listener is attached once per holder and reads the live adapter position at
        // click time, skipping negative positions.
        final PhotoViewHolder holder = new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_list, parent, false), true);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() >= 0) {
                    listener.onItemClick(holder.getAdapterPosition(), "delete", holder);
                }
            }
        });
        return holder;
    }


    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        String photoPath = paths.get(position);
        if (photoPath == null) {
            GlideUtils.with(context).load("").into(holder.image);
        } else if (photoPath.indexOf("http") == 0) {
            GlideUtils.with(context).load(photoPath).into(holder.image);
        } else {
            GlideUtils.with(context).load(Uri.fromFile(new File(photoPath))).into(holder.image);
        }
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return paths == null ? 0 : paths.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout deleteButton;

        public PhotoViewHolder(View itemView, boolean isChoose) {
            super(itemView);
            image = itemView.findViewById(R.id.img_photo);
            deleteButton = itemView.findViewById(R.id.bt_delete);
        }
    }
}
