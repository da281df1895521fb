package app.prinenix.cn.www.im.utils;

import java.io.File;

import app.prinenix.cn.www.AppContext;

public class FileUtil {

    public enum FileType {
        IMG, AUDIO, VIDEO
    }

    /**
     * A new file name in the app's cache directory (which the file provider shares), in a folder
     * per type. The file itself is not created; null when the folder can't be made.
     */
    public static File getTempFile(FileType type) {
        File dir = new File(AppContext.getAppContext().getCacheDir(), type.name().toLowerCase());
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String suffix = type == FileType.IMG ? ".jpg" : type == FileType.AUDIO ? ".wav" : ".mp4";
        return new File(dir, System.currentTimeMillis() + suffix);
    }
}
