/*
 * Maps a heading in degrees to one of eight Chinese compass labels, each covering a 45-degree
 * sector centred on its direction.
 */
package com.bravodex.checktwo.task;

public class UIutils {

	public String GetDestion(int nDirection)
	{
		String strDestion;
		// For example, 100 falls in 68–112 and gives due east (正东).
		if (nDirection >= 0 && nDirection < 23) {
			strDestion = "正北";
		} else if (nDirection >= 23 && nDirection < 68) {
			strDestion = "东北";
		} else if (nDirection >= 68 && nDirection < 113) {
			strDestion = "正东";
		} else if (nDirection >= 113 && nDirection < 158) {
			strDestion = "东南";
		} else if (nDirection >= 158 && nDirection < 203) {
			strDestion = "正南";
		} else if (nDirection >= 203 && nDirection < 248) {
			strDestion = "西南";
		} else if (nDirection >= 248 && nDirection < 293) {
			strDestion = "正西";
		} else if (nDirection >= 293 && nDirection < 338) {
			strDestion = "西北";
		} else {
			// Values of 338 and above, and negatives, also map to due north.
			strDestion = "正北";
		}
		return strDestion;
	}

}
