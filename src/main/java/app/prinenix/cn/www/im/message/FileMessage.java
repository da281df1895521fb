/*
 * Wraps one file element as a chat row, built either from a received IM message or from a local
 * path; render draws a text bubble with the file name, the digest falls back to a fixed label, and
 * save hands the element's stored path to saveFile.
 */
package app.prinenix.cn.www.im.message;

import android.content.Context;
import android.widget.TextView;

import java.io.File;

import app.prinenix.cn.www.im.adapter.MessageHolder;

import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;

public class FileMessage extends ChatMessage {

    public FileMessage(TIMMessage message) {
        this.message = message;
    }

    public FileMessage(String path) {
        message = new TIMMessage();
        TIMFileElem elem = new TIMFileElem();
        elem.setPath(path);
        // Only the last part of the path is kept as the name, e.g. "/sdcard/a/report.pdf" gives
        // "report.pdf".
        elem.setFileName(new File(path).getName());
        message.addElement(elem);
    }

    @Override
    public void render(MessageHolder.ItemViewHolder viewHolder, Context context) {
        renderTime(viewHolder);
        if (isHidden(viewHolder)) {
            return;
        }
        TextView tv = bubbleText(context, "[文件] " + ((TIMFileElem) message.getElement(0)).getFileName());
        getContentLayout(viewHolder).addView(tv);
        renderStatus(viewHolder);
    }

    @Override
    public String getDigest() {
        String digest = cachedDigest();
        return digest != null ? digest : "[文件]";
    }

    @Override
    public void save() {
        saveFile(((TIMFileElem) message.getElement(0)).getPath());
    }
}
