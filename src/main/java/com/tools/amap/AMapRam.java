/*
 * Supplies the key and output format sent as request parameters to the AMap web service.
 */
package com.tools.amap;

/**
 * 高德地图Web服务请求参数
 */

public class AMapRam {

    public static String getKey()
    {
        return "YOUR_AMAP_KEY";
    }

    public static String getOutput()
    {
        return "json";
    }
}
