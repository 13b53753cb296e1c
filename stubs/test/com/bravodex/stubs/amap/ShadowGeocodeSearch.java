/*
 * Stand-in (test side): Robolectric shadow of com.amap.api.services.geocoder.GeocodeSearch, whose web
 * service cannot be reached here. Reverse geocoding answers from the nearest place of stubs/places.json:
 * province, city, district and township of that place, and as formatted address the place's name when it
 * lies within the query's radius, else the road it is on (e.g. 广东省深圳市福田区莲花街道深圳市民中心); as the SDK's
 * parser does, the street number (the place's road) is always set, neighbourhood and building empty.
 * getFromLocationAsyn reports to the listener on the main looper with code 1000.
 */
package com.bravodex.stubs.amap;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(value = GeocodeSearch.class, isInAndroidSdk = false)
public class ShadowGeocodeSearch {

	private GeocodeSearch.OnGeocodeSearchListener listener;

	@Implementation
	protected void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	@Implementation
	protected RegeocodeAddress getFromLocation(RegeocodeQuery query) {
		LatLonPoint point = query.getPoint();
		// The query's coordinate type is ignored and the point is taken as AMap coordinates, where
		// the SDK converts GPS points first.
		AMapStub.Place place = AMapStub.nearest(point.getLatitude(), point.getLongitude());
		float distance = AMapStub.distance(point.getLatitude(), point.getLongitude(), place.lat, place.lng);
		RegeocodeAddress address = new RegeocodeAddress();
		address.setCountry("中国");
		address.setProvince(place.province);
		address.setCity(place.city);
		address.setCityCode(place.citycode);
		address.setDistrict(place.district);
		address.setAdCode(place.adcode);
		address.setTownship(place.township);
		address.setNeighborhood("");
		address.setBuilding("");
		StreetNumber street = new StreetNumber();
		street.setStreet(place.road);
		street.setNumber("");
		address.setStreetNumber(street);
		List<PoiItem> pois = new ArrayList<PoiItem>();
		if (distance <= query.getRadius()) {
			PoiItem poi = new PoiItem(place.id, new LatLonPoint(place.lat, place.lng), place.name, place.address);
			poi.setDistance(Math.round(distance));
			pois.add(poi);
		}
		address.setPois(pois);
		address.setFormatAddress(place.province + place.city + place.district + place.township
				+ (pois.isEmpty() ? place.road : place.name));
		return address;
	}

	@Implementation
	protected void getFromLocationAsyn(final RegeocodeQuery query) {
		final RegeocodeAddress address = getFromLocation(query);
		AMapStub.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRegeocodeSearched(new RegeocodeResult(query, address), AMapStub.OK);
				}
			}
		});
	}
}
