/*
 * Plain mutable holder for four string request parameters, filled through setters and read back
 * through getters. Every field starts as null and no value is checked.
 */
package com.tools.amap.http.bean;

/**
 * 高德输入提示（/v3/assistant/inputtips）请求参数；字段名即参数名。
 */
public class InputTips1Bean {

	String city;
	String keywords;
	String output;
	String key;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getOutput() {
		return output;
	}

	public void setOutput(String output) {
		this.output = output;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
