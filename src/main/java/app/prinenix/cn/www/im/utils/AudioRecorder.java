package app.prinenix.cn.www.im.utils;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;

/**
 * Records the microphone to a new file per recording. getDuration is in whole seconds.
 */
public class AudioRecorder {

    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long duration;

    /**
     * A recorder that fails to start is released and the recording stays empty (duration 0).
     */
    public void startRecording() {
        stopRecording();
        File file = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
        filePath = file == null ? null : file.getPath();
        duration = 0;
        startTime = SystemClock.elapsedRealtime();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
        duration = (SystemClock.elapsedRealtime() - startTime) / 1000;
    }

    public long getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }
}
