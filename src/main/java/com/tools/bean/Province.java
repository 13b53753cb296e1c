/*
 * Holds one province record as a name, an integer ID and a remark, each read and written through a
 * plain getter and setter with no checks.
 */
package com.tools.bean;

public class Province {

	// 字段顺序即建表的列顺序：CityOperate.createProvince 按位置插入(名称, ID, 备注)
	private String ProName;
	private int ProID;
	private String ProRemark;

	
	
	public String getProName() {
		return ProName;
	}
	public void setProName(String proName) {
		ProName = proName;
	}
	public int getProID() {
		return ProID;
	}
	public void setProID(int proID) {
		ProID = proID;
	}
	public String getProRemark() {
		return ProRemark;
	}
	public void setProRemark(String proRemark) {
		ProRemark = proRemark;
	}
	
	
}
