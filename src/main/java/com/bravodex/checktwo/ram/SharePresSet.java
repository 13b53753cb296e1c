/*
 * Store name "set", the same as in PropertiesSet, and the key strings used within it; each method
 * returns a constant.
 */
package com.bravodex.checktwo.ram;

public class SharePresSet {
	private final static String name = "set";

	public static String getName() {
		return name;
	}

	public static String keyUserInfoSaved() {
		return "userInfoSaved";
	}
	public static String keyUserSavedTime() {
		return "uInfoSavedTime";
	}

	public static String keyPlatformName() {
		return "platformName";
	}
	public static String keyIsNewUserNav(){
		return "isNewUserNav";
	}
	
	/**
	 * Unlike its neighbours, this returns a value rather than a key: the platform name to use when
	 * none is stored under keyPlatformName.
	 */
	public static String defaultPlatformName(){
		return "demoplatform";
	}
	public static String keyIsFirstLogin(){
		return "isFirst_login";
	}
	/**
	 * Stored apart from keyRefreshTimeSeconds; likewise, keyBackIntervalIndex and
	 * keyBackIntervalNum are separate keys.
	 */
	public static String keyRefreshTimeIndex(){
		return "refresh_time_index";
	}
	public static String keyRefreshTimeSeconds(){
		return "refresh_time_seconds";
	}
	public static String keyBackIntervalIndex(){
		return "back_interval_index";
	}
	public static String keyBackIntervalNum(){
		return "back_interval_num";
	}
	public static String keySpeedAdjustIndex(){
		return "speed_adjust_index";
	}
	
	public static String keyMyLocationIndex(){
		return "my_location_index";
	}
	public static String keyUseMapType(){
		return "use_map_type";
	}
	public static String keyFeedbackIndex(){
		return "feedback_index";
	}
	/**
	 * Latitude and longitude are kept under two separate keys.
	 */
	public static String keyNaviMyLat(){
		return "navi_my_lat";
	}
	public static String keyNaviMyLng(){
		return "navi_my_lng";
	}
}
