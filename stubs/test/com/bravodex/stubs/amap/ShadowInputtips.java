/*
 * Stand-in (test side): Robolectric shadow of com.amap.api.services.help.Inputtips, whose web service
 * cannot be reached here. Tips are the places of stubs/places.json whose name, type or address contains
 * the keyword (limited to the query's city when it asks so); the async request reports to the listener
 * on the main looper with code 1000.
 */
package com.bravodex.stubs.amap;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Every request form goes through tips(), which InputTipsServer also uses, and the async forms
 * post tips built at call time.
 */
@Implements(value = Inputtips.class, isInAndroidSdk = false)
public class ShadowInputtips {

	private InputtipsQuery query;
	private Inputtips.InputtipsListener listener;

	@Implementation
	protected void __constructor__(Context context, Inputtips.InputtipsListener listener) {
		this.listener = listener;
	}

	@Implementation
	protected void __constructor__(Context context, InputtipsQuery query) {
		this.query = query;
	}

	@Implementation
	protected InputtipsQuery getQuery() {
		return query;
	}

	@Implementation
	protected void setQuery(InputtipsQuery query) {
		this.query = query;
	}

	@Implementation
	protected void setInputtipsListener(Inputtips.InputtipsListener listener) {
		this.listener = listener;
	}

	@Implementation
	protected List<Tip> requestInputtips() {
		return tips(query == null ? null : query.getKeyword(),
				query != null && query.getCityLimit() ? query.getCity() : null);
	}

	@Implementation
	protected void requestInputtipsAsyn() {
		report(requestInputtips());
	}

	/**
	 * The city and type arguments are ignored in this stub and tips come from the whole table,
	 * whereas the SDK sends them to the service to narrow the tips.
	 */
	@Implementation
	protected void requestInputtips(String keyword, String city) {
		report(tips(keyword, null));
	}

	@Implementation
	protected void requestInputtips(String keyword, String city, String type) {
		report(tips(keyword, null));
	}

	private void report(final List<Tip> tips) {
		AMapStub.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetInputtips(tips, AMapStub.OK);
				}
			}
		});
	}

	static List<Tip> tips(String keyword, String city) {
		List<Tip> tips = new ArrayList<Tip>();
		if (keyword == null || keyword.isEmpty()) {
			return tips;
		}
		for (AMapStub.Place place : AMapStub.match(keyword)) {
			if (city != null && !city.isEmpty() && !place.city.startsWith(city) && !city.equals(place.citycode)) {
				continue;
			}
			Tip tip = new Tip();
			tip.setID(place.id);
			tip.setName(place.name);
			tip.setPostion(new LatLonPoint(place.lat, place.lng));
			tip.setDistrict(place.province + place.city + place.district);
			tip.setAdcode(place.adcode);
			tip.setAddress(place.address);
			tips.add(tip);
		}
		return tips;
	}
}
