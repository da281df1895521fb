// Stand-in for Tencent IM SDK (not served): in-process replacement, see README.
package com.tencent.imsdk;

import java.io.File;

public class TIMFileElem extends TIMElem {
    private String path = "";
    private String fileName = "";

    public TIMFileElem() {
        super(TIMElemType.File);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    /** Size in bytes of the file at the path (0 when it is missing). */
    public long getFileSize() {
        return new File(path).length();
    }
}
