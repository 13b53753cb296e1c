/*
 * Single-method callback that passes one boolean flag about video changes.
 */
package com.bravodex.hstvideo.newfunction;

public interface OnVideoChange {
    void setOnVideoChangeListener(boolean flag);
}
