package com.bravodex.checktwo.http.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * SearchResourceList reply: data.rows lists the recordings found. rows defaults to an empty list,
 * since callers add it without a null check.
 */
public class VideoPlaybackSet2Bean extends ResultMsgBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * The list starts empty, but setRows can still put null here.
         */
        private List<Row> rows = new ArrayList<Row>();

        public List<Row> getRows() {
            return rows;
        }

        public void setRows(List<Row> rows) {
            this.rows = rows;
        }
    }

    /**
     * One recording of a device's channel, passed between activities as a Serializable extra.
     * Times are "yyyy-MM-dd HH:mm:ss".
     */
    public static class Row implements Serializable {
        /**
         * An explicit id means that adding a method does not change the id Java would otherwise
         * compute for Row.
         */
        private static final long serialVersionUID = 1L;

        private int ChannelId;
        private String DeviceId;
        private String StartTime;
        private String EndTime;

        public int getChannelId() {
            return ChannelId;
        }

        public void setChannelId(int channelId) {
            ChannelId = channelId;
        }

        /**
         * The accessors are spelled getDeviceid and setDeviceid, while the field is DeviceId.
         */
        public String getDeviceid() {
            return DeviceId;
        }

        public void setDeviceid(String deviceId) {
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
    }
}
