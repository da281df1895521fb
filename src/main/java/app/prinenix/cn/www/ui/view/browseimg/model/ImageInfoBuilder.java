package app.prinenix.cn.www.ui.view.browseimg.model;

import android.graphics.Rect;

import java.io.Serializable;

/**
 * The on-screen rectangle an image is opened from, kept as plain numbers so that a list of them
 * can travel in an Intent.
 */
public class ImageInfoBuilder implements Serializable {

    private int left;
    private int top;
    private int width;
    private int height;

    public ImageInfoBuilder build(Rect rect) {
        if (rect != null) {
            left = rect.left;
            top = rect.top;
            width = rect.width();
            height = rect.height();
        }
        return this;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * True when no source rectangle is known; the image then fades in and out instead of zooming.
     */
    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }
}
