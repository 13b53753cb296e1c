/*
 * Drives the AMap navigation engine for one trip from the phone to a car. initMember() gets the
 * AMapNavi singleton, registers naviListener and calls calculateRoute(), which reads the points
 * from the current intent. The engine answers asynchronously through naviListener, whose success
 * path shows the route details and starts GPS navigation. naviView must receive each activity
 * lifecycle call, and onDestroy() stops navigation, unregisters the listener and destroys the
 * singleton before the base class tears down.
 */
package com.bravodex.checktwo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.View.OnClickListener;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.SimpleNaviListener;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.enums.PathPlanningStrategy;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;
import com.bravodex.checktwo.R;
import com.tools.amap.navi.AMapNaviTools;
import com.tools.app.AbsUI2;
import com.tools.app.TitleBar;
import com.tools.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 寻车导航：从手机位置驾车导航到车辆位置。
 * ShowOneCarMapUI 启动本界面，extras：startLat/startLng（手机位置）、endLat/endLng（车辆位置）、carID。
 * 高德导航视图（AMapNaviView）随界面的生命周期；算路成功后开始导航，并显示路线详情
 * （NaviRouteDetailsFgm），标题栏右键显示/隐藏路线详情。
 */
public class NaviUI extends AbsUI2 {

	private static final String TAG = NaviUI.class.getSimpleName();
	/**
	 * Gates the informational logs; errors are logged regardless.
	 */
	private static final boolean DEBUG = true;

	private TitleBar titleBar = null;
	private AMapNaviView naviView;
	private View routeDetailView;
	private AMapNavi aMapNavi;
	private int carId = 0;
	/**
	 * Reused lists, cleared on each calculation so a repeat from onNewIntent() does not stack old
	 * points.
	 */
	private final List<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
	private final List<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();

	/**
	 * The navigation view needs the saved state, so it is created here together with the layout,
	 * before the base class runs the init hooks.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.ui_ampa_navi);
		naviView = (AMapNaviView) findViewById(R.id.amap_navi_view);
		naviView.onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initControl() {
		titleBar = new TitleBar();
		routeDetailView = findViewById(R.id.navi_route_detail);
	}

	@Override
	protected void initControlEvent() {
		naviView.setAMapNaviViewListener(naviViewListener);
	}

	@Override
	protected void initMember() {
		super.setSlideFinishEnabled(false);
		super.addFgm(R.id.titleBar, titleBar);
		// 夜间模式关，偏航/拥堵重算，路况条，摄像头信息，屏幕常亮
		AMapNaviTools.setAmapNaviViewOptions(naviView, false, true, true, true, true, true);
		try {
			// On failure aMapNavi stays null. calculateRoute() and onDestroy() both check for
			// that, so the screen simply stays without a route.
			aMapNavi = AMapNavi.getInstance(context);
		} catch (AMapException e) {
			Log.e(TAG, "AMapNavi.getInstance: " + e.getMessage());
			showToast("导航初始化失败");
			return;
		}
		aMapNavi.addAMapNaviListener(naviListener);
		// Uses the engine's built-in voice for spoken guidance.
		aMapNavi.setUseInnerVoice(true);
		calculateRoute();
	}

	/**
	 * 按 intent 的起点（手机）与终点（车辆）驾车算路；结果在 naviListener 回调
	 */
	private void calculateRoute() {
		if (aMapNavi == null) {
			return;
		}
		Intent intent = getIntent();
		// A missing extra reads as 0, which for the coordinates counts as unknown below.
		carId = intent.getIntExtra("carID", 0);
		double startLat = intent.getDoubleExtra("startLat", 0);
		double startLng = intent.getDoubleExtra("startLng", 0);
		double endLat = intent.getDoubleExtra("endLat", 0);
		double endLng = intent.getDoubleExtra("endLng", 0);
		if (DEBUG) Log.i(TAG, "carID:" + carId + " start:" + startLat + "," + startLng + " end:" + endLat + "," + endLng);
		// 0,0 means the position is unknown (no fix, or no car position).
		if ((startLat == 0 && startLng == 0) || (endLat == 0 && endLng == 0)) {
			showToast("没有起点或终点，无法导航");
			return;
		}
		startPoints.clear();
		startPoints.add(new NaviLatLng(startLat, startLng));
		endPoints.clear();
		endPoints.add(new NaviLatLng(endLat, endLng));
		// The null argument passes no waypoints.
		aMapNavi.calculateDriveRoute(startPoints, endPoints, null, PathPlanningStrategy.DRIVING_DEFAULT);
	}

