/*
 * Static helpers that apply display settings to a navigation view and create or update map
 * markers. Each view method returns without doing anything when the view is null. Otherwise it
 * builds a new options object holding only its own settings and passes it to setViewOptions, so
 * options set by an earlier call are not carried into that object. A caller who needs several
 * settings applied together should use the method that takes them all at once. The marker helpers
 * act directly on the map or marker they are given and also skip null arguments.
 */
package com.tools.amap.navi;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;

/**
 * 高德导航SDK相关
 */
public class AMapNaviTools {
    private static final boolean DEBUG = true;
    private static final String TAG = AMapNaviTools.class.getSimpleName();

    /**
     * 显示设置菜单
     *
     * @param mAmapNaviView
     * @param isSettingMenuEnabled
     */
    public static void setSettingMenuEnabled(AMapNaviView mAmapNaviView, boolean isSettingMenuEnabled) {
        // A null view makes the call do nothing, so callers may invoke this before the view exists
        // without checking.
        if (mAmapNaviView != null) {
            AMapNaviViewOptions mAmapNaviViewOptions = new AMapNaviViewOptions();
            mAmapNaviViewOptions.setSettingMenuEnabled(isSettingMenuEnabled);
            mAmapNaviView.setViewOptions(mAmapNaviViewOptions);
        }
    }

    /**
     * 高德导航选项
     *
     * @param mAmapNaviView             AMapNaviView
     * @param isNaviNight               界面白天，黑夜模式
     * @param isReCalculateRouteForYaw  是否偏航重新规划路线
     * @param isReCalculateRouteForJam  路线拥堵时重新算路
     * @param isTrafficInfoUpdate       实时路况条
     * @param isCameraInfoUpdate        是否显示摄像头信息栏目
     * @param isScreenAlwaysBright      屏幕常亮
     */
    public static void setAmapNaviViewOptions(AMapNaviView mAmapNaviView, boolean isNaviNight,
                                              boolean isReCalculateRouteForYaw, boolean isReCalculateRouteForJam, boolean isTrafficInfoUpdate,
                                              boolean isCameraInfoUpdate, boolean isScreenAlwaysBright) {
        if (mAmapNaviView != null) {
            AMapNaviViewOptions mAmapNaviViewOptions = new AMapNaviViewOptions();
            // All four settings that are still applied go into one options object, so a single
            // setViewOptions call delivers them together, unlike the single-setting helpers below.
            mAmapNaviViewOptions.setNaviNight(isNaviNight);
            // 导航SDK 10 无偏航/拥堵重算选项（引擎自行重算），isReCalculateRouteForYaw、isReCalculateRouteForJam 不再生效
            mAmapNaviViewOptions.setTrafficInfoUpdateEnabled(isTrafficInfoUpdate);
            mAmapNaviViewOptions.setCameraInfoUpdateEnabled(isCameraInfoUpdate);
            mAmapNaviViewOptions.setScreenAlwaysBright(isScreenAlwaysBright);
            mAmapNaviView.setViewOptions(mAmapNaviViewOptions);
        }
    }

    /**
     * 导航界面UI，以默认选项重置（mThemeStle 未被使用）
     *
     * @param mAmapNaviView
     * @param mThemeStle
     */
    public static void setNaviViewTopic(AMapNaviView mAmapNaviView, int mThemeStle) {
        if (mAmapNaviView != null) {
            AMapNaviViewOptions mAmapNaviViewOptions = new AMapNaviViewOptions();
            // The options object passed here has nothing set on it.
            mAmapNaviView.setViewOptions(mAmapNaviViewOptions);
        }
    }

    /**
     * 是否显示指南针
     *
     * @param mAmapNaviView
     * @param isCompassEnabled
     */
    public static void setCompassEnabled(AMapNaviView mAmapNaviView, boolean isCompassEnabled) {
        // Only the compass flag is set on the new options object.
        if (mAmapNaviView != null) {
            AMapNaviViewOptions mAmapNaviViewOptions = new AMapNaviViewOptions();
            mAmapNaviViewOptions.setCompassEnabled(isCompassEnabled);
            mAmapNaviView.setViewOptions(mAmapNaviViewOptions);
        }
    }

    /**
     * 是否显示监控摄像头及其图标
     *
     * @param mAmapNaviView
     * @param isMonitorCameraEnabled
     * @param mCameraBitmap
     */
    public static void setMonitorCamera(AMapNaviView mAmapNaviView, boolean isMonitorCameraEnabled,
                                        Bitmap mCameraBitmap) {
        if (mAmapNaviView != null) {
            AMapNaviViewOptions mAmapNaviViewOptions = new AMapNaviViewOptions();
            // The flag controls the camera bubble; the bitmap is optional and is applied only when
            // given.
            mAmapNaviViewOptions.setCameraBubbleShow(isMonitorCameraEnabled);
            // A null bitmap leaves the camera icon unset on this options object instead of passing
            // null to the SDK.
            if (mCameraBitmap != null) {
                mAmapNaviViewOptions.setMonitorCameraBitmap(mCameraBitmap);
            }
            mAmapNaviView.setViewOptions(mAmapNaviViewOptions);
        }
    }

    /**
     * 设置起点、终点图标
     *
     * @param mAmapNaviView
     * @param mStartBitmap
     * @param mEndBitmap
     */
    public static void setStartEndPointBitmap(AMapNaviView mAmapNaviView, Bitmap mStartBitmap, Bitmap mEndBitmap) {
        if (mAmapNaviView != null) {
            AMapNaviViewOptions mAmapNaviViewOptions = new AMapNaviViewOptions();
            // The start and end icons are checked separately, so either one can be changed alone
            // by passing null for the other.
            if (mStartBitmap != null) {
                mAmapNaviViewOptions.setStartPointBitmap(mStartBitmap);
            }
            if (mEndBitmap != null) {
                mAmapNaviViewOptions.setEndPointBitmap(mEndBitmap);
            }
            mAmapNaviView.setViewOptions(mAmapNaviViewOptions);
        }
    }

    /**
     * 添加marker
     *
     * @param mAmap
     */
    public static void addMarker(AMap mAmap) {
        if (mAmap != null) {
            // Built from an empty MarkerOptions, so no position, icon or title is set here, and
            // the created Marker is not returned to the caller.
            mAmap.addMarker(new MarkerOptions());
        }
    }

    /**
     * 更新已有的marker
     *
     * @param marker
     * @param bitmap
     */
    public static void updateMarker(Marker marker, Bitmap bitmap) {
        // Both arguments are required; if either is null the marker is left untouched.
        if (marker != null && bitmap != null) {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            //infowindow正在显示时，重新显示一次
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
                marker.showInfoWindow();
            }
        }
    }
    /**
     * 更新已有marker的位置
     *
     * @param marker
     * @param latLng
     */
    public static void updateMarker(Marker marker, LatLng latLng) {
        // Moves the marker only when both arguments are non-null; its icon and info window are
        // left as they are.
        if (marker != null && latLng != null) {
            marker.setPosition(latLng);
        }
    }


}
