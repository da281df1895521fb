/*
 * Turns a local path into either an image element or, when the path ends in a positive price, a
 * paid-photo custom element; received messages are wrapped whole. Rendering loads the first
 * element's path into a bounded image view in the bubble, and the digest falls back to a fixed
 * label.
 */
package app.prinenix.cn.www.im.message;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;

import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.im.adapter.MessageHolder;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONObject;

public class ImageMessage extends ChatMessage {

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * isOri sends the original image, else a compressed one (level 1). A price above 0 at the end
     * of the path ("price=5", written there by ChatActivity.previewImage) sends the paid photo
     * (IM#22) instead, which the receiver unlocks by paying that price.
     */
    public ImageMessage(String path, boolean isOri) {
        message = new TIMMessage();
        // The greedy match strips everything up to the last "price=", so "/p/a.jpg?price=5" leaves
        // "5"; with no "price=" the whole path is left, which is why contains is checked too, or a
        // path of bare digits would pass as a price.
        String price = path.replaceAll(".*price=", "");
        // The pattern rejects 0, leading zeros and non-digits, so "price=0" falls through to a
        // plain image; the digits go into the JSON unquoted as a number, while quote escapes the
        // full path, suffix included.
        if (path.contains("price=") && price.matches("[1-9]\\d*")) {
            TIMCustomElem paid = new TIMCustomElem();
            paid.setData(("{\"type\":\"22\",\"image_url\":" + JSONObject.quote(path) + ",\"price\":" + price + "}").getBytes());
            message.addElement(paid);
            return;
        }
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        elem.setLevel(isOri ? 0 : 1);
        message.addElement(elem);
    }

    private String getPath() {
        return ((TIMImageElem) message.getElement(0)).getPath();
    }

    @Override
    public void render(MessageHolder.ItemViewHolder viewHolder, Context context) {
        renderTime(viewHolder);
        if (isHidden(viewHolder)) {
            return;
        }
        // 120dp in pixels, e.g. 360 on a density-3 screen; adjustViewBounds keeps the aspect ratio
        // within that square.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics());
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setMaxWidth(size);
        image.setMaxHeight(size);
        GlideUtils.with(context.getApplicationContext()).load(getPath()).into(image);
        getBubbleLayout(viewHolder).addView(image);
        renderStatus(viewHolder);
    }

    @Override
    public String getDigest() {
        String digest = cachedDigest();
        return digest != null ? digest : "[图片]";
    }

    @Override
    public void save() {
        saveFile(getPath());
    }
}
