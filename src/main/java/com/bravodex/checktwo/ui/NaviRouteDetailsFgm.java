/*
 * Shows the current navigation route as text, one line per guide segment, read from the AMapNavi
 * singleton when members are initialised. For each non-null guide, its name, length, time and a
 * turn label looked up from its icon code are appended to a shared StringBuffer, which is then put
 * into the TextView. A GeocodeSearch is registered with this fragment as its listener, and
 * reverse-geocode results append an address or an error text to that same buffer. The loader hooks
 * do no work.
 */
package com.bravodex.checktwo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bravodex.checktwo.R;
import com.tools.app.AbsFgm2;
import com.tools.util.Log;

import java.util.List;

public class NaviRouteDetailsFgm extends AbsFgm2 implements GeocodeSearch.OnGeocodeSearchListener {
	static final int DEFAULT_MODE = 2;
	private static final String TAG = NaviRouteDetailsFgm.class
			.getSimpleName();
	/**
	 * Created in initMember with this fragment as listener; getAddress returns early while it is
	 * still null.
	 */
	private GeocodeSearch geocoderSearch;
	private AMapNavi mAmapNavi;
	/**
	 * Shared by initNaviInfo and onRegeocodeSearched and never cleared, so running initNaviInfo a
	 * second time would append every guide line again.
	 */
	private StringBuffer buffer = new StringBuffer();
	private List<AMapNaviGuide> guideList;
	TextView tv_content;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false leaves attaching the returned view to the container to the fragment
		// framework.
		return inflater.inflate(R.layout.ui_navi_route_detail, container, false);
	}

	@Override
	protected void initControl() {
		// Must be set before initNaviInfo runs, because that method calls setText on it.
		tv_content = (TextView) ui.findViewById(R.id.tv_content);
	}

	@Override
	protected void initControlEvent() {

	}

	@Override
	protected void initMember() {
		geocoderSearch = new GeocodeSearch(ui);
		geocoderSearch.setOnGeocodeSearchListener(this);
		initNaviInfo();

	}

	private void initNaviInfo() {
		try {
			// If getInstance throws, the error is logged and the method returns, so nothing is
			// appended and the view keeps its layout text.
			mAmapNavi=AMapNavi.getInstance(ui);
		} catch (com.amap.api.maps.AMapException e) {
			Log.e(TAG, "AMapNavi.getInstance: " + e.getMessage());
			return;
		}
		guideList=mAmapNavi.getNaviGuideList();
		Log.i(TAG, "buffer guideList==" + guideList);
		if (guideList != null) {
			Log.i(TAG, "buffer size==" + guideList.size());
		}
		// A null or empty guide list appends nothing, so the view gets only what the buffer
		// already holds.
		if (guideList != null && guideList.size() != 0) {
			int size = guideList.size();
			Log.i(TAG, "buffer size==" + size);
			for (int i = 0; i < size; i++) {
				// Null entries are skipped, so there is one text line per non-null guide, not per
				// list slot.
				if (guideList.get(i) == null) {
					continue;
				}
				NaviLatLng latlng = guideList.get(i).getCoord();
				Log.i(TAG, "buffer latlng=" + latlng.getLatitude() + ","
						+ latlng.getLongitude());
				// Each guide becomes one line: name, length in metres, time in seconds and turn
				// text, ending with a newline.
				buffer.append(guideList.get(i).getName() + " 长度："
						+ guideList.get(i).getLength()
						+ "米 时间："+guideList.get(i).getTime()+"秒"
						+ " 导航段转向:"
						+ getIcomType(guideList.get(i).getIconType()) + "\n");
			}
		}
		if (buffer != null) {
			tv_content.setText(buffer.toString());
		}
	
	}
	/**
	 * Codes 0 to 23 each have a label, and any other code falls back to the same default label as
	 * 0; for example, 3 gives 右转.
	 */
	private String getIcomType(int type) {
		String str="无定义";
		switch (type) {
		case 0:
			str="无定义";
		break;
		case 1:
			str="车";
			break;
		case 2:
			str="左转";
			break;
		case 3:
			str="右转";
			break;
		case 4:
			str="左前方";
			break;
		case 5:
			str="右前方";
			break;
		case 6:
			str="左后方";
			break;
		case 7:
			str="右后方";
			break;
		case 8:
			str="左转掉头";
			break;
		case 9:
			str="直行";
			break;
		case 10:
			str="到达途经点";
			break;
		case 11:
			str="进入环岛";
			break;
		case 12:
			str="驶出环岛";
			break;
		case 13:
			str="到达服务区";
			break;
		case 14:
			str="到达收费站";
			break;
		case 15:
			str="到达目的地";
			break;
		case 16:
			str="到达隧道图标";
			break;
		case 17:
			str="靠左";
			break;
		case 18:
			str="靠右";
			break;
		case 19:
			str="通过人行横道";
			break;
		case 20:
			str="通过过街天桥";
			break;
		case 21:
			str="通过地下通道";
			break;
		case 22:
			str="通过广场";
			break;
		case 23:
			str="到道路斜对面";
			break;
		}
		return str;
	}

	private void getAddress(final LatLonPoint latLonPoint) {
		if (geocoderSearch == null || latLonPoint == null) {
			return;
		}
		// The search runs asynchronously, and its result comes back through onRegeocodeSearched on
		// the listener set in initMember.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Every outcome appends to the same buffer used for the route text, each entry ending with
		// a comma. The view is not refreshed here, so appended results appear only in the log.
		// 1000 is this search service's success code, as in the other geocoding callbacks.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				String addressName = result.getRegeocodeAddress()
						.getFormatAddress();
				buffer.append(addressName + ",");
			} else {
				buffer.append("没有结果，");
			}
		} else if (rCode == 27) {
			buffer.append("网络错误，");
		} else if (rCode == 32) {
			buffer.append("key错误，");
		} else {
			// Codes other than 1000, 27 and 32 append the raw code so it can be told apart.
			buffer.append("位置错误，代码为：" + rCode + ",");
		}
		Log.i(TAG, "buffer=" + buffer.toString());
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	protected void onStartLoader() {

	}

	@Override
	protected byte[] doInBackgroundLoader() {
		// Returning null, together with the empty onFinishedLoader, means a loader run changes
		// nothing in this fragment.
		return null;
	}

	@Override
	protected void onFinishedLoader(Loader<byte[]> arg0, byte[] arg1) {
		
	}

}
