/*
 * Store name "set" and three key strings for the saved login account, password and success flag.
 */
package com.bravodex.checktwo.ram;

public class PropertiesSet {
	private final static String name = "set";

	public static String getName() {
		return name;
	}

	public static String accounts() {
		return "login_accounts";
	}

	public static String password() {
		return "login_password";
	}

	public static String isLoginSuccessed() {
		return "login_is_successed";
	}
}
