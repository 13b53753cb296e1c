package com.tools.bean;

/**
 * Plain holder for one province row; int ID defaults to 0 and the strings to null until set.
 */
public class Province {

	private int ProID;
	private String ProName;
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
