/*
 * Shows a list of cars and opens a single-car map screen when a row is tapped. Each row has a
 * rotated status icon, plate, speed, time, ACC, alarm and a street address. Addresses come from
 * reverse geocoding one car at a time: a handler message starts a query for the car at
 * searchIndex, and the geocode callback appends the result to addressList, advances the index,
 * refreshes the rows and posts the next message until the list runs out. addressList therefore
 * stays aligned with list by position, and rows beyond its size show a placeholder. reloadDateSet
 * cancels a running chain, and the adapter's notifyDataSetChanged restarts it whenever the index
 * is back at zero.
 */
package com.bravodex.checktwo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.ShowCarInfo2Bean;
import com.tools.app.AbsUI2;
import com.tools.util.DatetimeUtil;

import java.util.ArrayList;
import java.util.List;

public class CarListView extends ListView implements GeocodeSearch.OnGeocodeSearchListener  {
	private static final String TAG = CarListView.class.getSimpleName();
	private static final int MSG_LOAD_ADDRESS = 1;
	public MyAdapter myAdapter;
	/**
	 * Copy of the cars passed to the constructor; it supplies the row data and the order in which
	 * addresses are looked up.
	 */
	public List<ShowCarInfo2Bean> list = new ArrayList<ShowCarInfo2Bean>();
	private Context context;
	/**
	 * Address per car, aligned with list by index; it is filled only in order, so its size equals
	 * the number of cars already resolved.
	 */
	public List<String> addressList = new ArrayList<String>();
	GeocodeSearch geocoderSearch;
	/**
	 * Position in list of the next car to geocode; reloadDateSet resets it to 0.
	 */
	public int searchIndex = 0;
	/**
	 * True while a reverse-geocode query is in flight, so reloadDateSet knows a callback is still
	 * due.
	 */
	private boolean querying = false;
	/**
	 * Number of in-flight callbacks to ignore; each reload during a query adds one and each
	 * ignored callback removes one.
	 */
	private int staleResults = 0;
	private int viewHeight = 0;
	private int viewWidth = 0;
	private ViewTreeObserver.OnPreDrawListener onPreDrawListener=new ViewTreeObserver.OnPreDrawListener() {
		@Override
		public boolean onPreDraw() {// 绘画回调监听
			// Skips the work until the list has a height and whenever the height is unchanged, so
			// the count is computed once per size change.
			if (getHeight() == 0 || viewHeight == getHeight()) {
				return true;
			}
			viewHeight = getHeight(); // 获取listview的实际高度
			viewWidth = getWidth();
			final float scale = context.getResources().getDisplayMetrics().scaledDensity;
			final int textSize = 13;// sp
			float gvHeight = ((textSize * scale) + 0.5f) * 6;// adapter中item的高度
			// Worked example: scaledDensity 3 gives (13*3+0.5)*6 = 237 px per row, and an 1800 px
			// list gives round(7.59 - 0.3) = 7 rows.
			int itemCount = Math.round(viewHeight / gvHeight - 0.3f);
			// Only ever raises the shared count, so a smaller list never lowers it.
			if (CarListFgm.itemCount < itemCount) {
				CarListFgm.itemCount = itemCount;
			}
			Log.i(TAG, "listview height:" + viewHeight + "  gvHeight:" + gvHeight + "   itemCount:" + CarListFgm.itemCount);
			return true;
		}
	};

