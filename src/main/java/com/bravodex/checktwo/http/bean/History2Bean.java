package com.bravodex.checktwo.http.bean;

/**
 * GetHistoryVehicleList and GetParkingPointList reply: data is the array of points itself (no
 * rows); for parking points Duration tells how long the car stood.
 */
public class History2Bean extends ResultMsgBean {
    /**
     * No total is sent with this reply. The point count is data.length.
     */
    private HistoryTrackSet2Bean[] data;

    public HistoryTrackSet2Bean[] getData() {
        return data;
    }

    public void setData(HistoryTrackSet2Bean[] data) {
        this.data = data;
    }
}
