/*
 * Stand-in (compiled with the main code) for com.amap.api.search.poisearch.PoiPagedResult of AMap's old
 * search SDK, which no registry serves: the result of PoiSearch.searchPOI(). Only the member the app calls
 * (getPageCount), answered by the com.amap.api.services.poisearch.PoiResult it wraps.
 */
package com.amap.api.search.poisearch;

import com.amap.api.services.poisearch.PoiResult;

public final class PoiPagedResult {

	private final PoiResult result;

	PoiPagedResult(PoiResult result) {
		this.result = result;
	}

	public int getPageCount() {
		return result == null ? 0 : result.getPageCount();
	}
}
