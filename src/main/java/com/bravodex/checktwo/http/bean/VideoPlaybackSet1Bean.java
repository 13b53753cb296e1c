/*
 * Holds a recording search made of a time window, a channel and a device id, each filled through
 * its setter.
 */
package com.bravodex.checktwo.http.bean;

/**
 * SearchResourceList request: the recordings of a device's channel between StartTime and EndTime ("yyyy-MM-dd HH:mm:ss").
 */
public class VideoPlaybackSet1Bean {
    String StartTime;
    String EndTime;
    /**
     * ChannelId is an int that reads 0 until it is set, while DeviceId and both times read null.
     */
    int ChannelId;
    String DeviceId;

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }
}
