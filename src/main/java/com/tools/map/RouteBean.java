/*
 * A Parcelable value for one route entry: an id, a pass-point name, a distance, a time and an AMap
 * LatLonPoint end point. writeToParcel and CREATOR use the same order, id, name, distance, time,
 * end point, so the object survives transfer through a Parcel. The getters and setters expose each
 * field without checks, and null strings or a null end point are allowed.
 */
package com.tools.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.search.core.LatLonPoint;

public class RouteBean implements Parcelable {

	protected String id = null;

	protected String passPointName = null;

	protected LatLonPoint endPoint = null;

	/**
	 * No unit is fixed here, and distance and time are parceled as the raw floats the caller
	 * supplied.
	 */
	protected float distance;

	protected float time;

	public RouteBean(String id, String passPointName, float distance,
			float time, LatLonPoint endPoint) {
		this.id = id;
		this.passPointName = passPointName;
		this.distance = distance;
		this.time = time;
		this.endPoint = endPoint;
	}

	public LatLonPoint getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(LatLonPoint endPoint) {
		this.endPoint = endPoint;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPassPointName() {
		return passPointName;
	}

	public void setPassPointName(String passPointName) {
		this.passPointName = passPointName;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public float getTime() {
		return time;
	}

	public void setTime(float time) {
		this.time = time;
	}

	public static final Parcelable.Creator<RouteBean> CREATOR = new Parcelable.Creator<RouteBean>() {

		@Override
		public RouteBean createFromParcel(Parcel source) {
			// The empty strings, zeros and null passed here are placeholders; every field is
			// overwritten by the reads that follow.
			RouteBean data = new RouteBean("", "", 0, 0, null);
			data.id = source.readString();
			data.passPointName = source.readString();
			data.distance = source.readFloat();
			data.time = source.readFloat();
			// Reading with LatLonPoint's class loader lets the Parcel resolve that class's
			// Creator; a null end point written by writeParcelable reads back as null.
			data.endPoint = source.readParcelable(LatLonPoint.class
					.getClassLoader());
			return data;
		}

		@Override
		public RouteBean[] newArray(int size) {
			return new RouteBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(passPointName);
		dest.writeFloat(distance);
		dest.writeFloat(time);
		// The nested write always uses PARCELABLE_WRITE_RETURN_VALUE, whatever flags the caller
		// passed in.
		dest.writeParcelable(endPoint, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	}

}
