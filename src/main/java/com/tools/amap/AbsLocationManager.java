/*
 * Declares the contract for a location source: init with an Activity, start with a listener, with
 * or without time and distance thresholds, stop, and destory.
 */
package com.tools.amap;

import android.app.Activity;

import com.amap.api.location.AMapLocationListener;

public abstract class AbsLocationManager {
    /**
     * 初始化定位
     */
    public abstract void init(Activity ui);

    /**
     * 销毁定位
     */
    public abstract void destory();

    /**
     * 开始定位，不考虑时间及位移
     */
    public abstract void start(AMapLocationListener aMapLocationListener);

    /**
     * 开始定位，指定时间及位移
     * minTime 时间
     * minDistance 位移
     */
    abstract void start(AMapLocationListener aMapLocationListener, long minTime, float minDistance);

    /**
     * 停止定位
     */
    public abstract void stop();
}
