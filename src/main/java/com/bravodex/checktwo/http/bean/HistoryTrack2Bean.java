/*
 * Represents one point of a vehicle's position history and turns JSON array text into a list of
 * such points. The parsing method builds a fresh bean for each array element, copies eleven keyed
 * values into it through the setters, and collects the beans in order. The instance it is called
 * on is neither read nor changed, so any instance can serve as the entry point.
 */
package com.bravodex.checktwo.http.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryTrack2Bean {
    /**
     * Key name held as a public constant; nothing in this class reads it.
     */
    public static final String KEY = "PageData";

    private int Direct;
    private int Speed;
    private int ObjectID;
    private int HoldID;
    private String ObjectCode;
    private String SIM;
    private String VehicleNum;
    private String GPSTime;
    private String RcvTime;
    private double Lon;
    private double Lat;

    public int getDirect() {
        return Direct;
    }

    public void setDirect(int direct) {
        Direct = direct;
    }

    public int getSpeed() {
        return Speed;
    }

    public void setSpeed(int speed) {
        Speed = speed;
    }

    public int getObjectID() {
        return ObjectID;
    }

    public void setObjectID(int objectID) {
        ObjectID = objectID;
    }

    public int getHoldID() {
        return HoldID;
    }

    public void setHoldID(int holdID) {
        HoldID = holdID;
    }

    public String getObjectCode() {
        return ObjectCode;
    }

    public void setObjectCode(String objectCode) {
        ObjectCode = objectCode;
    }

    public String getSIM() {
        return SIM;
    }

    public void setSIM(String sIM) {
        SIM = sIM;
    }

    public String getVehicleNum() {
        return VehicleNum;
    }

    public void setVehicleNum(String vehicleNum) {
        VehicleNum = vehicleNum;
    }

    public String getGPSTime() {
        return GPSTime;
    }

    public void setGPSTime(String gPSTime) {
        GPSTime = gPSTime;
    }

    public String getRcvTime() {
        return RcvTime;
    }

    public void setRcvTime(String rcvTime) {
        RcvTime = rcvTime;
    }

    public double getLon() {
        return Lon;
    }

    public void setLon(double lon) {
        Lon = lon;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public List<HistoryTrack2Bean> getCarHistoryTrackResponseBeanToString(String pageData) {
        List<HistoryTrack2Bean> carHistoryTrackResponseBeans = new ArrayList<>();
        // Returns an empty list when pageData is null or exactly one space. Text that is not a
        // valid JSON array makes the JSONArray constructor throw, and the catch below only prints
        // the trace, so the empty list is returned in that case too.
        if (pageData != null && !pageData.equals(" ")) {
            try {
                JSONArray arr = new JSONArray(pageData);
                for (int i = 0; i < arr.length(); i++) {
                    // Missing keys take org.json defaults: optInt gives 0, optString gives an
                    // empty string, and optDouble gives NaN. Numeric strings are coerced, so
                    // {"Speed":"40"} yields Speed 40, Direct 0 and Lon NaN rather than an
                    // exception.
                    JSONObject object = (JSONObject) arr.opt(i);
                    HistoryTrack2Bean carHistoryTrackResponseBean = new HistoryTrack2Bean();
                    carHistoryTrackResponseBean.setDirect(object.optInt("Direct"));
                    carHistoryTrackResponseBean.setGPSTime(object.optString("GPSTime"));
                    carHistoryTrackResponseBean.setHoldID(object.optInt("HoldID"));
                    carHistoryTrackResponseBean.setObjectID(object.optInt("ObjectID"));
                    carHistoryTrackResponseBean.setObjectCode(object.optString("ObjectCode"));
                    carHistoryTrackResponseBean.setSIM(object.optString("SIM"));
                    carHistoryTrackResponseBean.setVehicleNum(object.optString("VehicleNum"));
                    carHistoryTrackResponseBean.setRcvTime(object.optString("RcvTime"));
                    carHistoryTrackResponseBean.setLon(object.optDouble("Lon"));
                    carHistoryTrackResponseBean.setLat(object.optDouble("Lat"));
                    carHistoryTrackResponseBean.setSpeed(object.optInt("Speed"));
                    // Beans are appended in the input array's order, so the list keeps the point
                    // sequence, and an empty array "[]" yields an empty list.
                    carHistoryTrackResponseBeans.add(carHistoryTrackResponseBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return carHistoryTrackResponseBeans;
    }
}
