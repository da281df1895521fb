package app.prinenix.cn.www.im.message;

import android.media.MediaMetadataRetriever;

/**
 * A short video sent by its file alone: the length is read from the file, and it has no cover.
 */
public class SendVideoMessage extends VideoMessage {

    public SendVideoMessage(String path) {
        super(path, "", readDuration(path));
    }

    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
