/*
 * Holds one position record for a car and makes it Parcelable. The record covers ids, plate, time,
 * speed, two coordinate pairs, direction, mileage figures, status strings and a duration. Several
 * accessors use names that differ from the fields they wrap. writeToParcel and CREATOR move a
 * fixed sequence of ints, doubles and strings through a Parcel, which has to be read back in the
 * same order and with the same types.
 */
package com.bravodex.checktwo.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryTrackSet2Bean implements Parcelable {
    private int CarId;
    private int CarType;
    private String PlateNumber;
    private String Time;
    private int Speed;
    /**
     * The coordinates are primitive doubles, so unset values read as 0.0 rather than null.
     */
    private double Lng;
    private double Lat;
    private double WebLng;
    private double WebLat;
    private int Direction;
    private int Mileage;
    private int difMileage;
    private String Acc;
    private String Alarm;
    private String State;
    private String Duration;

    /**
     * getCarID and setCarID wrap the CarId field; note the case difference in the names.
     */
    public int getCarID() {
        return CarId;
    }

    public void setCarID(int carID) {
        this.CarId = carID;
    }

    /**
     * getCate and setCate read and write the CarType field.
     */
    public int getCate() {
        return CarType;
    }

    public void setCate(int cate) {
        this.CarType = cate;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.PlateNumber = plateNumber;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        this.Time = time;
    }

    public int getSpeed() {
        return Speed;
    }

    public void setSpeed(int speed) {
        this.Speed = speed;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        this.Lng = lng;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        this.Lat = lat;
    }

    public double getWebLng() {
        return WebLng;
    }

    public void setWebLng(double webLng) {
        WebLng = webLng;
    }

    public double getWebLat() {
        return WebLat;
    }

    public void setWebLat(double webLat) {
        WebLat = webLat;
    }

    /**
     * getDir and setDir read and write the Direction field.
     */
    public int getDir() {
        return Direction;
    }

    public void setDir(int dir) {
        this.Direction = dir;
    }

    public int getMileage() {
        return Mileage;
    }

    public void setMileage(int mileage) {
        this.Mileage = mileage;
    }

    public int getDifMileage() {
        return difMileage;
    }

    public void setDifMileage(int difMileage) {
        this.difMileage = difMileage;
    }

    public String getAcc() {
        return Acc;
    }

    public void setAcc(String acc) {
        this.Acc = acc;
    }

    public String getAlarm() {
        return Alarm;
    }

    public void setAlarm(String alarm) {
        this.Alarm = alarm;
    }

    /**
     * getStatus and setStatus read and write the State field.
     */
    public String getStatus() {
        return State;
    }

    public void setStatus(String status) {
        this.State = status;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The serialised order is int, int, string, string, int, double, double, int, int, string,
        // string, string. A Parcel stores no field names, so CREATOR must consume the same types
        // in the same order. A single mismatch, such as reading a double where an int was written,
        // shifts every later value.
        dest.writeInt(this.CarId);
        dest.writeInt(this.CarType);
        dest.writeString(this.PlateNumber);
        dest.writeString(this.Time);
        dest.writeInt(this.Speed);
        dest.writeDouble(this.Lng);
        dest.writeDouble(this.Lat);
        dest.writeInt(this.Direction);
        dest.writeInt(this.Mileage);
        dest.writeString(this.Acc);
        dest.writeString(this.Alarm);
        dest.writeString(this.State);
    }

    public static final Parcelable.Creator<HistoryTrackSet2Bean> CREATOR = new Parcelable.Creator<HistoryTrackSet2Bean>() {
        @Override
        public HistoryTrackSet2Bean createFromParcel(Parcel source) {
            // The creator sits inside the class, so it assigns the private fields directly rather
            // than calling the setters. The reads below mirror the write sequence one for one.
            HistoryTrackSet2Bean historyTrackSetBean = new HistoryTrackSet2Bean();
            historyTrackSetBean.CarId = source.readInt();
            historyTrackSetBean.CarType = source.readInt();
            historyTrackSetBean.PlateNumber = source.readString();
            historyTrackSetBean.Time = source.readString();
            historyTrackSetBean.Speed = source.readInt();
            historyTrackSetBean.Lng = source.readDouble();
            historyTrackSetBean.Lat = source.readDouble();
            historyTrackSetBean.Direction = source.readInt();
            historyTrackSetBean.Mileage = source.readInt();
            historyTrackSetBean.Acc = source.readString();
            historyTrackSetBean.Alarm = source.readString();
            historyTrackSetBean.State = source.readString();
            return historyTrackSetBean;
        }

        @Override
        public HistoryTrackSet2Bean[] newArray(int size) {
            return new HistoryTrackSet2Bean[size];
        }
    };
}
