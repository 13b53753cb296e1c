/*
 * Maps the login answer onto the result envelope plus a Data block holding the account's company
 * id, rights string, version and feature flags.
 */
package com.bravodex.checktwo.http.bean;

/**
 * Login reply: data holds the account's company and rights. Permission's first character '1'
 * shows the report menu; Isvideo and Isobd are 1 when the video and OBD buttons are shown.
 */
public class Login2Bean extends ResultMsgBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * ComId is a primitive int, so it reads 0 when the reply does not set it.
         */
        private int ComId;
        /**
         * Rights are read by character position, so reading the first character needs a string
         * that is non-null and non-empty.
         */
        private String Permission;
        private String Version;
        /**
         * Isvideo and Isobd are ints that default to 0 when unset, so an absent flag counts as not
         * 1.
         */
        private int Isvideo;
        private int Isobd;
        /**
         * State is text, unlike the int flags above it.
         */
        private String State;

        public int getComId() {
            return ComId;
        }

        public void setComId(int comId) {
            ComId = comId;
        }

        public String getPermission() {
            return Permission;
        }

        public void setPermission(String permission) {
            Permission = permission;
        }

        public String getVersion() {
            return Version;
        }

        public void setVersion(String version) {
            Version = version;
        }

        public int getIsvideo() {
            return Isvideo;
        }

        public void setIsvideo(int isvideo) {
            Isvideo = isvideo;
        }

        public int getIsobd() {
            return Isobd;
        }

        public void setIsobd(int isobd) {
            Isobd = isobd;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }
    }
}
