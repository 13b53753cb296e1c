/*
 * Builds the full web-service endpoint URLs once, at class load, by appending a fixed path to the
 * base from HttpDomain.getUrl(), and exposes each through a static getter. Each path ends in "?"
 * except register, which ends in "&", so callers append the query string directly. Because the
 * fields are static final, the strings stay fixed for the life of the process.
 */
package com.bravodex.checktwo.ram;

/**
 * 
 * @Description: ipadress configure
 */

public class HTTPURL extends HttpDomain {

	private static final String carlist = getUrl()
			+ "/MobileService.asmx/GetMonitorVehicleList?";

	/**
	 * Same string as contractList below, so getContractlist() and getContractList() return equal
	 * URLs.
	 */
	private static final String contractlist = getUrl()
			+ "/MobileService.asmx/GetContractList?";

	private static final String contractinfo = getUrl()
			+ "/MobileService.asmx/GetContractInfo?";

	private static final String incomelist = getUrl()
			+ "/MobileService.asmx/GetIncomeList?";

	private static final String incomeinfo = getUrl()
			+ "/MobileService.asmx/GetIncomeDetail?";

	private static final String GPSInfo = getUrl()
			+ "/MobileService.asmx/GetMonitorVehicleInfo?";

	private static final String GetOBDMotorInfo = getUrl()
			+ "/MobileService.asmx/GetOBDMotorInfo?";

	/**
	 * Only this path and register point at /mobile.asmx rather than /MobileService.asmx.
	 */
	private static final String carAllTestInfo = getUrl()
			+ "/mobile.asmx/getCarList?";

	private static final String feedBack = getUrl()
			+ "/MobileService.asmx/Feedback?";

	private static final String car_history_track = getUrl()
			+ "/MobileService.asmx/GetHistoryVehicleList?";

	/**
	 * Already carries an op query parameter, so appended parameters follow the "&" without another
	 * separator.
	 */
	private static final String register = getUrl()
			+ "/mobile.asmx?op=Logout&";

	private static final String login = getUrl()
			+ "/MobileService.asmx/Login?";

	private static final String logout = getUrl()
			+ "/MobileService.asmx/Logout?";

	private static final String uppwd = getUrl()
			+ "/MobileService.asmx/ChangePassword?";

	private static final String contractList = getUrl()
			+ "/MobileService.asmx/GetContractList?";

	private static final String vehicleList = getUrl()
			+ "/MobileService.asmx/GetVehicleList?";

	private static final String vehicleInfo = getUrl()
			+ "/MobileService.asmx/GetVehicleInfo?";

	private static final String GetParkingPointList = getUrl()
			+ "/MobileService.asmx/GetParkingPointList?";

	private static final String upgrade = getUrl()
			+ "/MobileService.asmx/Upgrade?";

	// MobileService.asmx/OpenVideo
	private static final String OpenVideo = getUrl()
			+ "/MobileService.asmx/OpenVideo?";
	// MobileService.asmx/CloseVideo
	private static final String CloseVideo = getUrl()
			+ "/MobileService.asmx/CloseVideo?";
	// /MobileService.asmx/CloseAllVideo
	private static final String CloseAllVideo = getUrl()
			+ "/MobileService.asmx/CloseAllVideo?";
	// /MobileService.asmx/SearchResourceList
	private static final String SearchResourceList = getUrl()
			+ "/MobileService.asmx/SearchResourceList?";
	// /MobileService.asmx/ReplayVideo
	private static final String ReplayVideo = getUrl()
			+ "/MobileService.asmx/ReplayVideo?";
	// /MobileService.asmx/ReplayControl
	private static final String ReplayControl = getUrl()
			+ "/MobileService.asmx/ReplayControl?";
	// MobileService.asmx/GetMeidaServerInfo
	private static final String GetMeidaServerInfo = getUrl()
			+ "/MobileService.asmx/GetMeidaServerInfo?";



	/**
	 * Each getter returns the precomputed string and never calls HttpDomain again, so later
	 * changes to HttpDomain state have no effect on these URLs.
	 */
	public static String getContractinfo() {
		return contractinfo;
	}

	public static String getIncomelist() {
		return incomelist;
	}

	public static String getIncomeinfo() {
		return incomeinfo;
	}

	public static String getUppwd() {
		return uppwd;
	}

	public static String getVehicleList() {
		return vehicleList;
	}

	public static String getVehicleInfo() {
		return vehicleInfo;
	}

	public static String getLogin() {
		return login;
	}

	/**
	 * Equal to getContractList(); both return the GetContractList path.
	 */
	public static String getContractlist() {
		return contractlist;
	}

	public static String getRegister() {
		return register;
	}

	public static String getGPSInfo() {
		return GPSInfo;
	}

	public static String getCarlist() {
		return carlist;
	}

	public static String getCar_history_track() {
		return car_history_track;
	}

	public static String getLogout() {
		return logout;
	}

	public static String getCarAllTestInfo() {
		return carAllTestInfo;
	}

	public static String getContractList() {
		return contractList;
	}

	public static String getUpgrade() {
		return upgrade;
	}

	public static String getFeedBack() {
		return feedBack;
	}

	public static String getOpenVideo() {
		return OpenVideo;
	}

	public static String getCloseVideo() {
		return CloseVideo;
	}

	public static String getCloseAllVideo() {
		return CloseAllVideo;
	}

	public static String getSearchResourceList() {
		return SearchResourceList;
	}

	public static String getReplayVideo() {
		return ReplayVideo;
	}

	public static String getReplayControl() {
		return ReplayControl;
	}

	public static String getGetMeidaServerInfo() {
		return GetMeidaServerInfo;
	}

	public static String getGetParkingPointList() {
		return GetParkingPointList;
	}

	public static String getGetOBDMotorInfo() {
		return GetOBDMotorInfo;
	}

}
