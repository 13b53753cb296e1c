/*
 * Holds the three parameters of a parking-point query as package-private text fields set through
 * the setters.
 */
package com.bravodex.checktwo.http.bean;

/**
 * GetParkingPointList request: plate and time range ("yyyy-MM-dd HH:mm:ss").
 */
public class GetParkingPointBean {
    String PlateNumber;
    /**
     * The times are plain text; neither their format nor their order is checked here.
     */
    String Btime;
    String Etime;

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
}
