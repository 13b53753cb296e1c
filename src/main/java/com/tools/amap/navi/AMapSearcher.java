/*
 * Runs keyword POI searches through the AMap search service and hands the results to a listener as
 * PoiResultBean objects. A doSearchQuery call shows a modal spinner, builds a query for page 0
 * with up to 10 items, and starts an asynchronous search with this object as the callback.
 * onPoiSearched hides the spinner and ignores results that belong to an older query. It then
 * either converts the items and passes them to the listener, or offers a city picker that re-runs
 * the search for the chosen city, or shows a toast. The Activity is used as the owner of the
 * dialogs, and its application context is used for the search, resources and the loading view.
 */
package com.tools.amap.navi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bravodex.checktwo.R;
import com.bravodex.checktwo.widget.ToastL;
import android.app.AlertDialog;
import com.tools.bean.PoiResultBean;
import com.tools.widget.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * POI查找
 */
public class AMapSearcher implements PoiSearch.OnPoiSearchListener {
    private static final String TAG = AMapSearcher.class.getSimpleName();
    /**
     * Application context taken from the Activity. It stays null if the constructor receives a
     * null Activity.
     */
    private Context context;
    /**
     * Owner of both dialogs. It is also checked for finishing before the spinner is dismissed.
     */
    private Activity ui;

    private ProgressDialog progDialog = null;// 搜索时进度条

    /**
     * The most recent query. onPoiSearched compares each result's query with it, so a callback
     * from an earlier search is discarded.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    /**
     * Reset to 0 by every search. Nothing in this class advances it, so only the first page is
     * ever requested.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * May be null. Results are then still collected into poiResultList but delivered to no one.
     */
    private PoiResultListener listener;

    /**
     * A single list instance that each callback clears and refills. A listener that keeps the
     * reference will see it change on the next search.
     */
    private List<PoiResultBean> poiResultList = new ArrayList<>();

    public AMapSearcher(Activity ui) {
        this.ui = ui;
        if (ui != null) {
            context = ui.getApplicationContext();
        }
    }

    public void setPoiResultListener(PoiResultListener listener) {
        this.listener = listener;
    }

