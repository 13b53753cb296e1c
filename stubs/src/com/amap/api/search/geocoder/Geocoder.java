/*
 * Stand-in (compiled with the main code) for com.amap.api.search.geocoder.Geocoder of AMap's old search
 * SDK, which no registry serves. Only the member the app calls (com.tools.amap.AssistedSearch):
 * reverse geocoding of a raw GPS (WGS-84) position, handed on to
 * com.amap.api.services.geocoder.GeocodeSearch.getFromLocation and answered as android.location.Address.
 */
package com.amap.api.search.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.api.search.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Geocoder {

	private final Context context;

	public Geocoder(Context context) {
		this.context = context;
	}

	/** Runs on the calling thread; at most one address (the SDK answers one). */
	public List<Address> getFromRawGpsLocation(double latitude, double longitude, int maxResults) throws AMapException {
		List<Address> list = new ArrayList<Address>();
		RegeocodeAddress found;
		try {
			RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, GeocodeSearch.GPS);
			found = new GeocodeSearch(context).getFromLocation(query);
		} catch (com.amap.api.services.core.AMapException e) {
			throw new AMapException(e.getErrorMessage(), e);
		}
		if (found != null && maxResults > 0) {
			Address address = new Address(Locale.CHINA);
			address.setLatitude(latitude);
			address.setLongitude(longitude);
			address.setCountryName(found.getCountry());
			address.setAdminArea(found.getProvince());
			// Municipalities have no city of their own: the province names the city then.
			String city = found.getCity();
			address.setLocality(city == null || city.length() == 0 ? found.getProvince() : city);
			address.setSubLocality(found.getDistrict());
			address.setAddressLine(0, found.getFormatAddress());
			list.add(address);
		}
		return list;
	}
}
