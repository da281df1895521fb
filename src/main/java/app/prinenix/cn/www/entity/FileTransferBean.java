/*
 * Tracks one file transfer: the local file string, the resulting url, a busy flag and an error
 * text from which isError is derived.
 */
package app.prinenix.cn.www.entity;

import android.text.TextUtils;

public class FileTransferBean {


    private String file = "";
    private String url = "";
    private Boolean isTransfering;
    private String error = "";

    public FileTransferBean(String file) {
        this.file = file;
        setTransfering(false);
    }

    /**
     * Both constructors set the flag to false, so IsTransfering starts non-null.
     */
    FileTransferBean() {
        setTransfering(false);
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean IsTransfering() {
        return isTransfering;
    }

    public void setTransfering(Boolean transfering) {
        isTransfering = transfering;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Derived, not stored: setting error to null or an empty string clears the error state.
     */
    public Boolean isError() {
        return !TextUtils.isEmpty(error);
    }
}
