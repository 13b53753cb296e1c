package com.bravodex.checktwo.history;

import com.amap.api.maps.AMap;
import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What an AMap holds, read from the SDK's overlay layer (its GL engine, which would draw them and answer
 * getMapScreenMarkers, does not run here): the markers and polylines on the map, in no particular order.
 */
final class MapOverlays {
	private MapOverlays() {
	}

	static List<Marker> markers(AMap map) throws Exception {
		return of(map, Marker.class);
	}

	static List<Polyline> polylines(AMap map) throws Exception {
		return of(map, Polyline.class);
	}

	private static <T> List<T> of(AMap map, Class<T> type) throws Exception {
		// Private SDK field read by name; a rename in the SDK breaks this lookup.
		Field f = AMap.class.getDeclaredField("mapDelegate");
		f.setAccessible(true);
		IGlOverlayLayer layer = ((IAMapDelegate) f.get(map)).getGlOverlayLayer();
		List<T> found = new ArrayList<T>();
		// Every Map-typed field of the layer is scanned, so an overlay held in two maps is listed
		// twice.
		for (Field g : layer.getClass().getDeclaredFields()) {
			if (Map.class.isAssignableFrom(g.getType())) {
				g.setAccessible(true);
				synchronized (layer) {
					// The values are copied first, so the loop does not iterate over the live map.
					for (Object o : new ArrayList<Object>(((Map<?, ?>) g.get(layer)).values())) {
						if (type.isInstance(o)) {
							found.add(type.cast(o));
						}
					}
				}
			}
		}
		return found;
	}
}
