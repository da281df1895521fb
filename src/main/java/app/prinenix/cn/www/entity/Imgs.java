package app.prinenix.cn.www.entity;

/**
 * One page of a photo banner: its position and its URL.
 */
public class Imgs {

    private int id;
    private String url;

    public Imgs(int id, String url) {
        this.id = id;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
