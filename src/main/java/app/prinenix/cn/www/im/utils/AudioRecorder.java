package app.prinenix.cn.www.im.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records the microphone to a new WAV file per recording (16 kHz, mono, 16-bit PCM), reading what
 * the microphone has every 50 ms. getDuration is in whole seconds.
 */
public class AudioRecorder {

    private static final int RATE = 16000, TICK_MS = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final byte[] buffer = new byte[RATE * 2 * TICK_MS * 2 / 1000];
    private AudioRecord record;
    private RandomAccessFile out;
    private String filePath;
    private long startTime;
    private long duration;

    private final Runnable reader = new Runnable() {
        @Override
        public void run() {
            readAvailable();
            handler.postDelayed(this, TICK_MS);
        }
    };

    /**
     * A microphone or file that fails to open leaves the recording empty (duration 0).
     */
    public void startRecording() {
        stopRecording();
        File file = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
        filePath = file == null ? null : file.getPath();
        duration = 0;
        startTime = SystemClock.elapsedRealtime();
        try {
            out = new RandomAccessFile(file, "rw");
            out.write(new byte[44]);
            int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, buffer.length * 2));
            record.startRecording();
            handler.postDelayed(reader, TICK_MS);
        } catch (Exception e) {
            e.printStackTrace();
            close();
        }
    }

    public void stopRecording() {
        if (record == null) {
            return;
        }
        handler.removeCallbacks(reader);
        readAvailable();
        try {
            long data = out.length() - 44;
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes()).putInt((int) data + 36).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2)
                    .putShort((short) 16).put("data".getBytes()).putInt((int) data);
            out.seek(0);
            out.write(header.array());
        } catch (IOException e) {
            e.printStackTrace();
        }
        close();
        duration = (SystemClock.elapsedRealtime() - startTime) / 1000;
    }

    private void readAvailable() {
        try {
            int n = record.read(buffer, 0, buffer.length, AudioRecord.READ_NON_BLOCKING);
            if (n > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void close() {
        if (record != null) {
            record.release();
            record = null;
        }
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        out = null;
    }

    public long getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }
}
