/*
 * Names one recording to play back by device, channel and time window, along with the playback
 * mode and speed.
 */
package com.bravodex.checktwo.http.bean;

/**
 * ReplayVideo request: one recording of a device's channel; PlayType 0 normal, Multiple 0 normal speed.
 */
public class ReplayVideo1Bean {
    int ChannelId;
    String DeviceId;
    /**
     * StartTime and EndTime share their names and text form with the fields of
     * VideoPlaybackSet2Bean.Row, so the times of a chosen row carry over one to one.
     */
    String StartTime;
    String EndTime;
    /**
     * Both ints default to 0 when unset, which means normal play at normal speed, so a caller may
     * leave them alone.
     */
    int PlayType;
    int Multiple;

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

    public int getPlayType() {
        return PlayType;
    }

    public void setPlayType(int playType) {
        PlayType = playType;
    }

    public int getMultiple() {
        return Multiple;
    }

    public void setMultiple(int multiple) {
        Multiple = multiple;
    }
}