	/**
	 * 显示新算出的路线详情（每次算路成功替换一次）
	 */
	private void showRouteDetails() {
		// A route result can arrive after finish() has been called.
		if (isFinishing()) {
			return;
		}
		// commitAllowingStateLoss() is used because the callback may come after
		// onSaveInstanceState(), where commit() would throw; a new fragment replaces the old one
		// each time.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.navi_route_detail, new NaviRouteDetailsFgm())
				.commitAllowingStateLoss();
		routeDetailView.setVisibility(View.VISIBLE);
	}

	/**
	 * Registered only after getInstance() succeeded and removed in onDestroy() before aMapNavi is
	 * nulled, so these callbacks use aMapNavi without a null check.
	 */
	private final AMapNaviListener naviListener = new SimpleNaviListener() {

		@Override
		public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
			if (DEBUG) Log.i(TAG, "onCalculateRouteSuccess");
			showRouteDetails();
			// Details are shown before guidance starts, so the route button finds the fragment
			// from then on.
			aMapNavi.startNavi(NaviType.GPS);
		}

		@Override
		public void onCalculateRouteFailure(AMapCalcRouteResult result) {
			Log.e(TAG, "onCalculateRouteFailure:" + result.getErrorCode() + " " + result.getErrorDescription());
			showToast("路线规划失败（" + result.getErrorCode() + "）");
		}

		@Override
		public void onArriveDestination() {
			showToast("已到达车辆位置");
		}
	};

	private final AMapNaviViewListener naviViewListener = new AMapNaviViewListener() {

		@Override
		public void onNaviCancel() {
			// Cancelling inside the navigation view closes the whole screen.
			finish();
		}

		@Override
		public boolean onNaviBackClick() {
			// false: the view handles the back key itself.
			return false;
		}

		// The remaining view callbacks are not used.
		@Override
		public void onNaviSetting() {
		}

		@Override
		public void onNaviMapMode(int mode) {
		}

		@Override
		public void onNaviTurnClick() {
		}

		@Override
		public void onNextRoadClick() {
		}

		@Override
		public void onScanViewButtonClick() {
		}

		@Override
		public void onLockMap(boolean isLock) {
		}

		@Override
		public void onNaviViewLoaded() {
		}

		@Override
		public void onMapTypeChanged(int mapType) {
		}

		@Override
		public void onNaviViewShowMode(int showMode) {
		}
	};

	@Override
	public void onAttachedToWindow() {
		titleBar.setTitle("寻车导航");
		titleBar.setViewVisibility(titleBar.getLeftView(1), true);
		titleBar.getLeftView(1).setBackgroundResource(R.drawable.tools_btn_back_selector);
		titleBar.getLeftView(1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setViewVisibility(titleBar.getRightView(1), true);
		titleBar.getRightView(1).setText("路线");
		titleBar.getRightView(1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows or hides the route details once a route has been calculated.
				if (routeDetailView.getVisibility() == View.VISIBLE) {
					routeDetailView.setVisibility(View.GONE);
				} else if (getSupportFragmentManager().findFragmentById(R.id.navi_route_detail) != null) {
					routeDetailView.setVisibility(View.VISIBLE);
				} else {
					showToast("正在规划路线，请稍后");
				}
			}
		});
		super.onAttachedToWindow();
	}

	/**
	 * The caller starts this screen with FLAG_ACTIVITY_REORDER_TO_FRONT: a running instance gets the
	 * new positions here and plans again.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent() comes first because calculateRoute() reads getIntent().
		setIntent(intent);
		calculateRoute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// naviView follows the activity: it is resumed after super.onResume() and paused before
		// super.onPause().
		naviView.onResume();
	}

	@Override
	protected void onPause() {
		naviView.onPause();
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The view adds its state to the same bundle that onCreate() later hands to
		// naviView.onCreate().
		naviView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// The engine is stopped and unhooked before AMapNavi.destroy(), and the field is nulled so
		// the null checks skip it.
		naviView.onDestroy();
		if (aMapNavi != null) {
			aMapNavi.stopNavi();
			aMapNavi.removeAMapNaviListener(naviListener);
			AMapNavi.destroy();
			aMapNavi = null;
		}
		super.onDestroy();
	}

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
