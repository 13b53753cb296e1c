/*
 * Forwards each content change it is told about to the OnVoiceChange callback, passing selfChange
 * through. It reacts only after the caller registers it with a ContentResolver, and stops once the
 * caller unregisters it.
 */
package com.bravodex.hstvideo.newfunction;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

/**
 * 系统设置（Settings.System，含音量）变化时通知 OnVoiceChange；由调用者注册/注销到 ContentResolver
 */
public class SettingsContentObserver extends ContentObserver {
    private final OnVoiceChange onVoiceChange;

    /**
     * @param context 调用者的 Context（注册由调用者通过其 ContentResolver 完成）
     * @param handler 回调所在线程的 Handler（传 null 则在通知线程回调）
     */
    public SettingsContentObserver(Context context, Handler handler, OnVoiceChange onVoiceChange) {
        super(handler);
        this.onVoiceChange = onVoiceChange;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // With a null callback every notification is a no-op.
        if (onVoiceChange != null) {
            onVoiceChange.setOnVoiceChange(selfChange);
        }
    }
}
