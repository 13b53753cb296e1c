package com.bravodex.checktwo.http.bean;

/**
 * Logout reply: result and resultInfo only.
 */
public class Logout2Bean extends ResultMsgBean {
}
