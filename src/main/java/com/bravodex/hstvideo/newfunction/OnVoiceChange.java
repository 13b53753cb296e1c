/*
 * Callback that SettingsContentObserver invokes when it detects a settings change.
 */
package com.bravodex.hstvideo.newfunction;

public interface OnVoiceChange {
    void setOnVoiceChange(boolean flag);
}
