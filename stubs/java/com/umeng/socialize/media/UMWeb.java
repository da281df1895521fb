// Stand-in for Umeng share's UMWeb (not served): a web page to share; sharing always fails, so nothing reads it.
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
