/*
 * Stand-in (test side): Robolectric shadow of com.amap.api.services.poisearch.PoiSearch, whose web service
 * cannot be reached here. A search matches the query's keyword against the names, types and addresses of
 * stubs/places.json, keeps those within the search bound's radius (nearest first) when a bound is set,
 * and answers the query's page (page size and number of the query; the SDK numbers pages from 1). searchPOIAsyn reports to the
 * listener on the main looper with code 1000. Query and bound are the SDK object's own.
 */
package com.bravodex.stubs.amap;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Implements(value = PoiSearch.class, isInAndroidSdk = false)
public class ShadowPoiSearch {

	@RealObject
	private PoiSearch real;
	private PoiSearch.OnPoiSearchListener listener;

	@Implementation
	protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
		this.listener = listener;
	}

	@Implementation
	protected PoiResult searchPOI() {
		PoiSearch.Query query = real.getQuery();
		PoiSearch.SearchBound bound = real.getBound();
		final LatLonPoint center = bound == null ? null : bound.getCenter();
		final List<PoiItem> found = new ArrayList<PoiItem>();
		// Only the keyword is matched; the query's category is ignored, where the SDK searches
		// that type only.
		for (AMapStub.Place place : AMapStub.match(query.getQueryString())) {
			PoiItem item = new PoiItem(place.id, new LatLonPoint(place.lat, place.lng), place.name, place.address);
			item.setTypeDes(place.type);
			item.setTel(place.tel);
			item.setProvinceName(place.province);
			item.setCityName(place.city);
			item.setCityCode(place.citycode);
			item.setAdName(place.district);
			item.setAdCode(place.adcode);
			if (center != null) {
				int distance = Math.round(AMapStub.distance(center.getLatitude(), center.getLongitude(), place.lat, place.lng));
				if (distance > bound.getRange()) {
					continue;
				}
				item.setDistance(distance);
			}
			found.add(item);
		}
		if (center != null) {
			Collections.sort(found, new Comparator<PoiItem>() {
				@Override
				public int compare(PoiItem a, PoiItem b) {
					return a.getDistance() - b.getDistance();
				}
			});
		}
		int pageSize = Math.max(1, query.getPageSize());
		int pageCount = (found.size() + pageSize - 1) / pageSize;
		int from = Math.min(found.size(), (Math.max(1, query.getPageNum()) - 1) * pageSize);
		ArrayList<PoiItem> page = new ArrayList<PoiItem>(found.subList(from, Math.min(found.size(), from + pageSize)));
		return PoiResult.createPagedResult(query, bound, null, null, pageSize, pageCount, page);
	}

	@Implementation
	protected void searchPOIAsyn() {
		final PoiResult result = searchPOI();
		AMapStub.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(result, AMapStub.OK);
				}
			}
		});
	}
}
