package app.prinenix.cn.www.ilive;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The gift and message feed over a video: it keeps the newest row in view.
 */
public class MsgListView extends ListView {

    public MsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }
}
