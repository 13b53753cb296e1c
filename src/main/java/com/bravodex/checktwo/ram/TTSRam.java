/*
 * Resource file names and an int parameter for speech output; the input and output names refer to
 * the same file.
 */
package com.bravodex.checktwo.ram;

/**
 * 声明
 * @File:TTSRam.java
 */
public class TTSRam {
	private static String resInName = "resource.irf";
	private static String resOutName = "resource.irf";
	private static int play2Parame = 5000;

	public static String getResInName() {
		return resInName;
	}
	public static String getResOutName() {
		return resOutName;
	}
	
	public static int getPlay2Parame() {
		return play2Parame;
	}
	
}
