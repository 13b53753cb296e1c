/*
 * Stand-in (test side): Robolectric shadow of com.amap.api.maps.AMap for its GL engine, which cannot run
 * here. The map "loads" once: the first OnMapLoadedListener set gets onMapLoaded() on the main looper
 * (one set later is not called, as on a device). moveCamera/animateCamera compute the camera position
 * the update gives (centre, zoom, tilt, bearing; bounds are fitted into the update's size or the
 * screen), keep it for getCameraPosition(), and tell the OnCameraChangeListener; animateCamera's
 * callback gets onFinish(). The InfoWindowAdapter is kept for the markers this map adds: their
 * showInfoWindow() builds the window from it (ShadowMarker, registered with this one), as the engine
 * does; clear() takes the markers off (their windows close). Everything else (markers, lines,
 * listeners) is the SDK's own code.
 */
package com.bravodex.stubs.amap;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.VirtualEarthProjection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(value = AMap.class, isInAndroidSdk = false)
public class ShadowAMap {

	private static final float MIN_ZOOM = 3, MAX_ZOOM = 20;
	private static final Map<Marker, ShadowAMap> OWNERS = Collections.synchronizedMap(new WeakHashMap<Marker, ShadowAMap>());

	@RealObject
	private AMap real;
	private AMap.InfoWindowAdapter infoWindowAdapter;

	/** The SDK's start position (Tian'anmen, zoom 10). */
	private CameraPosition camera = new CameraPosition(new LatLng(39.924211, 116.397863), 10, 0, 0);
	private boolean loadScheduled;
	private AMap.OnMapLoadedListener loadedListener;
	private AMap.OnCameraChangeListener cameraListener;

	@Implementation
	protected void setOnMapLoadedListener(AMap.OnMapLoadedListener listener) {
		loadedListener = listener;
		if (listener != null && !loadScheduled) {
			loadScheduled = true;
			AMapStub.post(new Runnable() {
				@Override
				public void run() {
					if (loadedListener != null) {
						loadedListener.onMapLoaded();
					}
				}
			});
		}
	}

	@Implementation
	protected void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	@Implementation
	protected Marker addMarker(MarkerOptions options) {
		Marker marker = reflector(AMapReflector.class, real).addMarker(options);
		if (marker != null) {
			OWNERS.put(marker, this);
		}
		return marker;
	}

	@Implementation
	protected void clear() {
		reflector(AMapReflector.class, real).clear();
		takeOffMarkers();
	}

	@Implementation
	protected void clear(boolean keepMyLocation) {
		reflector(AMapReflector.class, real).clear(keepMyLocation);
		takeOffMarkers();
	}

