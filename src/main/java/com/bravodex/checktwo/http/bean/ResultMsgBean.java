package com.bravodex.checktwo.http.bean;

/**
 * The server's reply envelope: result is "success", "failure" or "error" (as in HttpErrorCode),
 * resultInfo the text shown to the user. Replies with data extend it.
 */
public class ResultMsgBean {
    /**
     * Compare as VALUE_SUCCESS.equals(getResult()), which gives false rather than throwing when
     * result is missing.
     */
    public static final String VALUE_SUCCESS = "success";
    public static final String VALUE_FAILURE = "failure";
    public static final String VALUE_ERROR = "error";

    private String result;
    private String resultInfo;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }
}
