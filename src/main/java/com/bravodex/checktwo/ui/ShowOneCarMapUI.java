/*
 * Shows one vehicle on a map and keeps it current. The car id from the launching intent drives an
 * HTTP load through the base class loader, and onFinishedLoader turns the reply into a rotated car
 * marker plus an info window whose address comes from reverse geocoding. An AMap location client
 * writes the user's fix into the static myPoint, which feeds the 3000 m circle, the my-location
 * toggle and the driving route to the car. loadHandler runs on the UI thread and sequences
 * everything: the first load posts MSG_FIRST_LOADED_INFO, which starts a Timer that posts
 * MSG_REFRESH_MAP every `time` ms to restart the loader. onPause cancels the timer and location
 * updates; onResume sets the first-load flag again and restarts both.
 */
package com.bravodex.checktwo.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.CarInfo2Bean;
import com.bravodex.checktwo.http.bean.ResultMsgBean;
import com.bravodex.checktwo.http.bean.ShowCarInfo1Bean;
import com.bravodex.checktwo.map.DrivingRouteOverlay;
import com.bravodex.checktwo.map.WalkRouteOverlay;
import com.bravodex.checktwo.operate.HttpOperate;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.operate.UserOperate;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.ram.LoaderID;
import com.bravodex.checktwo.ram.SharePresSet;
import com.bravodex.checktwo.sqlite.bean.UserInfo;
import com.bravodex.checktwo.task.UIutils;
import com.bravodex.checktwo.widget.ToastL;
import com.tools.amap.AMapTool;
import com.tools.app.AbsUI2;
import android.app.AlertDialog;
import com.tools.app.TitleBar;
import com.tools.bean.BeanTool;
import com.tools.json.GJson;
import com.tools.location.ConvertGps;
import com.tools.net.NetworkState;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.share.SharePresSingle;
import com.tools.sqlite.SQLiteObserver;
import com.tools.sqlite.SQLiteObserver.IObserverListener;
import com.tools.util.Log;
import com.tools.widget.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity implements the map, geocoder and route listener interfaces itself, so
 * registerMapListener, setUpMap, init and initControl can all register `this`.
 */
