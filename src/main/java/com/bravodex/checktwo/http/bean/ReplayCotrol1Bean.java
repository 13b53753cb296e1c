/*
 * Describes one control command for a running playback, addressed by device id and channel.
 */
package com.bravodex.checktwo.http.bean;

/**
 * ReplayControl request (the name keeps its spelling): PlayType 0 start/resume, 1 pause, 2 stop, 5 seek to DragDropPosition ("yyyy-MM-dd HH:mm:ss"); Multiple is the speed.
 */
public class ReplayCotrol1Bean {
    int ChannelId;
    String DeviceId;
    int PlayType;
    /**
     * Multiple is an int, so it reads 0 when left unset.
     */
    int Multiple;
    /**
     * This is set together with PlayType 5. For the other play types it stays null unless a caller
     * sets it.
     */
    String DragDropPosition;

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

    public String getDragDropPosition() {
        return DragDropPosition;
    }

    public void setDragDropPosition(String dragDropPosition) {
        DragDropPosition = dragDropPosition;
    }
}
