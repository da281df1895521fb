package app.prinenix.cn.www.im.utils;

import android.media.MediaPlayer;

/**
 * Plays one voice message at a time.
 */
public class MediaPlayerUtil {

    private static final MediaPlayerUtil instance = new MediaPlayerUtil();
    private MediaPlayer player;

    public static MediaPlayerUtil getInstance() {
        return instance;
    }

    /**
     * Stops what is playing and plays the file. A file that can't be played is only logged.
     */
    public void play(String path) {
        stop();
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