	private void takeOffMarkers() {
		synchronized (OWNERS) {
			Iterator<Map.Entry<Marker, ShadowAMap>> it = OWNERS.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Marker, ShadowAMap> entry = it.next();
				if (entry.getValue() == this) {
					Object marker = Shadow.extract(entry.getKey());
					if (marker instanceof ShadowMarker) {
						((ShadowMarker) marker).takeOff();
					}
					it.remove();
				}
			}
		}
	}

	/** The marker's info window as its map's adapter makes it (window, else contents); null without one. */
	static View infoWindowOf(Marker marker) {
		ShadowAMap owner = OWNERS.get(marker);
		AMap.InfoWindowAdapter adapter = owner == null ? null : owner.infoWindowAdapter;
		if (adapter == null) {
			return null;
		}
		View window = adapter.getInfoWindow(marker);
		return window != null ? window : adapter.getInfoContents(marker);
	}

	@ForType(AMap.class)
	interface AMapReflector {
		@Direct
		Marker addMarker(MarkerOptions options);

		@Direct
		void clear();

		@Direct
		void clear(boolean keepMyLocation);
	}

	@Implementation
	protected void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
		cameraListener = listener;
	}

	@Implementation
	protected CameraPosition getCameraPosition() {
		return camera;
	}

	@Implementation
	protected void moveCamera(CameraUpdate update) {
		apply(update);
	}

	@Implementation
	protected void animateCamera(CameraUpdate update) {
		apply(update);
	}

	@Implementation
	protected void animateCamera(CameraUpdate update, AMap.CancelableCallback callback) {
		animateCamera(update, 250, callback);
	}

	/**
	 * The duration is ignored: the camera takes its end position at once and onFinish() comes on
	 * the next main-loop turn, where the SDK animates over that many milliseconds before
	 * finishing.
	 */
	@Implementation
	protected void animateCamera(CameraUpdate update, long duration, final AMap.CancelableCallback callback) {
		apply(update);
		if (callback != null) {
			AMapStub.post(new Runnable() {
				@Override
				public void run() {
					callback.onFinish();
				}
			});
		}
	}

	private void apply(CameraUpdate update) {
		if (update == null) {
			return;
		}
		AbstractCameraUpdateMessage m = update.getCameraUpdateFactoryDelegate();
		LatLng target = camera.target;
		float zoom = camera.zoom, tilt = camera.tilt, bearing = camera.bearing;
		switch (m.nowType) {
			case zoomBy: // zoomIn, zoomOut, zoomBy
				zoom += m.amount;
				break;
			case newLatLngBounds:
			case newLatLngBoundsWithSize:
				LatLngBounds b = m.bounds;
				target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
						(b.southwest.longitude + b.northeast.longitude) / 2);
				zoom = fitZoom(b, m, zoom);
				break;
			// The camera stays where it is (the listener is still told), unlike the SDK, which
			// moves it by the given pixels.
			case scrollBy:
				break;
			default: // newCameraPosition: newLatLng(Zoom), changeLatLng, zoomTo, changeTilt, changeBearing
				if (m.cameraPosition != null && m.cameraPosition.target != null) {
					target = m.cameraPosition.target;
				} else if (m.geoPoint != null) {
					DPoint p = VirtualEarthProjection.pixelsToLatLong(m.geoPoint.x, m.geoPoint.y, 20);
					target = new LatLng(p.y, p.x);
				}
				if (!Float.isNaN(m.zoom)) {
					zoom = m.zoom;
				}
				if (!Float.isNaN(m.tilt)) {
					tilt = m.tilt;
				}
				if (!Float.isNaN(m.bearing)) {
					bearing = m.bearing;
				}
		}
		camera = new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)), tilt, bearing);
		final AMap.OnCameraChangeListener listener = cameraListener;
		final CameraPosition position = camera;
		if (listener != null) {
			AMapStub.post(new Runnable() {
				@Override
				public void run() {
					listener.onCameraChange(position);
					listener.onCameraChangeFinish(position);
				}
			});
		}
	}

	/** The largest zoom (256-pixel tiles, Web Mercator) at which the bounds fit the view less its padding. */
	private static float fitZoom(LatLngBounds b, AbstractCameraUpdateMessage m, float current) {
		DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
		int width = m.width > 0 ? m.width : screen.widthPixels;
		int height = m.height > 0 ? m.height : screen.heightPixels;
		double w = Math.max(1, width - m.paddingLeft - m.paddingRight);
		double h = Math.max(1, height - m.paddingTop - m.paddingBottom);
		double dx = (b.northeast.longitude - b.southwest.longitude) / 360 * 256;
		double dy = Math.abs(mercatorY(b.northeast.latitude) - mercatorY(b.southwest.latitude)) * 256;
		if (dx <= 0 && dy <= 0) {
			return current;
		}
		double zx = dx > 0 ? Math.log(w / dx) / Math.log(2) : Double.MAX_VALUE;
		double zy = dy > 0 ? Math.log(h / dy) / Math.log(2) : Double.MAX_VALUE;
		return (float) Math.min(zx, zy);
	}

	private static double mercatorY(double latitude) {
		double s = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
	}
}
