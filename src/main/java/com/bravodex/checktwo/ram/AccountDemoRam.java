/*
 * A demo account table with one entry, built once when the class loads.
 */
package com.bravodex.checktwo.ram;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户端示范账号
 * 
 * @Description:AccountDemoRam
 * @File:AccountDemoRam.java
 * @Package com.bravodex.checktwo.ram
 */
public class AccountDemoRam {

	private static Map<String, String> map;

	static {
		map = new HashMap<String, String>();
		map.put("tiyan", "tiyan");
	}

	/**
	 * Returns the shared map itself, so any edit is seen by all later callers.
	 */
	public static Map<String, String> getAccountDemoList() {
		return map;
	}

}
