/*
 * Plays back a vehicle's recorded track on an AMap map. Points from the static resultList become
 * markers, a green polyline joins them, and a timer steps through the markers, showing each info
 * window in turn. initMember wires up the map, reads the speed setting and starts drawing. A
 * background thread adds markers to listMap and then posts MSG_ZOOM_MAP to a main-thread Handler,
 * which drives the MSG_SPEED stepping loop in setOrderPlay. A popup menu swaps plain markers for
 * markers with their time and speed drawn into the icon, and toggles the line; the shared flags
 * isPlaying and isOperateInfo make that menu only show a toast while playback or drawing runs.
 */
package com.bravodex.checktwo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.content.Loader;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.HistoryTrackSet2Bean;
import com.bravodex.checktwo.ram.LoaderID;
import com.bravodex.checktwo.widget.ToastL;
import com.tools.amap.AMapTool;
import com.tools.app.AbsUI2;
import com.tools.app.TitleBar;
import com.tools.util.Log;
import com.tools.widget.PopupWindowExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**轨迹回放*/
public class HistoryTrackMapUI extends AbsUI2 implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener {

    private static final String TAG = HistoryTrackMapUI.class.getSimpleName();
    private String plateNumber = null;//车牌号
    private String startDate = null;//开始时间yyyy-MM-dd HH:mm:ss
    private String endDate = null;//结束时间yyyy-MM-dd HH:mm:ss
    private String carID = null;//carid
    private String interval = null;//轨迹间隔
    private String speedAdjust = null;//轨迹速度等级调整
    private static final boolean DEBUG = true;
    private static final boolean isTest = false;
    /**
     * Milliseconds between playback steps; initData sets it to 1000 divided by the speed setting,
     * so a larger setting plays faster.
     */
    private double delayMillis = 500;
    /**
     * Index into listMap of the next marker whose info window setOrderPlay shows.
     */
    private int windowInfoIndex = 0;
    /**
     * True from startDrawLine until setOrderPlay runs past the last marker; while set, the
     * function button only shows a toast.
     */
    private boolean isPlaying = false;
    /**
     * Set while markers are being cleared or drawn, and reset by the draw threads or by
     * MSG_OPERATE_INFO; while set, the function button only shows a toast.
     */
    private boolean isOperateInfo = false;
    /**
     * Checked at the top of each draw-loop iteration, so a running draw thread stops after at most
     * its current point.
     */
    private boolean isStopThread = false;//退出activity时,将线程停掉
    private static final int MSG_ZOOM_MAP = 65568;//图标绘制完成后开始回放
    private static final int MSG_SPEED = 65569;//速度回放
    private static final int MSG_OPERATE_INFO = 65570;//操作插入图标信息
    private static final int MSG_IN_CENTER = 65571;//图标居中用的
    /**
     * Static, so the chosen mode is shared by all instances of this screen and kept after one
     * closes; the map-mode button flips it between the two values below.
     */
    private static int model_map = 1;//当前地图模式
    private static int MODEL_MAP_STREET = 1;//街道模式
    private static int MODEL_MAP_SATELLITE = 2;//卫星模式
    private ImageButton imgBtn_map_model;
    LinearLayout topView = null;
    ImageView imageView = null;
    LinearLayout linear_first = null;
    ImageView img_second = null;
    View custom_info_window = null;
    TextView titleUi = null;
    /**
     * Positions of every track point in resultList order, including points that get no marker;
     * kept so the popup can redraw the line.
     */
    private List<LatLng> latLngs = null;
    /**
     * Markers of the plain display in drawing order; synchronized because the draw thread adds to
     * it while the main thread reads it.
     */
    private List<Marker> listMap = Collections.synchronizedList(new ArrayList<Marker>());
    /**
     * After displayMap it holds the same markers as listMap; showAllInfo reads their titles by
     * index and appends its own new markers after them.
     */
    private List<Marker> listSecondMap = new ArrayList<Marker>();
    LatLng firstPoint = null;
    LatLng secondPoint = null;
    private boolean isShowPath = false;//是否显示连线
    private boolean isShowWindowInfo = false;//是否显示图标信息
    int loader_id = LoaderID.HistoryTrack_Loader_ID;
    /**
     * Icons chosen by getBitmapByStatus: index 0 is blue, 1 gray, 2 red and 3 green, with gray as
     * the fallback.
     */
    int[] history_icon_id = new int[]{
            R.drawable.history_icon_blue,
            R.drawable.history_icon_gray,
            R.drawable.history_icon_red,
            R.drawable.history_icon_green
    };
    protected TitleBar titleBar;
    TextView tv_show_time;
    TextView tv_show_path;
    LinearLayout linear_show_time;
    LinearLayout linear_show_path;
    PopupWindowExt popupWindowExt;
    View popupView;
    SupportMapFragment mapFragment;
    AMap aMap;
    Polyline polyline;
    Thread drawThread = null;
    ImageButton imgBtn_history_function;
    /**
     * Popup width from getPopWidth; info-window text is wrapped at half of it.
     */
    int popupInfo_width;
    ImageButton btn_zoom_big;
    ImageButton btn_zoom_small;
    public static final int requestCode_HistoryRoute = 1;


