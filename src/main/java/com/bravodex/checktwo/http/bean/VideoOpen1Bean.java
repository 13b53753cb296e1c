package com.bravodex.checktwo.http.bean;

/**
 * OpenVideo request: DeviceId is the car's SIM number, ChannelId counts from 1, DataType 0 audio and video / 1 video, StreamType 0 main stream.
 */
public class VideoOpen1Bean {
    String DeviceId;
    /**
     * ChannelId counts from 1, so the int default 0 names no channel.
     */
    int ChannelId;
    /**
     * DataType and StreamType both default to 0, so an unset bean asks for audio and video on the
     * main stream.
     */
    int DataType;
    int StreamType;

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    public int getDataType() {
        return DataType;
    }

    public void setDataType(int dataType) {
        DataType = dataType;
    }

    public int getStreamType() {
        return StreamType;
    }

    public void setStreamType(int streamType) {
        StreamType = streamType;
    }
}
