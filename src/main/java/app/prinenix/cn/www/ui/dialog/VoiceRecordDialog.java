/*
 * Records, replays and returns a short voice clip, stored as an AMR file in AppConfig.musicDir,
 * inside a bottom dialog. An int state drives the single action button: 0 idle, 1 recording, 2
 * clip ready or paused, 3 playing. startRecording, stopRecording, startPlayback and pausePlayback
 * each set that state and the matching button visuals. stopRecording prepares a MediaPlayer on the
 * new file, which startPlayback then reuses. show() must be called to register the OnTextListener;
 * save reports the file path through it, cancel reports an empty string, and an RxJava one-second
 * timer shows elapsed time and stops recording once a per-scene limit is passed.
 */
package app.prinenix.cn.www.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppConfig;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.utils.MiscUtils;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class VoiceRecordDialog {
    public enum RecordScene {
        USER_INFO, FRIENDS_CIRCLE
    }

    Dialog dialog;
    private TextView toastView;
    private Button actionButton;
    private LinearLayout bottomLayout;
    private Button reRecordButton;
    private Button cancelButton;
    private Button saveButton;

    Context context;
    private RecordScene scene;
    /**
     * Path of the latest recording; each recording gets a new timestamp-based name, and save hands
     * this path to the callback.
     */
    private String filePath = null;
    private MediaRecorder recorder = null;
    /**
     * Either the clip passed to show() or the player that stopRecording prepared on filePath.
     */
    private MediaPlayer player = null;

    /**
     * 0 idle, 1 recording, 2 clip ready or paused, 3 playing; the action button and the dismiss
     * and close handlers dispatch on it.
     */
    private int state = 0;
    /**
     * One-second tick subscription; disposed when recording stops and before a new one starts, so
     * at most one ticks at a time.
     */
    private Disposable timer;
    /**
     * Only the first show() sets up the UI; later calls just redisplay the dialog and replace the
     * callback.
     */
    private boolean initial = true;
    private boolean recordRequested;
    /**
     * Set by a save or by a clip passed to show(). Pausing then offers re-record instead of cancel/save.
     */
    private boolean saved;
    private OnTextListener callback;

    public VoiceRecordDialog(final Context context, RecordScene scene) {
        this.context = context;
        this.scene = scene;
        dialog = new Dialog(context, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_voice_record, null);
        dialog.setContentView(view);
        // Dismissing while recording stops the recording and keeps the clip (state 2, cancel and
        // save offered); dismissing while playing pauses playback.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (state == 1) {
                    stopRecording("");
                } else if (state == 3) {
                    pausePlayback();
                }
            }
        });

        RelativeLayout closeButton = (RelativeLayout) view.findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is refused with a toast while recording; playback is paused first so the
                // player stops before dismissal.
                if (state == 1) {
                    ToastUtils.showShort(R.string.nzzlyz);
                    return;
                } else if (state == 3) {
                    pausePlayback();
                }
                dialog.dismiss();
            }
        });

        actionButton = (Button) view.findViewById(R.id.bt_option);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 0) {
                    recordRequested = true;
                    startRecording();
                } else if (state == 1) {
                    stopRecording("");
                } else if (state == 2) {
                    startPlayback();
                } else if (state == 3) {
                    pausePlayback();
                }
            }
        });
        bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom_bt);
        reRecordButton = (Button) view.findViewById(R.id.bt_re_record);
        reRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts over and clears saved; the previous player is replaced only when this new
                // recording stops.
                startRecording();
            }
        });
        cancelButton = (Button) view.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to idle before dismissing, and the callback receives an empty string
                // rather than a path.
                stopRecording("cancel");
                dialog.dismiss();
                if (callback != null) {
                    callback.onText("");
                }
            }
        });
        saveButton = (Button) view.findViewById(R.id.bt_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecording("save");
                dialog.dismiss();
                if (callback != null) {
                    callback.onText(filePath);
                }
            }
        });
        File musicDir = new File(AppConfig.musicDir);
        // mkdir creates only the last path level, so the parent of AppConfig.musicDir must already
        // exist.
        if (!musicDir.exists() && !musicDir.isDirectory()) {
            musicDir.mkdir();
        }

        toastView = (TextView) view.findViewById(R.id.tv_toast);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    /**
     * Given an existing clip, the dialog opens in state 2 with saved set, so only re-record is
     * offered. The duration shown is getDuration() in milliseconds divided by 1000 (for example,
     * 15300 ms gives 15 s).
     */
    public void show(final MediaPlayer existingPlayer, OnTextListener callback) {
        this.callback = callback;
        dialog.show();
        if (initial) {
            initial = false;
            if (existingPlayer == null) {
                state = 0;
                bottomLayout.setVisibility(View.GONE);
                toastView.setText(R.string.dianjiluyin);
                actionButton.setBackgroundResource(R.mipmap.my_bz_lustart);
            } else {
                player = existingPlayer;
                state = 2;
                saved = true;
                toastView.setText(MiscUtils.formatDuration(player.getDuration() / 1000));
                actionButton.setBackgroundResource(R.mipmap.my_bz_lubof);

                bottomLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                reRecordButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A new player is created only when none exists. Looping keeps the clip repeating until
     * pausePlayback. On IOException the player is released and nulled, and the state is left
     * unchanged.
     */
    private void startPlayback() {
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setDataSource(filePath);
                player.prepare();
            }
            player.setLooping(true);
            player.start();
            state = 3;
            actionButton.setBackgroundResource(R.mipmap.my_bz_lustop);
            bottomLayout.setVisibility(View.GONE);
        } catch (IOException e) {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }

    /**
     * seekTo(0) makes the next start play from the beginning; saved decides whether re-record or
     * cancel/save is offered.
     */
    private void pausePlayback() {
        state = 2;
        if (player != null) {
            player.pause();
            player.seekTo(0);
        }
        actionButton.setBackgroundResource(R.mipmap.my_bz_lubof);
        bottomLayout.setVisibility(View.VISIBLE);
        if (saved) {
            cancelButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            reRecordButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
            reRecordButton.setVisibility(View.GONE);
        }
    }

    private void startRecording() {
        saved = false;
        // State and buttons are set before the recorder is prepared, so a failure in the try below
        // falls to stopRecording("cancel"), which returns to idle.
        state = 1;
        actionButton.setBackgroundResource(R.mipmap.my_bz_lustop);
        bottomLayout.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        reRecordButton.setVisibility(View.GONE);
        try{
            toastView.setText("0:00");
            // musicDir is joined directly to the file name, so it must end with a path separator.
            filePath = AppConfig.musicDir + System.currentTimeMillis() + ".amr";
            releaseRecorder();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();//准备录制
            recorder.start();//开始录制
            /*线程，更新录制时间*/
            if (timer != null && !timer.isDisposed()) {
                timer.dispose();
                timer = null;
            }
            // interval emits 0 at once and then one value each second; observing on the main
            // thread lets onTick touch the views.
            timer = io.reactivex.Observable.interval(0l, 1l, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onTick((Long) o);
                }

                public void onTick(Long aLong) {
                    // The limit is 60 for FRIENDS_CIRCLE and 15 otherwise. With 15, tick 15 still
                    // displays, and tick 16, about sixteen seconds in, stops the recording and
                    // leaves cancel and save offered.
                    int limit = scene == RecordScene.FRIENDS_CIRCLE ? 60 : 15;
                    if(aLong > limit){
                        stopRecording("");
                    }else{
                        String duration = MiscUtils.formatDuration(aLong.longValue());
                        toastView.setText(duration);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            stopRecording("cancel");
        }
    }

    /**
     * The field is nulled only when release succeeds, so a failed release leaves the reference in
     * place.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.release();
                recorder = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * action is "cancel", "save" or any other string, such as "", and must not be null. With an
     * active recorder it stops and frees the recorder, then replaces any player with one prepared
     * on filePath. Any Throwable there is logged, and releaseRecorder covers a failure partway
     * through. With no recorder, only the timer and the UI change.
     */
    private void stopRecording(String action) {
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.reset();
                recorder.release();
                recorder = null;
                if (player != null) {
                    player.release();
                }
                player = new MediaPlayer();
                player.setDataSource(filePath);
                player.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            releaseRecorder();
        }
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
            timer = null;
        }
        // "cancel" returns to idle. Any other action leaves the clip ready in state 2: "save"
        // marks it saved and offers re-record, and anything else offers cancel and save.
        if (action.equals("cancel")) {
            state = 0;
            toastView.setText(R.string.dianjiluyin);
            actionButton.setBackgroundResource(R.mipmap.my_bz_lustart);
            bottomLayout.setVisibility(View.GONE);
        } else {
            state = 2;
            actionButton.setBackgroundResource(R.mipmap.my_bz_lubof);
            bottomLayout.setVisibility(View.VISIBLE);
            if (action.equals("save")) {
                cancelButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                reRecordButton.setVisibility(View.VISIBLE);
                saved = true;
            } else {
                cancelButton.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
                reRecordButton.setVisibility(View.GONE);
            }
        }
    }
}