    /**
     * Built with the default constructor while the activity is created, so it runs on the main
     * looper; the draw threads post to it through sendMsgDelay to get back onto the main thread.
     */
    Handler handler = new Handler() {
        /**
         * Subclasses must implement this to receive messages.
         *
         * @param msg
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ZOOM_MAP:
                    // Arrives once all plain markers are added; it only starts playback when
                    // startDrawLine has set isPlaying, so later redraws from the popup do not
                    // restart it.
                    if (isPlaying) {
                        // A step of exactly 1 ms (speed setting 1000) skips stepping and only
                        // shows the last marker's window; otherwise the first step comes one
                        // second after drawing ends.
                        if (delayMillis != 1) {
                            sendMsgDelay(MSG_SPEED, 1000);
                        } else {
                            if (listMap != null && listMap.size() != 0) {
                                Marker marker = listMap.get(listMap.size() - 1);
                                marker.showInfoWindow();
                                isPlaying = false;
                            }
                        }
                    }
                    break;

                case MSG_SPEED://按顺序显示信息窗口
                    setOrderPlay();
                    break;
                
                case MSG_OPERATE_INFO:
                	// Posted after a batch of markers has been handed to AMapTool.clearMarker,
                	// which releases the function button.
                	isOperateInfo = false;
                	break;
                	
                case MSG_IN_CENTER:
                	// Second camera fit requested by onMapLoaded.
                	moveInZoom();
                	break;

                default:
                    break;
            }
        }
    };


    /**
     * 序列回放
     */
    private void setOrderPlay() {
        // Each call shows one marker's window, pans the camera to it and schedules the next call
        // delayMillis later. With three markers, the calls show indexes 0, 1 and 2; the fourth
        // call finds the index equal to the size, clears isPlaying and so schedules nothing more.
        if (listMap == null || listMap.size() == 0) {
            return;
        }
        if (listMap.size() > windowInfoIndex) {
            listMap.get(windowInfoIndex).showInfoWindow();
            if (aMap != null) {
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(listMap.get(windowInfoIndex).getPosition().latitude, listMap.get(windowInfoIndex).getPosition().longitude)));
            }
        } else {
            windowInfoIndex = 0;
            isPlaying = false;
        }
        windowInfoIndex++;
        if (isPlaying) {
            sendMsgDelay(MSG_SPEED, (int) delayMillis);
        }
    }

    /**
     * The delayMillis parameter shadows the field, so each caller passes its own delay for the
     * message.
     */
    private void sendMsgDelay(int what, long delayMillis) {
        Message msg = Message.obtain();
        msg.what = what;
        if (handler != null) {
            handler.sendMessageDelayed(msg, delayMillis);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ui_history_track_map);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initControl() {
        // The map fragment is created here but only attached by initMap.
        titleBar = new TitleBar();
        mapFragment = SupportMapFragment.newInstance();
        imgBtn_history_function = (ImageButton) findViewById(R.id.imgBtn_history_function);
        btn_zoom_big = (ImageButton) findViewById(R.id.btn_zoom_big);
        btn_zoom_small = (ImageButton) findViewById(R.id.btn_zoom_small);
        imgBtn_map_model = (ImageButton) findViewById(R.id.imgBtn_map_model);
    }

    @Override
    protected void initControlEvent() {
        imgBtn_map_model.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles between the two map modes and shows the icon of the mode that the next
                // click switches to.
                if (model_map == MODEL_MAP_STREET) {
                    aMap.setMapType(2);//卫星地图
                    imgBtn_map_model.setBackgroundResource(R.drawable.map_street_selector);
                    model_map = MODEL_MAP_SATELLITE;
                } else if (model_map == MODEL_MAP_SATELLITE) {
                    aMap.setMapType(1);//街道地图
                    imgBtn_map_model.setBackgroundResource(R.drawable.map_sallite_selector);
                    model_map = MODEL_MAP_STREET;
                }
            }
        });

        imgBtn_history_function.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Refuses while playback or marker drawing runs, because the stepping loop and
                // both draw threads work on listMap and listSecondMap.
                if (isPlaying) {
                    ToastL.show("正在回放，请稍后");
                } else if (isOperateInfo) {
                    ToastL.show("正在显示，请稍后");
                } else if (popupView != null) {
                    // A View can only have one parent, so popupView is detached from the previous
                    // popup before it goes into a new one.
                    if (popupView != null && popupView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) popupView.getParent();
                        parent.removeAllViews();
                    }
                    // The popup is a third of the screen wide and an eighth of it high, e.g. 360
                    // by 240 on a 1080 by 1920 display.
                    popupWindowExt = new PopupWindowExt(popupView, popupInfo_width, getPopHeight());
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);

                    linear_show_time.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            popupWindowExt.close();
                            Log.i(TAG, "isShowWindowInfo  ===" + isShowWindowInfo);
                            // Switches between plain markers (displayMap) and markers with their
                            // time and speed drawn into the icon (showAllInfo). displayMap posts
                            // MSG_ZOOM_MAP again, but isPlaying is false here, so playback does
                            // not restart.
                            if (isShowWindowInfo) {
                                isShowWindowInfo = false;
                                tv_show_time.setText("显示时间");
                                displayMap(aMap, resultList);
                            } else {
                                isShowWindowInfo = true;
                                tv_show_time.setText("隐藏时间");
                                showAllInfo(aMap, resultList);
                            }
                        }
                    });

                    linear_show_path.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Log.i(TAG, "isShowPath  ===" + isShowPath);
                            popupWindowExt.close();
                            // Hides the line by removing the polyline, or redraws it from latLngs;
                            // when there is nothing to remove or draw, the flag and the label stay
                            // as they were.
                            if (isShowPath) {
                                Log.i(TAG, "isShowPath polyline-->" + polyline);
                                if (polyline != null) {
                                    tv_show_path.setText("显示连线");
                                    polyline.remove();
                                    isShowPath = false;
                                }
                            } else if (latLngs != null) {
                                tv_show_path.setText("隐藏连线");
                                drawLine(latLngs, getResources().getColor(R.color.green));
                                isShowPath = true;
                            }
                        }
                    });

                    // The popup's right edge meets the button's left edge, and both share a
                    // vertical centre: with the button at y 800 and 100 high and the popup 240
                    // high, the popup's top is 800 - (120 - 50) = 730, which puts its centre at
                    // 850.
                    Log.i(TAG, "popupWindowExt.getWidth()--" + popupWindowExt.getWidth());
                    Log.i(TAG, "popupWindowExt.getHeight()/2--" + popupWindowExt.getHeight() / 2);
                    // 弹窗显示在按钮左侧，并与按钮垂直居中
                    popupWindowExt.showAtLocation(v, Gravity.NO_GRAVITY,
                            location[0] - popupWindowExt.getWidth(),
                            location[1] - (popupWindowExt.getHeight() / 2 - v.getHeight() / 2));
                }
            }
        });

        btn_zoom_big.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                zoomInAmap();
            }
        });

        btn_zoom_small.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                zoomOutAmap();
            }
        });
    }



    /**获取自定义的popupwindow的宽度**/
	private int getPopWidth() {
		// window 的宽度和高度 名称为aw 和 ah
		DisplayMetrics dm = new DisplayMetrics();
		// A third of the display width in pixels, e.g. 1080 gives 360; also used, halved, as the
		// info-window text width.
		int aw = 0;
		super.ui.getWindowManager().getDefaultDisplay().getMetrics(dm);
		aw = dm.widthPixels/3;
		Log.i(TAG, "aw-->"+aw);
		return aw;
	}

	/**获取自定义的popupwindow的高度**/
	private int getPopHeight() {
		// window 的宽度和高度 名称为aw 和 ah
		DisplayMetrics dm = new DisplayMetrics();
		// An eighth of the display height in pixels, e.g. 1920 gives 240.
		int ah = 0;
		super.ui.getWindowManager().getDefaultDisplay().getMetrics(dm);
		ah = dm.heightPixels/8;
		Log.i(TAG, "ah-->"+ah);
		return ah;
	}

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startTime) {
        this.startDate = startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endTime) {
        this.endDate = endTime;
    }


    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    /**
     * initData stores the intent's speed value through this pair and reads it back to compute
     * delayMillis.
     */
    public String getSpeedAdjust() {
        return speedAdjust;
    }

    public void setSpeedAdjust(String speedAdjust) {
        this.speedAdjust = speedAdjust;
    }


    @Override
    protected void initMember() {
        // Order matters: the map must exist before listeners are set, and initData computes
        // delayMillis and the popup width, which the stepping and the info windows use, before
        // startDrawLine begins drawing and playback.
        super.addFgm(R.id.titleBar, titleBar);
        super.setSlideFinishEnabled(false);
        initMap();
        setMapListener();
        initData();
        startDrawLine();
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        // The screen has its own zoom buttons, so the map's built-in ones are turned off on every
        // resume; nothing happens while aMap is null.
        hiddenZoomControls();
        super.onResume();
    }

    @Override
    public void onAttachedToWindow() {
        // Shows the plate number from the intent in the title when one is present, otherwise a
        // generic title; the title bar's left view 1 becomes a back button that finishes the
        // screen.
        String plateNumber = getIntent().getStringExtra("key_platenumber");
        if (isEmptyString(plateNumber)) {
            titleBar.setTitle("历史轨迹回放");
        } else {
            titleBar.setTitle("回放(" + plateNumber + ")");
        }
        super.setViewVisibility(titleBar.getLeftView(1), true);
        titleBar.getLeftView(1).setBackgroundResource(R.drawable.tools_btn_back);
        titleBar.getLeftView(1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        // Any draw thread still running stops at its next point.
        isStopThread = true;
        super.onDestroy();
    }

    private void initMap() {
        super.addFgm(R.id.frameLayout_mapcontent, mapFragment);
        try {
            // A RemoteException from initialization is only logged, and aMap stays null when the
            // fragment returns no map.
            MapsInitializer.initialize(context);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (mapFragment.getMap() != null) {
            Log.i(TAG, "map.getMap() != null");
            aMap = mapFragment.getMap();
        }
    }

    /**
     * 初始化地图加载的數據集合和历史轨迹显示
     */
    private void initData() {

        // An intent value replaces any speedAdjust set through the setter. For example, "4" gives
        // 1000 / 4 = 250 ms per step, and with no value the step is 150 ms. Text that is not a
        // number makes Double.valueOf throw NumberFormatException.
        String speedAdjust = getIntent().getStringExtra("key_speed_adjust");
        
        if (speedAdjust != null) {
            setSpeedAdjust(speedAdjust);
        }
        
        if (getSpeedAdjust() != null) {
        	delayMillis = 1000/Double.valueOf(getSpeedAdjust());
        } else {
            delayMillis = 150;
        }
        
        // A computed step of zero falls back to 500 ms.
        if (delayMillis == 0) {
            delayMillis = 500;
        }
        
        Log.i(TAG, "delayMillis--" + delayMillis);

        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup content is inflated once here and reused each time the function menu opens;
        // its two rows get new click listeners on every opening.
        popupView = inflate.inflate(R.layout.ui_popupwindow_history, null);
        tv_show_time = (TextView) popupView.findViewById(R.id.tv_show_time);
        tv_show_path = (TextView) popupView.findViewById(R.id.tv_show_path);
        linear_show_time = (LinearLayout) popupView.findViewById(R.id.linear_show_time);
        linear_show_path = (LinearLayout) popupView.findViewById(R.id.linear_show_path);
        popupInfo_width = getPopWidth();
    }

    /**
     * 設置監聽
     */
    private void setMapListener() {
        aMap.setOnMapClickListener(this);//地圖监听
        aMap.setInfoWindowAdapter(this);//信息窗口适配器
        aMap.setOnMarkerClickListener(this);//点击图标监听
        aMap.setOnInfoWindowClickListener(this);//点击信息窗口监听
        aMap.setOnMapLoadedListener(this);//地图加载完成后监听
    }

    /**画图*/
    private void startDrawLine() {
        displayMap(aMap, resultList);//只显示图标，不显示连线
        latLngs = getLatLngs(resultList);
        drawLine(latLngs,getResources().getColor(R.color.green));//画线,并且设置线条颜色
        isShowWindowInfo = false;//不显示信息窗口
        isShowPath = true;//显示连线
        // isPlaying is set after displayMap has started the draw thread; the handler reads it only
        // when MSG_ZOOM_MAP arrives after drawing.
        isPlaying = true;
        windowInfoIndex = 0;
    }

    private void zoomOutAmap() {
        if (aMap != null) {
            // Changes the zoom by one level at once, without animation; zoomInAmap below does the
            // same in the other direction.
            CameraUpdate update = CameraUpdateFactory.zoomOut();
            aMap.moveCamera(update);
        }
    }

    private void zoomInAmap() {
        if (aMap != null) {
            CameraUpdate update = CameraUpdateFactory.zoomIn();
            aMap.moveCamera(update);
        }
    }

    private void hiddenZoomControls() {
        if (aMap == null) {
            Log.i(TAG, "hiddenZoomControls aMap--" + aMap);
            return;
        }
        UiSettings uiset = aMap.getUiSettings();
        Log.i(TAG, "uiset.isCompassEnabled()-->" + uiset.isCompassEnabled());
        if (uiset.isCompassEnabled()) {
            uiset.setCompassEnabled(true);//设置指南针是否显示
        }
        uiset.setZoomControlsEnabled(false);//设置缩放按钮是否显示
        uiset.setScaleControlsEnabled(true);//设置比例尺是否显示
    }


    /**
     * 画线
     */
    private void drawLine(List<LatLng> list,int color) {
        // A null or empty list leaves any existing line in place.
        if (list == null || list.size() == 0) {
            return;
        }
        if (aMap != null) {
            PolylineOptions line = new PolylineOptions();
            line.addAll(list);
            line.color(color);
            line.width(3);
            // Only one polyline is kept: the old one is removed before the new one is added, and
            // the field then refers to the line that the popup's toggle removes.
            if (polyline != null) {
                polyline.remove();
            }
            polyline = aMap.addPolyline(line);
            polyline.setZIndex(30);
        }
    }

    /**旋转车辆图标**/
    public static Bitmap rotateCarBitmap(Bitmap bitmap, int degrees) {

        // Returns null for null input. If allocating the rotated copy runs out of memory, the
        // input bitmap is returned unrotated. The filtered copy is sized to fit the rotated image.
        if (bitmap == null) {
            return null;
        }
        Bitmap bmp = bitmap;
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        try {
            bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError ex) {

        }
        return bmp;
    }

    private List<LatLng> getLatLngs(List<HistoryTrackSet2Bean> list) {
        List<LatLng> latLngs = null;
        // Returns null, not an empty list, for null or empty input, so drawLine then draws
        // nothing. Points that the marker filter skips are still included in the result.
        if (null != list && list.size() != 0) {
            latLngs = new ArrayList<LatLng>();
            latLngs.clear();
            for (int i = 0, len = list.size(); i < len; i++) {
                latLngs.add(new LatLng(list.get(i).getLat(), list.get(i).getLng()));
            }
        }
        return latLngs;
    }


    /**
     * 地圖加載,图标加载--只有图标，不带信息窗口
     *
     * @param aMap
     * @param list
     */
    public void displayMap(final AMap aMap, final List<HistoryTrackSet2Bean> list) {
        if (DEBUG) {
            Log.i(TAG, "---displayMap---");
        }
        // Returns without drawing when there is no map or no data. Otherwise it removes the
        // markers of both earlier displays and starts a background thread that adds one marker per
        // valid point.
        if (null == aMap) {
            return;
        } else if (null == list || list.size() == 0) {
            return;
        }
        if (DEBUG) {
            Log.i(TAG, "size---" + list.size());
            Log.i(TAG, "---aMap---" + aMap);
        }

        // Each marker is handed to AMapTool.clearMarker; isOperateInfo stays set until the main
        // thread handles the MSG_OPERATE_INFO sent after the last one.
        if (listMap != null && listMap.size() > 0) {
            Log.e(TAG, "删除图标");
            for (int i = 0, len = listMap.size(); i < len; i++) {
                isOperateInfo = true;
                AMapTool.clearMarker(listMap.get(i));
                if (i == (len - 1)) {
                    handler.sendEmptyMessage(MSG_OPERATE_INFO);
                }
            }
            listMap.clear();
        }

        /**清空上一个带信息图标的数据*/
        if (listSecondMap != null && listSecondMap.size() > 0) {
            Log.e(TAG, "删除图标");
            for (int i = 0, len = listSecondMap.size(); i < len; i++) {
                isOperateInfo = true;
                AMapTool.clearMarker(listSecondMap.get(i));
                if (i == (len - 1)) {
                    handler.sendEmptyMessage(MSG_OPERATE_INFO);
                }
            }
            listSecondMap.clear();
        }

        if (listMap == null) {
            listMap = new ArrayList<Marker>();
        }
        listMap.clear();

        drawThread = new Thread() {
            @Override
            public void run() {
                for (int i = 0, len = list.size(); i < len; i++) {

                    isOperateInfo = true;

                    if (isStopThread) {
                        return;
                    }
                    
                    Bitmap bitmap = BitmapFactory.decodeResource(ui.getResources(), getBitmapByStatus(list.get(i).getStatus(), list.get(i)));
                    
                    // The first and last points swap the status icon for the begin and end icons,
                    // and they are not rotated below.
                    if (i == 0) {
                    	bitmap = BitmapFactory.decodeResource(ui.getResources(),R.drawable.history_icon_begin);
                	}
                    if (i == len - 1) {
                    	bitmap = BitmapFactory.decodeResource(ui.getResources(),R.drawable.history_icon_end);
                	}

                    
                    try {
                        // Points with latitude outside 0..90 or longitude outside 0..180 get no
                        // marker, so points west of Greenwich or south of the equator are left
                        // out. MSG_ZOOM_MAP is sent after the loop, so a skipped last point still
                        // starts playback.
                        if (list.get(i).getLat() < 0 || list.get(i).getLat() > 90) {
                            Log.i(TAG, "list.remove(i)纬度范围0-90");
                            continue;
                        }
                        if (list.get(i).getLng() < 0 || list.get(i).getLng() > 180) {
                            Log.i(TAG, "list.remove(i)经度范围0-180");
                            continue;
                        }
                    } catch (Exception e) {
                        Log.d(TAG, list.get(i).getPlateNumber() + "  经纬度坐标有问题");
                    }
                    // The title puts the time and the speed on two lines, e.g. a speed of 60 gives
                    // the time, a newline, then "60km/h". getInfoWindow shows this title, and
                    // showAllInfo later draws it into an icon through listSecondMap.
                    String gpsTime = list.get(i).getTime();
                    Marker marker = aMap.addMarker(new MarkerOptions()
                            .position(new LatLng(list.get(i).getLat(), list.get(i)
                                    .getLng()))
                            .title(gpsTime + "\n" + list.get(i).getSpeed() + "km/h")
                            .icon(BitmapDescriptorFactory
                                    .fromBitmap(bitmap)).draggable(true));

                    if(i != 0 && i != len - 1){
                    	 // Inner points turn by 360 minus their heading, e.g. a heading of 90
                    	 // gives 270.
                    	 marker.setRotateAngle(360-list.get(i).getDir());
                	}

                    if (marker != null) {
                        listMap.add(marker);
                    }

                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }

                }
                isOperateInfo = false;
                // Only sent when the loop ran to its end; a stop through isStopThread returns
                // before this point.
                sendMsgDelay(MSG_ZOOM_MAP, 200);
                
                /**存储带信息的轨迹集合**/
                if(listSecondMap != null && listSecondMap.size() == 0
                		 && listMap != null && listMap.size() != 0){
                	// Filled only when empty, which it is after the clearing above, so it ends up
                	// holding the same markers as listMap in the same order.
                	listSecondMap.addAll(listMap);
                }
            }
        };
        drawThread.start();
        if (DEBUG) {
            Log.i(TAG, "---listMap.size()---" + listMap.size());
        }
        System.gc();
    }


    /**
     * Measures the view with UNSPECIFIED specs so it takes its natural size, lays it out at the
     * origin and returns its drawing cache; a null view gives null.
     */
    public Bitmap convertViewToBitmap(View view) {
        if (view == null) {
            return null;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();

        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }



    @Override
    public void onMapClick(LatLng arg0) {
        Log.i(TAG, "--onMapClick--");
        // Tapping empty map hides every open info window among the plain markers in listMap.
        if (listMap == null || listMap.size() == 0)
            return;
        for (int i = 0, len = listMap.size(); i < len; i++) {
            if (listMap.get(i).isInfoWindowShown()) {
                listMap.get(i).hideInfoWindow();
            }
        }
    }

    @Override
    public void onMapLoaded() {
        Log.i(TAG, "--onMapLoaded--");
        // Fits the camera now and again one second later through MSG_IN_CENTER, since the draw
        // thread may still be adding markers to listMap.
        moveInZoom();
        sendMsgDelay(MSG_IN_CENTER, 1000);
    }


    /**
     * Both geocoding callbacks are empty; no GeocodeSearch is started in this class.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

    }


    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Builds a custom window for any non-null marker, showing its title in 9 sp text wrapped
        // at half the popup width, e.g. 180 px when the popup is 360 px wide.
        View view = null;
        if (marker != null) {
            view = getLayoutInflater().inflate(R.layout.custom_info_window, null);
            String title = marker.getTitle();
            TextView titleUi = (TextView) view.findViewById(R.id.title);
            titleUi.setText(title);
            titleUi.setTextSize(9);
            titleUi.setWidth(popupInfo_width / 2);
        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
    	// When time labels are drawn into the icons, a tap hides any open window; otherwise it
    	// opens one. Either way the camera pans to the marker, and returning true marks the tap as
    	// handled.
    	if(isShowWindowInfo){
    		if (marker != null && marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            }
    	} else {
    		if(marker != null){
    			marker.showInfoWindow();
    		}
    	}
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude)));
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker arg0) {

    }

    /**
     * 地圖加載,图标和速度加载
     *
     * @param aMap
     * @param list
     */
    private void showAllInfo(final AMap aMap, final List<HistoryTrackSet2Bean> list) {
        if (DEBUG) {
            Log.i(TAG, "---showAllInfo---");
        }
        // Same early returns as displayMap. It then hands every current marker to
        // AMapTool.clearMarker and draws one marker per valid point, whose icon joins a text
        // bubble with the rotated status icon.
        if (null == aMap) {
            return;
        } else if (null == list || list.size() == 0) {
            return;
        }
        if (DEBUG) {
            Log.i(TAG, "size---" + list.size());
            Log.i(TAG, "---aMap---" + aMap);
        }

        // listSecondMap is not cleared: its leading entries, the markers copied from listMap,
        // still supply the text for each new icon, and the new markers are appended after them.
        if (listSecondMap != null && listSecondMap.size() > 0) {
            Log.e(TAG, "删除图标");
            for (int i = 0, len = listSecondMap.size(); i < len; i++) {
                isOperateInfo = true;
                AMapTool.clearMarker(listSecondMap.get(i));
                if (i == (len - 1)) {
                    handler.sendEmptyMessage(MSG_OPERATE_INFO);
                }
            }
        }
        if (listMap != null && listMap.size() > 0) {
            Log.e(TAG, "删除图标");
            for (int i = 0, len = listMap.size(); i < len; i++) {
                isOperateInfo = true;
                AMapTool.clearMarker(listMap.get(i));
                if (i == (len - 1)) {
                    handler.sendEmptyMessage(MSG_OPERATE_INFO);
                }
            }
        }
        if (listSecondMap == null) {
            listSecondMap = new ArrayList<Marker>();
        }
        drawThread = new Thread() {
            @Override
            public void run() {
                int markerIndex = 0;
                for (int i = 0, len = list.size(); i < len; i++) {
                    isOperateInfo = true;
                    if (isStopThread) {
                        isOperateInfo = false;
                        return;
                    }

                    // The status icon is rotated by the heading through Matrix.setRotate; the
                    // first and last points use the unrotated begin and end icons instead.
                    Bitmap bitmap = BitmapFactory.decodeResource(ui.getResources(), getBitmapByStatus(list.get(i).getStatus(), list.get(i)));
                    Bitmap carRotate = rotateCarBitmap(bitmap, list.get(i).getDir());

                  if (i == 0) {
                	   bitmap = BitmapFactory.decodeResource(ui.getResources(),R.drawable.history_icon_begin);
                	   carRotate = bitmap;
                	}
                  if (i == len - 1) {
                	   bitmap = BitmapFactory.decodeResource(ui.getResources(),R.drawable.history_icon_end);
                	   carRotate = bitmap;
                	}

                    // Same filter as displayMap, so the points skipped here are exactly those that
                    // got no marker there, and markerIndex stays aligned with listSecondMap.
                    try {
                        if (list.get(i).getLat() < 0 || list.get(i).getLat() > 90) {
                            Log.i(TAG, "list.remove(i)纬度范围0-90");
                            continue;
                        }
                        if (list.get(i).getLng() < 0 || list.get(i).getLng() > 180) {
                            Log.i(TAG, "list.remove(i)经度范围0-180");
                            continue;
                        }
                    } catch (Exception e) {
                        Log.d(TAG, list.get(i).getPlateNumber() + "  经纬度坐标有问题");
                    }
                    // The text for each drawn point comes from the next marker of listSecondMap,
                    // which holds one marker per drawn point, in the same order.
                    View view = nowWindowInfo(listSecondMap.get(markerIndex++));
                    // The text bubble is stacked above the icon in one layout, and that layout is
                    // rendered to the bitmap used for the marker.
                    View topView = resourceToView(view, carRotate);
                    carRotate = convertViewToBitmap(topView);
                    String gpsTime = list.get(i).getTime();
                    // The speed comes before the time here, the reverse of displayMap's title
                    // order.
                    Marker marker = aMap.addMarker(new MarkerOptions()
                            .position(new LatLng(list.get(i).getLat(), list.get(i).getLng()))
                            .title(list.get(i).getSpeed()+"km/h\n"+gpsTime)
                            .icon(BitmapDescriptorFactory
                                    .fromBitmap(carRotate)).draggable(true));

                    if (marker != null) {
                        listSecondMap.add(marker);
                    }

                    if (carRotate != null && !carRotate.isRecycled()) {
                        carRotate.recycle();
                    }
                    System.gc();
                }
                isOperateInfo = false;
            }
        };
        drawThread.start();
    }

    /**
     * 资源转view
     *
     * @param view
     * @param drawable
     */
    private View resourceToView(View view, Bitmap drawable) {
        // Returns null if either input is null. Otherwise it inflates a new layout on each call,
        // puts the view into its first container and the bitmap into its image view; the topView,
        // linear_first and img_second fields are overwritten every time.
        if (view == null) {
            Log.i(TAG, "resourceToView view== null");
            return null;
        } else if (drawable == null) {
            Log.i(TAG, "resourceToView drawable== null");
            return null;
        }
        topView = null;
        linear_first = null;
        img_second = null;

        if (topView == null) {
            topView = (LinearLayout) LayoutInflater.from(ui).inflate(R.layout.ui_map_windowinfo, null);
        }

        linear_first = (LinearLayout) topView.findViewById(R.id.linear_first);
        img_second = (ImageView) topView.findViewById(R.id.img_second);

        linear_first.removeAllViews();
        linear_first.addView(view);
        img_second.setImageBitmap(drawable);

        return topView;
    }


    /**生成当前的信息*/
    private View nowWindowInfo(Marker marker) {
        if (marker == null) {
            Log.i(TAG, "nowWindowInfo marker == null");
        }
        // Inflates the same layout as getInfoWindow, with text width half the popup width, and
        // shows the marker's title, or an empty string when it has none.
        custom_info_window = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        titleUi = (TextView) custom_info_window.findViewById(R.id.title);
        titleUi.setWidth(popupInfo_width / 2);
        String title = marker.getTitle();

        if (title == null) {
            title = "";
        }
        titleUi.setText(title);

        return custom_info_window;

    }

    private void moveInZoom() {
        // A single marker, or several markers all at one position, centre the map there at
        // car_zoom, since the bounds of one point have no extent; otherwise the camera fits all
        // markers with 50 px padding.
        if (listMap != null && listMap.size() == 1) {
            //移动到一个为止，用自定义缩放级别--car_zoom
            if (aMap != null) {
                AMapTool.setCenterPoint(aMap, new LatLonPoint(listMap.get(0).getPosition().latitude, listMap.get(0).getPosition().longitude), car_zoom);
            }
            return;
        }
      
        boolean isSaveLatLng = true;
        
        if (listMap == null || listMap.size() == 0) {
            return;
        }
        
        // Compares each marker with the one before it; e.g. positions A, A, B stop at the third
        // marker and fall through to the bounds case.
        for (int i = 1, len = listMap.size(); i < len; i++) {
            double lat1 = listMap.get(i).getPosition().latitude;
            double lng1 = listMap.get(i).getPosition().longitude;
            double lat2 = listMap.get(i - 1).getPosition().latitude;
            double lng2 = listMap.get(i - 1).getPosition().longitude;
            if (lat1 != lat2 || lng1 != lng2) {
                isSaveLatLng = false;
                break;
            }
        }
        
        if (isSaveLatLng) {
            if (aMap != null) {
                AMapTool.setCenterPoint(aMap, new LatLonPoint(listMap.get(0).getPosition().latitude, listMap.get(0).getPosition().longitude), car_zoom);
            }
            return;
        }

        if (listMap == null || listMap.size() == 0) {
            return;
        } else {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < listMap.size(); i++) {
                builder.include(listMap.get(i).getPosition());
            }
            LatLngBounds bounds = builder.build();
            if (aMap != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
            }
        }
    }

    /**
     * Static and public, so it is shared by every instance; it is never assigned in this class.
     * startDrawLine draws from it, and the popup redraws from it.
     */
    public static List<HistoryTrackSet2Bean> resultList = null;//回放集合


    /**
     * Zoom level that moveInZoom uses when the track covers only one position.
     */
    private float car_zoom = 18;


    /**
     * These loader hooks do nothing; the track data comes from resultList.
     */
    @Override
    protected void onStartLoader() {

    }

    @Override
    protected byte[] doInBackgroundLoader() {
        return null;
    }

    @Override
    protected void onFinishedLoader(Loader<byte[]> loader, byte[] result) {

    }


    // 根据状态取得不同的图标
    private int getBitmapByStatus(String status, HistoryTrackSet2Bean bean) {
        // A null status or bean gives gray. Otherwise the status is matched ignoring case, so
        // "RED" gives the red icon, and any other text falls back to gray.
        if (status == null) {
            return history_icon_id[1];
        } else if (bean == null) {
            return history_icon_id[1];
        }
        if (status.equalsIgnoreCase("Blue")) {
            return history_icon_id[0];
        } else if (status.equalsIgnoreCase("Gray")) {
            return history_icon_id[1];
        } else if (status.equalsIgnoreCase("Red")) {
            return history_icon_id[2];
        } else if (status.equalsIgnoreCase("Green")) {
            return history_icon_id[3];
        }
        return history_icon_id[1];
    }


}
