/*
 * Holds six string values (car id, start time, end time, interval, speed adjustment and plate
 * number) and makes them Parcelable so they can be passed between Android components. The setters
 * fill the fields. writeToParcel flattens them in a fixed order, and CREATOR builds a new instance
 * by reading that same order back.
 */
package com.bravodex.checktwo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryTrackMap2Bean implements Parcelable {
    String CarID;
    /**
     * Exposed as the start time through getStartTime and setStartTime.
     */
    String btime;
    /**
     * Exposed as the end time through getEndTime and setEndTime.
     */
    String etime;
    String interval;
    String speedAdjust;
    String plateNumber;

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String CarID) {
        this.CarID = CarID;
    }

    public String getStartTime() {
        return btime;
    }

    public void setStartTime(String startTime) {
        this.btime = startTime;
    }

    public String getEndTime() {
        return etime;
    }

    public void setEndTime(String endTime) {
        this.etime = endTime;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getSpeedAdjust() {
        return speedAdjust;
    }

    public void setSpeedAdjust(String speedAdjust) {
        this.speedAdjust = speedAdjust;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the only layout the parcel has. createFromParcel reads the strings
        // back in exactly this sequence, so adding, removing or reordering a field here must be
        // mirrored there, or values land in the wrong fields. writeString accepts null, and the
        // matching readString returns null.
        dest.writeString(this.CarID);
        dest.writeString(this.btime);
        dest.writeString(this.etime);
        dest.writeString(this.interval);
        dest.writeString(this.speedAdjust);
        dest.writeString(this.plateNumber);
    }

    public static final Creator<HistoryTrackMap2Bean> CREATOR = new Creator<HistoryTrackMap2Bean>() {
        @Override
        public HistoryTrackMap2Bean createFromParcel(Parcel source) {
            // The fields are package-private, so this anonymous creator assigns them directly
            // instead of going through the setters.
            HistoryTrackMap2Bean historyTrackMapBean = new HistoryTrackMap2Bean();
            historyTrackMapBean.CarID = source.readString();
            historyTrackMapBean.btime = source.readString();
            historyTrackMapBean.etime = source.readString();
            historyTrackMapBean.interval = source.readString();
            historyTrackMapBean.speedAdjust = source.readString();
            historyTrackMapBean.plateNumber = source.readString();
            return historyTrackMapBean;
        }

        @Override
        public HistoryTrackMap2Bean[] newArray(int size) {
            return new HistoryTrackMap2Bean[size];
        }
    };
}
