/*
 * Wraps an AMap map object, which a subclass must assign to aMap before any map call, with helpers
 * to move and fit the camera, add, update and remove markers, draw routes as chained line segments
 * and measure straight-line distances. It also runs a POI search around a point and logs POI and
 * location details. Search-package LatLonPoint values are converted to the map's LatLng on every
 * call into aMap. Most methods quietly do nothing on null input, but several overloads dereference
 * their arguments unchecked.
 */
package com.tools.amap;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.poisearch.PoiItem;
import com.amap.api.search.poisearch.PoiPagedResult;
import com.amap.api.search.poisearch.PoiSearch;
import com.tools.app.AbsUI;
import com.tools.util.Log;

import java.util.Iterator;
import java.util.List;

@Deprecated
public abstract class AbsAMapUI extends AbsUI {
    private static final String TAG = AbsAMapUI.class.getSimpleName();
    /**
     * Being a compile-time constant, setting this to false lets the compiler drop every guarded
     * log block.
     */
    private static final boolean DEBUG = true;

    /**
     * Static and public, so a change affects every instance; only the one-argument setMapPoint
     * reads it.
     */
    public static float defaultZoom = 15.0f;
    /**
     * Never assigned here and never null-checked before use, so calling any map method before a
     * subclass sets it throws NullPointerException.
     */
    protected AMap aMap;
    protected LocationSource.OnLocationChangedListener mListener;

    /**
     * 将地图镜头移动到指定位置并缩放
     */
    public void setMapPoint(LatLonPoint latlng, float zoom) {
        // A null point leaves the camera where it is instead of throwing.
        if (latlng != null) {
            if (DEBUG) {
                Log.e(TAG, "setMapPoint()");
            }
            // The camera API takes LatLng, so the search-package point is copied field by field.
            LatLng latLng = new LatLng(latlng.getLatitude(), latlng.getLongitude());
            //newLatLng参数：经纬度;zoom参数：地图缩放尺寸；
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    public void setMapPoint(LatLonPoint latlng) {
        setMapPoint(latlng, defaultZoom);
    }

    /**
     * The color is a hue passed to defaultMarker, for example BitmapDescriptorFactory.HUE_RED;
     * title and snippet get fixed placeholder text, and a null point throws.
     */
    public Marker addMarker(LatLonPoint latlng, float color) {
        LatLng latLng = new LatLng(latlng.getLatitude(), latlng.getLongitude());
        final MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("infoTitle");
        markerOptions.snippet("infoText");
        markerOptions.draggable(true);
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(color));
        // The Marker is returned so the caller can later pass it to updateMarker or clearMarker.
        Marker marker = aMap.addMarker(markerOptions);
        return marker;
    }

    public Marker addMarker(LatLonPoint latlng) {
        return addMarker(latlng, BitmapDescriptorFactory.HUE_RED);
    }

    /**
     * resId must name a drawable resource; the icon is loaded through fromResource.
     */
    public Marker addMarker(LatLonPoint latlng, int resId, String infoTitle, String infoText) {
        LatLng latLng = new LatLng(latlng.getLatitude(), latlng.getLongitude());
        final MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(infoTitle);
        markerOptions.snippet(infoText);
        markerOptions.draggable(true);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(resId));
        Marker marker = aMap.addMarker(markerOptions);
        return marker;
    }

    /**
     * filename is resolved inside the app's assets through fromAsset.
     */
    public Marker addMarker(LatLonPoint latlng, String filename, String infoTitle, String infoText) {
        LatLng latLng = new LatLng(latlng.getLatitude(), latlng.getLongitude());
        final MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(infoTitle);
        markerOptions.snippet(infoText);
        markerOptions.draggable(true);
        markerOptions.icon(BitmapDescriptorFactory.fromAsset(filename));
        Marker marker = aMap.addMarker(markerOptions);
        return marker;
    }