public class ShowOneCarMapUI extends AbsUI2 implements
		LocationSource,
		OnGeocodeSearchListener,
		OnMarkerClickListener,
		OnMapClickListener,
		OnInfoWindowClickListener,
		InfoWindowAdapter,
		OnMapLoadedListener,
		OnRouteSearchListener,
		OnCameraChangeListener
{

	private static final boolean isTest = false;

	/**
	 * The message codes for loadHandler. MSG_REFRESH_TO_CAR is only ever sent through
	 * againSendMsgDelay, so at most one of it is pending at a time.
	 */
	private static final int MSG_REFRESH_TO_CAR = 1;
	private static final int MSG_FIRST_LOADED_INFO = 2;
	private static final int MSG_REFRESH_MAP = 3;
	private static final int MSG_FIRST_SEARCH_CAR = 4;
	private static final int MSG_FAILURE = 5;
	private static final int MSG_CHANGE_ICON = 6;
	private static final int MSG_CANCLE_DIALOG = 7;

	/**
	 * The delay in ms after a user action before MSG_REFRESH_TO_CAR recentres the camera on the
	 * car.
	 */
	private static final int TIME_REFRESH_TO_CAR = 20000;
	private static final int DIALOG_TIME_OUT = 10000;
	/**
	 * Metres. drawCircle uses it both as the largest user-to-car distance that gets a circle and
	 * as that circle's radius.
	 */
	private static final double CIRCLE_DISTANCE = 3000;

	private TitleBar titleBar = null;

	/**
	 * Set to 0,0 in init and then updated in place by mAMapLocationListener. Latitude and
	 * longitude both 0 means "no fix yet", and setMyLocation and onFinishedLoader refuse to use it
	 * in that state.
	 */
	public static LatLonPoint myPoint; //当前位置坐标
	private SupportMapFragment map;
	private LatLonPoint endPoint;
	private ImageButton btn_zoom_big;
	private ImageButton btn_zoom_small;
	private static int MODEL_MAP_STREET = 1;
	private static int MODEL_MAP_SATELLITE = 2;
	/**
	 * Holds which map type is showing. The model button flips it, and onResume always resets it to
	 * street.
	 */
	private int model_map = MODEL_MAP_STREET;
	/**
	 * True once a drive route overlay has been drawn. While it is set, refreshes replace only the
	 * car marker, so the route is not wiped by aMap.clear.
	 */
	private boolean isSearchCar = false;
	/**
	 * Set by the search-car button so that the next onFinishedLoader plans a route to the car.
	 * Cleared in the loader and the handler.
	 */
	private boolean getCarForPath = false;
	private boolean isShowMyLocation = false;
	private boolean isRequestPath = false;

	private RouteSearch routeSearch;
	private List<LatLng> pointList = new ArrayList<LatLng>();
	private double[] segCoor;

	private List<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	private List<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();

	private static final String TAG = ShowOneCarMapUI.class.getSimpleName();
	private static final boolean DEBUG = true;
	private ProgressDialog progDialog = null;
	private ProgressDialog proDialog2 = null;// 重新刷新

	private int busMode = 0;// 公交默认模式
	private int drivingMode = 0;// 驾车默认模式
	private int walkMode = 0;// 步行默认模式
	/**
	 * searchRouteResult branches on this value. It is 2 here, so every route request is a driving
	 * query.
	 */
	private int routeType = 2;// 1代表公交模式，2代表驾车模式，3代表步行模式
	private DrivingRouteOverlay drivingRouteOverlay;
	private DriveRouteResult driveRouteResult;// 驾车模式查询结果
	private WalkRouteResult walkRouteResult;// 步行模式查询结果
	private SQLiteObserver sqliteObserver = null;
	private IObserverListener gpsListener = null;

	protected AMap aMap = null;
	private LocationSource.OnLocationChangedListener mListener;

	private ImageView imgBtn_map_video;
	private ImageView imgBtn_map_replay;
	private ImageView imgBtn_map_obd;
	private ImageView imgBtn_map_engine;
	private ImageView imgBtn_map_model;
	private ImageView imgBtn_my_location;
	private ImageView imgBtn_search_car;

	/**
	 * The car markers placed by displayMap. displayMap empties it at the start of each call, and
	 * onMapClick walks it to hide info windows.
	 */
	private List<Marker> listMap = new ArrayList<Marker>();
	private Marker caMarker;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	private AMapLocation location = null;
	/**
	 * The zoom level used by setMyLocation, showCarLocation and onMapLoaded.
	 */
	private float first_zoom = 18.0f;
	/**
	 * The last car record from the server. It is null until the first successful load, which is
	 * why the click handlers and addMarker2 callers check it first.
	 */
	private CarInfo2Bean.data showCarInfo = null;
	private boolean isStartTimer = true;
	private Timer timer;
	private TimerTask timerTask;
	String account = "";
	/**
	 * While true, the next finished load takes the first-load branch: a wait view, displayMap and
	 * MSG_FIRST_LOADED_INFO, which starts the refresh timer. onResume sets it again.
	 */
	boolean FIRST_TIME_RESFRESH = true;
	private double test = 0;
	/**
	 * Read from the "CarID" intent extra in init, 0 when absent, and sent to the server by
	 * doInBackgroundLoader.
	 */
	private int carId = 0;
	private int loader_id = LoaderID.ShowOneCarMap_Loader_ID;
	private Circle circle = null;
	/**
	 * Once the user has asked for their own location or a route, MSG_REFRESH_TO_CAR also redraws
	 * the distance circle.
	 */
	private boolean isExitsMyPoint = false;
	/**
	 * True while the camera follows the user rather than the car. Together with the button
	 * background, it decides what the next my-location tap does.
	 */
	private boolean isMyLocation = false;
	/**
	 * The refresh period in ms. It is read in initMember from the per-account preference and falls
	 * back to 30000.
	 */
	long time = 0;

	/************************* 导航变量 *****************************/
	private ImageButton lookforcar;
	/**
	 * Copied from the car record when the navigation button is tapped.
	 */
	private double endLat, endLng;
	private String tempcoor = "gcj02";
	/**
	 * 逆地理编码
	 */
	GeocodeSearch geocoderSearch;
	// 逆地理编码得到的地址
	private String addressname = "";
	/**
	 * The address view of the most recently built info window. onRegeocodeSearched writes into it,
	 * and the only geocode request is started from getInfoWindow, which sets this view just
	 * before.
	 */
	TextView address;
	/**
	 * Built in onFinishedLoader with the car's id, type, plate, SIM and mileage. It stays null
	 * until the first successful load, and every button that opens another screen passes it on or
	 * shows the loading toast.
	 */
	Intent intent;

	/**
	 * The translucent status flag lets the layout draw under the status bar.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.setContentView(R.layout.ui_show_car);
		super.onCreate(arg0);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	@Override
	protected void initControl() {
		// Creates the title bar, the route search helper and the map fragment. The map fragment is
		// attached later, in initMember.
		titleBar = new TitleBar();
		routeSearch = new RouteSearch(this);

		map = SupportMapFragment.newInstance();

		if (LoginOperate.isVisitorLogin) {
			SharePresSingle.getInstance().getLong(
					LoginOperate.visitorInfo.getAccount()
							+ SharePresSet.keyRefreshTimeSeconds(), 30 * 1000);
		} else {
			SharePresSingle.getInstance().getLong(
					LoginOperate.getCurrentAccount()
							+ SharePresSet.keyRefreshTimeSeconds(), 30 * 1000);
		}
		btn_zoom_big = (ImageButton) ui.findViewById(R.id.btn_zoom_big);
		btn_zoom_small = (ImageButton) ui.findViewById(R.id.btn_zoom_small);

		imgBtn_map_video = (ImageView) findViewById(R.id.imgBtn_map_video);
		imgBtn_map_replay = (ImageView) findViewById(R.id.imgBtn_map_replay);
		imgBtn_map_model = (ImageView) findViewById(R.id.imgBtn_map_model);
		imgBtn_my_location = (ImageView) findViewById(R.id.imgBtn_my_location);
		imgBtn_search_car = (ImageView) findViewById(R.id.imgBtn_search_car);
		imgBtn_map_obd = (ImageView) findViewById(R.id.imgBtn_map_obd);
		imgBtn_map_engine = (ImageView) findViewById(R.id.imgBtn_map_engine);

		/************************* 导航初始化UI *****************************/
		lookforcar = (ImageButton) findViewById(R.id.lookforcar);

		// 逆地理编码实例化
		geocoderSearch = new GeocodeSearch(context);
		// 事件监听
		geocoderSearch.setOnGeocodeSearchListener(this);

		// 游客登录时使用游客信息
		UserInfo myUesrInfo = UserOperate.getCurrentUserInfo();
		// A visitor login takes its feature flags from the visitor profile instead of the stored
		// user.
		if (LoginOperate.isVisitorLogin) {
			myUesrInfo = LoginOperate.visitorInfo;
		}
		int isVideo = myUesrInfo.getIsvideo();
		// A flag value of 1 shows both video buttons, and any other value hides them. The OBD flag
		// below does the same for the OBD and engine buttons.
		if (isVideo == 1) {
			imgBtn_map_video.setVisibility(View.VISIBLE);
			imgBtn_map_replay.setVisibility(View.VISIBLE);
		} else {
			imgBtn_map_video.setVisibility(View.GONE);
			imgBtn_map_replay.setVisibility(View.GONE);
		}
		int isVObd = myUesrInfo.getIsobd();
		if (isVObd == 1) {
			imgBtn_map_obd.setVisibility(View.VISIBLE);
			imgBtn_map_engine.setVisibility(View.VISIBLE);
		} else {
			imgBtn_map_obd.setVisibility(View.GONE);
			imgBtn_map_engine.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initControlEvent() {

		/************************* 导航事件 *****************************/

		lookforcar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Navigation needs all of these: loaded car data, non-zero web coordinates, a user
				// latitude other than 0, and a non-empty geocoded address, which only exists after
				// an info window has been shown. If a coordinate check fails, nothing happens and
				// no toast is shown.
				if (showCarInfo == null) {
					showToast("数据加载中，请稍后");
					return;
				}
				endLat = showCarInfo.getWebLat();
				endLng = showCarInfo.getWebLng();
				if (endLat != 0 && endLng != 0 && myPoint.getLatitude() != 0) {
					if (addressname.isEmpty()) {
						ToastL.show("该车辆没有地址");
					} else {

						// Opens the navigation screen after 100 ms, passing the car's web
						// coordinates as the end, myPoint as the start, and the car id.
						lookforcar.postDelayed(new Runnable() {
							public void run() {
								Intent intet = new Intent(ui, NaviUI.class);
								Bundle bundle = new Bundle();
								intet.putExtras(bundle);
								intet.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								intet.putExtra("endLat", showCarInfo.getWebLat());
								intet.putExtra("endLng", showCarInfo.getWebLng());
								intet.putExtra("startLat", myPoint.getLatitude());
								intet.putExtra("startLng", myPoint.getLongitude());
								intet.putExtra("carID", getCarId());
								startActivity(intet);
							}
						}, 100);
					}
				}
			}
		});

		btn_zoom_big.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				zoomInAmap();
			}
		});

		btn_zoom_small.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				zoomOutAmap();
			}
		});

		// 视屏监控
		imgBtn_map_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The four feature buttons below all need the extras intent, which exists only
				// after the first successful load.
				if (intent == null) {
					showToast("数据加载中，请稍后");
				} else {
					startUI(context, CarVideoSurveillanceUI.class, intent);
				}
			}
		});

		// 视频回放
		imgBtn_map_replay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (intent == null) {
					showToast("数据加载中，请稍后");
				} else {
					startUI(context, VideoPlaybackSetUI.class, intent);
				}
			}
		});

		// O B D
		imgBtn_map_obd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (intent == null) {
					showToast("数据加载中，请稍后");
				} else {
					startUI(context, OBDUI.class, intent);
				}
			}
		});

		// 发动机
		imgBtn_map_engine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (intent == null) {
					showToast("数据加载中，请稍后");
				} else {
					startUI(context, EngineDataUI.class, intent);
				}
			}
		});

		// 地图模式
		imgBtn_map_model.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches between street and satellite. The button background is set to the mode
				// that the next tap will switch to.
				if (model_map == MODEL_MAP_STREET) { // 当前的是街道图，改为卫星

					aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
					imgBtn_map_model.setBackgroundResource(R.drawable.map_street_selector);
					model_map = MODEL_MAP_SATELLITE;
				} else if (model_map == MODEL_MAP_SATELLITE) { // 当前卫星图，改为街道

					aMap.setMapType(AMap.MAP_TYPE_NORMAL);
					imgBtn_map_model.setBackgroundResource(R.drawable.map_sallite_selector);
					model_map = MODEL_MAP_STREET;
				}
				// Any map interaction pushes back the automatic recentre on the car by another 20
				// s.
				againSendMsgDelay(MSG_REFRESH_TO_CAR, TIME_REFRESH_TO_CAR);
			}
		});

		imgBtn_my_location.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DEBUG) Log.i(TAG, "imgBtn_my_location" + " isMyLocation===" + isMyLocation);
				// The first tap centres on the user. If no route is drawn and car data exists, it
				// also clears the map and redraws the car and user markers. The next tap moves
				// back to the car. Either way, MSG_REFRESH_TO_CAR returns the camera to the car 20
				// s later.
				if (!isMyLocation) {
					isMyLocation = true;
					if (DEBUG) Log.i(TAG, "imgBtn_my_location" + " myPoint-->" + myPoint);
					setMyLocation();
					isShowMyLocation = true;
					isExitsMyPoint = true;
					if (DEBUG) Log.i(TAG, "isSearchCar--" + isSearchCar);
					if (!isSearchCar && showCarInfo != null) {
						aMap.clear();
						addMarker2();
					}
				} else if (isMyLocation) {
					isMyLocation = false;
					if (showCarInfo != null && aMap != null) {
						showCarLocation();
					}
				}
				againSendMsgDelay(MSG_REFRESH_TO_CAR, TIME_REFRESH_TO_CAR);

			}
		});

		imgBtn_search_car.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DEBUG) Log.i(TAG, "isSearchCar--" + isSearchCar);
				// When a route is already drawn, a tap leaves route mode: the flags are reset and
				// a plain car and user marker view is redrawn.
				if (isSearchCar) {
					isSearchCar = false;
					getCarForPath = false;
					isStartTimer = true;
					aMap.clear();
					addMarker2();
					if (DEBUG) Log.i(TAG, "点击：寻车路径   imgBtn_search_car   refreshMap(time)");

				} else {
					// Starting a route needs a geocoded address. The periodic timer is cancelled
					// so that no refresh interferes while the route is planned. getCarForPath
					// makes the reloaded data go into route planning in onFinishedLoader.
					if (addressname.isEmpty()) {
						ToastL.show("该车辆没有地址");
					} else {
						destroyTimer();

						getCarForPath = true;
						isMyLocation = true;
						loadHandler.sendEmptyMessage(MSG_CHANGE_ICON);

						NetworkState ns = new NetworkState(ui);
						boolean netState = ns.isConnected();
						if (!netState) {
							ToastL.ShowConnect();
						} else {
							showProgressDialog();
							restartLoader(loader_id);
						}

					}
				}
			}
		});
	}

	/**
	 * Needs a real fix: if myPoint is 0,0, it shows a weak signal toast and clears isMyLocation.
	 * Otherwise it feeds the last AMapLocation to the map's location listener to draw the location
	 * dot, swaps the button icon, and moves the camera to the user at zoom 18. drawCircle runs in
	 * every case, including the early return path it does not reach.
	 */
	private void setMyLocation() {
		if (myPoint != null) {

			double lat = myPoint.getLatitude();
			double lng = myPoint.getLongitude();
			if (DEBUG) Log.i(TAG, "test myPoint.getLatitude-->" + lat);
			if (DEBUG) Log.i(TAG, "test myPoint.getLongitude()-->" + lng);

			if (lat == 0 && lng == 0) {
				ToastL.show("信号弱，不能定位");
				isMyLocation = false;
				return;
			}

			if (DEBUG) Log.i(TAG, "myPoint" + " mListener--?" + mListener
					+ "location-->" + location);
			if (mListener != null && location != null) {
				mListener.onLocationChanged(location);// 显示系统小蓝点
			}
			if (imgBtn_my_location != null && isMyLocation) {
				imgBtn_my_location
						.setBackgroundResource(R.drawable.map_carlocation_selector);
			}
			if (aMap != null) {
				CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(first_zoom);
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(
						lat, lng)));
				aMap.moveCamera(cameraUpdate);
			}
		}
		drawCircle();
	}

	/**
	 * Adds the car marker at the web coordinates, with the state icon, rotation and tag 2, plus a
	 * plain marker for the user. It needs showCarInfo and aMap to be non-null; every caller either
	 * checks showCarInfo or runs only after a load has set it. The rotation is 360 minus the
	 * heading, so a heading of 90 gives 270 and a heading of 0 gives 360.
	 */
	private void addMarker2() {
		if (DEBUG) Log.i(TAG, "addMarker2()-----------------");
		Bitmap bitmap = BitmapFactory.decodeResource(ui.getResources(),
				getBitmapByStatus(showCarInfo.getState(), showCarInfo));
		caMarker = aMap.addMarker(new MarkerOptions().position(
				new LatLng(showCarInfo.getWebLat(), showCarInfo.getWebLng()))
				.title("车牌号：     " + showCarInfo.getPlateNumber())
				.icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
		caMarker.setRotateAngle(360 - (float) showCarInfo.getDirection());

		caMarker.setObject(2);

		aMap.addMarker(new MarkerOptions().position(
				new LatLng(myPoint.getLatitude(), myPoint.getLongitude()))
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.location_marker)));
	}

	/**
	 * The order matters. init takes aMap from the fragment and reads the car id, so
	 * registerMapListener and setUpMap (which skip work when aMap is null) and startLoader (which
	 * sends getCarId) must all come after it.
	 */
	@Override
	protected void initMember() {
		super.setSlideFinishEnabled(false);
		super.addFgm(R.id.titleBar, titleBar);
		if (DEBUG) Log.i(TAG, "---initMember---");

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.show_allcar_map, map);// fragment container id in first
													// parame, the second
													// parame is just fragment
													// instance
		transaction.commit();

		setGpsListener();

		init();

		InitLocation();
		initTBT(ui);
		registerMapListener();

		setUpMap();

		startLoader(loader_id);

		if (LoginOperate.isVisitorLogin) {
			account = LoginOperate.visitorInfo.getAccount();
		} else {
			account = LoginOperate.getCurrentAccount();
		}
		// The period key is the account name plus the shared suffix. With nothing saved, time is
		// 30000, so the timer refreshes every 30 s.
		time = SharePresSingle.getInstance().getLong(
				account + SharePresSet.keyRefreshTimeSeconds(), 30 * 1000);

	}

	/**
	 * Compares myPoint with the car's converted lat/lng, not its web pair, using the distance
	 * AMapTool.calculateLineDistance returns. If the car is 2500 m away, any old circle is
	 * replaced by a 3000 m circle around the user. At 3500 m nothing is drawn or removed.
	 */
	private void drawCircle() {
		if (myPoint != null && showCarInfo != null) {
			float distance = AMapTool.calculateLineDistance(myPoint,
					new LatLonPoint(showCarInfo.getLat(), showCarInfo.getLng()));

			if (DEBUG) Log.i(TAG, "distance===" + distance);

			if (distance <= CIRCLE_DISTANCE) {
				if (circle != null)
					circle.remove();
				CircleOptions circleOptions = new CircleOptions();
				if (DEBUG) Log.i(TAG, "myPoint.getLatitude(),myPoint.getLongitude()==" +
						myPoint.getLatitude() + "," + myPoint.getLongitude());

				circleOptions.radius(CIRCLE_DISTANCE).center(
						new LatLng(myPoint.getLatitude(), myPoint
								.getLongitude()));

				circleOptions.strokeColor(Color.argb(100, 1, 1, 1))
						.strokeWidth(2).fillColor(Color.argb(10, 1, 1, 1));
				if (aMap != null)
					circle = aMap.addCircle(circleOptions);
			}
		}
	}

	/**
	 * Checks only the GPS provider, so network-based location does not count as open.
	 */
	private boolean isGPSOpen() {
		LocationManager alm = (LocationManager) ui
				.getSystemService(Context.LOCATION_SERVICE);
		return alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
	}

	/**
	 * The dialog does not block. isGPSOpen is checked again right after it is shown, so location
	 * starts here only if GPS was already on. A later change is handled by the settings observer
	 * from setGpsListener.
	 */
	private void showGPSDialog() {
		if (!isGPSOpen()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ui);
			builder.setTitle("GPS状态");
			builder.setMessage("打开GPS可以详细定位");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivity(intent);
							dialog.dismiss();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
		}

		if (isGPSOpen()) {
			startLocation();
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		// Makes this activity the map's LocationSource. Once the location layer is enabled, the
		// map calls activate, which starts the client and stores the listener. The accuracy circle
		// colours use alpha 1 of 255, so they are practically invisible.
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));
		myLocationStyle.radiusFillColor(Color.argb(1, 1, 1, 1));// 设置小蓝点的背景色
		myLocationStyle.strokeColor(Color.argb(1, 1, 1, 1));// 设置背景圆圈的颜色

		if (aMap != null) {
			aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
			aMap.setLocationSource(this);// 设置定位监听
			aMap.getUiSettings().setMyLocationButtonEnabled(false);// 隐藏默认的定位按钮
			aMap.setMyLocationEnabled(true);// 获取当前位置
		}

	}

	// 清除Markers
	private void clearMarkers() {
		Log.e(TAG, "clearMarkers()");
		// Removes on-screen markers whose title carries the plate prefix. The loop returns at the
		// first marker with no title, such as a user location marker, and leaves every marker
		// after it in place.
		List<Marker> markers = aMap.getMapScreenMarkers();
		Log.e(TAG, "clearMarkers()" + "----mapScreenMarkers");
		for (int i = 0; i < markers.size(); i++) {
			Marker m = markers.get(i);
			Log.e(TAG, "clearMarkers" + "  marker");
			if (m != null) {
				if (m.getOptions().getTitle() == null) {
					Log.e(TAG, "clearMarkers" + "  marker.getOptions().getTitle()"
							+ m.getOptions().getTitle());
					return;
				}
				Log.e(TAG, "marker.getObject()-----" + m.getObject());
				if (m.getOptions().getTitle().contains("车牌号")) {
					m.remove();
				}
			}
		}
	}

	/* 声明周期 - 显示地图 */
	@Override
	public void onResume() {
		if (DEBUG) Log.i(TAG, "--- onResume()---");

		// The map fragment follows the activity lifecycle by hand: resume, pause, save state and
		// destroy are all forwarded.
		if (map != null) {
			map.onResume();
		}
		hiddenZoomControls();

		restartLocation();

		aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		imgBtn_map_model.setBackgroundResource(R.drawable.map_sallite_selector);
		model_map = MODEL_MAP_STREET;

		// Setting the flag again makes the next load start the refresh timer, which onPause
		// cancelled.
		FIRST_TIME_RESFRESH = true;
		startLoader(loader_id);
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (DEBUG) Log.i(TAG, "--- onPause()---");
		if (map != null) {
			map.onPause();
		}
		// Cancels the periodic reload, so no MSG_REFRESH_MAP reaches the handler while the screen
		// is hidden.
		destroyTimer();

		stopLocation();
		super.onPause();
	}

	/* 保存布局状态 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (map != null) {
			map.onSaveInstanceState(outState);
		}
	}

	public int getCarId() {
		return carId;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	private void setCenterPoint(double lat, double lng) {
		if (aMap != null)
			AMapTool.setCenterPoint(aMap, new LatLng(lat, lng));
	}

	/**
	 * Picks an icon resource by car type and state colour. Type 1 or an unknown type uses car
	 * icons, 2 uses bus icons and 3 uses truck icons. The state is matched case-insensitively
	 * against Blue, Red, Gray and Green, and any other value gives gray. For example, type 3 with
	 * "red" gives truck_red_1. It returns 0 when status or the record is null.
	 */
	private int getBitmapByStatus(String status, CarInfo2Bean.data list) {
		int result = 0;
		if (DEBUG) Log.i(TAG, "status-->" + status + "list-->" + list);
		if (status != null && list != null) {
			if (DEBUG) Log.i(TAG, "test getBitmapByStatus---");
			int cate = list.getCarType();
			int[] carList;

			if (DEBUG) Log.i(TAG, "test cate-->" + cate);

			if (cate == 1) {
				carList = new int[]{R.drawable.car_blue_1, R.drawable.car_red_1,
						R.drawable.car_gray_1, R.drawable.car_green_1};
			} else if (cate == 2) {
				carList = new int[]{R.drawable.bus_blue_1, R.drawable.bus_red_1,
						R.drawable.bus_gray_1, R.drawable.bus_green_1};
			} else if (cate == 3) {
				carList = new int[]{R.drawable.truck_blue_1,
						R.drawable.truck_red_1, R.drawable.truck_gray_1,
						R.drawable.truck_green_1};

			} else {
				carList = new int[]{R.drawable.car_blue_1, R.drawable.car_red_1,
						R.drawable.car_gray_1, R.drawable.car_green_1};
			}

			if (carList != null && carList.length == 4) {
				if (DEBUG) Log.i(TAG, "test carList.size()-->" + carList.length);
				if (DEBUG) Log.i(TAG, "test status --" + status);
				if (status.equalsIgnoreCase("Blue")) {
					result = carList[0];
				} else if (status.equalsIgnoreCase("Red")) {
					result = carList[1];
				} else if (status.equalsIgnoreCase("Gray")) {
					result = carList[2];
				} else if (status.equalsIgnoreCase("Green")) {
					result = carList[3];
				} else {
					result = carList[2];
				}

			}
		}
		return result;
	}

	/**
	 * Takes aMap from the fragment if it is ready, and resets myPoint to the 0,0 "no fix" value
	 * that the location listener then updates in place. It also wires route results to this
	 * activity.
	 */
	public void init() {
		if (DEBUG) Log.i(TAG, "aMap-->" + aMap);
		try {
			MapsInitializer.initialize(context);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (map != null && map.getMap() != null) {
			if (DEBUG) Log.i(TAG, "map.getMap() != null");

			aMap = map.getMap();

		}
		myPoint = new LatLonPoint(0, 0);

		routeSearch.setRouteSearchListener(this);// 寻路监听
		int carId = getIntent().getIntExtra("CarID", 0);
		if (DEBUG) Log.i(TAG, "CarID:" + carId);
		setCarId(carId);
	}

	/* 隐藏地图的ZoomControls */
	private void hiddenZoomControls() {
		if (aMap != null) {
			UiSettings uiset = aMap.getUiSettings();
			if (DEBUG) Log.i(TAG, "uiset.isCompassEnabled()-->" + uiset.isCompassEnabled());
			if (uiset.isCompassEnabled()) {
				uiset.setCompassEnabled(true);
			}
			uiset.setZoomControlsEnabled(false);
			uiset.setScaleControlsEnabled(true);

		}
	}

	/* 缩小地图显示*/
	private void zoomOutAmap() {
		if (aMap != null) {
			CameraUpdate cameraUpdate = CameraUpdateFactory.zoomOut();
			aMap.moveCamera(cameraUpdate);
		}
	}

	/* 放大地图显示 */
	private void zoomInAmap() {
		if (aMap != null) {
			CameraUpdate cameraUpdate = CameraUpdateFactory.zoomIn();
			aMap.moveCamera(cameraUpdate);
		}
	}

	private void registerMapListener() {
		// If aMap is still null here, none of the map callbacks (clicks, info windows, load,
		// camera) are ever registered for this activity.
		if (aMap == null) {
			if (DEBUG) Log.i(TAG, "aMap == null");
		} else {
			aMap.setOnMapClickListener(this);
			aMap.setOnMarkerClickListener(this);// 添加点击marker监听事件
			aMap.setOnInfoWindowClickListener(this);// 添加点击infowindow监听事件
			aMap.setInfoWindowAdapter(this);// 添加显示infowindow监听事件
			aMap.setOnMapLoadedListener(this);
			aMap.setOnCameraChangeListener(this);
		}
	}

	/**
	 * Used on the first load. It clears the previous car markers, then checks the converted
	 * lat/lng: null, a latitude outside 0..90 or a longitude outside 0..180 returns without a
	 * marker. For example, 22.5,114.0 passes and a longitude of -73 does not; 0,0 (a failed
	 * conversion) also passes. An exception during the check is only logged. The marker is placed
	 * at the web coordinates and its info window is opened.
	 */
	public void displayMap(AMap aMap, CarInfo2Bean.data showCarInfo2Bean) {

		if (DEBUG) Log.i(TAG, "---displayMap---");
		if (DEBUG) Log.i(TAG, "---aMap---" + aMap);

		if (aMap == null || showCarInfo2Bean == null) {
			return;
		}

		if (listMap != null && listMap.size() > 0) {
			for (Marker m : listMap) {
				Log.e(TAG, "删除图标");
				AMapTool.clearMarker(m);
			}
			listMap.clear();
		}

		if (listMap == null) {
			listMap = new ArrayList<Marker>();
		}
		listMap.clear();

		String carAlarmStr = String.valueOf(showCarInfo2Bean.getAlarm());
		String status = showCarInfo2Bean.getState();
		showCarInfo2Bean.getAcc();
		Bitmap bitmap = BitmapFactory.decodeResource(ui.getResources(),
				getBitmapByStatus(status, showCarInfo2Bean));
		if (DEBUG) Log.i(TAG, "bitmap-->" + bitmap);
		Bitmap carRotate = bitmap;
		if (carRotate == null) {
			if (DEBUG) Log.i(TAG, "carRotate-->" + carRotate);
		} else {

			try {
				if (showCarInfo2Bean.getLat() == null
						|| showCarInfo2Bean.getLng() == null
						|| showCarInfo2Bean.getLat() < 0
						|| showCarInfo2Bean.getLat() > 90
						|| showCarInfo2Bean.getLng() < 0) {
					return;
				}
				if (showCarInfo2Bean.getLng() > 180) {
					return;
				}
			} catch (Exception e) {
				Log.d(TAG, showCarInfo2Bean.getPlateNumber() + "  经纬度坐标有问题");
			}

			caMarker = aMap.addMarker(new MarkerOptions()
					.position(
							new LatLng(showCarInfo2Bean.getWebLat(),
									showCarInfo2Bean.getWebLng()))
					.title("车牌号：     "
							+ showCarInfo2Bean.getPlateNumber())
					.icon(BitmapDescriptorFactory.fromBitmap(carRotate)));

			if (caMarker != null) {
				caMarker.setRotateAngle(360 - (float) showCarInfo2Bean.getDirection());
				caMarker.setObject(2);
				listMap.add(caMarker);
			}
			// The decoded bitmap is recycled once the marker is built from it, and System.gc is
			// then requested.
			if (carRotate != null && !carRotate.isRecycled()) {
				carRotate.recycle();
			}

			System.gc();
			if (!caMarker.isInfoWindowShown() && caMarker != null) {
				caMarker.showInfoWindow();
			}

		}

	}

	/**
	 * Returns a rotated copy of the bitmap, or null for null input. If allocation runs out of
	 * memory, it returns the original bitmap unchanged.
	 */
	public static Bitmap rotateCarBitmap(Bitmap bm, int orientationDegree) {
		if (bm == null) {
			return null;
		}

		Matrix m = new Matrix();
		m.setRotate(orientationDegree);
		try {
			return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
					m, true);
		} catch (OutOfMemoryError ex) {
		}
		return bm;
	}

	/**
	 * Pushes the car recentre back by 20 s and closes any open info window on the displayMap
	 * markers.
	 */
	@Override
	public void onMapClick(LatLng arg0) {
		if (DEBUG) Log.i(TAG, "--onMapClick--");
		againSendMsgDelay(MSG_REFRESH_TO_CAR, TIME_REFRESH_TO_CAR);
		if (listMap == null || listMap.size() == 0) {
			return;
		}

		for (int i = 0; i < listMap.size(); i++) {
			if (listMap.get(i).isInfoWindowShown()) {
				listMap.get(i).hideInfoWindow();
			}
		}
	}

	/**
	 * Whichever marker is tapped, it toggles the info window of the current car marker. Returning
	 * true marks the tap as handled, so the map's default marker behaviour does not run.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		if (DEBUG) Log.i(TAG, "--onMarkerClick--" + marker.isInfoWindowShown());
		if (caMarker == null) {
			return true;
		}
		if (caMarker.isInfoWindowShown()) {
			caMarker.hideInfoWindow();
		} else {
			caMarker.showInfoWindow();
		}

		return true;
	}

	/**
	 * Called by the map when the location layer turns on. The listener stored here is what
	 * setMyLocation and the location callback push fixes into. stopLocation clears it again.
	 */
	@Override
	public void activate(
			LocationSource.OnLocationChangedListener listener) {
		if (DEBUG) Log.i(TAG, "--activate--OnLocationChangedListener--" + listener);
		startLocation();

		mListener = listener;
	}

	@Override
	public void deactivate() {
		if (DEBUG) Log.i(TAG, "--deactivate--");
		stopLocation();

	}

	/**
	 * Returns null so that the map uses the full custom view from getInfoWindow.
	 */
	@Override
	public View getInfoContents(Marker arg0) {
		return null;
	}

	/**
	 * Builds the whole window from showCarInfo rather than from the marker, so it always describes
	 * the currently loaded car. An empty time gives just the label. Web coordinates of 0,0 show
	 * "no address". Otherwise it starts an async reverse geocode within 200 m, shows the cached
	 * addressname for now, and lets onRegeocodeSearched overwrite the text when the answer comes.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		if (DEBUG) Log.i(TAG, "--getInfoWindow--");
		if (marker == null) {
			return null;
		}

		View infowindow = null;

		infowindow = LayoutInflater.from(ui).inflate(
				R.layout.map_info_window, null);
		TextView titleUi = (TextView) infowindow.findViewById(R.id.title);

		TextView acc = (TextView) infowindow.findViewById(R.id.acc);
		TextView speed = (TextView) infowindow.findViewById(R.id.speed);
		TextView warn = (TextView) infowindow.findViewById(R.id.warn);
		TextView time = (TextView) infowindow.findViewById(R.id.time);
		TextView melige = (TextView) infowindow.findViewById(R.id.melige);
		TextView fx = (TextView) infowindow.findViewById(R.id.fx);

		address = (TextView) infowindow.findViewById(R.id.address);

		UIutils UIutils1 = new UIutils();
		titleUi.setText("车辆：" + showCarInfo.getPlateNumber());
		acc.setText("ACC：" + showCarInfo.getAcc());
		speed.setText("速度：" + showCarInfo.getSpeed() + "km/h");
		warn.setText("报警状态：" + showCarInfo.getAlarm());
		if (isEmptyString(showCarInfo.getTime())) {
			time.setText("时间：");
		}
		if (!isEmptyString(showCarInfo.getTime())) {
			time.setText("时间：" + showCarInfo.getTime());
		} else {
			time.setText("时间：");
		}

		melige.setText("里程：" + showCarInfo.getMileage() + "km");
		fx.setText("方向：" + UIutils1.GetDestion(showCarInfo.getDirection()));

		if (showCarInfo.getWebLng() == 0 &&
				showCarInfo.getWebLat() == 0) {
			address.setText("地址：暂无地址");

		} else {
			// 坐标转换地址
			RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(
					showCarInfo.getWebLat(), showCarInfo.getWebLng()), 200,
					GeocodeSearch.AMAP);
			geocoderSearch.getFromLocationAsyn(query);

			if (isEmptyString(addressname)) {
				address.setText("地址： 暂无地址");
			} else {
				address.setText("地址：" + addressname);
			}

		}

		return infowindow;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		if (DEBUG) Log.i(TAG, "--onInfoWindowClick--");
	}

	@Override
	public void onDestroy() {
		Log.e(TAG, "onDestroy(end)");
		// Teardown runs in this order: location updates, the location client, the settings
		// observer, the timer, the map fragment, and finally the base class.
		stopLocation();
		// Skipped when the client could not be created.
		if (mlocationClient != null) {
			mlocationClient.onDestroy();
		}
		if (sqliteObserver != null) {
			sqliteObserver.unregisterSystem(gpsListener);
			sqliteObserver = null;
		}
		destroyTimer();

		if (map != null)
			map.onDestroy();

		super.onDestroy();
	}

	/**
	 * Does nothing when InitLocation could not create the client.
	 */
	protected void startLocation() {
		Log.e(TAG, "startLocation()");
		if (mlocationClient != null)
			mlocationClient.startLocation();
	}

	protected void restartLocation() {
		Log.e(TAG, "restartLocation()");
		startLocation();
	}

	protected void stopLocation() {
		Log.e(TAG, "stopLocation()");
		// Dropping the listener stops fixes from reaching the map's location dot until the map
		// calls activate again.
		if (mListener != null) {
			mListener = null;
		}

		if (mlocationClient != null)
			mlocationClient.stopLocation();
	}

	/**
	 * Watches the secure location-providers setting. When it changes to a non-null value and GPS
	 * is now on, location updates restart. It is registered in initMember and unregistered in
	 * onDestroy.
	 */
	private void setGpsListener() {
		sqliteObserver = new SQLiteObserver(context);
		gpsListener = new IObserverListener() {
			@Override
			public void onChange(Object value) {
				if (value == null) {
					Log.e(TAG, " onChange null");
				} else {
					Log.e(TAG, "onChange():" + "value:" + value);
					if (isGPSOpen()) {
						Log.e(TAG, TAG + " onActivityResult  gpsOpen");
						restartLocation();
					}
				}
			}
		};
		sqliteObserver.registerSystem(Settings.Secure.LOCATION_PROVIDERS_ALLOWED,
				gpsListener);
	}

	/**
	 * Centres on the car's web coordinates at zoom 18 and clears isMyLocation. The my-location
	 * button icon goes back to its default.
	 */
	private void showCarLocation() {
		if (DEBUG) Log.i(TAG, "showCarInfo==" + showCarInfo + ",aMap==" + aMap);
		if (showCarInfo == null || aMap == null) {
			return;
		}
		CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(first_zoom);
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(
				showCarInfo.getWebLat(), showCarInfo.getWebLng())));
		aMap.moveCamera(cameraUpdate);
		isMyLocation = false;
		if (DEBUG) Log.i(TAG, "showCarLocation" + " imgBtn_my_location==" + imgBtn_my_location);
		imgBtn_my_location
				.setBackgroundResource(R.drawable.map_mylocation_selector);
	}

	/**
	 * Fits the camera to a box around the user and the car's converted position, with 150 px of
	 * padding. A 0,0 myPoint is included as is. The camera moves only when the fragment is neither
	 * hidden nor being removed.
	 */
	private void moveInZoom() {
		LatLngBounds.Builder b = new LatLngBounds.Builder();
		if (myPoint != null) {
			b.include(new LatLng(myPoint.getLatitude(), myPoint.getLongitude()));
		}
		if (showCarInfo != null) {
			b.include(new LatLng(showCarInfo.getLat(), showCarInfo.getLng()));
		}

		LatLngBounds bounds = b.build();
		if (DEBUG) Log.i(TAG, "map.isHidden()===" + map.isHidden() + ",map.isRemoving==" +
				map.isRemoving());
		if (aMap != null && !map.isHidden() && !map.isRemoving()) {
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
		}
	}

	/**
	 * Applies zoom 18 once the map has loaded, without changing the centre.
	 */
	@Override
	public void onMapLoaded() {
		if (DEBUG) Log.i(TAG, "onMapLoaded()");
		if (aMap != null) {
			CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(first_zoom);
			aMap.moveCamera(cameraUpdate);
		}
	}

	/**
	 * Forward geocoding is never requested in this class, so this callback has nothing to handle.
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

	}

	/**
	 * On success, it keeps the formatted address in addressname, which the navigation and
	 * search-car buttons require to be non-empty. It also updates the open info window. On any
	 * failure, the text shows "no address" but addressname keeps its previous value.
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

		if (rCode == AMapException.CODE_AMAP_SUCCESS) {

			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {

				RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();

				Log.e(TAG, "search result addressName: "
						+ regeocodeAddress.getFormatAddress());

				addressname = regeocodeAddress.getFormatAddress();

				if (isEmptyString(addressname)) {
					address.setText("地址： 暂无地址");
				} else {
					address.setText("地址：" + addressname);
				}

			} else {
				address.setText("地址： 暂无地址");
			}
		} else {
			address.setText("地址： 暂无地址");
		}
	}

	/**
	 * The wait view covers the car layout only on the first load. Later loads pass 0.
	 */
	@Override
	protected void onStartLoader() {
		if (FIRST_TIME_RESFRESH) {
			super.setWaitViewId(R.id.linear_show_one_car);
		} else {
			super.setWaitViewId(0);
		}

	}

	/**
	 * Builds a GET URL from the GPS info base plus the URL-encoded bean that carries only the car
	 * id. It sends the saved session id and returns the raw reply bytes for onFinishedLoader.
	 */
	@Override
	protected byte[] doInBackgroundLoader() {
		if (DEBUG) Log.i(TAG, "=========loadInBackground()===============");
		HttpTool http = super.getTaskLoader().getHttp();

		http.setSessionId(HttpRam.getSessionId());
		if (DEBUG) Log.i(TAG, "setSessionId--->");

		ShowCarInfo1Bean bean = new ShowCarInfo1Bean();
		bean.setCarID(String.valueOf(getCarId()));

		String urlParame = BeanTool.toURLEncoder(bean, HttpRam.getUrlcharset());
		String url = HTTPURL.getGPSInfo() + urlParame;

		if (DEBUG) Log.i(TAG, "show url====" + url);
		if (DEBUG) Log.i(TAG, "show url HTTPURL.getGPSInfo()====" + HTTPURL.getGPSInfo());
		if (DEBUG) Log.i(TAG, "show url urlParame====" + urlParame);
		byte[] bytes = http.doGet(url);
		if (DEBUG) Log.i(TAG, "show bytes[]-->" + bytes);
		return bytes;
	}

	@Override
	protected void onFinishedLoader(Loader<byte[]> loader, byte[] bytes) {
		// The text is converted from the server charset to the local one before it is parsed as
		// JSON. An unparseable reply only closes the route dialog.
		super.destroyLoader();
		String resultText = Charset.convertString(bytes, HttpRam.getTextcharset(),
				HttpRam.getLocalcharset());
		if (DEBUG) Log.i(TAG, "show result===" + resultText);
		CarInfo2Bean bean = GJson.parseObject(resultText, CarInfo2Bean.class);
		// 根据网络请求参数errorCode判断是否有错。
		if (bean == null) {
			Log.e(TAG, "json bean null error.");
			dissmissProgressDialog();
			return;
		}
		String errorCode = bean.getResult();
		String errorText = bean.getResultInfo();
		// "success" with no data shows "no data" and stops here. Any other result goes to the
		// error toasts and to HttpOperate, and both dialogs are closed.
		if ("success".equalsIgnoreCase(errorCode)) {
			if (bean.getData() == null) {
				Log.e(TAG, "json bean.getData() null error.");
				ToastL.show("无数据");
				dissmissProgressDialog();
				return;
			}
		} else {

			// A reply without a result field takes neither toast.
			if (ResultMsgBean.VALUE_FAILURE.equalsIgnoreCase(errorCode)) {
				ToastL.show("返回失败");
			} else if (ResultMsgBean.VALUE_ERROR.equalsIgnoreCase(errorCode)) {
				if (!"请先登录".equalsIgnoreCase(errorText)) {
					ToastL.show("返回错误");
				}
			}
			HttpOperate.handleHttpErrorCode(ui, errorCode, errorText);
			dissmissProgressDialog();
			dissmissProgressDialog2();
			return;
		}
		showCarInfo = bean.getData();

		if (showCarInfo == null) {
			if (DEBUG) Log.i(TAG, "showCarInfo == null");
			return;
		}

		// 导航 与视频回放、OBD、发动机
		intent = new Intent();
		intent.putExtra("CarID", showCarInfo.getCarId());
		intent.putExtra("Cate", showCarInfo.getCarType());
		intent.putExtra("PlateNumber", showCarInfo.getPlateNumber());
		intent.putExtra("Sim", showCarInfo.getSim());
		intent.putExtra("Mileage", showCarInfo.getMileage());

		// Converts the car's WGS-84 lng/lat (the web ones are already the map's GCJ-02) to GCJ-02
		// and stores them in lat/lng, which drawCircle() and moveInZoom() use. Markers and the
		// camera use getWebLat/getWebLng. If the conversion gives null, lat/lng become 0,0.
		double[] lnglat = ConvertGps.fromWgs84ToGcj02(showCarInfo.getLng(),
				showCarInfo.getLat());
		if (lnglat == null) {
			Log.i(TAG, "list.getPlateNumber" + " lnglat == null=="
					+ showCarInfo.getPlateNumber());
			showCarInfo.setLng(0d);
			showCarInfo.setLat(0d);
		} else {
			showCarInfo.setLng(lnglat[0]);
			showCarInfo.setLat(lnglat[1]);
		}

		// The first load redraws the map completely, and MSG_FIRST_LOADED_INFO then centres on the
		// car, starts the timer and adds the user marker.
		if (FIRST_TIME_RESFRESH) {
			FIRST_TIME_RESFRESH = false;
			Message m = new Message();
			m.what = MSG_FIRST_LOADED_INFO;
			loadHandler.sendMessage(m);
			if (DEBUG) Log.i(TAG, "onFinishedLoader   displayMap");
			aMap.clear();
			displayMap(aMap, showCarInfo);

		} else {
			// On later loads outside route mode, the map is cleared and both markers are redrawn.
			// In route mode, only the car marker is swapped, so the route overlay stays.
			if (!isSearchCar) {
				aMap.clear();
				addMarker2();
			} else {
				caMarker.remove();
				Bitmap bitmap = BitmapFactory.decodeResource(ui.getResources(),
						getBitmapByStatus(showCarInfo.getState(), showCarInfo));
				caMarker = aMap.addMarker(new MarkerOptions()
						.position(
								new LatLng(showCarInfo.getWebLat(), showCarInfo
										.getWebLng()))
						.title("车牌号：     " + showCarInfo.getPlateNumber())
						.icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
				caMarker.setRotateAngle(360 - (float) showCarInfo.getDirection());
			}
		}

		// The first-load branch has already cleared the flag, so every successful load that gets
		// here closes the refresh dialog.
		if (!FIRST_TIME_RESFRESH) {
			dissmissProgressDialog2();
		}

		if (DEBUG) Log.i(TAG, "getCarForPath--->" + getCarForPath);

		// Route planning for a search-car request. The flags are cleared so that the next timer
		// reload does not plan again. For example, myPoint at 0,0 gives the weak signal toast,
		// closes the dialog and restarts the timer without planning. Otherwise the navigation
		// point lists are refilled and a drive route is requested from myPoint to the car.
		if (getCarForPath) {
			drawCircle();

			isExitsMyPoint = true;
			isRequestPath = false;
			getCarForPath = false;
			if (showCarInfo != null) {
				endPoint = new LatLonPoint(showCarInfo.getWebLat(),
						showCarInfo.getWebLng());
			}
			if (DEBUG) Log.i(TAG, "myPoint--->" + myPoint);
			if (myPoint == null) {
				if (DEBUG) Log.i(TAG, "test myPoint == null");
				return;
			}

			if (DEBUG) Log.i(TAG, "endPoint--->" + endPoint);
			if (endPoint == null) {
				if (DEBUG) Log.i(TAG, "test endPoint != null");
				return;
			}
			double lat = myPoint.getLatitude();
			double lng = myPoint.getLongitude();
			if (lat == 0 && lng == 0) {
				ToastL.show("信号弱，不能定位");
				dissmissProgressDialog();
				refreshMap(time);
				return;
			}

			if (mStartPoints != null) {
				mStartPoints.clear();
				mStartPoints.add(new NaviLatLng(myPoint.getLatitude(), myPoint
						.getLongitude()));
			}
			if (mEndPoints != null) {
				mEndPoints.clear();
				mEndPoints.add(new NaviLatLng(endPoint.getLatitude(), endPoint
						.getLongitude()));
			}

			calculateRoute(); // 开始路径规划
		}

		// Closes the route dialog after 10 s even if no route answer has arrived yet.
		Message msgDialog = Message.obtain();
		msgDialog.what = MSG_CANCLE_DIALOG;
		loadHandler.sendMessageDelayed(msgDialog, 10 * 1000);

		// Every path that reaches this line has already cleared getCarForPath, so the car recentre
		// is posted with no delay each time.
		if (!getCarForPath) {
			againSendMsgDelay(MSG_REFRESH_TO_CAR, 0);
		}
	}

	@Override
	public void onAttachedToWindow() {
		// Sets the back button and the history button. History needs the extras intent from a
		// finished load.
		titleBar.setTitle("车辆地图监控");
		titleBar.setViewVisibility(titleBar.getLeftView(1), true);
		titleBar.getLeftView(1).setBackgroundResource(
				R.drawable.tools_btn_back_selector);
		titleBar.getLeftView(1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleBar.setViewVisibility(titleBar.getRightView(1), true);
		titleBar.getRightView(1).setBackgroundResource(R.drawable.history4);
		titleBar.getRightView(1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (intent == null) {

					showToast("数据加载中，请稍后");
				} else {
					startUI(context, HistoryTrackSetUI.class, intent);
				}
			}
		});
		super.onAttachedToWindow();
	}

	/**
	 * The handler is created while the activity is built, on the main thread, so the Timer
	 * thread's MSG_REFRESH_MAP and the other messages all run their map and view work on the UI
	 * thread.
	 */
	Handler loadHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Recentres on the car and resets the my-location state and icon. Once the user
				// location has been shown, it also refreshes the distance circle.
				case MSG_REFRESH_TO_CAR:
					Log.e(TAG, "Handler" + "   刷新车的位置");
					getCarForPath = false;
					if (showCarInfo != null) {
						isMyLocation = false;
						AMapTool.setCenterPoint(aMap, new LatLng(showCarInfo.getWebLat(),
								showCarInfo.getWebLng()));
						imgBtn_my_location
								.setBackgroundResource(R.drawable.map_mylocation_selector);
						if (isExitsMyPoint)
							drawCircle();
					}

					break;
				// Runs once per first load. It starts the periodic refresh with the saved period.
				case MSG_FIRST_LOADED_INFO:
					Log.e(TAG, "Handler" + "   信息加载完成后，显示车辆，刷新地图");
					showCarLocation();
					refreshMap(time);
					aMap.addMarker(new MarkerOptions()
							.position(
									new LatLng(myPoint.getLatitude(), myPoint
											.getLongitude()))
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.location_marker)));
					if (DEBUG) Log.i(TAG, "点击：寻车路径   imgBtn_search_car   refreshMap(time)");
					break;
				// Posted by the timer. It shows the refresh dialog and starts a new load, then at
				// once redraws the markers from the previous data. The new data is drawn later, in
				// onFinishedLoader.
				case MSG_REFRESH_MAP:
					Log.e(TAG, "Handler" + "    重新加载，获取车信息");
					showProgressDialog2(); // 重新刷新
					restartLoader(loader_id);

					if (!isSearchCar) {
						aMap.clear();
						addMarker2();
					} else {
						caMarker.remove();
						Bitmap bitmap = BitmapFactory.decodeResource(
								ui.getResources(), getBitmapByStatus(
										showCarInfo.getState(), showCarInfo));

						caMarker = aMap.addMarker(new MarkerOptions().position(
								new LatLng(showCarInfo.getWebLat(), showCarInfo
										.getWebLng())).title(
								"车牌号：     " + showCarInfo.getPlateNumber())
								.icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
						caMarker.setRotateAngle(360 - (float) showCarInfo.getDirection());
					}
					break;
				case MSG_FIRST_SEARCH_CAR:
					Log.e(TAG, "Handler" + "    // 刷新到画好路线的样子");

					break;
				case MSG_FAILURE:
					break;
				case MSG_CHANGE_ICON:
					Log.e(TAG, "Handler" + "    //改变图标");
					if (imgBtn_my_location != null) {
						imgBtn_my_location
								.setBackgroundResource(R.drawable.map_carlocation_selector);
					}
					break;
				case MSG_CANCLE_DIALOG:
					Log.e(TAG, "Handler" + "    //取消对话框");
					dissmissProgressDialog();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Reuses the current Timer or creates one, and schedules a task whose first delay and period
	 * are both `time`. With 30000, the first reload comes 30 s later and then every 30 s. Calling
	 * it again without destroyTimer in between adds another task to the same Timer.
	 */
	private void refreshMap(final long time) {
		if (DEBUG) Log.i(TAG, "refreshMap(final long time)");
		if (timer == null) {
			timer = new Timer();
		}
		timerTask = new TimerTask() {
			@Override
			public void run() {
				loadHandler.sendEmptyMessage(MSG_REFRESH_MAP);
			}
		};
		if (timer != null && timerTask != null)
			timer.schedule(timerTask, time, time);
	}

	/**
	 * Cancels and nulls the Timer, because a cancelled java.util.Timer accepts no new tasks. The
	 * next refreshMap then builds a fresh one.
	 */
	private void destroyTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * The route dialog is reused across calls and cannot be cancelled by the user. It is closed by
	 * the route callbacks, by MSG_CANCLE_DIALOG, or by a failed load.
	 */
	private void showProgressDialog() {
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(false);
		progDialog.show();
		progDialog.setContentView(UiUtils.getLoadingAnim(context, "正在获取路线"));
	}

	private void showProgressDialog2() {
		if (proDialog2 == null)
			proDialog2 = new ProgressDialog(this);
		proDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		proDialog2.setIndeterminate(false);
		proDialog2.setCancelable(false);

		// Showing a dialog on a finishing activity can throw, so show is skipped in that case.
		if (!isFinishing()) {
			proDialog2.show();
		}
		proDialog2.setContentView(UiUtils.getLoadingAnim(context, "正在刷新数据"));
	}

	private void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	private void dissmissProgressDialog2() {
		if (proDialog2 != null) {
			proDialog2.dismiss();
		}
	}

	/**
	 * 开始搜索路径规划方案
	 */
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
		if (DEBUG) Log.i(TAG, "test--searchRouteResult--" + routeType);

		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
		if (routeType == 1) {// 公交路径规划
			RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo,
					busMode, "深圳", 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
			routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
		} else if (routeType == 2) {// 驾车路径规划
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
					drivingMode, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
			routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
		} else if (routeType == 3) {// 步行路径规划
			RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo,
					walkMode);
			routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
		}
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {

	}

	/**
	 * On success with at least one path, the first path is drawn as an overlay. aMap.clear before
	 * addToMap wipes the old markers and circle. isSearchCar is then set so that refreshes keep
	 * the overlay, the markers are added back, the camera centres on the user, and the timer
	 * restarts 1.5 s later. Every failure closes the dialog, shows a toast and restarts the timer,
	 * which the search-car button had cancelled.
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {

		if (DEBUG) Log.i(TAG, "test---onDriveRouteSearched--rCode-" + rCode);
		if (DEBUG) Log.i(TAG, "test---onDriveRouteSearched---result---" + result);

		if (rCode == AMapException.CODE_AMAP_SUCCESS) {

			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					driveRouteResult = result;
					final DrivePath drivePath = driveRouteResult.getPaths().get(0);
					// 绘制路线

					drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath,
							driveRouteResult.getStartPos(),
							driveRouteResult.getTargetPos(), null);
					drivingRouteOverlay.setNodeIconVisibility(false);
					drivingRouteOverlay.removeFromMap();
					aMap.clear();
					drivingRouteOverlay.addToMap();

					dissmissProgressDialog();
					isSearchCar = true;
					isStartTimer = false;
					isMyLocation = true;
					addMarker2();
					AMapTool.setCenterPoint(aMap, new LatLng(myPoint.getLatitude(),
							myPoint.getLongitude()));
					loadHandler.sendEmptyMessage(MSG_CHANGE_ICON);
					loadHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							refreshMap(time);

						}
					}, 1500);
				} else {

					dissmissProgressDialog();

					ToastL.show("对不起，没有搜索到相关数据！");
					refreshMap(time);
				}

			} else {

				dissmissProgressDialog();

				ToastL.show("对不起，没有搜索到相关数据！");
				refreshMap(time);
			}

		} else {

			dissmissProgressDialog();

			ErrorCode(rCode);
			refreshMap(time);
		}

	}

	/**
	 * Turns a route service code into a toast. Codes not listed leave the text empty, and the
	 * toast is still shown.
	 */
	private void ErrorCode(int err) {
		String strText = "";
		if (err == 1001) {
			strText = "开发者签名未通过";
		} else if (err == 1002) {
			strText = "用户key不正确或过期";
		} else if (err == 1003) {
			strText = "没有权限使用相应的接口";
		} else if (err == 1013) {
			strText = "该Key被删除";
		} else if (err == 1100 || err == 1101) {
			strText = "高德服务器异常";
		} else if (err == 1802) {
			strText = "连接超时";
		} else if (err == 3002) {
			strText = "路线计算失败";
		}
		ToastL.show(strText);
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

		// Draws the first walking path and zooms to fit it. Any code other than success shows the
		// connection toast.
		dissmissProgressDialog();
		// 1000 is the success code of this route service, as in the drive callback.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				walkRouteResult = result;
				WalkPath walkPath = walkRouteResult.getPaths().get(0);
				WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this,
						aMap, walkPath, walkRouteResult.getStartPos(),
						walkRouteResult.getTargetPos());
				walkRouteOverlay.removeFromMap();
				walkRouteOverlay.addToMap();
				walkRouteOverlay.zoomToSpan();
			} else {
				ToastL.show("对不起，没有搜索到相关数据！");
			}
		} else {
			ToastL.ShowConnect();
		}

	}

	/** 导航 */
	public void initTBT(Context context) {
		Log.e(TAG, TAG + " initTABT");
	}

	private void calculateRoute() {
		searchRouteResult(myPoint, endPoint);
	}

	private void drawLine(List<LatLng> list, int color) {
		if (list == null || list.size() == 0 || aMap == null) {
			return;
		}
		PolylineOptions line = new PolylineOptions();
		line.addAll(list);
		line.color(color);
		line.width(20.0f);
	}

	private void drawLine(List<LatLng> list, int color, boolean DottedLine) {

		if (list == null || list.size() == 0 || aMap == null) {
			return;
		}

		PolylineOptions line = new PolylineOptions();
		line.setDottedLine(DottedLine);
		line.addAll(list);
		line.color(color);
		line.width(12f);

	}

	/**
	 * Removes pending messages of the same kind before posting, so repeated actions push the
	 * deadline back instead of queueing several. For example, taps at 0 s and 15 s with a 20 s
	 * delay fire once, at 35 s.
	 */
	private void againSendMsgDelay(int what, int delayMilliSecond) {
		if (loadHandler != null) {
			loadHandler.removeMessages(what);
			Message msg = Message.obtain();
			msg.what = what;
			loadHandler.sendMessageDelayed(msg, delayMilliSecond);
		}
	}

	@Override
	public void onCameraChange(CameraPosition arg0) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {
	}

	/**
	 * Creates the client only once. If creation throws, the client stays null, and startLocation
	 * and stopLocation do nothing. Fixes are requested every 2 s in high accuracy mode, without a
	 * location cache and with a 20 s network timeout.
	 */
	private void InitLocation() {
		if (mlocationClient == null) {
			try {
				mlocationClient = new AMapLocationClient(context);
			} catch (Exception e) {
				Log.e(TAG, "AMapLocationClient: " + e.getMessage());
				return;
			}
		}
		mLocationOption = new AMapLocationClientOption();
		mlocationClient.setLocationListener(mAMapLocationListener);
		mLocationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setInterval(2000);
		mLocationOption.setWifiActiveScan(false);
		mLocationOption.setHttpTimeOut(20000);
		mLocationOption.setLocationCacheEnable(false);
		mlocationClient.setLocationOption(mLocationOption);
	}

	/**
	 * A fix with error code 0 updates myPoint in place, so every holder of that object sees it,
	 * and keeps the AMapLocation for setMyLocation. Each fix adds another user marker, and these
	 * stay until the next aMap.clear. The fix goes to the map's location dot only while
	 * isMyLocation is set and a listener exists.
	 */
	AMapLocationListener mAMapLocationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation != null) {
				if (amapLocation.getErrorCode() == 0) {
					myPoint.setLongitude(amapLocation.getLongitude());
					myPoint.setLatitude(amapLocation.getLatitude());

					location = amapLocation;
					location.setLatitude(myPoint.getLatitude());
					location.setLongitude(myPoint.getLongitude());

					if (aMap != null)
					aMap.addMarker(new MarkerOptions()
							.position(
									new LatLng(myPoint.getLatitude(), myPoint
											.getLongitude()))
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.location_marker)));

					if (isMyLocation && mListener != null && location != null) {
						mListener.onLocationChanged(location);
						if (imgBtn_my_location != null && isMyLocation) {
							imgBtn_my_location
									.setBackgroundResource(R.drawable.map_carlocation_selector);
						}
					}
				} else {
					// 显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
					Log.e("AmapError", "location Error, ErrCode:"
							+ amapLocation.getErrorCode()
							+ ", errInfo:"
							+ amapLocation.getErrorInfo());
				}
			}
		}
	};

	/**
	 * Ride routes are never requested here, so this callback has nothing to handle.
	 */
	@Override
	public void onRideRouteSearched(RideRouteResult arg0, int arg1) {

	}
}
