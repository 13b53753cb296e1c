/*
 * Turns the system volume-changed broadcast into a callback that carries the current media volume.
 * registerReceiver creates a VolumeBroadcastReceiver and registers it on the stored Context.
 * onReceive keeps only STREAM_MUSIC changes, reads the level from AudioManager and hands it to
 * whatever listener is set at that moment, so the listener may be set before or after registering.
 * mRegistered is the only guard against repeated register or unregister calls, and
 * unregisterReceiver should be called on the same object when done.
 */
package com.bravodex.hstvideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import java.lang.ref.WeakReference;

/**
 * 监听媒体音量（STREAM_MUSIC）的变化：系统广播 android.media.VOLUME_CHANGED_ACTION
 */
public class VolumeChangeObserver {
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    /**
     * 音量变化回调（主线程）
     */
    public interface VolumeChangeListener {
        /**
         * @param volume 变化后的媒体音量，0 为静音
         */
        void onVolumeChanged(int volume);
    }

    private final Context mContext;
    private final AudioManager mAudioManager;
    private VolumeChangeListener mVolumeChangeListener;
    private VolumeBroadcastReceiver mVolumeBroadcastReceiver;
    private boolean mRegistered = false;

    public VolumeChangeObserver(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 当前媒体音量
     */
    private int getCurrentMusicVolume() {
        // -1 means no AudioManager was obtained, and onReceive drops that value instead of
        // reporting it.
        return mAudioManager != null ? mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        mVolumeChangeListener = volumeChangeListener;
    }

    /**
     * 注册音量广播；重复调用只注册一次
     */
    public void registerReceiver() {
        if (mRegistered) {
            return;
        }
        mVolumeBroadcastReceiver = new VolumeBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(VOLUME_CHANGED_ACTION);
        // Context.RECEIVER_NOT_EXPORTED only exists from API 33, so older releases use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            // 系统广播，本应用外无人发送
            mContext.registerReceiver(mVolumeBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mVolumeBroadcastReceiver, filter);
        }
        mRegistered = true;
    }

    /**
     * 注销音量广播；未注册时无操作
     */
    public void unregisterReceiver() {
        if (!mRegistered) {
            return;
        }
        // The flag is cleared before unregistering, so an IllegalArgumentException for an unknown
        // receiver still leaves the object unregistered and able to register again.
        mRegistered = false;
        try {
            mContext.unregisterReceiver(mVolumeBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private static class VolumeBroadcastReceiver extends BroadcastReceiver {
        /**
         * Only a weak reference to the observer is held, so the registered receiver doesn't keep
         * it reachable; once it has been collected, broadcasts are ignored.
         */
        private final WeakReference<VolumeChangeObserver> mObserverWeakReference;

        VolumeBroadcastReceiver(VolumeChangeObserver volumeChangeObserver) {
            mObserverWeakReference = new WeakReference<VolumeChangeObserver>(volumeChangeObserver);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // 只处理媒体音量
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                    && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                VolumeChangeObserver observer = mObserverWeakReference.get();
                if (observer != null) {
                    VolumeChangeListener listener = observer.mVolumeChangeListener;
                    if (listener != null) {
                        int volume = observer.getCurrentMusicVolume();
                        if (volume >= 0) {
                            listener.onVolumeChanged(volume);
                        }
                    }
                }
            }
        }
    }
}