    public Marker addMarker(LatLonPoint latlng, float color, String infoTitle, String infoText) {
        LatLng latLng = new LatLng(latlng.getLatitude(), latlng.getLongitude());
        final MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(infoTitle);
        markerOptions.snippet(infoText);
        markerOptions.draggable(true);
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(color));
        Marker marker = aMap.addMarker(markerOptions);
        return marker;
    }

    public Marker addMarker(LatLonPoint latlng, String infoTitle, String infoText) {
        return addMarker(latlng, BitmapDescriptorFactory.HUE_RED, infoTitle, infoText);
    }

    /**
     * Returns null for a null point, so callers must check latlng first, as the Bitmap overload
     * does before using the result.
     */
    private MarkerOptions createMarkerOptions(LatLonPoint latlng, String infoTitle, String infoText) {
        MarkerOptions markerOptions = null;
        if (latlng != null) {
            LatLng latLng = new LatLng(latlng.getLatitude(), latlng.getLongitude());
            markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.title(infoTitle);
            markerOptions.snippet(infoText);
            markerOptions.draggable(true);
        }
        return markerOptions;
    }

    public Marker addMarker(LatLonPoint latlng, Bitmap bitmap, String infoTitle, String infoText) {
        Marker marker = null;
        // If either the point or the bitmap is null, nothing is added and null is returned.
        if ((latlng != null) && (bitmap != null)) {
            MarkerOptions markerOptions = createMarkerOptions(latlng, infoTitle, infoText);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            marker = aMap.addMarker(markerOptions);
        }
        return marker;
    }

    /**
     * Options are added exactly as given; a null list is ignored.
     */
    public void addMarker(List<MarkerOptions> markerOptionsList) {
        if (markerOptionsList != null) {
            for (MarkerOptions markerOptions : markerOptionsList) {
                aMap.addMarker(markerOptions);
            }
        }
    }

    /**
     * Does nothing unless marker, point and bitmap are all non-null; any exception is swallowed,
     * so a failure partway can leave, say, the new title set but the old icon.
     */
    public void updateMarker(Marker marker, LatLonPoint latlng, Bitmap bitmap, String infoTitle, String infoText) {
        if ((marker != null) && (latlng != null) && (bitmap != null)) {
            try {
                marker.setTitle(infoTitle);
                marker.setSnippet(infoText);
                marker.setPosition(convertToLatLng(latlng));
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                // Hiding and reshowing an open info window makes it redraw with the new title and
                // snippet; a closed window stays closed.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                    marker.showInfoWindow();
                }
            } catch (Exception ignored) {
            }
        }
    }

    //清空地图上所有已经标注的marker
    public void clearMarker() {
        aMap.clear();
    }

    //清空指定marker
    public void clearMarker(Marker marker) {
        // The info window is hidden before removal, then destroy releases the marker; a null
        // marker is skipped.
        if (marker != null) {
            marker.hideInfoWindow();
            marker.remove();
            marker.destroy();
        }
    }

    /**
     * Unlike addMarker(List), a null list here throws; null elements are skipped by
     * clearMarker(Marker).
     */
    public void clearMarker(List<Marker> markerList) {
        for (Marker marker : markerList) {
            clearMarker(marker);
        }
    }

    /**
     * Each consecutive pair becomes its own polyline: for points A, B, C it draws A-B and then
     * B-C, and an empty or one-point iterable draws nothing.
     */
    public void drawRouteLine(Iterable<LatLng> iterable, int color) {
        if (iterable != null) {
            boolean isFirst = false;
            LatLng startLatLng = null, endLatLng = null;
            for (Iterator<LatLng> iter = iterable.iterator(); iter.hasNext(); ) {
                if (!isFirst) {
                    isFirst = true;
                    startLatLng = iter.next();
                } else {
                    endLatLng = iter.next();
                    drawLine(startLatLng, endLatLng, color);
                    // The segment's end becomes the next segment's start, which chains the
                    // segments without gaps.
                    startLatLng = endLatLng;
                }
            }
        }
    }

    /**
     * Every line gets a fixed width of 10 and the given ARGB color.
     */
    public void drawLine(LatLng startLatLng, LatLng endLatLng, int color) {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.add(startLatLng, endLatLng);
        polylineOptions.color(color);
        polylineOptions.width(10f);
        aMap.addPolyline(polylineOptions);
    }

    /**
     * A null argument throws NullPointerException in either converter.
     */
    public LatLonPoint convertToLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    public LatLng convertToLatLng(LatLonPoint ll) {
        return new LatLng(ll.getLatitude(), ll.getLongitude());
    }

    /**
     * 计算两点之间距离
     * 单位m
     */
    public float calculateLineDistance(LatLonPoint startLatlng, LatLonPoint endLatlng) {
        // Both points are converted first; the result is the straight-line distance in metres.
        return AMapUtils.calculateLineDistance(convertToLatLng(startLatlng), convertToLatLng(endLatlng));
    }

    public float calculateLineDistance(LatLng startLatlng, LatLng endLatlng) {
        return AMapUtils.calculateLineDistance(startLatlng, endLatlng);
    }

    /**
     * Returns null when the query is empty or the search throws AMapException, whose stack trace
     * is printed; the search finishes before returning, so the calling thread waits for it.
     */
    public PoiPagedResult searchPOI(String query, LatLonPoint latLonPoint, int scope) {
        PoiPagedResult mPoiPagedResult = null;
        if (!isEmptyString(query)) {
            PoiSearch.Query mPoiQuery = new PoiSearch.Query(query, "");//第一个参数表示搜索字符串，第二个参数表示POI搜索类型，二者选填其一
            PoiSearch poiSearch = new PoiSearch(context, mPoiQuery);
            poiSearch.setPageSize(50);//设置每页最多返回多少条poiItem
            PoiSearch.SearchBound bounmd = new PoiSearch.SearchBound(latLonPoint, scope);//第一个参数表示POI搜索中心点，第二个参数表示范围半径，单位：米
            poiSearch.setBound(bounmd);
            try {
                mPoiPagedResult = poiSearch.searchPOI();
                if (mPoiPagedResult != null) {
                    // The page count is only logged; the whole paged result goes back to the
                    // caller.
                    int countOfPage = mPoiPagedResult.getPageCount();
                    if (DEBUG) {
                        Log.e(TAG, "PoiPagedResult count:" + countOfPage);
                    }
                }
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
        return mPoiPagedResult;
    }

    /**
     * 在地图上缩放到合适的范围
     * latlng1, latlng2	两个对角的经纬度
     */
    public void setBounds(LatLonPoint latlng1, LatLonPoint latlng2) {
        // The corners are put in order here, so the caller may pass them either way round.
        LatLng southwest = new LatLng(Math.min(latlng1.getLatitude(), latlng2.getLatitude()), Math.min(latlng1.getLongitude(), latlng2.getLongitude()));
        // Example: corners (30, 120) and (31, 119) give southwest (30, 119) and northeast (31,
        // 120).
        LatLng northeast = new LatLng(Math.max(latlng1.getLatitude(), latlng2.getLatitude()), Math.max(latlng1.getLongitude(), latlng2.getLongitude()));
        LatLngBounds latLngBounds;
        if (southwest.latitude > northeast.latitude) {
            latLngBounds = new LatLngBounds(northeast, southwest);
        } else {
            latLngBounds = new LatLngBounds(southwest, northeast);
        }
        // padding is the padding passed to newLatLngBounds and corner is not used.
        int padding = 80;
        int corner = 2;
        // The display metrics are only read for the debug log below.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (DEBUG) {
            Log.e(TAG, "dpi:" + dm.densityDpi);
            Log.e(TAG, "widthPixels:" + dm.widthPixels);
            Log.e(TAG, "heightPixels:" + dm.heightPixels);

            Log.e(TAG, "isSetMapBounds bounds:" + latLngBounds.toString());
        }

        // The padding of 80 keeps both corners at least that many pixels inside the map's edges.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding));
    }

    /**
     * 直接返回传入的POI
     */
    public PoiItem sortPoiItem(PoiItem poiItem) {
        // Returns the given item unchanged; null in gives null out.
        PoiItem poiItemResult = null;
        if (poiItem != null) {
            poiItemResult = poiItem;
        }
        return poiItemResult;
    }

    //打印PoiItem信息
    public static void toStringPoiItem(PoiItem poiItem) {
        // The item is not null-checked, so a null item throws while DEBUG is true.
        if (DEBUG) {
            Log.e(TAG, "--- start ---");
            Log.e(TAG, "toString:" + poiItem.toString());
            Log.e(TAG, "getAdCode:" + poiItem.getAdCode());
            Log.e(TAG, "getCityCode:" + poiItem.getCityCode());
            Log.e(TAG, "getDistance:" + poiItem.getDistance());
            Log.e(TAG, "getPoiId:" + poiItem.getPoiId());
            Log.e(TAG, "getSnippet:" + poiItem.getSnippet());
            Log.e(TAG, "getTel:" + poiItem.getTel());
            Log.e(TAG, "getTitle:" + poiItem.getTitle());
            Log.e(TAG, "getXmlNode:" + poiItem.getXmlNode());
            Log.e(TAG, "getLatitude:" + poiItem.getPoint().getLatitude());
            Log.e(TAG, "getLongitude:" + poiItem.getPoint().getLongitude());
            Log.e(TAG, "--- end ---");
        }
    }

    /**
     * 打印AMapLocation定位信息
     */
    public static void toStringAMapLocation(AMapLocation amapLocation) {
        // A null location is ignored; otherwise a multi-line description is built and only logged.
        if (amapLocation != null) {
            // 获取位置信息
            Double geoLat = amapLocation.getLatitude();
            Double geoLng = amapLocation.getLongitude();
            // These stay empty when the extras bundle is missing; a missing key yields null and
            // the text then reads null.
            String cityCode = "";
            String desc = "";
            Bundle locBundle = amapLocation.getExtras();
            if (locBundle != null) {
                cityCode = locBundle.getString("citycode");
                desc = locBundle.getString("desc");
            }
            StringBuffer sb = new StringBuffer();
            sb.append("定位成功:(" + geoLng + "," + geoLat + ")\n");
            sb.append("精    度    :" + amapLocation.getAccuracy() + "米" + "\n");//定位精度
            sb.append("定位方式:" + amapLocation.getProvider() + "\n");
            sb.append("定位时间:" + AMapUtil.convertToTime(amapLocation.getTime()) + "\n");
            sb.append("城市编码:" + cityCode + "\n");
            sb.append("位置描述:" + desc + "\n");
            sb.append("省:" + amapLocation.getProvince() + "\n");
            sb.append("市：" + amapLocation.getCity() + "\n");
            sb.append("区(县)：" + amapLocation.getDistrict() + "\n");
            sb.append("城市编码：" + amapLocation.getCityCode() + "\n");
            sb.append("区域编码：" + amapLocation.getAdCode());
            if (DEBUG) {
                Log.e(TAG, "AMapLocation String:" + sb.toString());
            }
        }
    }
}
