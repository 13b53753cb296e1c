/*
 * One search-history row: an account name and a term it searched. SearchHistoryUI saves one row
 * per search and lists the rows per account.
 */
package com.bravodex.checktwo.sqlite.bean;

import com.tools.sqlite.annotation.Column;

/** 搜索历史：表名 SearchInfo，每个账号(name)的历史搜索词(history) */
public class SearchInfo {

	public SearchInfo() {
	};

	/** 账号 */
	@Column(index = 1, nocase = true)
	protected String name;

	/** 搜索词 */
	@Column(index = 2)
	protected String history;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHistory() {
		return history;
	}

	public void setHistory(String history) {
		this.history = history;
	}

}
