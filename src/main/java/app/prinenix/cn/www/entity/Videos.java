/*
 * Holds an image URL and a video URL as strings with plain accessors, and implements Serializable
 * so instances can pass through Java serialization.
 */
package app.prinenix.cn.www.entity;

import java.io.Serializable;

public class Videos implements Serializable{
    private String img_url;
    private String video_url;

    public void setImg_url(String img_url){
        this.img_url = img_url;
    }

    public String getImg_url(){
        return this.img_url;
    }

    public void setVideo_url(String video_url){
        this.video_url = video_url;
    }

    public String getVideo_url(){
        return this.video_url;
    }
}
