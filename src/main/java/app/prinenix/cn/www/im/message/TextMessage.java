/*
 * Text chat row: a new message holds one text element, while a received one may mix kinds; only
 * the text elements are read, joined in order, for the bubble and, when no digest is cached, for
 * the summary.
 */
package app.prinenix.cn.www.im.message;

import android.content.Context;
import android.text.Editable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.prinenix.cn.www.im.adapter.MessageHolder;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

public class TextMessage extends ChatMessage {

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    public TextMessage(String s) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s);
        message.addElement(elem);
    }

    public TextMessage(Editable s) {
        // toString copies the field's current characters, so later typing does not change the
        // message.
        this(s.toString());
    }

    /**
     * The text of the text elements, in order (a message's or a draft's).
     */
    public static CharSequence getString(List<TIMElem> elems, Context context) {
        StringBuilder text = new StringBuilder();
        // Other element kinds are skipped, e.g. text "hi", an image, then text " all" gives "hi
        // all"; with no text elements the result is empty.
        for (TIMElem elem : elems) {
            if (elem.getType() == TIMElemType.Text) {
                text.append(((TIMTextElem) elem).getText());
            }
        }
        return text;
    }

    private String getText() {
        List<TIMElem> elems = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); i++) {
            elems.add(message.getElement(i));
        }
        // getString does not read its context, so null is accepted here.
        return getString(elems, null).toString();
    }

    @Override
    public void render(MessageHolder.ItemViewHolder viewHolder, Context context) {
        renderTime(viewHolder);
        if (isHidden(viewHolder)) {
            return;
        }
        TextView tv = bubbleText(context, getText());
        getContentLayout(viewHolder).addView(tv);
        renderStatus(viewHolder);
    }

    @Override
    public String getDigest() {
        String digest = cachedDigest();
        return digest != null ? digest : getText();
    }
}
