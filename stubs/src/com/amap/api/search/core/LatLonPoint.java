/*
 * Stand-in (compiled with the main code) for com.amap.api.search.core.LatLonPoint of AMap's old search
 * SDK, which no registry serves. Only the members the app calls: a latitude/longitude pair, Parcelable
 * (com.tools.map.RouteBean writes it into a Parcel). The current SDK's counterpart is
 * com.amap.api.services.core.LatLonPoint; the classes of this package hand their work on to it.
 */
package com.amap.api.search.core;

import android.os.Parcel;
import android.os.Parcelable;

public class LatLonPoint implements Parcelable {

	private final double latitude;
	private final double longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
	}

	public static final Parcelable.Creator<LatLonPoint> CREATOR = new Parcelable.Creator<LatLonPoint>() {
		@Override
		public LatLonPoint createFromParcel(Parcel source) {
			double lat = source.readDouble();
			double lng = source.readDouble();
			return new LatLonPoint(lat, lng);
		}

		@Override
		public LatLonPoint[] newArray(int size) {
			return new LatLonPoint[size];
		}
	};
}
