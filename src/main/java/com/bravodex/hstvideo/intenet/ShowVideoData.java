/*
 * Single-method callback that passes a byte buffer of video data.
 */
package com.bravodex.hstvideo.intenet;

public interface ShowVideoData {
	public void OnShowH264(byte[] data);
}
