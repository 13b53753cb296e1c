/*
 * Replays a vehicle's historical track on an AMap map and can switch to a view of parking points
 * fetched from the server. The track comes from the static alllist: onResume converts it to
 * LatLngs once, and when the map finishes loading move() draws the textured polyline, fits the
 * camera, places start and end markers and starts a MovingPointOverlay car animation. The location
 * button toggles between track mode and parking mode; parking data is requested over HTTP while
 * parkList is empty, cached there and drawn by showParkPoint. Parking markers carry their bean so
 * the info window adapter can show details and reverse-geocode an address. Intent extras supply
 * the plate number, mileage, date range and speed adjustment.
 */
package com.bravodex.checktwo.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.GetParkingPointBean;
import com.bravodex.checktwo.http.bean.History2Bean;
import com.bravodex.checktwo.http.bean.HistoryTrackSet2Bean;
import com.bravodex.checktwo.http.bean.ResultMsgBean;
import com.bravodex.checktwo.operate.HttpOperate;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.task.UIutils;
import com.bravodex.checktwo.widget.ToastL;
import com.tools.app.AbsUI;
import com.tools.app.TitleBar;
import com.tools.bean.BeanTool;
import com.tools.json.GJson;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.task.AbsTaskHttpWait;
import com.tools.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrivingTrackUI2 extends AbsUI {

	protected TitleBar titleBar;
	private static final String TAG = DrivingTrackUI2.class.getSimpleName();
	private Intent intent;
	private SupportMapFragment map;
	private AMap aMap;
	private TextView address;
	private String addressname= "";
	private List<LatLng> allpointList;
	/**
	 * Shared track source read by initControl for the replay mileage and by onResume for the line
	 * points; nothing in this class assigns it, so it is filled before the screen is created.
	 */
	public static List<HistoryTrackSet2Bean> alllist = null;
	/**
	 * Cached parking points; handleCloseData replaces the contents, and later toggles into parking
	 * mode reuse them instead of querying the server again.
	 */
	private List<HistoryTrackSet2Bean> parkList = new ArrayList<HistoryTrackSet2Bean>();
	/**
	 * Parking markers currently drawn; map clicks hide each one's info window, and showParkPoint
	 * empties the list before redrawing.
	 */
	private List<Marker> listMap = new ArrayList<Marker>();
	/**
	 * 平滑移动的Marker
	 */
	private MovingPointOverlay smoothMarker;
	private ImageView imgBtn_map_model;//地图样式
	private ImageView imgBtn_my_location;//停车点
	private TextView tv_mileage;//总里程
	private int ismove = 2;
	private static int MODEL_MAP_STREET= 1;
	private static int MODEL_MAP_SATELLITE=2;
	/**
	 * Current map style, toggled between MODEL_MAP_STREET and MODEL_MAP_SATELLITE; starts on
	 * street.
	 */
	private int model_map=1;
	private static final int MODEL_CAR_TRACK = 1;
	private static final int MODEL_CAR_PARK = 2;
	/**
	 * Which content is on the map, track or parking points; the location button flips it and
	 * redraws.
	 */
	private int model_car = MODEL_CAR_TRACK;
	
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires the window feature to be requested before content is set, and both come
		// before super.onCreate so the layout exists when the base class sets up controls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_drivingtrack);
		setSlideFinishEnabled(false);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		map.onResume();
		if (aMap == null) {
			aMap = map.getMap();
			allpointList = getLinePoints(alllist);
			aMap.setInfoWindowAdapter(infoWindowAdapter);
		}
		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {

			@Override
			public void onMapLoaded() {
				// Drawing waits for the map-loaded callback so the camera bounds in move() can be
				// applied to a laid-out map.
				initDate();
				move();
			}
		});

		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// Only parking markers carry the title "2", so start, end and car markers get no
				// info window; returning true consumes every marker click.
				if ("2".equals(marker.getTitle())) {
					if (marker.isInfoWindowShown()) {
						marker.hideInfoWindow();
					} else {
						marker.showInfoWindow();
					}
				}

				return true;
			}
		});

		aMap.setOnMapClickListener(new AMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng latLng) {
				// Tapping empty map closes any open parking-point info window.
				for (int i = 0; i < listMap.size(); i++) {
					if (listMap.get(i).isInfoWindowShown()) {
						listMap.get(i).hideInfoWindow();
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the car animation so it does not keep running after the screen is destroyed.
		if (smoothMarker != null) {
			smoothMarker.stopMove();
		}
	}

	private void initDate() {
		//显示比例尺
		if (aMap != null) {
			UiSettings uiSettings = aMap.getUiSettings();
			uiSettings.setScaleControlsEnabled(true);
			uiSettings.setCompassEnabled(true);//指南针显示
		}

	}

	@Override
	protected void initControl() {
		titleBar = new TitleBar();
		map = SupportMapFragment.newInstance();
		imgBtn_map_model=(ImageView)findViewById(R.id.imgBtn_map_model);
		imgBtn_my_location=(ImageView)findViewById(R.id.imgBtn_my_location);
		tv_mileage=(TextView)findViewById(R.id.tv_mileage);
		intent = getIntent();
		int mil = intent.getIntExtra("Mileage", 0);
		int difMileage = 0;
		if(alllist !=null && alllist.size() >0){
			difMileage = alllist.get(0).getDifMileage();
		}
		tv_mileage.setText("总里程："+mil+"KM   回放里程："+difMileage+"KM");
	}

	@Override
	protected void initControlEvent() {
		imgBtn_map_model.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(model_map==MODEL_MAP_STREET){
					aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
					imgBtn_map_model.setBackgroundResource(R.drawable.map_street_selector);
					model_map=MODEL_MAP_SATELLITE;
				}else if(model_map==MODEL_MAP_SATELLITE){
					aMap.setMapType(AMap.MAP_TYPE_NORMAL);
					imgBtn_map_model.setBackgroundResource(R.drawable.map_sallite_selector);
					model_map=MODEL_MAP_STREET;
				}
			}
		});
		
		imgBtn_my_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(model_car == MODEL_CAR_TRACK){
					model_car = MODEL_CAR_PARK;
					// clear() removes every overlay, including the animated car and the track
					// line, so each mode redraws from scratch.
					aMap.clear();
					if (parkList != null && parkList.size() > 0) {
						showParkPoint();
					} else {
						getParkingPointTask();
					}
				}else{
					model_car = MODEL_CAR_TRACK;
					//画起终点
					aMap.clear();
					// Returning to track mode runs the full draw again, which also restarts the
					// car animation from the first point.
					move();
				}
			}
		});
	}

	@Override
	protected void initMember() {
		// The map fragment is committed here so that map.getMap() in onResume has a fragment to
		// use.
		super.addFgm(R.id.ll_titleBar_drivingtrack, titleBar);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.add(R.id.drivingtrack_map, map);
		fragmentTransaction.commit();
		Log.i(TAG, "getBeginGPSTime" + intent.getStringExtra("getBeginGPSTime"));
		Log.i(TAG, "getEndGPSTime" + intent.getStringExtra("getEndGPSTime"));
	}

	@Override
	public void onAttachedToWindow() {
		// The title shows the plate number when one is passed, otherwise a generic replay title.
		String plateNumber = getIntent().getStringExtra("key_platenumber");
		if (isEmptyString(plateNumber)) {
			titleBar.setTitle("历史轨迹回放");
		} else {
			titleBar.setTitle("回放(" + plateNumber + ")");
		}
		super.setViewVisibility(titleBar.getLeftView(1), true);
		titleBar.getLeftView(1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		super.setViewVisibility(titleBar.getRightView(1), true);
		titleBar.getRightView(1).setText("重播");
		titleBar.getRightView(1).setTextColor(Color.WHITE);
		titleBar.getRightView(1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The replay button rebuilds the moving car on the same track points;
				// initSmoothMarker destroys the previous overlay first.
				ismove = 2;
				List<LatLng> points = readLatLngs();
				initSmoothMarker(points);
			}
		});
		super.onAttachedToWindow();

	}

	/**
	 * Returns null for a null or empty list, otherwise one LatLng per bean in list order, built
	 * from its web latitude and longitude.
	 */
	public List<LatLng> getLinePoints(List<HistoryTrackSet2Bean> list) {
		List<LatLng> allList = null;
		if (list == null || list.isEmpty()) {
			return allList;
		} else {
			List<LatLng> mlist = new ArrayList();
			for (HistoryTrackSet2Bean historyBase : list) {
				LatLng boundsPoint = new LatLng(historyBase.getWebLat(),
						historyBase.getWebLng());
				mlist.add(boundsPoint);
			}
			return (ArrayList) mlist;
		}
	}

	/**
	 * 从资源解码图片，内存不足时返回null
	 * 
	 */
	public static Bitmap createCarBitmap(Context context, int resId) {

		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		} catch (OutOfMemoryError e) {

		}
		return bitmap;
	}

	public Marker addMarker(LatLonPoint latLonPoint, Bitmap bitmap,
			String title, String snippet) {
		// A null bitmap from createCarBitmap makes this skip the marker and return null rather
		// than add one without an icon.
		if (null == latLonPoint || null == bitmap) {
			return null;
		}
		MarkerOptions mOverlayOptions = createMarkerOptions(latLonPoint, title,
				snippet);
		mOverlayOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
		Marker marker = aMap.addMarker(mOverlayOptions);
		return marker;
	}

	/**
	 * Converts the service-side LatLonPoint into a map LatLng and attaches title and snippet; the
	 * caller sets the icon.
	 */
	private MarkerOptions createMarkerOptions(LatLonPoint point, String title,
			String snippet) {
		if (point == null) {
			return null;
		}
		LatLng latlng = new LatLng(point.getLatitude(), point.getLongitude());
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latlng);
		markerOptions.title(title);
		markerOptions.snippet(snippet);
		markerOptions.draggable(true);

		return markerOptions;
	}

	/**
	 * 开启移动
	 */
	public void move() {
		// Order of drawing: line first, then the camera fitted to all points with 100 px padding,
		// then start and end markers, then the animated car on top.
		addPolylineInPlayGround();
		List<LatLng> points = readLatLngs();
		LatLngBounds.Builder b = LatLngBounds.builder();
		for (int i = 0; i < points.size(); i++) {
			b.include(points.get(i));
		}
		LatLngBounds bounds = b.build();
		aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
		Bitmap startBitmap=createCarBitmap(getApplicationContext(),R.drawable.history_icon_begin);
		Bitmap endBitmap=createCarBitmap(getApplicationContext(),R.drawable.history_icon_end);
		// With two or more points the first gets the start icon and the last the end icon; a
		// single point gets only the end icon. Both use title "1" so the click listener ignores
		// them.
		if(points.size()>=2){
			addMarker(new LatLonPoint(points.get(0).latitude,points.get(0).longitude), startBitmap, "1", "");
			addMarker(new LatLonPoint(points.get(points.size()-1).latitude,points.get(points.size()-1).longitude), endBitmap, "1", "");
		}else if(points.size()==1){
			addMarker(new LatLonPoint(points.get(0).latitude,points.get(0).longitude), endBitmap, "1", "");
		}
		
		initSmoothMarker(points);
	}

	private void initSmoothMarker(List<LatLng> points) {
		// Destroying the previous overlay keeps a replay from leaving a second car on the map.
		if (smoothMarker != null) {
			smoothMarker.destroy();
		}
		Marker marker = aMap.addMarker(new MarkerOptions()
			.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.car_blue_1))
				.anchor(0.5f, 0.5f));

		smoothMarker = new MovingPointOverlay(aMap, marker);

		smoothMarker.setPoints(points);
		// Total duration defaults to 5 and is otherwise 20 divided by the speed adjustment,
		// truncated: "2" gives 10, "0.5" gives 40, "3" gives 6.
		String speedAdjust = getIntent().getStringExtra("key_speed_adjust");
		int speed = 5;
		if (!TextUtils.isEmpty(speedAdjust)) {
			speed = (int) (20.0 / Double.valueOf(speedAdjust));
		}
		smoothMarker.setTotalDuration(speed);
		smoothMarker.setMoveListener(new MovingPointOverlay.MoveListener() {
			@Override
			public void move(double v) {

			}
		});
		smoothMarker.startSmoothMove();
	}

	/**
	 * The same custom view serves as both the full window and its contents.
	 */
	AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {

		@Override
		public View getInfoWindow(Marker marker) {
			return getInfoWindowView(marker);
		}

		@Override
		public View getInfoContents(Marker marker) {
			return getInfoWindowView(marker);
		}
	};

	private View getInfoWindowView(Marker marker) {
		if (marker == null) {
			return null;
		}
		View infowindow = null;
		// A fresh view is inflated per call, and address is kept in the field so the asynchronous
		// geocode callback can update it.
		infowindow = LayoutInflater.from(ui).inflate(
				R.layout.map_info_window, null);
		TextView title = (TextView) infowindow.findViewById(R.id.title);
		TextView acc = (TextView) infowindow.findViewById(R.id.acc);
		TextView speed = (TextView) infowindow.findViewById(R.id.speed);
		TextView warn = (TextView) infowindow.findViewById(R.id.warn);
		TextView time = (TextView) infowindow.findViewById(R.id.time);
		TextView melige = (TextView) infowindow.findViewById(R.id.melige);
		TextView fx = (TextView) infowindow.findViewById(R.id.fx);
		address = (TextView) infowindow.findViewById(R.id.address);
		// Only parking markers have a bean attached, so all other markers get null here.
		if(marker.getObject()==null){
			return null;
		}
		HistoryTrackSet2Bean showCarInfo = (HistoryTrackSet2Bean) marker.getObject();
		UIutils uiUtils = new UIutils();
		title.setText("停车时长：" + showCarInfo.getDuration());
		acc.setText("ACC：" + showCarInfo.getAcc());
		speed.setVisibility(View.GONE);
		warn.setText("报警状态：" + showCarInfo.getAlarm());

		if (!isEmptyString(showCarInfo.getTime())) {
			time.setText("时间："
					+ showCarInfo.getTime());
		} else {
			time.setText("时间：");
		}
		melige.setText("里程：" + showCarInfo.getMileage() + "km");
		fx.setText("方向：" + uiUtils.GetDestion(showCarInfo.getDir()));
		// A position of exactly 0,0 is treated as having no address and is not geocoded.
		if(showCarInfo.getWebLng()==0&&showCarInfo.getWebLat()==0){
			address.setText("地址：暂无地址");
		}else{
			// Reverse geocodes within a 200 m radius using AMap coordinates; the result arrives
			// later in onRegeocodeSearched.
			RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(
			showCarInfo.getWebLat(), showCarInfo.getWebLng()), 200,
			GeocodeSearch.AMAP);// 位置经纬度点，搜索范围，坐标系
			GeocodeSearch geocoderSearch = new GeocodeSearch(context);
			geocoderSearch
			.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
			// Only a success code with a non-null formatted address updates the shared
			// addressname; every other outcome shows the no-address text.
			if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (regeocodeResult != null
			&& regeocodeResult.getRegeocodeAddress() != null
			&& regeocodeResult.getRegeocodeAddress()
			.getFormatAddress() != null) {
			RegeocodeAddress regeocodeAddress = regeocodeResult
			.getRegeocodeAddress();
			Log.e(TAG, "search result addressName: "
			+ regeocodeAddress.getFormatAddress());
			addressname= regeocodeAddress.getFormatAddress();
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

			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult,
				int i) {
			}
			});
			geocoderSearch.getFromLocationAsyn(query);
			// Until the lookup returns, the text shows addressname, which holds whatever the last
			// completed lookup stored, or the placeholder if none has.
			if (isEmptyString(addressname)) {
			address.setText("地址： 暂无地址");
			} else {
			address.setText("地址：" + addressname);
			}

		}
		return infowindow;
	}

	private void addPolylineInPlayGround() {
		// Draws the whole track as one gradient line, width 18, using the custom texture.
		List<LatLng> list = readLatLngs();
		aMap.addPolyline(new PolylineOptions()
		        .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture))
				.addAll(list).useGradient(true).width(18));
	}

	/**
	 * Single accessor for the track points so move, the polyline and the replay button all use the
	 * same list built in onResume.
	 */
	private List<LatLng> readLatLngs() {
		return allpointList;
	}

	private void showParkPoint() {
		if (parkList != null && parkList.size() > 0) {
			// Markers from an earlier draw were already removed by aMap.clear(), so only the
			// tracking list needs clearing.
			listMap.clear();
			LatLngBounds.Builder b = LatLngBounds.builder();
			List<LatLng> list = new ArrayList<LatLng>();
			for (int i = 0; i < parkList.size(); i++) {
				HistoryTrackSet2Bean historyBase = parkList.get(i);

				LatLng boundsPoint = new LatLng(
						historyBase.getWebLat(), historyBase.getWebLng());
				list.add(boundsPoint);
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.position(boundsPoint);
				markerOptions.title("2");
				// The first point is green, the last is red only when there is more than one
				// point, the rest are gray; three points give green, gray, red, and a single point
				// stays green.
				if (i == parkList.size() - 1 && i != 0) {
					markerOptions.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.history_icon_red));
				} else if (i == 0) {
					markerOptions.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.history_icon_green));
				} else {
					markerOptions.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.history_icon_gray));
				}
				// Rotation is 360 minus the reported direction, and flat markers turn with the
				// map.
				markerOptions.rotateAngle(360.0f - historyBase.getDir());
				markerOptions.setFlat(true);
				Marker marker = aMap.addMarker(markerOptions);

				// The bean attached here is what getInfoWindowView reads, and title "2" is what
				// the click listener checks.
				marker.setObject(historyBase);
				marker.setAnchor(0.5f, 0.5f);
				listMap.add(marker);
				b.include(boundsPoint);
			}

			LatLngBounds bounds = b.build();
			aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
			// Joins the parking points in list order with the same textured line style used for
			// the track.
			aMap.addPolyline(new PolylineOptions()
					.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture))
					.addAll(list).useGradient(true).width(18));

		}

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * 请求服务器停车点列表
	 */
	@SuppressWarnings("unchecked")
	protected void getParkingPointTask() {
		// The HTTP fetch runs in doInBackground through getData, and the result is parsed in
		// onPostExecute on the main thread; the waiting dialog cannot be dismissed by the user.
		AbsTaskHttpWait<String, String, String> task = new AbsTaskHttpWait<String, String, String>(
				ui, "加载中...") {

			@Override
			protected String doInBackground(String... params) {
				Log.e(TAG, "doInBackground()");
				String result = getData(http);
				return result;

			}

			@Override
			protected void onHttpFailed(HttpTool.Error error, Exception vException,
										int httpState, byte[] stringBuffer) {
				Log.e(TAG, "onHttpFailed():error:" + error + "," + "responseCode:"
						+ httpState);
			}

			@Override
			protected void onPostExecute(String result) {
				Log.e(TAG, "onPostExecute():result:" + result);
				handleCloseData(result, http);
				super.onPostExecute(result);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		};
		task.setDialogShowable(true);
		task.setDialogCloseable(false);
		// Runs on the shared thread pool; the empty string argument is not read by doInBackground.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
	}

	private String getData(HttpTool http) {
		// The session id, plate number and begin and end dates from the intent are URL-encoded
		// into the query string of the parking list URL, and the response bytes are converted from
		// the server text charset to the local one.
		http.setSessionId(HttpRam.getSessionId());
		final String plateNumber = getIntent().getStringExtra(
				"key_platenumber");
		String bTime = getIntent().getStringExtra(
				"key_begindate");
		String eTime = getIntent().getStringExtra(
				"key_enddate");
		GetParkingPointBean bean = new GetParkingPointBean();
		bean.setPlateNumber(plateNumber);
		bean.setBtime(bTime);
		bean.setEtime(eTime);
		String parameter = BeanTool.toURLEncoder(bean,
				HttpRam.getUrlcharset());
		String url = HTTPURL.getGetParkingPointList() + parameter;
		Log.i(TAG, "url==============" + url);
		byte[] bytes = http.doGet(url);
		String resultClose = Charset.convertString(bytes,
				HttpRam.getTextcharset(), HttpRam.getLocalcharset());
		return resultClose;
	}

	/**
	 * 解析停车数据
	 *
	 * @param string 服务器返回的数据
	 * @param http
	 */
	private void handleCloseData(String string, HttpTool http) {
		Log.e(TAG, "result-->" + string);
		// A null response is ignored without a message; a response that does not parse shows the
		// no-data toast.
		if (string != null) {
			History2Bean history2Bean = GJson.parseObject(string, History2Bean.class);
			if (history2Bean == null) {
				showToast("无相关停车点数据");
			} else {
				String errorCode = history2Bean.getResult();
				String errorText = history2Bean.getResultInfo();
				if ("success".equalsIgnoreCase(errorCode)) {
					// Success with data replaces the cached parking list and draws it; success
					// with no data only shows a toast and leaves the cache empty, so the next
					// toggle asks again.
					if (history2Bean.getData() == null || history2Bean.getData().length == 0) {
						ToastL.show("无相关停车点数据");
					} else {
						parkList.clear();
						parkList.addAll(Arrays.asList(history2Bean.getData()));
						showParkPoint();
					}
				} else {
					if (ResultMsgBean.VALUE_FAILURE.equalsIgnoreCase(errorCode)) {
						if (!isEmptyString(errorText)) {
							ToastL.show(errorText);
						} else {
							ToastL.show("返回失败");
						}
					} else if (ResultMsgBean.VALUE_ERROR.equalsIgnoreCase(errorCode)) {
						// An error whose text is "请先登录" goes to the shared error handler like any
						// unrecognised result code, while other error texts are only shown as a
						// toast.
						if (!"请先登录".equalsIgnoreCase(errorText)) {
							if (!isEmptyString(errorText)) {
								ToastL.show(errorText);
							} else {
								ToastL.show("返回错误");
							}
						} else {
							setWaitText(errorText);
							HttpOperate.handleHttpErrorCode(ui, errorCode, errorText);
						}
					} else {
						setWaitText(errorText);
						HttpOperate.handleHttpErrorCode(ui, errorCode, errorText);
					}

				}
			}
		}
	}

	/**
	 * Loader hooks from AbsUI are left empty; this screen's only network call goes through
	 * getParkingPointTask.
	 */
	@Override
	protected void onStartLoader() {

	}

	@Override
	protected byte[] doInBackgroundLoader() {
		return null;
	}

	@Override
	protected void onFinishedLoader(Loader<byte[]> loader, byte[] bytes) {

	}
}
