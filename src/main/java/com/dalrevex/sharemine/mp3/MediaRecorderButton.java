/*
 * Recording state lives in mRecording, mRecorder and mFile, and startRecord sets mRecording only
 * after MediaRecorder has started. stopRecord and onDetachedFromWindow each clear mRecording and
 * cancel the pending tick before stopping the recorder. A single Runnable posted on a main-looper
 * Handler counts the seconds, so ticks and touch events run on the same thread. A start failure is
 * reported as RECORD_ERROR through the finish listener only.
 */
package com.dalrevex.sharemine.mp3;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.dalrevex.sharemine.view.widget.HoloCircularProgressBar;

import java.io.File;

/**
 * 按住录音的按钮：按下开始用 MediaRecorder 录音到缓存目录的文件，每秒回调一次已录秒数并推进圆环进度，
 * 松开或录满 30 秒结束。录音不足 1 秒时回调 onEnd(270) 并删掉文件；否则回调 onEnd(209)，
 * 再通过 RecorderFinishListener 交出文件路径和时长（秒）。
 */
public class MediaRecorderButton extends Button {

    /** 开始录音 */
    public static final int RECORD_START = 100;
    /** 录音完成 */
    public static final int RECORD_FINISH = 209;
    /** 录音时间过短 */
    public static final int RECORD_TOO_SHORT = 270;
    /** 录音失败 */
    public static final int RECORD_ERROR = 500;

    /** 最长录音秒数 */
    private static final int MAX_SECONDS = 30;
    /** 最短录音毫秒数 */
    private static final long MIN_MILLIS = 1000;

    /**
     * 录音结束
     */
    public interface RecorderFinishListener {
        /**
         * @param what      RECORD_FINISH 表示录音成功，其它为失败
         * @param path      录音文件路径
         * @param voiceTime 录音时长（秒）
         */
        void onRecorderFinish(int what, String path, String voiceTime);
    }

    /**
     * 录音过程
     */
    public interface RecorderStatusListener {
        void onStart(int what);

        /**
         * @param what 已录秒数
         */
        void onDuring(int what);

        void onEnd(int what);
    }

    private RecorderFinishListener finishListener;
    private RecorderStatusListener statusListener;
    private HoloCircularProgressBar holoCircularProgressBar;

    private MediaRecorder mRecorder;
    private File mFile;
    /**
     * Taken from elapsedRealtime, so the measured length does not jump when the wall clock
     * changes.
     */
    private long mStartTime;
    /**
     * Whole seconds counted by mTicker; this count drives the progress ring and onDuring, while
     * the reported length comes from mStartTime.
     */
    private int mSeconds;
    private boolean mRecording = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (!mRecording) {
                return;
            }
            // Example: after the 12th tick the ring shows 12 / 30 = 0.4.
            mSeconds++;
            if (holoCircularProgressBar != null) {
                holoCircularProgressBar.setProgress(mSeconds / (float) MAX_SECONDS);
            }
            if (statusListener != null) {
                statusListener.onDuring(mSeconds);
            }
            // The 30th tick ends the recording itself; before that, the runnable reposts itself
            // for the next second.
            if (mSeconds >= MAX_SECONDS) {
                stopRecord();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public MediaRecorderButton(Context context) {
        super(context);
    }

    public MediaRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaRecorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFinishListener(RecorderFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setRecorderStatusListener(RecorderStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * 录音时推进的圆环进度条
     */
    public void setHoloCircularProgressBar(HoloCircularProgressBar holoCircularProgressBar) {
        this.holoCircularProgressBar = holoCircularProgressBar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true, so after ACTION_DOWN the button keeps receiving the gesture,
        // including the final UP or CANCEL.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                startRecord();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                // Skipped when recording already ended at 30 seconds or never started, so
                // stopRecord never runs twice for one press.
                if (mRecording) {
                    stopRecord();
                }
                return true;
            default:
                return true;
        }
    }

    private void startRecord() {
        // A second DOWN while recording is ignored.
        if (mRecording) {
            return;
        }
        // Falls back to the internal cache when external storage is unavailable; the timestamp
        // gives each take its own file.
        mFile = new File(getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir(),
                "voice_" + System.currentTimeMillis() + ".amr");
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // The recorder is released and mRecording stays false, so the following UP does
            // nothing; neither onStart nor onEnd is sent.
            releaseRecorder();
            if (finishListener != null) {
                finishListener.onRecorderFinish(RECORD_ERROR, null, "0");
            }
            return;
        }
        // Recording state is set only after start has succeeded.
        mRecording = true;
        mSeconds = 0;
        mStartTime = SystemClock.elapsedRealtime();
        if (holoCircularProgressBar != null) {
            holoCircularProgressBar.setProgress(0f);
        }
        if (statusListener != null) {
            statusListener.onStart(RECORD_START);
        }
        // The first tick comes one second after start.
        mHandler.postDelayed(mTicker, 1000);
    }

    private void stopRecord() {
        // Cleared first, and the pending tick removed, so mTicker cannot call stopRecord again.
        mRecording = false;
        mHandler.removeCallbacks(mTicker);
        long duration = SystemClock.elapsedRealtime() - mStartTime;
        boolean ok = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // 刚开始就停止时 stop 会抛异常，按录音过短处理
            ok = false;
        }
        releaseRecorder();

        // Example: a 700 ms press lands here, deletes the file and resets the ring.
        if (!ok || duration < MIN_MILLIS) {
            if (mFile != null) {
                mFile.delete();
            }
            if (holoCircularProgressBar != null) {
                holoCircularProgressBar.setProgress(0f);
            }
            if (statusListener != null) {
                statusListener.onEnd(RECORD_TOO_SHORT);
            }
            return;
        }
        // Rounds to the nearest second and clamps to 1..30: 1499 ms gives 1, 1500 ms gives 2, and
        // a slightly late stop at 30 seconds stays 30.
        int seconds = Math.max(1, Math.min((int) Math.round(duration / 1000.0), MAX_SECONDS));
        if (statusListener != null) {
            // onEnd is sent before the path is handed over.
            statusListener.onEnd(RECORD_FINISH);
        }
        if (finishListener != null) {
            finishListener.onRecorderFinish(RECORD_FINISH, mFile.getAbsolutePath(), String.valueOf(seconds));
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops quietly when the view leaves the window: no listener is called and the file stays
        // on disk.
        if (mRecording) {
            mRecording = false;
            mHandler.removeCallbacks(mTicker);
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            releaseRecorder();
        }
        super.onDetachedFromWindow();
    }
}
