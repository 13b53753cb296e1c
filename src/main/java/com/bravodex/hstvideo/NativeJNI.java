/*
 * Java side of a native media library: the static block loads the FFmpeg shared libraries and a
 * FAAC library, then native-lib, and every method is a static native entry point implemented
 * there. The entry points play or decode data onto a Surface, convert files and buffers, write
 * screenshots to a path and report widths and heights. Any native method can be called only after
 * the static block has run.
 */
package com.bravodex.hstvideo;

import android.view.Surface;

public class NativeJNI
{
	static {
		// The FFmpeg libraries and faac are loaded before native-lib, so its dependencies are
		// already in the process when it is loaded. If any library is missing, System.loadLibrary
		// throws UnsatisfiedLinkError during class initialization, and no method of this class can
		// be used.
		System.loadLibrary("avutil-55");//工具包
		System.loadLibrary("swresample-2");//音频转换
		System.loadLibrary("avcodec-57");//编解码
		System.loadLibrary("avformat-57");//格式转化
		System.loadLibrary("swscale-4");//色彩转换
		System.loadLibrary("faac");//aac
		System.loadLibrary("postproc-54");
		System.loadLibrary("avfilter-6");
		System.loadLibrary("avdevice-57");
		System.loadLibrary("native-lib");

	}

	public static native int getWidth();
	public static native int getWidth2();
	public static native int getWidth3();
	public static native int getWidth4();
	public static native int getHeight();
	public static native int play(String input, Surface surface);
	public static native int getHeight2();
	public static native int getHeight3();
	public static native int getHeight4();
	public static native int h264Tomp42(String input, String output,String sps);
	public static native int InputData2(byte[] data,int length,String sps,int mode);
	public static native int InputData3(byte[] data,int length,String sps);
	public static native byte[] OneG726Topcm3(byte[] input);
	public static native byte[] OneG726Topcm(byte[] input3);
	public static native int PCMToAAC(String input,String outpath);
	public static native int G726Topcm(String input,String outpath);
	/**
	 * These play variants take a raw byte buffer and the Surface to draw into, and some also take
	 * a mode int that is passed straight to the native side.
	 */
	public static native int play22(byte[]data,Surface surface,int mode);//状态
	public static native int play2(byte[]data,Surface surface,int mode);//编号
	public static native int play3(byte[]data,Surface surface);
	public static native int play32(byte[]data,Surface surface);
	public static native int play23(byte[]data,Surface surface,int mode);//状态
	public static native int play33(byte[]data,Surface surface);
	public static native int play24(byte[]data,Surface surface,int mode);//状态
	public static native int play34(byte[]data,Surface surface);
	public static native int screenshot(String path);
	public static native int screenshot2(String path);
	public static native int screenshot3(String path);
	public static native int screenshot4(String path);

}
