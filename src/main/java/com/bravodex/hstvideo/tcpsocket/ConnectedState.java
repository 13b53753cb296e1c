/*
 * Callback that receives whether a connection attempt succeeded.
 */
package com.bravodex.hstvideo.tcpsocket;

public interface ConnectedState {
	void IsConnected(boolean isConnected);
}
