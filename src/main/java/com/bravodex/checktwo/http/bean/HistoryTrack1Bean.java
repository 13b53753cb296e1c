/*
 * Carries a track query made of one plate, a time range and a sampling step, all held as text.
 */
package com.bravodex.checktwo.http.bean;

/**
 * GetHistoryVehicleList request: plate, time range ("yyyy-MM-dd HH:mm:ss") and Interval, the step between the points returned.
 */
public class HistoryTrack1Bean {
    String PlateNumber;
    String Btime;
    String Etime;
    /**
     * Interval is a String rather than a number, so the caller chooses its textual form and
     * nothing here checks that it is numeric.
     */
    String Interval;

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    public String getBtime() {
        return Btime;
    }

    public void setBtime(String btime) {
        Btime = btime;
    }

    public String getEtime() {
        return Etime;
    }

    public void setEtime(String etime) {
        Etime = etime;
    }

    public String getInterval() {
        return Interval;
    }

    public void setInterval(String interval) {
        Interval = interval;
    }
}
