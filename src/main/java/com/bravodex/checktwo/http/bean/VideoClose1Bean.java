package com.bravodex.checktwo.http.bean;

/**
 * CloseVideo / CloseAllVideo request: DeviceId (SIM) and, for CloseVideo, ChannelId.
 */
public class VideoClose1Bean {
    String DeviceId;
    /** Boxed so that CloseAllVideo, which sets no channel, sends no ChannelId. */
    Integer ChannelId;

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public Integer getChannelId() {
        return ChannelId;
    }

    /**
     * The setter takes an int and boxes it, so once a channel is set it cannot be cleared back to
     * null through this setter.
     */
    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }
}
