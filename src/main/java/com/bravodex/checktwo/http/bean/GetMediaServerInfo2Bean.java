package com.bravodex.checktwo.http.bean;

/**
 * GetMeidaServerInfo reply: data.rows is one object (not an array) naming the media server.
 */
public class GetMediaServerInfo2Bean extends ResultMsgBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * This field is typed as an object, so the reply must carry an object here. The fields are
         * the same as for OpenVideo.
         */
        private VideoOpen2Bean.Data rows;

        public VideoOpen2Bean.Data getRows() {
            return rows;
        }

        public void setRows(VideoOpen2Bean.Data rows) {
            this.rows = rows;
        }
    }
}
