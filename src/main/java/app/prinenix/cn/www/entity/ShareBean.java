package app.prinenix.cn.www.entity;

public class ShareBean {

    private String share_url = "";
    private String share_title = "";
    private String share_desc = "";
    private String share_img = "";

    public String getShare_url() {
        return share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_img() {
        return share_img;
    }
}
