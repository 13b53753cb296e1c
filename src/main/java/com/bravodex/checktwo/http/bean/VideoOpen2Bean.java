/*
 * Extends the result envelope with the address and login of the media server a stream is fetched
 * from. GetMediaServerInfo2Bean reuses the nested Data as the type of its own rows field, so both
 * replies fill the same holder.
 */
package com.bravodex.checktwo.http.bean;

/**
 * OpenVideo / ReplayVideo reply: resultInfo "开启成功" or "操作成功" on success; data names the media server to connect to over TCP.
 */
public class VideoOpen2Bean extends ResultMsgBean {
    /**
     * data stays null unless the reply fills it.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * MediaServerName/MediaTCPPort: the media server; MediaType: its framing (0, 1, 2 JT/T 1078, 4); MediaUserName: the login user.
     */
    public static class Data {
        private String MediaServerName;
        /**
         * MediaTCPPort is an int, so an absent port reads 0, which is no usable TCP port.
         */
        private int MediaTCPPort;
        /**
         * MediaType is a plain int code, and any value outside the listed ones is stored as it is.
         */
        private int MediaType;
        private String MediaUserName;
        /**
         * MediaPassword pairs with MediaUserName for the media server login and is held as plain
         * text.
         */
        private String MediaPassword;

        public String getMediaServerName() {
            return MediaServerName;
        }

        public void setMediaServerName(String mediaServerName) {
            MediaServerName = mediaServerName;
        }

        public int getMediaTCPPort() {
            return MediaTCPPort;
        }

        public void setMediaTCPPort(int mediaTCPPort) {
            MediaTCPPort = mediaTCPPort;
        }

        public int getMediaType() {
            return MediaType;
        }

        public void setMediaType(int mediaType) {
            MediaType = mediaType;
        }

        public String getMediaUserName() {
            return MediaUserName;
        }

        public void setMediaUserName(String mediaUserName) {
            MediaUserName = mediaUserName;
        }

        public String getMediaPassword() {
            return MediaPassword;
        }

        public void setMediaPassword(String mediaPassword) {
            MediaPassword = mediaPassword;
        }
    }
}
