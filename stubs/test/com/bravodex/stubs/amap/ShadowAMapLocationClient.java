/*
 * Stand-in (test side): Robolectric shadow of com.amap.api.location.AMapLocationClient, whose location
 * engine never reports here. startLocation() reports the position of the setting to the listener on the
 * main looper, then again every option interval (once for a once-location option) until stopLocation()
 * or onDestroy(). The position, AMap (GCJ-02) coordinates:
 *   -Dstubs.location=LAT,LNG (default 22.543099,114.057868, Shenzhen Civic Centre), or
 *   ShadowAMapLocationClient.location = new double[]{lat, lng} in a test (reset() restores the setting);
 *   null reports error 12 (no fix).
 * The address fields come from the nearest place of stubs/places.json. The constructor is the SDK's own
 * (it still demands the privacy calls).
 */
package com.bravodex.stubs.amap;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AMapLocationClient.class, isInAndroidSdk = false)
public class ShadowAMapLocationClient {

	public static volatile double[] location = parse(System.getProperty("stubs.location", "22.543099,114.057868"));

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			if (listener != null) {
				listener.onLocationChanged(fix());
			}
			if (option.isOnceLocation()) {
				started = false;
			} else {
				handler.postDelayed(this, Math.max(1000, option.getInterval()));
			}
		}
	};

	/** Back to the setting (Robolectric does not reset this class's statics: call it after a test that changed location). */
	public static void reset() {
		location = parse(System.getProperty("stubs.location", "22.543099,114.057868"));
	}

	private static double[] parse(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		String[] parts = text.split(",");
		return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
	}

	private static AMapLocation fix() {
		double[] position = location;
		AMapLocation fix = new AMapLocation("lbs");
		fix.setTime(System.currentTimeMillis());
		if (position == null) {
			fix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
			fix.setErrorInfo("缺少定位权限或定位失败");
			return fix;
		}
		AMapStub.Place place = AMapStub.nearest(position[0], position[1]);
		fix.setErrorCode(AMapLocation.LOCATION_SUCCESS);
		fix.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
		fix.setLatitude(position[0]);
		fix.setLongitude(position[1]);
		fix.setAccuracy(10);
		fix.setCountry("中国");
		fix.setProvince(place.province);
		fix.setCity(place.city);
		fix.setCityCode(place.citycode);
		fix.setDistrict(place.district);
		fix.setAdCode(place.adcode);
		fix.setStreet(place.road);
		fix.setRoad(place.road);
		fix.setPoiName(place.name);
		fix.setAddress(place.province + place.city + place.district + place.township + place.address);
		return fix;
	}

	@Implementation
	protected void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	@Implementation
	protected void unRegisterLocationListener(AMapLocationListener listener) {
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	@Implementation
	protected void setLocationOption(AMapLocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	@Implementation
	protected void startLocation() {
		handler.removeCallbacks(report);
		started = true;
		handler.post(report);
	}

	@Implementation
	protected void stopLocation() {
		started = false;
		handler.removeCallbacks(report);
	}

	@Implementation
	protected boolean isStarted() {
		return started;
	}

	@Implementation
	protected AMapLocation getLastKnownLocation() {
		// Unlike the SDK, which hands back the last fix it got, this builds a new fix stamped with
		// the current time, even when startLocation() was never called.
		return location == null ? null : fix();
	}

	@Implementation
	protected void onDestroy() {
		stopLocation();
		listener = null;
	}
}
