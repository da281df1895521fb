/*
 * MemberRankAdapter calls this with adapter position, empty string, and holder.
 */
package app.prinenix.cn.www.callback;

import android.support.v7.widget.RecyclerView;

public interface OnItemClickListener {

    void onItemClick(int position, String view, RecyclerView.ViewHolder holder);
}
