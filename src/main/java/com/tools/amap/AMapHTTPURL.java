/*
 * Builds the HTTP address of the AMap web service's input-tips endpoint by joining the fixed host
 * with its path. The trailing "?" lets callers append query parameters directly.
 */
package com.tools.amap;

/**
 * 使用HTTP 调用 高德地图API
 */
public class AMapHTTPURL{

    /**
     * 地图服务地址
     */
    private final static String host="http://restapi.amap.com";
	
    private final static String getHost(){
    	return host;
    }

    /**
     * 输入提示（POI搜索）inputtips 接口地址
     */
     public static final String inputtips=getHost()+"/v3/assistant/inputtips?";

    public static String getInputtips(){
        return inputtips;
    }




}
