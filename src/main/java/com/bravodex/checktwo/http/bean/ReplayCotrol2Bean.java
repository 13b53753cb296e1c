package com.bravodex.checktwo.http.bean;

/**
 * ReplayControl reply (the name keeps its spelling): result and resultInfo only.
 */
public class ReplayCotrol2Bean extends ResultMsgBean {
}
