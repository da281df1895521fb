package app.prinenix.cn.www.ui.view.browseimg.model;

/**
 * The scale and offset that shrink the full-screen pager onto an image's source rectangle, with
 * the pivot at the top left corner.
 */
public class ImageInfo {

    public final float scaleX;
    public final float scaleY;
    public final float translationX;
    public final float translationY;

    public ImageInfo(float scaleX, float scaleY, float translationX, float translationY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translationX = translationX;
        this.translationY = translationY;
    }
}