	public CarListView(Context context, List<ShowCarInfo2Bean> list,String fgm) {
		super(context);
		this.context = context;
		this.list.clear();
		this.list.addAll(list);
		geocoderSearch=new GeocodeSearch(context);
		geocoderSearch.setOnGeocodeSearchListener(this);
		// fgm must not be null, since equals is called on it. For this screen the first lookup is
		// posted 100 ms after construction; elsewhere the chain starts on the adapter's first
		// notifyDataSetChanged while the index is zero.
		if(fgm.equals("CarSearchFgm")){
			Message msg=new Message();
			msg.what=1;
			loadHandler.sendMessageDelayed(msg, 100);
		}

		myAdapter=new MyAdapter(context);
		this.setAdapter(myAdapter);
		this.setVerticalScrollBarEnabled(false);
		this.setCacheColorHint(0);
		this.setDivider(null);
		ViewTreeObserver vObserver = this.getViewTreeObserver();
		vObserver.addOnPreDrawListener(onPreDrawListener);

		this.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the bean through the adapter so the position maps to the same entry the
				// row shows.
				ShowCarInfo2Bean bean=(ShowCarInfo2Bean)parent.getAdapter().getItem(position);
				int CarID=bean.getCarID();
				Intent ui=new Intent();
				ui.putExtra("CarID",CarID);
				ui.putExtra("Cate",bean.getCate());
				ui.putExtra("Acc",bean.getAcc());
				ui.putExtra("Alarm",bean.getAlarm());
				ui.putExtra("Dir",bean.getDir());
				ui.putExtra("Speed",bean.getSpeed());
				ui.putExtra("Time",bean.getTime());
				ui.putExtra("Mileage",bean.getMileage());
				ui.putExtra("PlateNumber",bean.getPlateNumber());
				AbsUI2.startUI(context, ShowOneCarMapUI.class, ui);
			}
		});

	}

	/**
	 * Cancels the current address chain: it drops pending load messages, marks any in-flight query
	 * as stale and starts an empty address list at index 0. A later call to the adapter's
	 * notifyDataSetChanged restarts lookups from the first car.
	 */
	public void reloadDateSet(){
		loadHandler.removeMessages(MSG_LOAD_ADDRESS);
		if(querying){
			staleResults++;
			querying=false;
		}
		searchIndex=0;
		addressList=new ArrayList<String>();
		addressList.clear();
	}

	//逆地址编码回调
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		Log.i(TAG,"rCode==="+rCode);
		// A result from a query issued before the last reload is discarded without touching the
		// index or the address list.
		if(staleResults>0){
			staleResults--;
			return;
		}
		querying=false;
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				RegeocodeAddress address=result.getRegeocodeAddress();

				lastResultTime =  DatetimeUtil.getCurrentMilliseconds();
				// Appending rather than setting by index works because results arrive in index
				// order; only one query runs at a time.
				addressList.add(address.getFormatAddress());

				Log.i(TAG,"onRegeocodeSearched searchIndex:"+searchIndex);
				Log.i(TAG," onRegeocodeSearched getFormatAddress:"+address.getFormatAddress());

			} else {
				addressList.add("暂无地址");
			}
		} else {
			addressList.add("暂无地址");
		}
		Log.i(TAG,"searchIndex++4");
		searchIndex++;
		((BaseAdapter) this.getAdapter()).notifyDataSetChanged();
		// Posts the next lookup; after the last car no message is sent and the chain ends.
		if(searchIndex<list.size()){
			Message msg=new Message();
			msg.what=1;
			loadHandler.sendMessage(msg);
		}

	}
	/**
	 * Time of the last successful address result.
	 */
	private long lastResultTime=0;
	@SuppressLint("HandlerLeak")
	Handler loadHandler=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					// Cars with null or (0,0) coordinates get a placeholder instead of a query, and
					// the next car is taken up by a new message; the chain stops when the index
					// reaches the end.
					case MSG_LOAD_ADDRESS:
						Log.i(TAG,"searchIndex1:"+searchIndex+"  list.size:"+list.size());
						if(searchIndex<list.size()){
							if(list.get(searchIndex).getWebLat()==null||list.get(searchIndex).getWebLng()==null){
								Log.e(TAG,"searchIndex:"+searchIndex+"  getLat() == null");
								addressList.add("暂无地址");
								Log.i(TAG,"searchIndex++1");
								searchIndex++;
								sendEmptyMessage(MSG_LOAD_ADDRESS);
								return;
							} else if(list.get(searchIndex).getWebLng()==0&&list.get(searchIndex).getWebLat()==0){
								Log.e(TAG,"searchIndex:"+searchIndex+" getLng() == 0");
								addressList.add("暂无地址");
								Log.i(TAG,"searchIndex++3");
								searchIndex++;
								sendEmptyMessage(MSG_LOAD_ADDRESS);
								return;
							}
							Log.e(TAG,"searchIndex2: getLng() == "+list.get(searchIndex).getWebLng());
							// Looks up the address within 200 metres of the car's point, using
							// AMap's coordinate system.
							RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(list.get(searchIndex).getWebLat(), list.get(searchIndex).getWebLng()), 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
							// Set before the asynchronous call so that a reload between now and
							// the callback counts this query as stale.
							querying=true;
							geocoderSearch.getFromLocationAsyn(query);
							break;
					}
				}
				// Reached after a query is started or for an unknown message; the placeholder
				// branches return before it.
				super.handleMessage(msg);
		}


	};

	/**
	 * Builds rows from list and addressList, and restarts address loading when refreshed while the
	 * index is zero.
	 */
	class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;

		private MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * @Description 自动执行地址反编码操作
		 */
		@Override
		public void notifyDataSetChanged() {
			Log.i(TAG, "notifyDataSetChanged  +list.size():"+list.size()+"  searchIndex: " + searchIndex);
			// Index zero means no address has been resolved since construction or the last reload,
			// so the list is cleared and the first lookup is posted after 100 ms.
			if(searchIndex ==0) {
				addressList.clear();
				Log.i(TAG, "addressList.clear()    searchIndex: " + searchIndex);
				Message msg=new Message();
				msg.what=MSG_LOAD_ADDRESS;

				loadHandler.sendMessageDelayed(msg, 100);
			}
			super.notifyDataSetChanged();
		}

		/**
		 * @param status
		 * @param cate
		 * @description 根据回传的车辆状态来获取车辆图片
		 * @return int
		 */
		public int getCarImgResId(String status, int cate) {
			// Maps status colour and category to an icon: categories 0 and 1 share the car icon, 2
			// is a bus and 3 a truck; for example ("red", 2) gives bus_red_1. A null or unknown
			// status, or any other category, leaves 0.
			int resId = 0;
			if (status != null) {
				/***===绿色===***/
				if (status.equals("green")) {
					switch (cate) {
						case 0:
							resId = R.drawable.car_green_1;
							break;
						case 1:
							resId = R.drawable.car_green_1;
							break;
						case 2:
							resId = R.drawable.bus_green_1;
							break;
						case 3:
							resId = R.drawable.truck_green_1;
							break;
						default:
							break;
					}
				/***===蓝色===***/
				} else if (status.equals("blue")) {
					switch (cate) {
						case 0:
							resId = R.drawable.car_blue_1;
							break;
						case 1:
							resId = R.drawable.car_blue_1;
							break;
						case 2:
							resId = R.drawable.bus_blue_1;
							break;
						case 3:
							resId = R.drawable.truck_blue_1;
							break;
						default:
							break;
					}
				/***===红色===***/
				} else if (status.equals("red")) {
					switch (cate) {
						case 0:
							resId = R.drawable.car_red_1;
							break;
						case 1:
							resId = R.drawable.car_red_1;
							break;
						case 2:
							resId = R.drawable.bus_red_1;
							break;
						case 3:
							resId = R.drawable.truck_red_1;
							break;
						default:
							break;
					}
				/***===灰色===***/
				} else if(status.equals("gray")){
					switch (cate) {
						case 0:
							resId = R.drawable.car_gray_1;
							break;
						case 1:
							resId = R.drawable.car_gray_1;
							break;
						case 2:
							resId = R.drawable.bus_gray_1;
							break;
						case 3:
							resId = R.drawable.truck_gray_1;
							break;
						default:
							break;
					}
				/***===黄色===***/
				}else if(status.equals("yellow")){
					switch (cate) {
						case 0:
							resId = R.drawable.car_yellow_1;
							break;
						case 1:
							resId = R.drawable.car_yellow_1;
							break;
						case 2:
							resId = R.drawable.bus_yellow_1;
							break;
						case 3:
							resId = R.drawable.truck_yellow_1;
							break;
						default:
							break;
					}
				}
			}
			return resId;
		}

		public Bitmap rotateCarBitmap(Bitmap bitmap, int degrees) {
			// Rotates about the origin with filtering, and createBitmap sizes the result to fit
			// the rotated image. If memory runs out, the unrotated input is returned.
			Matrix matrix = new Matrix();
			matrix.setRotate(degrees);
			try {
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			} catch (OutOfMemoryError ex) {
			}
			return bitmap;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) { 
			return position;
		}

		@SuppressLint("SetTextI18n")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.carlist_listview_item, null);
			}

			ImageView carStatus = (ImageView) convertView.findViewById(R.id.img_car_status);
			ImageView expanded = (ImageView) convertView.findViewById(R.id.img_exlistview_expand);
			TextView number = (TextView) convertView.findViewById(R.id.tv_carlist_number);
			TextView speed = (TextView) convertView.findViewById(R.id.tv_carlist_speed);
			TextView time = (TextView) convertView.findViewById(R.id.tv_carlist_time);
			TextView acc = (TextView) convertView.findViewById(R.id.tv_carlist_acc);
			TextView address = (TextView) convertView.findViewById(R.id.tv_carlist_address);
			TextView alarm = (TextView) convertView.findViewById(R.id.tv_carlist_alarm);
			LinearLayout line = (LinearLayout) convertView.findViewById(R.id.linear_exlistview_item_line);
			line.setVisibility(View.VISIBLE);
			expanded.setImageDrawable(getResources().getDrawable(R.drawable.next_page));
			ShowCarInfo2Bean bean = list.get(position);
			int imgResId = getCarImgResId(bean.getStatus(), bean.getCate());
			// A result of 0 means no icon matched, so the image view is left as it was.
			if (imgResId != 0) {
				Bitmap bm = ((BitmapDrawable) getResources().getDrawable(imgResId)).getBitmap();
				Bitmap b = rotateCarBitmap(bm, bean.getDir());
				carStatus.setImageBitmap(b);
			}
			number.setText(" " + bean.getPlateNumber());
			number.getPaint().setFakeBoldText(true);
			speed.setText(" " + bean.getSpeed() + " km/h ");
			String timeStr = bean.getTime();
			if (timeStr != null) {
				// When the measured width is under 400 px, only the text before the first space is
				// shown, so "A B" shows "A". Before the first pre-draw the width is 0 and the full
				// text is shown.
				if (viewWidth > 0 && viewWidth < 400) {
					time.setText(timeStr.split(" ")[0]);
				} else {
					time.setText(timeStr);
				}
			} else {
				time.setText("");
			}
			acc.setText("Acc: " + bean.getAcc());

			// The alarm values "无" and "未报警" are shown in black; any other value is shown in red.
			if ("无".equals(bean.getAlarm())) {
				alarm.setText(Html.fromHtml("报警状态:<font color=\"black\"> " +bean.getAlarm() +"</font>"));
			} else if ("未报警".equals(bean.getAlarm())) {
				alarm.setText(Html.fromHtml("报警状态:<font color=\"black\"> " +bean.getAlarm() +"</font>"));
			} else {
				alarm.setText(Html.fromHtml("报警状态:<font color=\"red\"> " +bean.getAlarm() +"</font>"));
			}


			// An address is shown only when the car has coordinates, its position has already been
			// resolved and the text is non-empty; otherwise the placeholder appears.
			if(bean.getWebLat()!=null&&bean.getWebLng()!=null){
				if(position<addressList.size()){
					if(addressList.get(position).length()>0){
						address.setText(addressList.get(position));
					}else {
						address.setText("暂无地址");
					}
				}else {
					address.setText("暂无地址");
				}
			}else {
				address.setText("暂无地址");
			}

			return convertView;
		}

	}
}
