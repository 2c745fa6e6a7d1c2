/*
 * Wraps one static MediaPlayer shared by every caller, so starting a new sound replaces whatever
 * was playing. playSound creates the player on demand if init was skipped. release drops the
 * player, so the next call builds a new one.
 */
package com.dalrevex.sharemine.mp3;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 播放录音：同一时间只播放一个文件。先 init，再 playSound，播放完或停止时 release。
 */
public class MediaPlayUtil {

    private static MediaPlayer mMediaPlayer;

    /**
     * 准备播放器（已有的先释放）
     */
    public static void init(Context context) {
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * 播放 filePath 的音频，播完回调 onCompletionListener
     */
    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        try {
            // reset returns the player to the idle state, so setDataSource is legal even if it was
            // playing or had failed before.
            mMediaPlayer.reset();
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed load still fires the completion callback, so the caller sees an end either
            // way.
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    }

    /**
     * 停止播放并释放播放器
     */
    public static void release() {
        if (mMediaPlayer != null) {
            try {
                // stop throws IllegalStateException when the player was never prepared or started;
                // catching it lets release still run.
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
