/*
 * Callback for voice toggles; view is null when triggered by volume.
 */
package com.bravodex.hstvideo.newfunction;

import android.view.View;

public interface OnButtonClick {
    void setOnButtonClick(View view, boolean isOpenAudio);
}
