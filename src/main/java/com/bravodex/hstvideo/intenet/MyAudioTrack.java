/*
 * Plays PCM through a streaming AudioTrack. init and stop share the lock and both run release,
 * which clears the field before stopping the track. playAudioTrack takes no lock; it writes to
 * whatever track the volatile field holds at that moment.
 */
package com.bravodex.hstvideo.intenet;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

/**
 * 播放解码后的 PCM 音频（流模式）。init 后可用，stop 后可再次 init
 */
public class MyAudioTrack {
    private static final String TAG = "MyAudioTrack";

    private final int mFrequency; // 采样率，如 8000
    private final int mChannel; // 声道，如 AudioFormat.CHANNEL_OUT_MONO
    private final int mSampBit; // 采样格式，如 AudioFormat.ENCODING_PCM_16BIT
    /**
     * Volatile so playAudioTrack, which takes no lock, sees a track published by init or cleared
     * by release.
     */
    private volatile AudioTrack mAudioTrack;

    public MyAudioTrack(int frequency, int channel, int sampbit) {
        mFrequency = frequency;
        mChannel = channel;
        mSampBit = sampbit;
    }

    /**
     * 创建 AudioTrack 并开始播放；已创建的先释放
     */
    public synchronized void init() {
        // Releasing first lets init be called again without leaking the previous track.
        release();
        int minBufSize = AudioTrack.getMinBufferSize(mFrequency, mChannel, mSampBit);
        if (minBufSize <= 0) {
            // 参数不受支持时按 100 ms 的 16 位单声道数据估算
            minBufSize = mFrequency / 10 * 2;
        }
        try {
            // The buffer is twice the minimum, giving extra room between writes.
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, mFrequency, mChannel, mSampBit,
                    minBufSize * 2, AudioTrack.MODE_STREAM);
            if (track.getState() != AudioTrack.STATE_INITIALIZED) {
                Log.e(TAG, "AudioTrack 初始化失败");
                track.release();
                return;
            }
            track.play();
            // The track becomes visible to writers only after it started playing.
            mAudioTrack = track;
        } catch (RuntimeException e) {
            Log.e(TAG, "AudioTrack 创建失败: " + e);
        }
    }

    /**
     * 写入 PCM 数据；未 init 或已 stop 时忽略
     */
    public void playAudioTrack(byte[] data, int offset, int length) {
        // A local copy keeps this call on one track even if stop clears the field meanwhile.
        AudioTrack track = mAudioTrack;
        if (track == null || data == null || length <= 0) {
            return;
        }
        try {
            track.write(data, offset, length);
        } catch (RuntimeException e) {
            // stop 与写入并发时 AudioTrack 可能已释放
            Log.e(TAG, "写入失败: " + e);
        }
    }

    /**
     * 停止并释放；未 init 时无操作
     */
    public synchronized void stop() {
        release();
    }

    private void release() {
        AudioTrack track = mAudioTrack;
        // The field is cleared before stopping, so later writes are skipped rather than sent to a
        // released track.
        mAudioTrack = null;
        if (track == null) {
            return;
        }
        try {
            if (track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                track.stop();
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "停止失败: " + e);
        }
        track.release();
    }
}
