/*
 * Holds app-wide settings: a base URL picked by a static server mode, folders under external
 * storage, and a key/value store saved as a Properties file named "config" in the app's private
 * "config" directory. getInstance must run first, since the store's path comes from its Context.
 * Every getter and setter reloads the whole file, so nothing is cached and each change is seen by
 * the next read.
 */
package app.prinenix.cn.www;

import android.content.Context;
import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppConfig {

    private static AppConfig instance;

    private static ServerMode mode = ServerMode.WORK;

    public enum ServerMode {
        WORK, TEST
    }
 // 正式服


    public static String apiBaseUrl = "http://data.app.example";
    public static String altBaseUrl = "http://data.alt.example";



    /**
     * Each path ends in a separator, e.g. "<root>/mimi/img/", so a file name can be appended
     * directly.
     */
    public static final String imgDir = Environment.getExternalStorageDirectory() + File.separator + "mimi" + File.separator +"img" + File.separator;
    public static final String musicDir = Environment.getExternalStorageDirectory() + File.separator + "mimi" + File.separator +"music" + File.separator;;
    public static final String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() +   File.separator +"mimi" + File.separator +"download" + File.separator  ;
    private Context mContext;

    /**
     * Later calls ignore their context, so the first caller's context fixes where the store lives.
     */
    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
            instance.mContext = context;
        }
        return instance;
    }

    public String getValue(String key) {
        Properties props = loadProperties();
        return (props != null) ? props.getProperty(key) : null;

    }

    /**
     * Errors while opening or reading are swallowed, so a missing file gives an empty set and
     * getValue then returns null.
     */
    public Properties loadProperties() {
        Properties props = new Properties();
        FileInputStream fis = null;
        try {
            File dirConf = this.mContext.getDir("config", Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator + "config");
            props.load(fis);
        } catch (Exception e) {
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    /**
     * Overwrites the whole file with props, which is why setValue and removeValues load every
     * entry first.
     */
    private void saveProperties(Properties props) {
        FileOutputStream fos = null;
        try {
            File dirConf = this.mContext.getDir("config", Context.MODE_PRIVATE);
            File conf = new File(dirConf, "config");
            fos = new FileOutputStream(conf);

            props.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    public void setValue(String key, String value) {
        Properties props = loadProperties();
        props.setProperty(key, value);
        saveProperties(props);
    }

    public void removeValues(String... keys) {
        Properties props = loadProperties();
        for (String key : keys) {
            props.remove(key);
        }
        saveProperties(props);
    }


    /**
     * The return after the switch is needed because Java doesn't treat a switch over an enum as
     * exhaustive.
     */
    public static String getBaseUrl() {
        switch (mode) {
            case WORK:
                return AppConfig.apiBaseUrl;

            case TEST:
                return "http://cert.test.example";

        }
        return AppConfig.apiBaseUrl;
    }

    public static String normalizeUrl(String url) {
        if (URLUtil.isHttpUrl(url)) {
            return url;
        } else if (URLUtil.isHttpsUrl(url)) {
            return url;
        }

        return "http://" + url;
    }
}
