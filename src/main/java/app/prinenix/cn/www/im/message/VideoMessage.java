/*
 * Builds and draws video rows from the first element, which render casts to a video element. The
 * three-argument constructor makes an outgoing message; render stacks the cover above the length
 * text inside the bubble, and the digest falls back to a fixed label.
 */
package app.prinenix.cn.www.im.message;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.im.adapter.MessageHolder;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMVideoElem;

/**
 * A short video: its cover and its length.
 */
public class VideoMessage extends ChatMessage {

    public VideoMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * duration in seconds.
     */
    public VideoMessage(String videoPath, String coverPath, long duration) {
        message = new TIMMessage();
        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideoPath(videoPath);
        elem.setSnapshotPath(coverPath);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    @Override
    public void render(MessageHolder.ItemViewHolder viewHolder, Context context) {
        renderTime(viewHolder);
        if (isHidden(viewHolder)) {
            return;
        }
        TIMVideoElem elem = (TIMVideoElem) message.getElement(0);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView cover = new ImageView(context);
        cover.setAdjustViewBounds(true);
        cover.setMaxWidth(size);
        cover.setMaxHeight(size);
        // The minimum of half the 120dp cap keeps the cover at least that size while it loads or
        // when its path is empty, as SendVideoMessage passes.
        cover.setMinimumWidth(size / 2);
        cover.setMinimumHeight(size / 2);
        GlideUtils.with(context.getApplicationContext()).load(elem.getSnapshotPath()).into(cover);
        layout.addView(cover);
        TextView length = new TextView(context);
        // Own messages get white length text, the peer's get black.
        length.setTextColor(context.getResources().getColor(isSelf() ? R.color.white : R.color.black));
        // Seconds as minutes and two-digit seconds: 75 gives "1:15", 5 gives "0:05", 3600 gives
        // "60:00".
        length.setText(String.format("%d:%02d", elem.getDuration() / 60, elem.getDuration() % 60));
        layout.addView(length);
        getBubbleLayout(viewHolder).addView(layout);
        renderStatus(viewHolder);
    }

    @Override
    public String getDigest() {
        String digest = cachedDigest();
        return digest != null ? digest : "[小视频]";
    }
}
