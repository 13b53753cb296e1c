/*
 * Distinct integer IDs, one per screen, currently 0x1002–0x1009 and 0x1012–0x1015.
 */
package com.bravodex.checktwo.ram;

/**
 * 一定要确保hshmap唯一的key
 */
public class LoaderID {
	/**
	 * These fields are public and not final, so any code can reassign one and cause a clash.
	 */
	public static int ShowOneCarMap_Loader_ID = 0x1002;
	public static int ShowAllCarMap_Loader_ID = 0x1003;
	public static int HistoryTrack_Loader_ID = 0x1004;
	public static int CarListFgm_Loader_ID = 0x1005;
	public static int CarReserveFgm_Loader_ID = 0x1006;
	public static int ContractFgm_Loader_ID = 0x1007;
	public static int IncomeFgm_Loader_ID = 0x1008;
	public static int info_feedback_Loader_ID = 0x1009;

	// 百度地图
	public static int ShowOneCarBMap_Loader_ID = 0x1012;

	public static int ShowAllCarBMap_Loader_ID = 0x1013;
	// 视频监控
	public static int Video_Surveillance_Loader_ID = 0x1014;

	// 视频回放设置
	public static int VideoPlaybackSet_Loader_ID = 0x1015;

}
