/*
 * Holds the default server address and port, a 30000 ms socket timeout, a screenshot directory
 * under external storage, and two string keys.
 */
package com.bravodex.hstvideo.tcpsocket;

import android.os.Environment;

public class Constant {
    public static String IP="192.168.20.177";
    public static int PORT=9999;
	 public static final int SOCKET_TIME_OUT = 30000;
	 public static String DIRPATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/hst_video/screenshot";
    public static String RECEIVER_PROGRESS = "RECEIVER_PROGRESS";
    public static String PROGRESS = "PROGRESS";
}
