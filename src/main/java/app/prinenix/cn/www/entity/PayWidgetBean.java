package app.prinenix.cn.www.entity;

/**
 * The payment-helper app: its package name and where its APK is downloaded.
 */
public class PayWidgetBean {

    private String package_name = "";
    private String download_url = "";

    public String getPackage_name() {
        return package_name;
    }

    public String getDownload_url() {
        return download_url;
    }
}
