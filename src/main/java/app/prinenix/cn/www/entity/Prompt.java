package app.prinenix.cn.www.entity;

import java.io.Serializable;

/**
 * One prompt text of the server's prompt list.
 */
public class Prompt implements Serializable {

    private String content = "";

    public String getContent() {
        return content;
    }
}
