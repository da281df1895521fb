// Stand-in for Tencent IM SDK (not served): in-process replacement, see README.
package com.tencent.imsdk;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path = "";

    public TIMImageElem() {
        super(TIMElemType.Image);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** Thumb, Large and Original, each with the file's url; empty while no path is set. */
    public ArrayList<TIMImage> getImageList() {
        ArrayList<TIMImage> list = new ArrayList<>();
        if (path.isEmpty())
            return list;
        String url = Uri.fromFile(new File(path)).toString();
        for (TIMImageType type : TIMImageType.values())
            list.add(new TIMImage(type, url, type + "_" + path.hashCode()));
        return list;
    }
}
