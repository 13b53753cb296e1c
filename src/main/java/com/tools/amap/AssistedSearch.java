/*
 * Fetches AMap input tips for a keyword over HTTP in a support-library Loader tied to the given
 * activity, and hands the raw response text to the registered listener. Each inputTips call stores
 * city and keywords in fields, destroys any running loader and restarts it. The loader reads those
 * fields when it runs. When no city is set, it first reverse-geocodes the stored coordinates to
 * find one.
 */
package com.tools.amap;

import android.content.Context;
import android.location.Address;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.geocoder.Geocoder;
import com.tools.amap.http.bean.InputTips1Bean;
import com.tools.app.AbsUI;
import com.tools.bean.BeanTool;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.task.AbsTaskLoaderHttp;
import com.tools.util.Log;

import java.util.List;

/**
 * 高德输入提示搜索
 */
public class AssistedSearch {
    private static final String TAG = AssistedSearch.class.getSimpleName();
    private static int connectTimeout = 20000;
    private static int readTimeout = 20000;

    //回调接口
    public interface InputTipsListener {
        /**
         * Receives the raw response text, or null when no city could be found and no request was
         * made.
         */
        public void onCompletedListener(String result);
    }

    protected InputTipsListener inputTipsListener = null;
    protected String cityName = null;
    protected String keywords = null;
    protected Context context = null;
    /**
     * Read only when cityName is empty; they default to 0, 0 until the coordinate overload sets
     * them.
     */
    protected double latitude = 0.0;
    protected double longitude = 0.0;
    /**
     * ui
     */
    protected FragmentActivity ui = null;
    /**
     * Created once on first use and reused by every later request.
     */
    private LoaderManager.LoaderCallbacks<String> loaderCallback;
    /**
     * A single fixed id means only one request exists at a time; each new call replaces the
     * previous one.
     */
    private int loaderId = 0;

    public AssistedSearch(FragmentActivity ui) {
        this.ui = ui;
        context = ui.getApplicationContext();
    }

    /**
     * 回调方法注册
     */
    public void setOnInputTipsListener(InputTipsListener inputTipsListener) {
        this.inputTipsListener = inputTipsListener;
    }

    //在全国范围内查询输入提示
    public void inputTips(String keywords) {
        // Empty keywords are ignored, and the listener is not called.
        if (!AbsUI.isEmptyString(keywords)) {
            // This fixed city value is sent as the city parameter for a nationwide search.
            this.cityName = "全国";
            this.keywords = keywords;
            Log.e(TAG, "cityName:" + cityName + ",keywords:" + keywords);
            // The old loader is destroyed first so its result is not delivered, then callbacks are
            // created if needed, then the loader restarts.
            cancelLoader();
            createLoader();
            executeLoader();
        }
    }

    public void inputTips(String cityName, String keywords) {
        if (!AbsUI.isEmptyString(keywords)) {
            this.cityName = cityName;
            this.keywords = keywords;
            Log.e(TAG, "cityName:" + cityName + ",keywords:" + keywords);
            cancelLoader();
            createLoader();
            executeLoader();
        }
    }

    /**
     * The coordinates are stored even when keywords turn out empty; the null city makes the loader
     * reverse-geocode them.
     */
    public void inputTips(double latitude, double longitude, String keywords) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityName = null;
        inputTips(null, keywords);
    }

    protected void createLoader() {
        if (loaderCallback == null) {
            loaderCallback = new LoaderManager.LoaderCallbacks<String>() {
                @Override
                public Loader<String> onCreateLoader(int id, Bundle args) {
                    AbsTaskLoaderHttp<String> loader = new AbsTaskLoaderHttp<String>(context) {
                        @Override
                        protected void onStartLoading() {
                            super.onStartLoading();
                        }

                        @Override
                        public String loadInBackground() {
                            Log.e(AssistedSearch.TAG, "loadInBackground()");
                            String resultInputtips = null;
                            //城市为空时，通过逆地理查询获得城市
                            if (AbsUI.isEmptyString(cityName)) {
                                Geocoder geocoder = new Geocoder(context);
                                try {
                                    List<Address> addresses = geocoder.getFromRawGpsLocation(latitude, longitude, 1);
                                    if (addresses != null && addresses.size() > 0) {
                                        cityName = addresses.get(0).getLocality();
                                        Log.e(AssistedSearch.TAG, "loadInBackground():toString:" + addresses.get(0).toString());
                                    }
                                } catch (AMapException e) {
                                    e.printStackTrace();
                                }
                            }
                            Log.e(AssistedSearch.TAG, "loadInBackground():cityName:" + cityName + ",keywords:" + keywords);
                            // If geocoding failed or found nothing, no request is sent and null is
                            // returned.
                            if (!AbsUI.isEmptyString(cityName)) {
                                InputTips1Bean parameter = new InputTips1Bean();
                                parameter.setCity(cityName);
                                parameter.setKeywords(keywords);
                                parameter.setOutput(AMapRam.getOutput());
                                parameter.setKey(AMapRam.getKey());
                                //获得 urlEncoderParam
                                String urlEncoderParam = BeanTool.toURLEncoder(parameter, "UTF-8");
                                //http请求url
                                String url = AMapHTTPURL.getInputtips() + urlEncoderParam;
                                Log.e(AssistedSearch.TAG, "url:" + AMapHTTPURL.getInputtips());
                                byte[] resultInputtips_bytes = http.doGet(url);
                                // The response bytes are decoded as UTF-8 into the string handed
                                // to the listener.
                                resultInputtips = Charset.bytes2String(resultInputtips_bytes, "UTF-8");
                                Log.e(AssistedSearch.TAG, "amap resultInputtips:" + resultInputtips);
                            }
                            return resultInputtips;
                        }

                        @Override
                        protected void onHttpFailed(HttpTool.Error error, Exception e, int responseCode, byte[] response) {

                        }
                    };
                    return loader;
                }

                @Override
                public void onLoadFinished(Loader<String> loader, String result) {
                    // The loader is destroyed after delivery, so a later restart begins from
                    // scratch.
                    cancelLoader();
                    if (inputTipsListener != null) {
                        inputTipsListener.onCompletedListener(result);
                    }
                    Log.e(TAG, "onLoadFinished(end)");
                }

                @Override
                public void onLoaderReset(Loader<String> loader) {
                }
            };
        }
    }

    protected void executeLoader() {
        // restartLoader discards any existing loader with this id and starts a new one.
        ui.getSupportLoaderManager().restartLoader(loaderId, null, loaderCallback);
    }

    protected void cancelLoader() {
        ui.getSupportLoaderManager().destroyLoader(loaderId);
    }
}
