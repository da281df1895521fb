/*
 * Builds the ImageInfo that maps the full screen onto a source rectangle, dividing the rectangle's
 * size by the screen size that ScreenUtils reports.
 */
package app.prinenix.cn.www.ui.view.browseimg.util;

import android.app.Activity;

import app.prinenix.cn.www.ui.view.browseimg.model.ImageInfo;
import app.prinenix.cn.www.ui.view.browseimg.model.ImageInfoBuilder;

public class ImageInfoHelper {

    /**
     * The transform from the full screen to the source rectangle; none (scale 1) without one.
     */
    public static ImageInfo createInfo(Activity activity, ImageInfoBuilder builder) {
        if (builder.isEmpty()) {
            return new ImageInfo(1f, 1f, 0f, 0f);
        }
        float width = ScreenUtils.getScreenWidth(activity);
        float height = ScreenUtils.getScreenHeight(activity);
        // Scale is rectangle size over screen size: a 540-pixel-wide rectangle on a
        // 1080-pixel-wide screen gives 0.5.
        return new ImageInfo(builder.getWidth() / width, builder.getHeight() / height,
                builder.getLeft(), builder.getTop());
    }
}
