/*
 * Stand-in (test side): Robolectric shadow of com.amap.api.maps.model.Marker for the info window, which
 * the GL engine draws. showInfoWindow() builds the window from the InfoWindowAdapter of the map that
 * added the marker (see ShadowAMap), as the engine does before drawing it, and marks it shown;
 * hideInfoWindow(), removing the marker and clearing its map hide it. getInfoWindow() hands a test the view built last.
 */
package com.bravodex.stubs.amap;

import android.view.View;

import com.amap.api.maps.model.Marker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = Marker.class, isInAndroidSdk = false)
public class ShadowMarker {

	@RealObject
	private Marker real;
	private boolean shown;
	private boolean takenOff;
	private View infoWindow;

	@Implementation
	protected void showInfoWindow() {
		if (takenOff || real.isRemoved() || !real.isInfoWindowEnable()) {
			return;
		}
		infoWindow = ShadowAMap.infoWindowOf(real);
		shown = infoWindow != null || real.getTitle() != null || real.getSnippet() != null;
	}

	@Implementation
	protected void hideInfoWindow() {
		shown = false;
	}

	@Implementation
	protected boolean isInfoWindowShown() {
		return shown && !takenOff && !real.isRemoved();
	}

	/** Its map was cleared. */
	void takeOff() {
		takenOff = true;
		shown = false;
	}

	/** The info window view built by the last showInfoWindow(), or null. */
	public View getInfoWindow() {
		return infoWindow;
	}
}
