/*
 * One button drives the screen: a null recorder means idle, so the first tap starts and the next
 * stops. Stopping releases the recorder, grabs a cover frame from the saved file and returns the
 * three extras; a failure in starting or stopping releases the recorder and closes with a toast.
 * onDestroy frees a recorder still running.
 */
package app.prinenix.cn.www.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.im.utils.FileUtil;

/**
 * Records a short video from the camera and microphone. The button starts, then stops; the result
 * carries "videoPath", "coverPath" (the first frame as a JPEG, "" when the recording gives none)
 * and "duration" in seconds. A camera that can't record closes the screen with no result.
 */
public class TCVideoRecordActivity extends Activity {

    /**
     * Non-null only while recording; the button, the failure paths and onDestroy all test or clear
     * it.
     */
    private MediaRecorder recorder;
    private String videoPath;
    /**
     * Taken from elapsedRealtime, which changes to the wall clock do not move.
     */
    private long startTime;
    private SurfaceView preview;
    private Button recordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        preview = findViewById(R.id.preview);
        recordButton = findViewById(R.id.btn_record);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
    }

    private void startRecording() {
        File file = FileUtil.getTempFile(FileUtil.FileType.VIDEO);
        recorder = new MediaRecorder();
        try {
            // If the temp file is null, getPath throws inside the try and takes the failure path.
            videoPath = file.getPath();
            // MediaRecorder needs this order: sources, then output format, then encoders, file and
            // preview surface, then prepare before start; calls out of order throw.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setOutputFile(videoPath);
            recorder.setPreviewDisplay(preview.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
            recordButton.setText("完成");
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            Toast.makeText(this, "无法录像", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void stopRecording() {
        try {
            // stop throws when no valid data was recorded, e.g. a stop right after start; the
            // recording is then dropped with no result.
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            Toast.makeText(this, "无法录像", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        recorder.release();
        recorder = null;
        Intent data = new Intent();
        data.putExtra("videoPath", videoPath);
        data.putExtra("coverPath", saveCover());
        // Whole seconds, truncated: 4700 ms gives 4.
        data.putExtra("duration", (SystemClock.elapsedRealtime() - startTime) / 1000);
        setResult(RESULT_OK, data);
        finish();
    }

    private String saveCover() {
        File cover = FileUtil.getTempFile(FileUtil.FileType.IMG);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            Bitmap frame;
            // The inner finally releases the retriever even when setDataSource fails; the outer
            // catch turns that or a write error into an empty path.
            try {
                retriever.setDataSource(videoPath);
                frame = retriever.getFrameAtTime();
            } finally {
                retriever.release();
            }
            if (frame == null || cover == null) {
                return "";
            }
            FileOutputStream out = new FileOutputStream(cover);
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return cover.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing mid-recording, e.g. by back, releases the camera and microphone here and returns
        // no result.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
