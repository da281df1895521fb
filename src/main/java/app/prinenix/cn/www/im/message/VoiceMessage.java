/*
 * Voice chat row: the first element is read as a sound element and drawn as a bubble showing its
 * length in seconds; tapping the bubble hands its local path to MediaPlayerUtil for playback.
 */
package app.prinenix.cn.www.im.message;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.prinenix.cn.www.im.adapter.MessageHolder;
import app.prinenix.cn.www.im.utils.MediaPlayerUtil;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

public class VoiceMessage extends ChatMessage {

    public VoiceMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * duration in seconds.
     */
    public VoiceMessage(long duration, String path) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    @Override
    public void render(MessageHolder.ItemViewHolder viewHolder, Context context) {
        renderTime(viewHolder);
        if (isHidden(viewHolder)) {
            return;
        }
        // Final so the click listener can capture it; each render makes a new bubble with its own
        // listener.
        final TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
        // A 7-second clip shows as 7″.
        TextView tv = bubbleText(context, elem.getDuration() + "″");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayerUtil.getInstance().play(elem.getPath());
            }
        });
        getContentLayout(viewHolder).addView(tv);
        renderStatus(viewHolder);
    }

    @Override
    public String getDigest() {
        String digest = cachedDigest();
        // Without a cached digest the list shows the fixed voice label, not the length.
        return digest != null ? digest : "[语音]";
    }
}
