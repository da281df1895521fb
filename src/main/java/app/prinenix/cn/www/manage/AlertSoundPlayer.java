package app.prinenix.cn.www.manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;

import com.blankj.utilcode.util.StringUtils;

import java.util.HashMap;

public class AlertSoundPlayer {
    @SuppressLint("StaticFieldLeak")
    private static AlertSoundPlayer instance;
    //声音池
    private SoundPool soundPool;
    //声音池中声音ID与自定义声音ID键值对
    private HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
    //上次播放音频的流ID
    private int streamId = -1;
    //震动
    private Vibrator vibrator;
    private boolean playing = false;

    public static AlertSoundPlayer getInstance() {
        if (instance == null) {
            synchronized (AlertSoundPlayer.class) {
                if (instance == null) {
                    instance = new AlertSoundPlayer();
                }
            }
        }
        return instance;
    }

    public void initialize(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        } else {
            // SoundPool(int maxStreams, int streamType, int srcQuality)
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }

        loadSounds(context);
    }

    private void loadSounds(Context context) {
        soundIds.put(1, soundPool.load(context, R.raw.video_invitation_voice, 1));
    }

    public void play(int soundId, boolean vibrator) {
        if (streamId != -1) {
            resumeSound();
        }

        if (!playing) {
            streamId = soundPool.play(soundIds.get(soundId), 1, 1, 1, -1, 1);
            playing = true;
        }

        if (vibrator && StringUtils.isEmpty(AppContext.getInstance().getString("noVibrator"))) {
            //震动
            this.vibrator = (Vibrator) AppContext.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
            long[] pattern = {500, 1000, 2000, 1000};
            this.vibrator.vibrate(pattern, 0);
        }
    }

    public void stop() {
        if (streamId != 0 && playing) {
            soundPool.pause(streamId);
            playing = false;
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private void resumeSound() {
        soundPool.autoResume();
    }
}
