// Stand-in for Umeng share's UMImage (not served): an image to share, by URL; sharing always fails, so nothing reads it.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
