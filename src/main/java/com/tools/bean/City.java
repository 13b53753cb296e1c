package com.tools.bean;

/**
 * 城市表(City)的一行：城市名称、所属省份ID(Province.ProID)、城市ID
 */
public class City {

	// 字段顺序即建表的列顺序：CityOperate.createCity 按位置插入(名称, 省份ID, 城市ID)
	private String CityName;
	private int ProID;
	private int CityID;

	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public int getProID() {
		return ProID;
	}
	public void setProID(int proID) {
		ProID = proID;
	}
	public int getCityID() {
		return CityID;
	}
	public void setCityID(int cityID) {
		CityID = cityID;
	}

}
