package app.prinenix.cn.www.ui.view.browseimg.model;

/**
 * One page of the image browser.
 */
public class ImageItem {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
