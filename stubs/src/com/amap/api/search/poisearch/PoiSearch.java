/*
 * Stand-in (compiled with the main code) for com.amap.api.search.poisearch.PoiSearch of AMap's old search
 * SDK, which no registry serves. Only the members the app calls (com.tools.amap.AMapTool, AbsAMapUI,
 * AbsAMapFgm); the search itself is handed on to com.amap.api.services.poisearch.PoiSearch.
 */
package com.amap.api.search.poisearch;

import android.content.Context;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.LatLonPoint;

public class PoiSearch {

	private final Context context;
	private final Query query;
	private SearchBound bound;
	private int pageSize = 20;

	public PoiSearch(Context context, Query query) {
		this.context = context;
		this.query = query;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	/** Searches on the calling thread and returns the first page. */
	public PoiPagedResult searchPOI() throws AMapException {
		com.amap.api.services.poisearch.PoiSearch.Query q =
				new com.amap.api.services.poisearch.PoiSearch.Query(query.queryString, query.category);
		q.setPageSize(pageSize);
		q.setPageNum(0);
		com.amap.api.services.poisearch.PoiSearch search = new com.amap.api.services.poisearch.PoiSearch(context, q);
		if (bound != null && bound.center != null) {
			search.setBound(new com.amap.api.services.poisearch.PoiSearch.SearchBound(
					new com.amap.api.services.core.LatLonPoint(bound.center.getLatitude(), bound.center.getLongitude()),
					bound.range));
		}
		try {
			return new PoiPagedResult(search.searchPOI());
		} catch (com.amap.api.services.core.AMapException e) {
			throw new AMapException(e.getErrorMessage(), e);
		}
	}

	/** 查询条件：关键字与类别 */
	public static class Query {
		private final String queryString;
		private final String category;

		public Query(String queryString, String category) {
			this.queryString = queryString;
			this.category = category;
		}
	}

	/** 查询范围：中心点与半径（米） */
	public static class SearchBound {
		private final LatLonPoint center;
		private final int range;

		public SearchBound(LatLonPoint center, int range) {
			this.center = center;
			this.range = range;
		}
	}
}
