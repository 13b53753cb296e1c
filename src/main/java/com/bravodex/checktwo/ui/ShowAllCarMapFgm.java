/*
 * Shows every car of the current account as a marker on an AMap map, reloads the list on a timer,
 * and tracks the device's own position. A loader builds a filtered car-list request in the
 * background and sends it over HTTP GET; onFinishedLoader parses the answer, stores the cars in
 * showCarInfoList, fits the camera with moveInZoom and draws markers with displayMap. Each marker
 * carries its car as a JSON snippet, which getInfoWindow reads back to build a detail window,
 * while onMarkerClick starts a reverse geocode whose address fills that window. A location client
 * feeds the shared myPoint and the map's location layer. loadHandler sequences delayed work: the
 * periodic reload, the first camera fit and the return to my location after GPS is switched on.
 */
package com.bravodex.checktwo.ui;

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
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.CarList1Bean;
import com.bravodex.checktwo.http.bean.CarList2Bean;
import com.bravodex.checktwo.http.bean.ResultMsgBean;
import com.bravodex.checktwo.http.bean.ShowCarInfo2Bean;
import com.bravodex.checktwo.operate.HttpOperate;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.ram.LoaderID;
import com.bravodex.checktwo.ram.SharePresSet;
import com.tools.share.SharePresSingle;
import com.bravodex.checktwo.task.UIutils;
import com.bravodex.checktwo.ui.CarListFilterDialogF.DialogEditListener;
import com.bravodex.checktwo.widget.ToastL;
import com.tools.amap.AMapTool;
import com.tools.app.AbsFgm2;
import com.tools.app.AbsUI2;
import android.app.AlertDialog;
import com.tools.bean.BeanTool;
import com.tools.json.GJson;
import com.tools.location.ConvertGps;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.sqlite.SQLiteObserver;
import com.tools.task.AbsTaskHttpWait;
import com.tools.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ShowAllCarMapFgm extends AbsFgm2 implements 
LocationSource,GeocodeSearch.OnGeocodeSearchListener
,AMap.OnMarkerClickListener,AMap.OnMapClickListener,
AMap.OnInfoWindowClickListener,AMap.InfoWindowAdapter,
AMap.OnMapLoadedListener,AMap.OnCameraChangeListener{
	private static final String TAG = ShowAllCarMapFgm.class.getSimpleName();
	private static final boolean isTest=false;
	/**
	 * Message codes for loadHandler. MSG_REFRESH_MAP reloads the car list, MSG_LOADED_INFO runs
	 * the camera fit after the first load, and MSG_REFRESH_MY_LOCATION toggles the view onto the
	 * device.
	 */
	private static final int MSG_LOADED_INFO=2;
	private static final int MSG_REFRESH_MAP=3;
	private static final int MSG_REFRESH_SHOW_ALLCAR=4;
	private static final int MSG_REFRESH_MY_LOCATION=5;
	/**
	 * Request code for the system location settings screen that showGPSDialog opens.
	 */
	private static final int REQUEST_OPEN_GPS=4098;
	/**
	 * 20000 ms delay for MSG_REFRESH_SHOW_ALLCAR. It is posted again on each camera change, map
	 * click, map type toggle and my-location press, so each of these restarts the countdown.
	 */
	private static final int TIME_REFRESH_TO_CAR=1000*20;
	/**
	 * Static and shared. init sets it to (0,0) whenever the map fragment exists, and the location
	 * listener overwrites it on each good fix; myLocationClick treats (0,0) as having no fix yet.
	 */
	public static LatLonPoint myPoint;
	protected AbsTaskHttpWait<String, String, String> setRouteTask;
	double  test =0;
	/**
	 * While true, onStartLoader shows the wait view and onFinishedLoader posts MSG_LOADED_INFO. It
	 * is cleared after the first non-empty load and set again by onResume and restartLoader().
	 */
	public boolean FIRST_TIME_REFRESH=true;
	/**
	 * Lets the GPS settings observer restart location only once; the my-location button clears it
	 * so a later GPS switch-on can act again.
	 */
	private boolean locationChange=false;
	/**
	 * Set by onMapLoaded; moveInZoom applies a bounds camera move only after this is true.
	 */
	private boolean isMapLoaded=false;
	/**
	 * 1 means the normal map is showing and 2 means satellite; imgBtn_map_model swaps between them
	 * and MSG_LOADED_INFO puts it back to 1.
	 */
	private int model_map=1;
	/**
	 * True while the camera follows the device. It is toggled by myLocationClick and reset by each
	 * non-empty load, and the location listener forwards fixes to mListener only while it is true.
	 */
	private boolean isMyLocation=false;
	/**
	 * Marker whose info window was opened last; onRegeocodeSearched writes the looked-up address
	 * onto it as its title.
	 */
	private Marker currOpenMarker = null;
	private SQLiteObserver sqliteObserver = null;
	private SQLiteObserver.IObserverListener gpsListener = null;
	/**
	 * Counts non-empty successful loads; the first two always refit the camera to the cars.
	 */
	private int inMapTimes=0;
	/**
	 * Static; set by activate and cleared by stopLocation, so the map's location layer gets fixes
	 * only between those calls.
	 */
	private static LocationSource.OnLocationChangedListener mListener;
	protected AMap aMap= null;
	/**
	 * Markers drawn by displayMap for the current car list; the next displayMap removes them
	 * first, and onMapClick uses them to close open windows.
	 */
	private List<Marker> listMap=new ArrayList<Marker>();
	/**
	 * Last non-empty car list from the server; moveInZoom and both filterPlaterNum overloads read
	 * it.
	 */
	private List<ShowCarInfo2Bean> showCarInfoList = new ArrayList<ShowCarInfo2Bean>();
	/**
	 * Plate text and state id from the filter dialog, read by doInBackgroundLoader on the next
	 * load.
	 */
	private String filterEditNum=null;
	private String filterEditString=null;
	private int status=0;
	/**
	 * Zoom level used whenever the camera is centred on a single point.
	 */
	private float car_zoom=15;
	private int loader_id=LoaderID.ShowAllCarMap_Loader_ID;
	/**
	 * Child map fragment: created in initControl, attached in initMember, and the source of aMap
	 * in init.
	 */
	private SupportMapFragment map;
	private ImageButton btn_zoom_big, btn_zoom_small;
	private ImageView imgBtn_map_model,imgBtn_my_location;
	private AMapLocationClient mlocationClient;
	private Circle circle = null;
	private AMapLocation location;
	
	GeocodeSearch geocoderSearch;
	private String tempcoor="gcj02";
	private AMapLocationClientOption mLocationOption;
	/**
	 * Formatted address from the most recent successful reverse geocode, whichever marker asked
	 * for it; every info window shows it and the detail screen receives it.
	 */
	private String addresslist;
	View intView;
	/**
	 * Created without a looper argument, so messages run on the thread that creates the fragment.
	 * Senders check it for null because onDestroy drops it.
	 */
	Handler loadHandler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOADED_INFO:	 
				Log.e(TAG, "loadHandler //信息加载完成后，显示车辆，刷新地图");
				// The first camera fit after a load also resets the map to the normal type and its
				// toggle button.
				aMap.setMapType(AMap.MAP_TYPE_NORMAL);
				imgBtn_map_model.setBackgroundResource(R.drawable.map_sallite_selector);
				model_map=1;
				moveInZoom();
				break;
			case MSG_REFRESH_MAP:						
				Log.e(TAG, "loadHandler //重新加载，获取车信息");
				// When skipped, no new MSG_REFRESH_MAP is queued, because only onFinishedLoader
				// queues it; reloads start again with the next onResume or filter confirm.
				if (!isHidden()) {					
					 restartLoader(loader_id);
				}
				break;
				case MSG_REFRESH_SHOW_ALLCAR:
					Log.e(TAG, "loadHandler ////刷新到车的位置");

					break;
					case MSG_REFRESH_MY_LOCATION:
						Log.e(TAG, "loadHandler /刷新到我的位置");
						// Posted 500 ms after GPS is switched on, so the camera moves once a fix
						// may have arrived.
						myLocationClick();
						
						break;		
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
		Log.i(TAG, "test--- onCreateView()---");
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView=inflater.inflate(R.layout.ui_show_all_car, container, false);
        return rootView;
    }
	@Override
	protected void initControl() {
		Log.i(TAG, "test--- initControl()---");
		 // The map fragment is only created here; initMember adds it to the layout and init later
		 // takes aMap from it.
		 map = SupportMapFragment.newInstance();
		 btn_zoom_big = (ImageButton) ui.findViewById(R.id.btn_zoom_big);
		  btn_zoom_small=(ImageButton) ui.findViewById(R.id.btn_zoom_small);
		  imgBtn_map_model=(ImageView) ui.findViewById(R.id.imgBtn_map_model);			
		  imgBtn_my_location=(ImageView) ui.findViewById(R.id.imgBtn_my_location);
		 geocoderSearch = new GeocodeSearch(context);
		geocoderSearch.setOnGeocodeSearchListener(this);
		
	}	
	@Override
	protected void initControlEvent() {
		Log.i(TAG, "test--- initControlEvent()---");
		// Goes through restartLoader() so the first load shows the wait view and ends with the
		// camera fit.
		restartLoader();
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
		  imgBtn_map_model.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i(TAG, "test imgBtn_map_model"+model_map);	
				if (model_map==1) {
					aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
					imgBtn_map_model.setBackgroundResource(R.drawable.map_street_selector);
					model_map=2;
				}else if (model_map==2) {
					aMap.setMapType(AMap.MAP_TYPE_NORMAL);
					imgBtn_map_model.setBackgroundResource(R.drawable.map_sallite_selector);
					model_map=1;
				}
				// Toggling the map type also restarts the 20 s MSG_REFRESH_SHOW_ALLCAR countdown.
				deleBeforeSendMsgDelay(MSG_REFRESH_SHOW_ALLCAR, TIME_REFRESH_TO_CAR);
			}
		});
		  imgBtn_my_location.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing locationChange lets a later GPS switch-on restart location again.
				locationChange=false;
				myLocationClick();			

			}
		});
		  // The listener is static on the dialog class. Typing stores the plate filter and radio
		  // changes store the state, but neither reloads; only the dialog's click starts a load
		  // with both values.
		  CarListFilterDialogF.setDialogEditListener(new DialogEditListener() {
			
			@Override
			public void editListener(CharSequence s, int start, int before,
					int count) {
				setFilterEditNum(s.toString());
			}
			
			@Override
			public void onClick(View v) {
				restartLoader(loader_id);
			}

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
						setStatus(checkedId);
						Log.i(TAG,"public void onCheckedChanged   checkedId=="+checkedId );

			}
		});
		
	}
	@Override
	protected void initMember() {
		Log.i(TAG,"test--- initMember()---");
			// Puts the map fragment into the show_allcar_map container.
			super.addFgm(R.id.show_allcar_map,map);
	}
	/**
	 * Forces a first-time style reload: wait view, then the MSG_LOADED_INFO camera fit.
	 */
	public void restartLoader(){
		FIRST_TIME_REFRESH=true;
		restartLoader(loader_id);
	}

	@Override
	public void onStart() {
		Log.i(TAG, "test--- onStart()---");
		super.onStart();

	}
	@Override
	public void onPause() {
		Log.i(TAG, "test--- onPause()---");
		 if (map != null) {
			 	map.onPause();
	        }

		stopLocation();
		loadHandler.removeMessages(MSG_REFRESH_MAP);
		super.onPause();	
	}
	@Override
	public void onStop() {
		Log.i(TAG, "test--- onStop()---");
	
		super.onStop();
		
	}
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
		Log.i(TAG, "test--- onSaveInstanceState()---");
        if (map != null) {
        	map.onSaveInstanceState(outState);
        }
    }
	@Override
	public void onResume() {
		Log.i(TAG, "test--- onResume()---");
		 if (map != null) {
			   map.onResume();
	        }
		 // The GPS settings observer is registered once per fragment instance and unregistered in
		 // onDestroy.
		 if (sqliteObserver==null) {
			 setGpsListener();
		 }
		 
		init();
		InitLocation();
		registerMapListener();
		
		setUpMap();
		hiddenZoomControls();
		FIRST_TIME_REFRESH=true;
		startLoader(loader_id);		
		
		super.onResume();
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "test--- onDestroy()---");
		stopLocation();
		// Skipped when the client could not be created.
		if (mlocationClient!=null) {
			mlocationClient.onDestroy();
		}
		if (sqliteObserver!=null) {
			sqliteObserver.unregisterSystem(gpsListener);
			sqliteObserver=null;
		}
		if (aMap!=null) {
			 aMap=null;
		}

		if (map != null) {
			map.onDestroy();		
			map=null;
		}
		if (loadHandler!=null) {
			loadHandler=null;
		}
	
		if (listMap!=null) {
			listMap.clear();
			listMap=null;
		}
	    // Tears down the car-list loader so no result arrives after the fragment is gone.
	    super.destroyLoader();
		super.onDestroy();
	}

	/**
	 * Checks only the GPS provider; network location being on does not count.
	 */
	private boolean isGPSOpen() {
		LocationManager service = (LocationManager) ui.getSystemService(ui.LOCATION_SERVICE);
		boolean gpsEnabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return gpsEnabled;
	}	
	/**
	 * The dialog is asynchronous, so the returned value is the GPS state at the time of the call,
	 * before the user answers. Confirming opens the system location settings with
	 * REQUEST_OPEN_GPS.
	 */
	private boolean showGPSDialog(){
		if (!isGPSOpen()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ui);
			builder.setTitle("GPS状态");
			builder.setMessage("是否允许打开GPS获取我的位置");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
		           Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                   startActivityForResult(i, REQUEST_OPEN_GPS);
		                dialog.dismiss();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();	
		}
		return isGPSOpen();
	}
	/**
	 * Watches Settings.Secure.LOCATION_PROVIDERS_ALLOWED. When it changes and GPS is on, location
	 * restarts once (guarded by locationChange) and MSG_REFRESH_MY_LOCATION follows after 500 ms.
	 */
	private void setGpsListener() {
		sqliteObserver = new SQLiteObserver(context);
		gpsListener = new SQLiteObserver.IObserverListener() 
		{
			@Override
			public void onChange(Object value) {				
				if (value == null) 
				{
					Log.e(TAG, " onChange null");
				} 
				else 
				{
					Log.e(TAG, "onChange():value:" + value);
					if (isGPSOpen()) {
						Log.e(TAG, TAG + " onActivityResult  gpsOpen");
						if (!locationChange) {
							locationChange=true;
							restartLocation();
							Log.e(TAG, TAG + " onActivityResult  restartLocation");	
							 Message msg=Message.obtain();
							msg.what=MSG_REFRESH_MY_LOCATION;
							if (loadHandler!=null) {
								loadHandler.sendMessageDelayed(msg, 500);
							}
						}
					}
				}
			}
		};
		sqliteObserver.registerSystem(Settings.Secure.LOCATION_PROVIDERS_ALLOWED, gpsListener);

	}
	/**
	 * Toggles between following the device and showing all cars. Entering requires a non-(0,0)
	 * myPoint: the last fix goes to the map's location layer, the camera centres at car_zoom, and
	 * the 20 s timer restarts. Leaving refits the camera to all cars with moveInZoom.
	 */
	private void myLocationClick(){
		Log.i(TAG, "myLocationClick ");
		Log.i(TAG, "imgBtn_my_location onclick isMyLocation---"+isMyLocation);
		if (!isMyLocation) {
			isMyLocation=true;
			if (myPoint !=null) {				
				double lat=myPoint.getLatitude();
				double lng=myPoint.getLongitude();
				Log.i(TAG, "test myPoint.getLatitude-->"+lat);
				Log.i(TAG, "test myPoint.getLongitude()-->"+lng);
				if (lat==0&&lng==0) {
					ToastL.show("信号弱，不能定位");
					isMyLocation=false;
					return ;
				}
				isMyLocation=true;
				Log.i(TAG, "test amap==="+aMap+" mListener=="+mListener+" location=="+location);
				if (mListener != null && location != null) {
					mListener.onLocationChanged(location);

				}
				if (aMap != null) {
					AMapTool.setCenterPoint(aMap, new com.amap.api.search.core.LatLonPoint(lat, lng),car_zoom);
					imgBtn_my_location.setBackgroundResource(R.drawable.map_carlocation_selector);
				}
			}
			deleBeforeSendMsgDelay(MSG_REFRESH_SHOW_ALLCAR, TIME_REFRESH_TO_CAR);
		}else if (isMyLocation) {
				isMyLocation=false;
				moveInZoom();
				imgBtn_my_location.setBackgroundResource(R.drawable.map_mylocation_selector);
		}		
	}

	/**
	 * MapsInitializer runs before aMap is taken from the fragment; aMap stays as it was when the
	 * fragment has no map yet.
	 */
	public void init() {
		Log.i(TAG, "test aMap-"+aMap);
		try {
			MapsInitializer.initialize(context);
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}
		if (map == null) {
			Log.i(TAG, "test map-"+map);
		} else {
			Log.i(TAG, "test map.getMap()-"+map.getMap());
			if (map.getMap() != null) {
				Log.i(TAG, "map.getMap() != null");
				aMap = map.getMap();
			}
			// Drops any earlier fix until the location listener reports a new one.
			myPoint=new LatLonPoint(0, 0);
		}	
	
	}
	
	/**
	 * Moves without animation by one zoom level; does nothing before aMap exists.
	 */
	private void zoomOutAmap() {
		if (aMap!=null) {
			CameraUpdate soomToOut = CameraUpdateFactory.zoomOut();
			aMap.moveCamera(soomToOut);

		}
	}
	private void zoomInAmap() {
		if (aMap!=null) {
			CameraUpdate soomToIn = CameraUpdateFactory.zoomIn();
			aMap.moveCamera(soomToIn);
		}	
	}

	/**
	 * The built-in zoom buttons are hidden because the layout's own zoom buttons drive zoomInAmap
	 * and zoomOutAmap; the scale bar stays visible.
	 */
	private void hiddenZoomControls() {	
		if (aMap!=null) {
			UiSettings uiset=aMap.getUiSettings();
			Log.i(TAG,"uiset.isCompassEnabled()-->"+uiset.isCompassEnabled());
			if (uiset.isCompassEnabled()) {
				uiset.setCompassEnabled(true);
			}
			uiset.setZoomControlsEnabled(false);
			uiset.setScaleControlsEnabled(true);
			
		}
	}
	
    /**
     * The fragment itself handles clicks, info windows, map-loaded and camera events; nothing is
     * registered while aMap is null.
     */
    private void registerMapListener() {
    	if (aMap!=null) {
        	aMap.setOnMapClickListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setOnInfoWindowClickListener(this);
            aMap.setInfoWindowAdapter(this);
            aMap.setOnMapLoadedListener(this);
            aMap.setOnCameraChangeListener(this);
		}
    }
	/**
	 * Colours with alpha 1 of 255 make the accuracy circle and its border nearly invisible.
	 * setLocationSource(this) makes the map call activate and deactivate, and
	 * setMyLocationEnabled(true) triggers activate.
	 */
	private void setUpMap() {
		if (aMap!=null) {
	        MyLocationStyle myLocationStyle = new MyLocationStyle();
	        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
	            .fromResource(R.drawable.location_marker));
	        myLocationStyle.radiusFillColor(Color.argb(1, 1, 1, 1));
	        myLocationStyle.strokeColor(Color.argb(1, 1, 1, 1));
	        aMap.setMyLocationStyle(myLocationStyle);
			aMap.setLocationSource(this);
			aMap.getUiSettings().setMyLocationButtonEnabled(false);
			aMap.setMyLocationEnabled(true);
		}
	}
	
	

	/**
	 * Frames the cars in showCarInfoList. No cars: nothing happens. One car, or all cars at one
	 * point: the camera centres there at car_zoom. Otherwise the camera fits the cars' bounds with
	 * 100 px padding, only while this fragment and the map are visible and loaded. With exactly
	 * two cars it then zooms out one more level.
	 */
	private void moveInZoom() {
		// Cars without a position, which displayMap skips too, take no part in fitting the camera.
		List<ShowCarInfo2Bean> list = null;
		if (showCarInfoList != null) {
			list = new ArrayList<ShowCarInfo2Bean>();
			for (ShowCarInfo2Bean car : showCarInfoList) {
				if (car.getWebLat() != null && car.getWebLng() != null) {
					list.add(car);
				}
			}
		}
		if (list != null) {
			Log.i(TAG, "moveinzoom test listMap.size()--"+listMap.size());
		  int size=list.size();
			if (size == 1&&aMap!=null) {
				AMapTool.setCenterPoint(aMap, new com.amap.api.search.core.LatLonPoint(list.get(0).getWebLat(),list.get(0).getWebLng()), car_zoom);
				}else if (size==0) {
				return;
			}else {
				boolean is_saveLat=true;
				LatLngBounds.Builder builder=new LatLngBounds.Builder();
				// Compares each car with the one before it. For three cars all at (30.0, 120.0) no
				// pair differs, so is_saveLat stays true and the camera centres on that point.
				for (int i = 1; i < size; i++) {
					double max_lat, max_lng,min_lat,min_lng;
					max_lat=list.get(i).getWebLat();
					max_lng=list.get(i).getWebLng();
					min_lat=list.get(i-1).getWebLat();
					min_lng=list.get(i-1).getWebLng();
					if (max_lat!=min_lat||max_lng!=min_lng) {
						is_saveLat=false;
						break;
					}
				}				
				if (is_saveLat) {
					if (aMap!=null) {
					double max_lat=list.get(0).getWebLat();
					double max_lng=list.get(0).getWebLng();
						AMapTool.setCenterPoint(aMap, new com.amap.api.search.core.LatLonPoint(max_lat,max_lng), car_zoom);
					}
					return ;
				}
				int  num= 0;
				// Every car with both coordinates is included in the bounds, including ones
				// displayMap skips for out-of-range coordinates.
				for (int i = num; i < size; i++) {
					LatLng mlatLng=new LatLng(list.get(i).getWebLat(), list.get(i).getWebLng());
					builder.include(mlatLng);
				}
				LatLngBounds bounds=builder.build();
				
				Log.e(TAG, "is addded:"+isAdded());
				Log.i(TAG, "moveInZoom waitFgm.isHidden()--"+waitFgm.isHidden());
				Log.i(TAG, "moveInZoom this.isHidden()--"+this.isHidden());
				Log.i(TAG, "moveInZoom map--"+map);
				if (map != null) {
					Log.i(TAG, "moveInZoom map.isHidden()--"+map.isHidden());
					Log.i(TAG, "moveInZoom map.isRemoving()--"+map.isRemoving());

				}
				// A bounds camera move needs a laid-out, loaded map; before onMapLoaded the move
				// waits for the moveInZoom call made there.
				if (aMap!=null&&(!isHidden())&&map!=null&&!map.isHidden()&&isMapLoaded ) {
					
					aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,100));
					Log.i(TAG, "moveInZoom aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));");
				}
				// Two cars near the bounds edges would sit on the padding, so one extra zoom-out
				// gives them room. This runs even when the bounds move above was skipped.
				if (list.size()==2) {
					zoomOutAmap();
				}
			}
		}
	}
	
	/**
	 * inJustDecodeBounds is false, so the whole image is decoded, not only its size.
	 */
	private Bitmap decodeBitmap(int resId) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;
		return  BitmapFactory.decodeResource(getResources(), resId, opts);
		}
	
	/**
	 * Replaces the car markers: old ones from listMap are removed, then each car gets a marker
	 * with its plate and a rotated icon. Cars with a null coordinate, a latitude outside 0..90 or
	 * a longitude outside 0..180 get no marker. The snippet holds the car as JSON for
	 * getInfoWindow.
	 */
	public void displayMap(AMap aMap,List<ShowCarInfo2Bean> list) {
		Log.i(TAG, "---displayMap---");
		BitmapDescriptor iconin;
		if (aMap==null) {
			return;
		}
		
		if (listMap!=null&&listMap.size()>0) {
			Log.e(TAG, "删除图标");
			Iterator<Marker> it=listMap.iterator();
			while (it.hasNext()) {
				Marker marker=(Marker) it.next();
				AMapTool.clearMarker(marker);
			}
			listMap.clear();
		}
		if (listMap==null) {
			listMap=new ArrayList<Marker>();
		}
		listMap.clear();
		if (list==null||list.size()==0) {
			return;
		}
		Log.i(TAG, "moveinzoom  test size---"+list.size());

		Log.i(TAG, "---aMap---"+aMap);
		// at most 300 markers are drawn
		int size=list.size();
		if (size>300) {
			size=300;
		}
		for (int i = 0; i <size ; i++) {

			String status=list.get(i).getStatus();
			// The icon is built before the coordinate check, so cars skipped below still cost one
			// view inflate.
			int iconid=getBitmapByStatus(status,list.get(i));
			iconin = infowindowView(list.get(i).getPlateNumber(), list.get(i).getDir(), iconid);
			try {
				if (list.get(i).getWebLat() == null || list.get(i).getWebLng() == null) {
					Log.i(TAG, "list.remove(i)返回null");
					continue;
				} else {
					if (list.get(i).getWebLat() < 0 || list.get(i).getWebLat() > 90) {
						Log.i(TAG, "list.remove(i)纬度范围0-90");
						continue;
					} else if (list.get(i).getWebLng() < 0 || list.get(i).getWebLng() > 180) {
						Log.i(TAG, "list.remove(i)经度范围0-180");
						continue;
					}
				}
			} catch (Exception e) {
				Log.d(TAG, list.get(i).getPlateNumber() + "  经纬度坐标有问题");
			}
			Marker marker = aMap
					.addMarker(new MarkerOptions()
							.position(
									new LatLng(list.get(i).getWebLat(),
											list.get(i).getWebLng()))
							.snippet(GJson.toJsonString(list.get(i))).icon(iconin).setInfoWindowOffset(0, (int)iconin.getHeight()/2));
					if (marker!=null) {
						// The tag is the index in the input list, not in listMap. If car 0 is
						// skipped, the first marker gets "1".
						marker.setObject(String.valueOf(i));
						listMap.add(marker);
					}
		}
		 Log.i(TAG, "---listMap.size()---"+listMap.size());
		 System.gc();
	}

	/**
	 * Substring match on plate numbers against the stored list. It returns null for empty text or
	 * when there are no cars, and an empty list when nothing matches.
	 */
	public List<ShowCarInfo2Bean> filterPlaterNum(String platerNum){
		List<ShowCarInfo2Bean> list=new ArrayList<ShowCarInfo2Bean>();
		if (isEmptyString(platerNum)) {
			return null;
		}
		Log.i(TAG, "filterPlaterNum showCarInfoList->"+showCarInfoList);
		if (showCarInfoList!=null&&showCarInfoList.size()>0) {
			int size=showCarInfoList.size();			
			for (int i = 0; i < size; i++) {
				if (showCarInfoList.get(i).getPlateNumber().contains(platerNum)) {
					list.add(showCarInfoList.get(i));
				}				
			}
		}else {
			return null;
		}
		return list;
	}
	
	/**
	 * Maps 1 to Blue, 2 to Gray and 3 to Red, compared without case. 0, and any id outside 0..3,
	 * returns showCarInfoList itself rather than a new list. It returns null when there are no
	 * cars.
	 */
	public List<ShowCarInfo2Bean> filterPlaterNum(int platerId){
		Log.i(TAG, "filterPlaterNum showCarInfoList-->"+showCarInfoList);
		List<ShowCarInfo2Bean> list=null;
		if (showCarInfoList!=null&&showCarInfoList.size()>0) {
			if (platerId>3||platerId<0) {
				return showCarInfoList ;
			}
			list=new ArrayList<ShowCarInfo2Bean>();
				String staus=null;
				if (platerId==0) {
					return showCarInfoList;
				}else {
					if (platerId==1) {
						staus="Blue";
					}else if (platerId==2) {
						staus="Gray";
					}else if (platerId==3) {
						staus="Red";
					}
				
				int size=showCarInfoList.size();			
				for (int i = 0; i < size; i++) {
					String ts=showCarInfoList.get(i).getStatus();
					if (ts!=null&&ts.equalsIgnoreCase(staus)) {
						list.add(showCarInfoList.get(i));
					}				
				}}
				return  list;
			
		}else {
			return null;
		}
	
	}
	
	/**
	 * Renders the marker view (plate over icon) into a bitmap descriptor. The icon is rotated by
	 * dir degrees. |dir| is folded to its distance from the vertical axis (0..90), and that /8 +
	 * 10 dp becomes a negative top margin that pulls the icon toward the title. For dir 135: 135 %
	 * 180 = 135 > 90, so 45/8 = 5 and the margin is 15 dp; for dir 90 it is 11 + 10 = 21 dp.
	 */
	private BitmapDescriptor infowindowView(String carNo,int dir,int resIcon){
        View markerViews = LayoutInflater.from(context).inflate(R.layout.layout_marker, null);
        TextView titleTv = (TextView) markerViews.findViewById(R.id.titleTv);
        ImageView iconIv = (ImageView) markerViews.findViewById(R.id.iconIv);
        titleTv.setText(carNo);
        iconIv.setImageResource(resIcon);
        iconIv.setRotation(dir);
        int car_margin=0;
        try {
        	int temp_dir=Math.abs(dir);
        	temp_dir%=180;
        	if (temp_dir>90) {
        		car_margin=(180-temp_dir)/8;
        	}else {
				car_margin=temp_dir/8;
			}
		} catch (Exception e) {
		}
			car_margin=car_margin+10;
			car_margin=dip2px(context, car_margin);
		    RelativeLayout.LayoutParams lp = 
		    		(RelativeLayout.LayoutParams) iconIv.getLayoutParams();
		    lp.setMargins(0, -car_margin, 0, 0);
		    iconIv.setLayoutParams(lp);
        BitmapDescriptor iconin = BitmapDescriptorFactory.fromView(markerViews);
        return iconin;
	}
	/**
	 * Adds 0.5 before truncating to round. At density 1.5, 15 dp gives 22.5 + 0.5 = 23 px; at
	 * density 2.0, 15 dp gives 30 px.
	 */
	public static int dip2px(Context context, float dipValue) 
	{ 
		final float scale = context.getResources().getDisplayMetrics().density; 
		return (int) (dipValue * scale + 0.5f); 
	} 
	/**
	 * Cate 1 uses car icons, 2 bus icons and 3 truck icons; any other cate falls back to car
	 * icons. Status Blue, Red, Gray or Green, compared without case, picks the colour, and an
	 * unknown status shows gray. A null status or car returns 0, not a drawable id.
	 */
	private int getBitmapByStatus(String status,ShowCarInfo2Bean car){
		int res=0;
		if (status==null ||car==null ) {
			return  res;
		}
		int cate=car.getCate();
		
		

		int[] carIcons=null;
		if (cate==1) {
			carIcons=new int[] { R.drawable.car_blue_1,
							   R.drawable.car_red_1,
							   R.drawable.car_gray_1,
							   R.drawable.car_green_1 };
		}else if (cate==2) {
			carIcons=new int[] { R.drawable.bus_blue_1,
							   R.drawable.bus_red_1,
							   R.drawable.bus_gray_1,
							   R.drawable.bus_green_1 };
		}else if (cate==3) {
			carIcons=new int[] { R.drawable.truck_blue_1,
							   R.drawable.truck_red_1,
							   R.drawable.truck_gray_1,
							   R.drawable.truck_green_1 };
		}else {
			carIcons=new int[] { R.drawable.car_blue_1,
					   R.drawable.car_red_1, 
					   R.drawable.car_gray_1,
					   R.drawable.car_green_1 };
		}
		if (carIcons==null||carIcons.length!=4) {
			return res;
		}
		if (status.equalsIgnoreCase("Blue")) {
			res=carIcons[0];
		}else if (status.equalsIgnoreCase("Red")) {
			res=carIcons[1];
		}else if (status.equalsIgnoreCase("Gray")) {
			res=carIcons[2];
		}else if (status.equalsIgnoreCase("Green")) {
			res=carIcons[3];
		}else {
			res=carIcons[2];
		}		
		return res;
	}
	/**
	 * Rotates about the origin with filtering; createBitmap sizes the result to the rotated
	 * bounds, so width and height swap at 90 degrees.
	 */
	public static Bitmap rotateCarBitmap(Bitmap bm, int orientationDegree) {
		 if (bm==null) {
			 return null;
		}

		  Matrix m = new Matrix();
		  m.setRotate(orientationDegree);

		  // falls back to the unrotated bitmap when memory runs out
		  Bitmap bm1 = bm;
		  try {
			  bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
		} catch (OutOfMemoryError e) {
		}
		  

		  return bm1;

		 }

	/**
	 * Does nothing when the location client could not be created.
	 */
	protected void startLocation(){
		Log.e(TAG, "startLocation()");
		if (mlocationClient!=null) {
			mlocationClient.startLocation();
		}
	}
	
	protected void restartLocation(){
		Log.e(TAG, "restartLocation()");
		startLocation();
	}
	
    /**
     * Clearing mListener stops fixes reaching the map's location layer until activate runs again.
     */
    protected void stopLocation(){
		Log.e(TAG, "stopLocation()");
			mListener = null;
			if (mlocationClient!=null) {
				mlocationClient.stopLocation();
			}
	}
	
	@Override
	public void onInfoWindowClick(Marker arg0) {

	}

	/**
	 * Closes every open car window and restarts the 20 s countdown.
	 */
	@Override
	public void onMapClick(LatLng arg0) {
		Log.i(TAG, "--onMapClick--");
		if (listMap==null||listMap.size()==0) {
			return;
		}
		for (int i = 0; i < listMap.size(); i++) {
			if (listMap.get(i).isInfoWindowShown()) {
				listMap.get(i).hideInfoWindow();
			}
		}
		deleBeforeSendMsgDelay(MSG_REFRESH_SHOW_ALLCAR, TIME_REFRESH_TO_CAR);
	}
	
	/**
	 * Debounces by message id: any pending message with the same id is removed before posting, so
	 * at most one waits. A camera change at 0 s and another at 5 s lead to one delivery at 25 s.
	 */
	private void deleBeforeSendMsgDelay(int msgId,int delay){
		if (loadHandler!=null) {
			Message msg=Message.obtain();
			msg.what=msgId ;
			loadHandler.removeMessages(msgId);
			loadHandler.sendMessageDelayed(msg, delay);
		}
	}

	/**
	 * Returning true stops the map's default marker handling. Opening a window remembers the
	 * marker and starts an asynchronous reverse geocode of its position within 200 m; closing it
	 * does not cancel a search already running.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		Log.i(TAG, "--onMarkerClick--");
		if (marker==null) {
			return false;
		}
		if (marker.isInfoWindowShown()) {
			marker.hideInfoWindow();
		}else {
			marker.showInfoWindow();
			currOpenMarker = marker;
			GeocodeSearch geocoderSearch = new GeocodeSearch(ui);
			geocoderSearch.setOnGeocodeSearchListener(this);
			RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(marker
					.getPosition().latitude, marker.getPosition().longitude),
					200, GeocodeSearch.AMAP);
			geocoderSearch.getFromLocationAsyn(query);
		}
	
		return true;
	}

	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
		
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				RegeocodeAddress address = result.getRegeocodeAddress();
				String addressName = address.getProvince()
						+ address.getCity()
						+ address.getDistrict()
						+ address.getTownship()
						+ "\n"
						+ address.getNeighborhood()
						+ address.getBuilding()
						+ address.getStreetNumber().getStreet();
				Log.e(TAG, "onRegeocodeSearched "+address.getFormatAddress());
             addresslist= address.getFormatAddress();
				if (currOpenMarker != null) {
					currOpenMarker.setTitle(addressName);
					try {
						currOpenMarker.showInfoWindow();
					} catch (NullPointerException e) {
						Log.e(TAG, "open marker null.");
					}
				} else {
					Log.e(TAG, "currOpenMarker is null");
				}
			} else {
				Log.e(TAG, "search result is null");
			}
		} else {
			Log.e(TAG, "search rCode: " + rCode);
		}
		
	}

	/**
	 * Called by the map once its location layer is enabled by setUpMap; stores the listener for
	 * later fixes and starts the client.
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		Log.i(TAG, "--activate--"+listener);
		startLocation();
	}

	@Override
	public void deactivate() {
		Log.i(TAG, "--activate--");
		stopLocation();
	}

	/**
	 * Sets isMapLoaded before calling moveInZoom so that a list loaded earlier can now get its
	 * bounds move.
	 */
	@Override
	public void onMapLoaded() {
		Log.i(TAG, "--onMapLoaded()--");
		hiddenZoomControls();
		isMapLoaded=true;
		moveInZoom();
	}
	

	@Override
	public View getInfoContents(Marker arg0) {
		return null;
	}

	/**
	 * Builds the car detail window from the JSON snippet: plate, ACC, speed, alarm, time, mileage,
	 * direction and the last geocoded address. Its button opens ShowOneCarMapUI with the car's
	 * fields and addresslist.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		Log.e(TAG, "getInfoWindow(Marker marker)");
		if (marker==null) {
			return null;
		}
		intView = LayoutInflater.from(ui).inflate(
				R.layout.map_info_window, null);
		TextView titleUi = (TextView) intView.findViewById(R.id.title);
		TextView acc_txt = (TextView) intView.findViewById(R.id.acc);
		TextView speed_txt = (TextView) intView.findViewById(R.id.speed);
		TextView warn_txt = (TextView) intView.findViewById(R.id.warn);
		TextView time_txt = (TextView) intView.findViewById(R.id.time);
		TextView melige_txt = (TextView) intView.findViewById(R.id.melige);
		TextView fx_txt = (TextView) intView.findViewById(R.id.fx);
		TextView address_txt = (TextView) intView.findViewById(R.id.address);
		ImageView jiankong = (ImageView) intView.findViewById(R.id.jiankong);
		jiankong.setVisibility(View.VISIBLE);
		final String result = marker.getSnippet();
		UIutils utiIutils = new UIutils();
		// Relies on the snippet written by displayMap. Markers added without a snippet, such as
		// the my-location marker, have no car bean and get the map's own window (their title).
		final ShowCarInfo2Bean bean = GJson.parseObject(result, ShowCarInfo2Bean.class);
		if (bean == null) {
			return null;
		}
		titleUi.setText("车辆："+bean.getPlateNumber());
		acc_txt.setText("ACC："+bean.getAcc());
		speed_txt.setText("速度： "+bean.getSpeed()+"km/h");
		warn_txt.setText("报警状态："+bean.getAlarm());
		String time =bean.getTime();
		if (!isEmptyString(time)) {
			time_txt.setText("时间："+bean.getTime());
		}else {
			time_txt.setText("时间：暂无时间");
		}
	
		melige_txt.setText("里程："+bean.getMileage()+"km");
		fx_txt.setText("方向："+utiIutils.GetDestion(bean.getDir()));
		if (!isEmptyString(addresslist)) {
			address_txt.setText("地址："+addresslist);
		}else {
			address_txt.setText("地址："+"暂无地址");
		}
		jiankong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent itent = new Intent();
				itent.putExtra("CarID", bean.getCarID());
				itent.putExtra("Cate", bean.getCate());
				itent.putExtra("Acc", bean.getAcc());
				itent.putExtra("Alarm", bean.getAlarm());
				itent.putExtra("Dir", bean.getDir());
				itent.putExtra("Speed", bean.getSpeed());
				itent.putExtra("Time", bean.getTime());
				itent.putExtra("Mileage", bean.getMileage());
				itent.putExtra("PlateNumber", bean.getPlateNumber());
				itent.putExtra("Address", addresslist);
				AbsUI2.startUI(context, ShowOneCarMapUI.class, itent);
			}
		});
		return intView;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	public String getFilterEditNum() {
		return filterEditNum;
	}
	public void setFilterEditNum(String filterEditNum) {
		this.filterEditNum = filterEditNum;
	}
	
	/**
	 * Fires for camera moves made by this code as well as by the user, and restarts the 20 s
	 * countdown each time.
	 */
	@Override
	public void onCameraChange(CameraPosition arg0) {
		deleBeforeSendMsgDelay(MSG_REFRESH_SHOW_ALLCAR, TIME_REFRESH_TO_CAR);
		
	}
	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {
	}

	
	
	@Override
	protected void onStartLoader() {
		Log.i(TAG, "FIRST_TIME_RESFRESH-->"+FIRST_TIME_REFRESH);
		if (FIRST_TIME_REFRESH) {
			super.setWaitViewId(R.id.relative_show_all_car);
		}else {
			super.setWaitViewId(0);
		}
	}
	
	@Override
	protected byte[] doInBackgroundLoader() {
		Log.i(TAG, "=========loadInBackground()===============");
		CarList1Bean bean = new CarList1Bean();
		HttpTool http = super.getTaskLoader().getHttp();
		Log.i(TAG,"onCheckedChanged getStatus()="+getStatus());
		bean.setPageIndex(0);
		bean.setPageSize(0);
		bean.setState(getStatus());
		bean.setPlateNumber(getFilterEditNum()!=null?getFilterEditNum():"");
		CarListFilterDialogF.checkedId=getStatus();
		String urlParame = BeanTool.toURLEncoder(bean, HttpRam.getUrlcharset());
		http.setSessionId(HttpRam.getSessionId());
		Log.i(TAG, "setSessionId--->");
		String url= HTTPURL.getCarlist()+urlParame;
		Log.i(TAG, "url=============="+url);
		byte[] bytes=http.doGet(url);
		Log.i(TAG, "bytes[]-->"+bytes);
		return bytes;
	}
		
	@Override
	protected void onFinishedLoader(Loader<byte[]> loader, byte[] bytes) {
		String result = Charset.convertString(bytes, HttpRam.getTextcharset(),HttpRam.getLocalcharset());
		Log.i(TAG, "show result==="+result);
		CarList2Bean bean = GJson.parseObject(result, CarList2Bean.class);
		// 按账号设置的刷新间隔（毫秒，默认30秒）定时重新加载
		// Every answer, whatever it holds, schedules the next reload.
			deleBeforeSendMsgDelay(MSG_REFRESH_MAP, (int) SharePresSingle.getInstance().getLong(
					LoginOperate.getCurrentAccount() + SharePresSet.keyRefreshTimeSeconds(), 30 * 1000));
		if (bean == null) {
			Log.e(TAG, "json bean null error.");
		}else {
			String errorCode=  bean.getResult();
			String errorText= bean.getResultInfo();
			if ("success".equalsIgnoreCase(errorCode)) {
				// An empty success answer wipes the map, leaving only the device marker, and
				// returns. showCarInfoList keeps the previous cars.
				if (bean.getData() == null||bean.getData().getRows()==null||bean.getData().getRows().length==0) {
					Log.e(TAG, "json bean.getData() null error.");
					aMap.clear();
					aMap.addMarker(new MarkerOptions()
					.position(new LatLng(
							myPoint.getLatitude(),
							myPoint.getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker)));
					ToastL.show("没有车辆数据");
					return;
				}
				if (showCarInfoList != null
						&& showCarInfoList.size() != 0) {
					showCarInfoList.clear();
				}
				showCarInfoList = new ArrayList<ShowCarInfo2Bean>(
						Arrays.asList(bean.getData().getRows()));
				Log.i(TAG, "showCarInfoList==>" + showCarInfoList);
      			inMapTimes++;
				Log.i(TAG, "inMapTimes--"+inMapTimes+"refreshToCar-->"+CarListFilterDialogF.mapRefreshToCar);
				// After the first two loads, the camera refits only when the filter dialog sets
				// mapRefreshToCar. The flag is reset here so the refit happens once per request.
				if (inMapTimes<=2||(inMapTimes>2&&CarListFilterDialogF.mapRefreshToCar)) {
					Log.i(TAG, "moveinzoom inMapTimes 显示全部车辆在地图上");
					CarListFilterDialogF.mapRefreshToCar=false;
					moveInZoom();
				}
				// clear() removes every overlay, including the car markers and the location
				// markers added by the listener. One device marker is drawn again before
				// displayMap adds the cars.
				aMap.clear();
				aMap.addMarker(new MarkerOptions()
				.position(new LatLng(
						myPoint.getLatitude(),
						myPoint.getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker)));
				displayMap(aMap, showCarInfoList);
				Log.i(TAG, "onLoadFinished FIRST_TIME_RESFRESH =="+FIRST_TIME_REFRESH);
				if (FIRST_TIME_REFRESH) {	
					FIRST_TIME_REFRESH=false;
					currOpenMarker=null;
					Message msg = new Message();
					msg.what = MSG_LOADED_INFO;
					// If this callback runs on the handler's thread, the message just sent is
					// still queued. deleBeforeSendMsgDelay then removes it and posts a single
					// MSG_LOADED_INFO after 100 ms.
					loadHandler.sendMessage(msg);
					deleBeforeSendMsgDelay(MSG_LOADED_INFO, 100);
				}
				// A fresh car list leaves my-location mode and resets its button.
				isMyLocation=false;
				imgBtn_my_location.setBackgroundResource(R.drawable.map_mylocation_selector);					

			}else {
				// The first failure answer sets the shared flag; while it stays true, later
				// failures are only logged.
				if (CarListUI. isExit) {
					Log.e(TAG, "CarListUI.isExit == true");
				}else {
					CarListUI. isExit=true;
				if (ResultMsgBean.VALUE_FAILURE.equalsIgnoreCase(errorCode)) {
					ToastL.show("返回失败");
					setWaitText(errorText);
					HttpOperate.handleHttpErrorCode(ui, errorCode, errorText);
				}else if (ResultMsgBean.VALUE_ERROR.equalsIgnoreCase(errorCode)) {
					// An error whose text is the login prompt shows no toast or error handling
					// here.
					if (!"请先登录".equalsIgnoreCase(errorText)) {
						ToastL.show("返回错误");
						setWaitText(errorText);
						HttpOperate.handleHttpErrorCode(ui, errorCode, errorText);
					}
				}		
				}
				
			}
		}		
	}
	

	/**
	 * Posts MSG_REFRESH_SHOW_ALLCAR immediately, not after the 20 s delay.
	 */
	public void showAllCar() {
		Message msg2=new Message();
		msg2.what=MSG_REFRESH_SHOW_ALLCAR;
		loadHandler.sendMessage(msg2);		
	}
		
		
	/**
	 * Converts each car's coordinates in place from WGS-84 to GCJ-02. The converter takes
	 * longitude first and returns [lng, lat]. A failed conversion sets the car to (0,0).
	 */
	private  void getRealList(List<ShowCarInfo2Bean> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		int size = list.size();
		int temp=0;
		for (int i = 0; i < size; i++) {
			double[] lnglat = ConvertGps.fromWgs84ToGcj02(
					list.get(i).getWebLng(), list.get(i).getWebLat());
			if (lnglat == null) {
				Log.i(TAG, "list.getPlateNumber"+list.get(i).getPlateNumber());
				Log.i(TAG, "lnglat == null"+(++temp));
				list.get(i).setWebLng(0.0);
				list.get(i).setWebLat(0.0);
			} else {
				list.get(i).setWebLng(lnglat[0]);
				list.get(i).setWebLat(lnglat[1]);
			}
		}
	}

	
	/**
	 * Destroys any earlier client so each onResume starts with a new one. The option object sets
	 * high accuracy, a fix every 2 s, no active Wi-Fi scan, a 20 s network timeout and no cached
	 * fixes. When the constructor throws, the client stays null and start and stop do nothing.
	 */
	private void InitLocation() {
		if (mlocationClient!=null) {
			mlocationClient.onDestroy();
			mlocationClient=null;
		}
		try {
			mlocationClient = new AMapLocationClient(context);
		} catch (Exception e) {
			Log.e(TAG, "AMapLocationClient: " + e.getMessage());
		}
		if (mlocationClient!=null) {
				mLocationOption = new AMapLocationClientOption();
				mlocationClient.setLocationListener(mAMapLocationListener);
				mLocationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);		
				mLocationOption.setInterval(1000*2);
				mLocationOption.setWifiActiveScan(false);
				mLocationOption.setHttpTimeOut(20000);
				mLocationOption.setLocationCacheEnable(false);
				mlocationClient.setLocationOption(mLocationOption);
				startLocation();
			}
	}
	/**
	 * Good fixes update myPoint. The first AMapLocation is kept in location, and later fixes
	 * overwrite only its latitude and longitude. Each fix adds another device marker, which stays
	 * until the next aMap.clear in onFinishedLoader.
	 */
	AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			Log.i(TAG, "amapLocation=="+amapLocation.getLatitude());
			Log.i(TAG, "amapLocation=="+amapLocation.getLongitude());
			if (amapLocation != null) {
				if (amapLocation.getErrorCode() == 0) {
					myPoint.setLongitude(amapLocation.getLongitude());
					myPoint.setLatitude(amapLocation.getLatitude());	
					Log.i(TAG, "amapLocation=  myPoint="+myPoint.getLatitude());
					Log.i(TAG, "amapLocation=  myPoint="+myPoint.getLongitude());
					if (location == null) {
						location = amapLocation;
					}
					location.setLatitude(myPoint.getLatitude());
					location.setLongitude(myPoint.getLongitude());
					if (aMap!=null)
					aMap.addMarker(new MarkerOptions()
					.position(new LatLng(
							myPoint.getLatitude(),
							myPoint.getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker)));
					// Fixes reach the map's location layer, and the button shows the car-location
					// icon, only while following the device.
					if (isMyLocation&&mListener != null && location != null) {
						mListener.onLocationChanged(location);
						if (imgBtn_my_location!=null) {
							if (isMyLocation) {
								imgBtn_my_location.setBackgroundResource(R.drawable.map_carlocation_selector);
							}
					}					
					}
				} else {
					Log.e("AmapError", "location Error, ErrCode:"
							+ amapLocation.getErrorCode() + ", errInfo:"
							+ amapLocation.getErrorInfo());					
				}
			}
		}
	};





}
