/*
 * Captures 16-bit mono microphone audio at 16000 Hz into a WAV file in the app's audio cache
 * folder, using a background thread. startRecording first ends any recording in progress, writes
 * 44 blank bytes as room for the header and starts a thread that copies PCM buffers to the file.
 * stopRecording stops capture, waits for that thread, writes the real header over the blank bytes
 * and closes everything. The record, out and writer fields belong to the current recording and are
 * cleared by close.
 */
package app.prinenix.cn.www.im.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records the microphone to a new WAV file per recording (16 kHz, mono, 16-bit PCM). getDuration
 * is in whole seconds.
 */
public class AudioRecorder {

    private static final int RATE = 16000;

    private AudioRecord record;
    private RandomAccessFile out;
    private Thread writer;
    private String filePath;
    private long startTime;
    private long duration;

    /**
     * A microphone or file that fails to open leaves the recording empty (duration 0).
     */
    public void startRecording() {
        stopRecording();
        File file = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
        // A null file leaves filePath null and makes the RandomAccessFile constructor below throw,
        // which the catch turns into an empty recording.
        filePath = file == null ? null : file.getPath();
        duration = 0;
        startTime = SystemClock.elapsedRealtime();
        try {
            out = new RandomAccessFile(file, "rw");
            out.write(new byte[44]);
            final int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
            // The thread works on these locals, not the fields, which close sets to null.
            final AudioRecord source = record;
            final RandomAccessFile target = out;
            writer = new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] buffer = new byte[size];
                    try {
                        // The loop ends once stopRecording calls stop, so join can wait for the
                        // last buffer to be written.
                        while (source.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                            int n = source.read(buffer, 0, buffer.length);
                            if (n > 0) {
                                target.write(buffer, 0, n);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            writer.start();
        } catch (Exception e) {
            e.printStackTrace();
            close();
        }
    }

    public void stopRecording() {
        if (record == null) {
            return;
        }
        try {
            record.stop();
            writer.join();
            long data = out.length() - 44;
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            // The RIFF size is the data plus the 36 header bytes after that field. A byte rate of
            // 16000 × 2 = 32000 and a block align of 2 follow from one 16-bit channel.
            header.put("RIFF".getBytes()).putInt((int) data + 36).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2)
                    .putShort((short) 16).put("data".getBytes()).putInt((int) data);
            out.seek(0);
            out.write(header.array());
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
        // Whole seconds, truncated: 4900 ms gives 4.
        duration = (SystemClock.elapsedRealtime() - startTime) / 1000;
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
