/*
 * Holds one banner's image URL, jump type and jump URL, each starting as an empty string and
 * exposed through getters only.
 */
package app.prinenix.cn.www.entity;

import java.io.Serializable;

public class Banner implements Serializable {

    private String img_url = "";
    private String jump_type = "";
    private String jump_url = "";

    public String getImg_url() {
        return img_url;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getJump_url() {
        return jump_url;
    }
}
