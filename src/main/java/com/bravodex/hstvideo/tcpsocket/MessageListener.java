/*
 * Callback that receives status strings from the socket reader thread.
 */
package com.bravodex.hstvideo.tcpsocket;

public interface MessageListener {
	public void Message(String message);
}
