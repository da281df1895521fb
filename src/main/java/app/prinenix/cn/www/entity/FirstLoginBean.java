/*
 * Serializable pair of counts, give_video_num and give_chat_num, held as strings; both stay null
 * until set.
 */
package app.prinenix.cn.www.entity;

import java.io.Serializable;

public class FirstLoginBean implements Serializable {
    private String give_video_num;
    private String give_chat_num;

    public String getGive_video_num() {
        return give_video_num;
    }

    public void setGive_video_num(String give_video_num) {
        this.give_video_num = give_video_num;
    }

    public String getGive_chat_num() {
        return give_chat_num;
    }

    public void setGive_chat_num(String give_chat_num) {
        this.give_chat_num = give_chat_num;
    }


}
