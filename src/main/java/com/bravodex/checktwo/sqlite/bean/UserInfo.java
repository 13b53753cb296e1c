/*
 * A stored user record whose fields carry @Column metadata for a SQLite mapping: account is
 * flagged as the key, the rest carry positions 1 to 8, and plain getters and setters read and
 * write them.
 */
package com.bravodex.checktwo.sqlite.bean;

import com.tools.sqlite.annotation.Column;

public class UserInfo {

	/**
	 * A public no-argument constructor creates an empty record, which is then filled through the
	 * setters.
	 */
	public UserInfo() {
	};

	/**
	 * The only field with key, lower, nocase and notNull set; it carries no index value.
	 */
	@Column(key = true, lower = true, nocase = true, notNull = true)
	protected String account;

	@Column(index = 1)
	protected String password;

	@Column(index = 2)
	protected boolean isAutoLogin;

	@Column(index = 3)
	protected int ComId;

	@Column(index = 4)
	protected String State;

	@Column(index = 5)
	protected String Permission;

	@Column(index = 6)
	protected String Version;

	/**
	 * Isvideo and Isobd are ints rather than booleans, so callers compare them with numbers.
	 */
	@Column(index = 7)
	protected int Isvideo;

	@Column(index = 8)
	protected int Isobd;

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * The getter uses the is-prefix form, so the pair is isAutoLogin/setAutoLogin.
	 */
	public boolean isAutoLogin() {
		return isAutoLogin;
	}

	public void setAutoLogin(boolean isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}

	public int getComId() {
		return ComId;
	}

	public void setComId(int comId) {
		ComId = comId;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getPermission() {
		return Permission;
	}

	public void setPermission(String permission) {
		Permission = permission;
	}

	public int getIsvideo() {
		return Isvideo;
	}

	public void setIsvideo(int isvideo) {
		Isvideo = isvideo;
	}

	public int getIsobd() {
		return Isobd;
	}

	public void setIsobd(int isobd) {
		Isobd = isobd;
	}

}
