package com.bravodex.checktwo.http.bean;

/**
 * Feedback reply: result and resultInfo only.
 */
public class InfoFeedback2Bean extends ResultMsgBean {
}