    /**
     * 开始进行poi搜索
     */
    public void doSearchQuery(String keyWord) {
        // A null keyword is ignored completely: no spinner is shown, no search is made and no
        // callback follows.
        if (keyWord != null) {
            showProgressDialog("搜索中..");// 显示进度框
            currentPage = 0;
            query = new PoiSearch.Query(keyWord, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
            query.setPageSize(10);// 设置每页最多返回多少条poiitem
            query.setPageNum(currentPage);// 设置查第一页

            // Each call creates a new PoiSearch that replaces the previous one. The listener is
            // registered before searchPOIAsyn starts, so the result has somewhere to go.
            poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * 开始进行poi搜索
     */
    public void doSearchQuery(String keyWord, String cityName) {
        // A null city is turned into an empty string, so the Query never receives null for the
        // area.
        if (keyWord != null) {
            if (cityName == null) {
                cityName = "";
            }
            showProgressDialog("搜索中..");// 显示进度框
            currentPage = 0;
            query = new PoiSearch.Query(keyWord, "", cityName);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
            query.setPageSize(10);// 设置每页最多返回多少条poiitem
            query.setPageNum(currentPage);// 设置查第一页

            poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }

    }

    /**
     * 开始进行poi搜索
     */
    public void doSearchQuery(String keyWord, String type, String cityName) {
        // Null type and null city are both turned into empty strings before the query is built.
        if (keyWord != null) {
            if (type == null) {
                type = "";
            }
            if (cityName == null) {
                cityName = "";
            }
            showProgressDialog("搜索中..");// 显示进度框
            currentPage = 0;
            query = new PoiSearch.Query(keyWord, type, cityName);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
            query.setPageSize(10);// 设置每页最多返回多少条poiitem
            query.setPageNum(currentPage);// 设置查第一页

            poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    private void showSuggestCity(List<SuggestionCity> cities) {

        // With no suggestion cities no dialog is shown.
        if (cities == null || cities.size() == 0) {
            return;
        }
        int size = cities.size();
        // Slot i matches city i. A null city leaves its slot null, and the click handler skips
        // that slot.
        final CharSequence[] charSequence = new CharSequence[size];
        for (int i = 0; i < size; i++) {
            if (cities.get(i) != null) {
                charSequence[i] = cities.get(i).getCityName();
            }
        }
        // The chooser needs the Activity as its owner; the application context held in context
        // cannot host a dialog.
        new AlertDialog.Builder(ui)
                .setTitle("请选择城市")
                .setSingleChoiceItems(charSequence, 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (query != null) {
                                    if (charSequence[which] != null) {
                                        Log.i(TAG, "query.getQueryString()=" + query.getQueryString());
                                        // Re-runs the current keyword limited to the chosen city.
                                        // The two-argument overload passes an empty type, so a
                                        // type given to the three-argument search is not carried
                                        // over.
                                        doSearchQuery(query.getQueryString(),
                                                charSequence[which].toString());
                                    }
                                }
                                // The dialog closes on every click, even when no new search
                                // starts.
                                dialog.dismiss();
                            }

                        }
                ).create().show();
    }

    private void showProgressDialog(String message) {

        if (message == null) {
            message = "";
        }
        // The dialog is created once on first use and reused by later searches.
        if (progDialog == null) {
            progDialog = new ProgressDialog(ui);
        }
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        // The dialog is not cancelable, so the user cannot close it; only dissmissProgressDialog
        // hides it.
        progDialog.setCancelable(false);
        progDialog.show();
        // This runs after show(), so the loading view built from the message replaces the dialog's
        // own content.
        progDialog.setContentView(UiUtils.getLoadingAnim(context, message));
    }

    /**
     * The spinner is dismissed only while it is showing and the Activity is not finishing.
     */
    private void dissmissProgressDialog() {
        // 隐藏对话框
        if (progDialog != null && progDialog.isShowing()
                && ui != null && !ui.isFinishing()) {
            progDialog.dismiss();
        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The spinner is hidden first, so it goes away on every result code, including errors and
        // stale results.
        dissmissProgressDialog();// 隐藏对话框
        if (poiResultList == null) {
            poiResultList = new ArrayList<>();
        }
        // The list is cleared before the result code is checked. An error or stale callback
        // therefore empties a list that the listener may still hold.
        poiResultList.clear();
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A result whose query does not equal the current one is dropped silently, with no
                // toast and no listener call. For example, if searches for A and then B are
                // started, A's late callback fails this check.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    List<SuggestionCity> suggestionCities = result
                            .getSearchSuggestionCitys();// 取得搜索到的建议城市
                    List<PoiItem> poiItems = result.getPois();// 取得第零页的poiitem数据，页数从数字0开始
                    Log.i(TAG, "poiItems==" + poiItems);
                    if (poiItems != null)
                        Log.i(TAG, "poiItems.size=" + poiItems.size());
                    // Found items take priority: suggestion cities are shown only when the page
                    // has no items.
                    if (poiItems != null && poiItems.size() > 0) {
                        int size = poiItems.size();
                        for (int i = 0; i < size; i++) {
                            if (poiItems.get(i) != null) {

                                PoiResultBean poiResultBean = new PoiResultBean();

                                // Latitude and longitude are copied only when the item has a
                                // point; otherwise the bean keeps its defaults for them.
                                if (poiItems.get(i).getLatLonPoint() != null) {
                                    poiResultBean.setLat(poiItems.get(i).getLatLonPoint().getLatitude());
                                    poiResultBean.setLng(poiItems.get(i).getLatLonPoint().getLongitude());
                                }

                                poiResultBean.setTitle(poiItems.get(i).getTitle());
                                Log.i(TAG, "poiItems.get(" + i + ").getAdCode()=" + poiItems.get(i).getAdCode());
                                Log.i(TAG, "poiItems.get(" + i + ").getAdName()=" + poiItems.get(i).getAdName());
                                Log.i(TAG, "poiItems.get(" + i + ").getCityCode()=" + poiItems.get(i).getCityCode());
                                Log.i(TAG, "poiItems.get(" + i + ").getCityName()=" + poiItems.get(i).getCityName());
                                Log.i(TAG, "poiItems.get(" + i + ").getDirection()=" + poiItems.get(i).getDirection());
                                Log.i(TAG, "poiItems.get(" + i + ").getDistance()=" + poiItems.get(i).getDistance());
                                Log.i(TAG, "poiItems.get(" + i + ").getEmail()=" + poiItems.get(i).getEmail());
                                Log.i(TAG, "poiItems.get(" + i + ").getPoiId()=" + poiItems.get(i).getPoiId());
                                Log.i(TAG, "poiItems.get(" + i + ").getPostcode()=" + poiItems.get(i).getPostcode());
                                Log.i(TAG, "poiItems.get(" + i + ").getProvinceName()=" + poiItems.get(i).getProvinceName());
                                Log.i(TAG, "poiItems.get(" + i + ").getSnippet()=" + poiItems.get(i).getSnippet());
                                Log.i(TAG, "poiItems.get(" + i + ").getTel()=" + poiItems.get(i).getTel());
                                Log.i(TAG, "poiItems.get(" + i + ").getTitle()=" + poiItems.get(i).getTitle());
                                Log.i(TAG, "poiItems.get(" + i + ").getTypeDes()=" + poiItems.get(i).getTypeDes());
                                Log.i(TAG, "poiItems.get(" + i + ").getWebsite()=" + poiItems.get(i).getWebsite());
                                Log.i(TAG, "poiItems.get(" + i + ").getEnter()=" + poiItems.get(i).getEnter());
                                Log.i(TAG, "poiItems.get(" + i + ").getLatLonPoint()=" + poiItems.get(i).getLatLonPoint());
                                Log.i(TAG, "========================================");
                                // Null items are skipped, so the list can be shorter than the
                                // page. For example, a page of 10 items containing one null yields
                                // 9 beans.
                                poiResultList.add(poiResultBean);
                            }
                        }
                        if (listener != null) {
                            // The listener is called once per successful page, after all items are
                            // converted, and it receives the shared list itself.
                            listener.poiSuccess(poiResultList);
                        }
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        showSuggestCity(suggestionCities);
                    } else {
                        // A matching query that returns neither items nor suggestion cities shows
                        // the no-result toast.
                        ToastL.show(context.getResources().getString(R.string.tools_no_result));
                    }
                }
            } else {
                ToastL.show(context.getResources().getString(R.string.tools_no_result));
            }
        } else if (rCode == 27) {
            ToastL.show(context.getResources().getString(R.string.tools_error_network));
        } else if (rCode == 32) {
            ToastL.show(context.getResources().getString(R.string.tools_error_key));
        } else {
            ToastL.show(context.getResources().getString(R.string.tools_others) + rCode);
        }
    }

    /**
     * POI详情查询回调方法
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    /**
     * Callback for a successful search. The list passed to it is the searcher's own list, which
     * later searches clear and refill.
     */
    public interface PoiResultListener {
        void poiSuccess(List<PoiResultBean> list);
    }
}
