/*
 * Builds the query screen for replaying a vehicle's recorded track: the user picks a start and end
 * time, a replay interval and a speed factor, and a query fetches the track points and opens
 * DrivingTrackUI2 to replay them. Each time is held twice, as a text string (currentDate, EndDate)
 * and as a Calendar; setCurrentDate and setEndDate keep each pair in step by re-parsing the text,
 * and the quick-day buttons and the wheel picker all go through them. Two bottom sheets share the
 * screen, one of date wheels and one list wheel reused for both interval and speed, and
 * picker_type records which field the next selectPicker call fills. btnOnClick checks the range,
 * builds url and calls execute, whose loader fetches JSON off the UI thread; onLoadFinished parses
 * it and hands the list to the replay screens through their static fields.
 */
package com.bravodex.checktwo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.History2Bean;
import com.bravodex.checktwo.http.bean.HistoryTrack1Bean;
import com.bravodex.checktwo.http.bean.HistoryTrackSet2Bean;
import com.bravodex.checktwo.http.bean.ResultMsgBean;
import com.bravodex.checktwo.operate.HttpOperate;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.operate.MapChooseOperate;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.ram.LoaderID;
import com.bravodex.checktwo.ram.SharePresSet;
import com.bravodex.checktwo.widget.ToastL;
import com.bravodex.checktwo.widget.wheel.OnWheelChangedListener;
import com.bravodex.checktwo.widget.wheel.WheelView;
import com.bravodex.checktwo.widget.wheel.adapters.AbstractWheelTextAdapter;
import com.bravodex.checktwo.widget.wheel.adapters.ArrayWheelAdapter;
import com.bravodex.checktwo.widget.wheel.adapters.NumericWheelAdapter;
import com.tools.app.AbsUI2;
import com.tools.app.TitleBar;
import com.tools.bean.BeanTool;
import com.tools.json.GJson;
import com.tools.location.ConvertGps;
import com.tools.net.NetworkState;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.share.SharePresSingle;
import com.tools.task.AbsTaskLoaderHttpWait;
import com.tools.util.DatetimeUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 轨迹回放:设置页面
 * 
 */
public class HistoryTrackSetUI extends AbsUI2 {
	public static final String TAG = HistoryTrackSetUI.class.getSimpleName();
	private static final boolean DEBUG = true;
	/**
	 * Intent extra keys under which onLoadFinished passes the plate number, begin and end time and
	 * speed factor to the replay screen.
	 */
	public static final String KEY_PLATENUMBER = "key_platenumber";
	public static final String KEY_BEGINDATE = "key_begindate";
	public static final String KEY_ENDDATE = "key_enddate";
	public static final String KEY_SPEED_ADJUST = "key_speed_adjust";
	public static final String KEY_PARCEBLE = "key_map_parceble";

	/**titleBar*/
	TitleBar titleBar = null;

	Button btn_query;

	// 左右箭头、上下日期、车辆类型、车牌号
	private TextView lastDay;
	/**
	 * Quick-range buttons: lastDay fills yesterday and nextday fills the day before yesterday,
	 * each spanning 00:00:00 to 23:59:59.
	 */
	private TextView nextday;
	ImageView iv_cartype;
	TextView tv_PlateNumber;

	// 开始时间、结束时间、回放间隔 速度系数 时间选择日历
	EditText edit_start_time;
	EditText edit_end_time;
	EditText edit_back_interval;
	EditText edit_speed_adjust;
	/**
	 * Bottom sheet holding the five date wheels below; btnOnClick, the quick-day buttons and back
	 * handling hide it before changing the fields.
	 */
	RelativeLayout relative_dateSheet;
	WheelView year;
	/**
	 * Day wheel items are offsets from today: index daysCount / 2 (183) is today, lower indexes
	 * are earlier days.
	 */
	WheelView day;
	WheelView ampm;
	WheelView hour;
	WheelView mins;
	/**
	 * beforeday1 and rightday shift the current range one day back or forward, unlike lastDay and
	 * nextday which jump to fixed days relative to now.
	 */
	private LinearLayout beforeday1;
	private LinearLayout rightday;

	// 回放间隔
	RelativeLayout relative_back_interval;
	/**
	 * One list wheel serves both the interval list and the speed list; setIntervalAdapter or
	 * setSpeedAdjustAdapter loads it, and picker_type tells selectPicker which of the two it is
	 * showing.
	 */
	WheelView view_back_interval;
	Button interval_Cancel;
	Button interval_Select;

	private static final boolean isTest = false;
	int loader_id = LoaderID.HistoryTrack_Loader_ID;

	/**
	 * Loader id used by execute, onDestroy and, through the finished loader's own id,
	 * onLoadFinished.
	 */
	private int loaderID_List = 0;

	/**
	 * Prefix for the shared-preference keys so each logged-in account keeps its own interval and
	 * speed choice; stays empty until initControl fills it.
	 */
	private String account;
	private String plateNumber = null;
	/**
	 * Start and end times as text. btnOnClick compares them as strings, so they order correctly
	 * only while both share the same zero-padded year-month-day-time layout.
	 */
	private String currentDate;
	private int CarID;
	private String EndDate;
	private String back_interval;
	private String speed_adjust;
	/**
	 * Range of the year wheel; a year's wheel index is year - startPickerTime, so 2024 sits at
	 * index 19.
	 */
	private int startPickerTime = 2005;
	private int endPickerTime = 2050;

	/**
	 * Filled from the back_interval and speed_adjust string arrays in initData; selectIndex and
	 * speedIndex index into them.
	 */
	String[] intervals;
	String[] speedAdjust;
	private List<HistoryTrackSet2Bean> resultList = null;
	/**
	 * The date picker opens at these calendars; setSpecifiedDay replaces them whenever the
	 * matching text is set.
	 */
	private Calendar calendar_start_time = null;// 开始时间
	private Calendar calendar_end_time = null;// 结束时间
	/**
	 * Date copies of the two calendars, refreshed in initData and selectPicker and only logged
	 * when a query runs.
	 */
	Date startDate = null;
	Date endDate = null;

	/**
	 * Saved wheel positions, restored per account in initData with defaults 2 and 1.
	 */
	private int selectIndex = 0;
	private int speedIndex = 0;
	/**
	 * The day wheel has daysCount + 1 = 367 items, today in the middle, so it reaches 183 days
	 * before and after today.
	 */
	private final int daysCount = 366;
	/**
	 * Id of the view last clicked in btnOnClick; the image-button cases rewrite it to the matching
	 * edit field's id so selectPicker needs one case per field.
	 */
	private int picker_type = 0;
	/**请求路径*/
	private String url = null;

	SimpleDateFormat sdf;

	/**初始化*/
	{
		account = "";
		// Digits and colons are not pattern letters, so this formatter writes the date followed by
		// a literal 23:59:59 whatever the time; sdf2 below does the same with 00:00:00.
		sdf = new SimpleDateFormat("yyyy-MM-dd 23:59:59");
	}

	@Override
	protected void onCreate(Bundle bundle) {
		setContentView(R.layout.ui_history_track_set);
		super.onCreate(bundle);
		// 设置显示标题栏颜色
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	/**控件初始化*/
	@Override
	protected void initControl() {
		// Created here and added to the layout by initMember through addFgm; its title and back
		// button are set in onAttachedToWindow.
		titleBar = new TitleBar();

		// A visitor session takes its account from the visitor info, any other from the current
		// login.
		if (LoginOperate.isVisitorLogin) {
			account = LoginOperate.visitorInfo.getAccount();
		} else {
			account = LoginOperate.getCurrentAccount();
		}

		lastDay = (TextView) findViewById(R.id.lastday);
		nextday = (TextView) findViewById(R.id.nextday);
		iv_cartype = (ImageView) findViewById(R.id.iv_cartype);
		tv_PlateNumber = (TextView) findViewById(R.id.tv_PlateNumber);
		edit_start_time = (EditText) findViewById(R.id.edit_start_time);
		edit_end_time = (EditText) findViewById(R.id.edit_end_time);
		edit_back_interval = (EditText) findViewById(R.id.edit_back_interval);
		edit_speed_adjust = (EditText) findViewById(R.id.edit_speed_adjust);
		btn_query = (Button) findViewById(R.id.btn_query);
		beforeday1 = (LinearLayout) findViewById(R.id.leftday);
		relative_dateSheet = (RelativeLayout) findViewById(R.id.dateSheet);
		rightday = (LinearLayout) findViewById(R.id.rightday);

		year = (WheelView) findViewById(R.id.year);
		day = (WheelView) findViewById(R.id.day);
		ampm = (WheelView) findViewById(R.id.ampm);
		hour = (WheelView) findViewById(R.id.hour);
		mins = (WheelView) findViewById(R.id.mins);

		relative_back_interval = (RelativeLayout) findViewById(R.id.relative_back_interval);
		view_back_interval = (WheelView) findViewById(R.id.view_back_interval);
		interval_Cancel = (Button) findViewById(R.id.interval_Cancel);
		interval_Select = (Button) findViewById(R.id.interval_Select);
	}

	/**控件事件监听*/
	@Override
	protected void initControlEvent() {
		// Steps both fields one day back; the start gets 00:00:00 and the end 23:59:59, so a start
		// of day 10 at 08:30:00 becomes day 9 at 00:00:00 and the end becomes day 9 at 23:59:59.
		beforeday1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (relative_dateSheet != null) {
					relative_dateSheet.setVisibility(View.GONE);
				}
				// The type arguments only choose which calendar field the helper assigns;
				// setCurrentDate and setEndDate below replace both calendars again from the new
				// text.
				edit_start_time.setText(getSpecifiedDayBeforeStart(edit_start_time.getText().toString(), 1));// 得到前一天
				edit_end_time.setText(getSpecifiedDayBefore(edit_end_time.getText().toString(), 2));// 得到前一天

				setCurrentDate(edit_start_time.getText().toString());
				setEndDate(edit_end_time.getText().toString());
			}
		});
		
		lastDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (relative_dateSheet != null) {
					relative_dateSheet.setVisibility(View.GONE);
				}
				// Calendar.add carries across month and year ends, so on the 1st this yields the
				// last day of the previous month.
				Calendar c = Calendar.getInstance();
				c.add(Calendar.DATE, -1);
				Date date = c.getTime(); 
				edit_start_time.setText(sdf2.format(date));// 得到前一天
				edit_end_time.setText(sdf.format(date));// 得到前一天

				setCurrentDate(edit_start_time.getText().toString());
				setEndDate(edit_end_time.getText().toString());
			}
		});

		nextday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (relative_dateSheet != null) {
					relative_dateSheet.setVisibility(View.GONE);
				}
				// Same as lastDay but two days back.
				Calendar c = Calendar.getInstance();
				c.add(Calendar.DATE, -2);
				Date date = c.getTime(); 
				edit_start_time.setText(sdf2.format(date));// 得到前两天
				edit_end_time.setText(sdf.format(date));// 得到前两天

				setCurrentDate(edit_start_time.getText().toString());
				setEndDate(edit_end_time.getText().toString());
			}
		});

		// Mirror of beforeday1: steps both fields one day forward with the same whole-day bounds.
		rightday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (relative_dateSheet != null) {
					relative_dateSheet.setVisibility(View.GONE);
				}
				edit_start_time.setText(getSpecifiedDayAfterStart(edit_start_time.getText().toString(), 1));// 得到后一天
				edit_end_time.setText(getSpecifiedDayAfter(edit_end_time.getText().toString(), 2));// 得到后一天

				setCurrentDate(edit_start_time.getText().toString());
				setEndDate(edit_end_time.getText().toString());
			}
		});
		
		// WheelView年份滑动监听
		year.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				Log.i(TAG, "addChangingListener  newValue==" + newValue);
				// 创建日历
				Calendar calendar = setYear(newValue + startPickerTime);
				DayArrayAdapter dayArrayAdapter = new DayArrayAdapter(HistoryTrackSetUI.this, calendar);
				dayArrayAdapter.setItemTextResource(R.id.text);
				dayArrayAdapter.setTextSize(12);
				day.setViewAdapter(dayArrayAdapter);
				day.setCyclic(true);
				day.invalidate();
			}
		});
	}
	
	/**
	 * Parses text in yyyy-MM-dd HH:mm:ss form and moves it two days back; the lenient Calendar
	 * turns day 1 - 2 into the second-last day of the previous month. Type 1 stores the result as
	 * the start calendar at midnight, any other type as the end calendar with its parsed time; the
	 * returned text always ends 23:59:59.
	 */
	private String getSpecifiedDayBefore2(String specifiedDay,int type) {
		Calendar c = Calendar.getInstance();
		Date date = null;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(specifiedDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(date);
		int day = c.get(Calendar.DATE);
		c.set(Calendar.DATE, day - 2);
		String dayBefore;
		if (type==1) {
			calendar_start_time=c;
			 calendar_start_time.set(calendar_start_time.get(Calendar.YEAR), calendar_start_time.get(Calendar.MONTH), calendar_start_time.get(Calendar.DATE), 0, 0, 0);
			 dayBefore = new SimpleDateFormat("yyyy-MM-dd 23:59:59").format(c.getTime());
		} else {
			calendar_end_time=c;
			dayBefore = new SimpleDateFormat("yyyy-MM-dd 23:59:59").format(c.getTime());
		}
		
		
		return dayBefore;
	}
	
	/**
	 * Same two-day step as getSpecifiedDayBefore2, but the returned text always ends 00:00:00.
	 */
	private String getSpecifiedDayBefore2Start(String specifiedDay,int type) {
		Calendar c = Calendar.getInstance();
		Date date = null;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(specifiedDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(date);
		int day = c.get(Calendar.DATE);
		c.set(Calendar.DATE, day - 2);
		String dayBefore;
		if (type==1) {
			calendar_start_time=c;
			 calendar_start_time.set(calendar_start_time.get(Calendar.YEAR), calendar_start_time.get(Calendar.MONTH), calendar_start_time.get(Calendar.DATE), 0, 0, 0);
			 dayBefore = new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(c.getTime());
		} else {
			calendar_end_time=c;
			dayBefore = new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(c.getTime());
		}
		
		
		return dayBefore;
	}

	/**
	 * One day back; type 1 stores a midnight start calendar, any other type the end calendar, and
	 * the returned text ends 23:59:59. Used for the end field by beforeday1.
	 */
	private String getSpecifiedDayBefore(String specifiedDay,int type) {
		 Calendar c = Calendar.getInstance();
	        Date date=null;
	        try {
	            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(specifiedDay);
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }
	        c.setTime(date);
	        int day=c.get(Calendar.DATE);
	        c.set(Calendar.DATE,day-1);
	        String dayBefore ;
	        if (type==1) {
	        	 calendar_start_time=c;
		    	 calendar_start_time.set(calendar_start_time.get(Calendar.YEAR), calendar_start_time.get(Calendar.MONTH), calendar_start_time.get(Calendar.DATE), 0, 0, 0);
		    	 dayBefore = new SimpleDateFormat("yyyy-MM-dd 23:59:59").format(c.getTime());
			} else {
	        	calendar_end_time=c;
	        	dayBefore = new SimpleDateFormat("yyyy-MM-dd 23:59:59").format(c.getTime());
			}
	        return dayBefore;
	}
	
	/**
	 * One day back with text ending 00:00:00; used for the start field by beforeday1, with type 1
	 * so calendar_start_time follows.
	 */
	private String getSpecifiedDayBeforeStart(String specifiedDay,int type) {
		 Calendar c = Calendar.getInstance();
	     Date date=null;
	     try {
	         date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(specifiedDay);
	     } catch (ParseException e) {
	         e.printStackTrace();
	     }
	     c.setTime(date);
	     int day=c.get(Calendar.DATE);
	     c.set(Calendar.DATE,day-1);
	     String dayBefore ;
	     if (type==1) {
	     	 calendar_start_time=c;
		    	 calendar_start_time.set(calendar_start_time.get(Calendar.YEAR), calendar_start_time.get(Calendar.MONTH), calendar_start_time.get(Calendar.DATE), 0, 0, 0);
		    	 dayBefore = new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(c.getTime());
		} else {
	     	calendar_end_time=c;
	     	dayBefore = new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(c.getTime());
		}
	     return dayBefore;
	}

	/**
	 * One day forward through the lenient Calendar, so day 31 + 1 becomes the 1st of the next
	 * month; returned text ends 23:59:59. Used for the end field by rightday.
	 */
	private String getSpecifiedDayAfter(String specifiedDay , int type) {
		 Calendar c = Calendar.getInstance();
	        Date date=null;
	        try {
	            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(specifiedDay);
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }
	        c.setTime(date);
	        int day=c.get(Calendar.DATE);
	        c.set(Calendar.DATE,day+1);
	        String dayAfter ;
	        if (type==1) {
	        	 calendar_start_time=c;
		    	 calendar_start_time.set(calendar_start_time.get(Calendar.YEAR), calendar_start_time.get(Calendar.MONTH), calendar_start_time.get(Calendar.DATE), 0, 0, 0);
		    	 dayAfter = new SimpleDateFormat("yyyy-MM-dd 23:59:59").format(c.getTime());
			} else {
	        	calendar_end_time=c;
	        	dayAfter = new SimpleDateFormat("yyyy-MM-dd 23:59:59").format(c.getTime());
			}
	        
	        return dayAfter;
	}
	
	/**
	 * One day forward with text ending 00:00:00; used for the start field by rightday.
	 */
	private String getSpecifiedDayAfterStart(String specifiedDay , int type) {
		 Calendar c = Calendar.getInstance();
	     Date date=null;
	     try {
	         date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(specifiedDay);
	     } catch (ParseException e) {
	         e.printStackTrace();
	     }
	     c.setTime(date);
	     int day=c.get(Calendar.DATE);
	     c.set(Calendar.DATE,day+1);
	     String dayAfter ;
	     if (type==1) {
	     	 calendar_start_time=c;
		    	 calendar_start_time.set(calendar_start_time.get(Calendar.YEAR), calendar_start_time.get(Calendar.MONTH), calendar_start_time.get(Calendar.DATE), 0, 0, 0);
		    	 dayAfter = new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(c.getTime());
		} else {
	     	calendar_end_time=c;
	     	dayAfter = new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(c.getTime());
		}
	     return dayAfter;
	}
	
	/**
	 * Re-derives a calendar from text without moving the day; type 1 replaces calendar_start_time
	 * and zeroes its time, so a start of 08:30:00 opens the picker at 12 AM, while type 2 replaces
	 * calendar_end_time keeping hour, minute and second.
	 */
	private void setSpecifiedDay(String specifiedDay ,int type) {
		 Calendar c = Calendar.getInstance();
	        Date date=null;
	        try {
	            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(specifiedDay);
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }
	        c.setTime(date);
	        int day=c.get(Calendar.DATE);
	        c.set(Calendar.DATE,day);
	        if (type==1) {
	        	 calendar_start_time=c;
		    	 calendar_start_time.set(calendar_start_time.get(Calendar.YEAR), calendar_start_time.get(Calendar.MONTH), calendar_start_time.get(Calendar.DATE), 0, 0, 0);
			} else {
	        	calendar_end_time=c;
			}
	}

	/**业务数据实例化*/
	@Override
	protected void initMember() {
		// initDatePicker runs first because it sets up the wheel adapters; initData then sets the
		// fields and calendars, and initLoader builds the callbacks if the network is up.
		super.addFgm(R.id.titleBar, titleBar);
		initDatePicker();
		initData();
		initLoader();
	}

	@Override
	protected void onStartLoader() {
	}

	@Override
	protected void onDestroy() {
		// Drops the query loader with the activity so a pending request does not outlive it.
		loaderManager.destroyLoader(loaderID_List);
		super.onDestroy();
	}

	/**
	 * Each query re-checks the callbacks, then starts loader 0; because onLoadFinished destroys
	 * the loader, initLoader here creates a new one that reads the current url instead of
	 * returning an old result.
	 */
	public void execute() {
		initLoader();
		loaderManager.initLoader(loaderID_List, null, this.loader_List);
	}

	private android.support.v4.app.LoaderManager.LoaderCallbacks<String> loader_List = null;

	public void initLoader() {
		if (false == new NetworkState(context).isConnected()) {
			ToastL.ShowConnect();
		} else {
			// The callbacks are built only when the network is connected; execute() calls this
			// again, so a screen opened offline builds them once the network is back.
			if (loader_List == null) {
				loader_List = new android.support.v4.app.LoaderManager.LoaderCallbacks<String>() {
					@Override
					public Loader<String> onCreateLoader(int arg0, Bundle arg1) {
						// The wait loader shows the loading message while loadInBackground runs
						// off the UI thread: it sends the stored session id, GETs url and converts
						// the body from the server text charset to the local one.
						AbsTaskLoaderHttpWait<String> loaderCarList = new AbsTaskLoaderHttpWait<String>(ui, "数据加载中…") {
							@Override
							public String loadInBackground() {
								http.setSessionId(HttpRam.getSessionId());
								Log.e(TAG, "url :" + url);
								String result;
								result = Charset.convertString(http.doGet(url, null), HttpRam.getTextcharset(), HttpRam.getLocalcharset());
								return result;
							}

							@Override
							protected void onHttpFailed(HttpTool.Error error, Exception exception, int responseCode, byte[] out) {
								Log.e(TAG, "onHttpFailed():error:" + error + ",responseCode:" + responseCode);
							}
						};

						return loaderCarList;
					}

					@Override
					public void onLoadFinished(Loader<String> arg0, String arg1) {
						// Stopping and destroying the finished loader frees id 0 so the next query
						// starts a new request.
						if (arg0 != null) {
							arg0.stopLoading();
							loaderManager.destroyLoader(arg0.getId());
						}
						Log.i(TAG, "onLoadFinished result===" + arg1);
						// The body is first read only for its result code and message; a null bean
						// means the text did not parse and the user sees a no-data toast.
						ResultMsgBean errorMsg = GJson.parseObject(arg1, ResultMsgBean.class);// error类
						History2Bean History2Bean1=null;
						if (null==errorMsg) {
							Log.e(TAG, "json bean null error.");
							ToastL.show("无数据");
						} else {
							String errorCode = errorMsg.getResult();
							String errorText = errorMsg.getResultInfo();

							// On success the same body is parsed again as the full bean; a null or
							// empty data array shows no data, otherwise the array is copied into a
							// mutable list.
							if ("success".equalsIgnoreCase(errorCode)) {
								History2Bean1 = GJson.parseObject(arg1, History2Bean.class);
								if (History2Bean1.getData()==null || History2Bean1.getData().length==0) {
									ToastL.show("无数据");
								} else {
									resultList = new ArrayList<HistoryTrackSet2Bean>(Arrays.asList(History2Bean1.getData()));
									Log.i(TAG, "resultList====" + resultList.size());
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									// The speed factor goes as text from getSpeedNum, and the
									// incoming Mileage extra is forwarded with 0 when absent.
									intent.putExtra(KEY_SPEED_ADJUST, getSpeedNum(speedIndex));
									intent.putExtra(KEY_PLATENUMBER, plateNumber);
									intent.putExtra("Mileage", getIntent().getIntExtra("Mileage", 0));
									intent.putExtras(bundle);
									HistoryTrackMapUI.resultList = resultList;// 逐点回放界面也用这条轨迹
									// Both map types take the same steps: put the begin and end
									// text, hand the list through the static
									// DrivingTrackUI2.alllist and start that screen. clear()
									// empties the previous list object before the field is pointed
									// at the new one.
									int currUseMapType = MapChooseOperate.getMapChoose();
									if (currUseMapType == 0) {
										intent.putExtra(KEY_BEGINDATE, getCurrentDate() == null ? "" : getCurrentDate());
										intent.putExtra(KEY_ENDDATE, getEndDate() == null ? "" : getEndDate());
										if (DrivingTrackUI2.alllist == null) {
											DrivingTrackUI2.alllist = new ArrayList<HistoryTrackSet2Bean>();
										}
										DrivingTrackUI2.alllist.clear();
										DrivingTrackUI2.alllist = resultList;
										startUI(context, DrivingTrackUI2.class, intent);
									} else {
										intent.putExtra(KEY_BEGINDATE, getCurrentDate() == null ? "" : getCurrentDate());
										intent.putExtra(KEY_ENDDATE, getEndDate() == null ? "" : getEndDate());
										// 赋值给DrivingTrackUI2.alllist
										if (DrivingTrackUI2.alllist == null) {
											DrivingTrackUI2.alllist = new ArrayList<HistoryTrackSet2Bean>();
										}
										DrivingTrackUI2.alllist.clear();
										DrivingTrackUI2.alllist = resultList;
										startUI(context, DrivingTrackUI2.class, intent);
									}
								}
							} else if (ResultMsgBean.VALUE_FAILURE.equalsIgnoreCase(errorCode)) {
								// A failure code shows the server's message, or a generic failure
								// text when it is empty.
								if (!isEmptyString(errorText)) {
									ToastL.show(errorText);
								} else {
									ToastL.show("返回失败");
								}
							} else if (ResultMsgBean.VALUE_ERROR.equalsIgnoreCase(errorCode) && !("请先登录".equalsIgnoreCase(errorText))) {
								if (!isEmptyString(errorText)) {
									ToastL.show(errorText);
								} else {
									ToastL.show("返回错误");
								}
							} else {
								setWaitText(errorText);
								HttpOperate.handleHttpErrorCode(ui, errorCode, errorText);
							}
						}
					}

					@Override
					public void onLoaderReset(Loader<String> arg0) {
						Log.e(TAG, "onLoaderReset()");
					}
				};
			}
		}
	}

	@Override
	protected byte[] doInBackgroundLoader() {

		return null;
	}

	@Override
	protected void onFinishedLoader(Loader<byte[]> loader, byte[] bytes) {
		// Releases the base class loader once it reports back.
		super.destroyLoader();

	}

	/**
	 * Today's date and time in the China locale with only the year replaced; the day wheel uses it
	 * as its centre.
	 */
	private Calendar setYear(int year) {
		Calendar current = Calendar.getInstance(Locale.CHINA);
		current.set(Calendar.YEAR, year);
		return current;
	}

	/**
	 * 按当前地图类型转换坐标
	 * 
	 * @param list
	 */
	private void getRealList(List<HistoryTrackSet2Bean> list) {
		// Converts each point in place from WGS-84 to GCJ-02 when the map choice is 0, otherwise
		// to BD-09; a point the converter returns null for is set to 0, 0.
		if (null==list || list.size()==0) {
			return;
		}
		double[] lnglat;
		int currUseMapType = MapChooseOperate.getMapChoose();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			if (currUseMapType == 0) {
				lnglat = ConvertGps.fromWgs84ToGcj02(list.get(i).getLng(), list.get(i).getLat());
			} else {
				lnglat = ConvertGps.fromWgs84ToBd09(list.get(i).getLng(), list.get(i).getLat());
			}
			if (null == lnglat) {
				Log.i(TAG, "list.getPlateNumber" + list.get(i).getPlateNumber());
				list.get(i).setLng(0d);
				list.get(i).setLat(0d);
			} else {
				list.get(i).setLng(lnglat[0]);
				list.get(i).setLat(lnglat[1]);
			}
		}
	}

	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	public void btnOnClick(View v) {
		// Recorded for every click so selectPicker later knows which field the open sheet belongs
		// to.
		picker_type = v.getId();
		switch (v.getId()) {
		case R.id.btn_query:
			// A query closes both sheets first, then checks the range: the end text must sort
			// after the start text, and the span may be at most 24 hours.
			if(relative_back_interval !=null){
				relative_back_interval.setVisibility(View.GONE);
			}
			if(relative_dateSheet != null ){
				relative_dateSheet.setVisibility(View.GONE);
			}
			
			Log.i(TAG, "dateTime- getEndDate()-" + getEndDate());
			Log.i(TAG, "dateTime- getCurrentDate()-" + getCurrentDate());
			Log.i(TAG, "dateTime calendar_start_time.getTime()--" + startDate.getTime());
			Log.i(TAG, "dateTime calendar_end_time.getTime()--" + endDate.getTime());

			// 开始时间不能大于等于结束时间
			if (getEndDate().compareTo(getCurrentDate()) <= 0) {
				ToastL.show("开始时间不能大于等于结束时间");
				return;
			}
			// If either time fails to parse, the exception is only printed and the query goes
			// ahead unchecked.
			try {
				if(!jisuan(getCurrentDate(),getEndDate())){
					ToastL.show("起止时间不能超过24小时");
					return;
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			
			// 网络是否连接
			NetworkState networkState = new NetworkState(ui);
			boolean isConnected = networkState.isConnected();
			if (!isConnected) {
				ToastL.ShowConnect();
			} else {
				// The plate, begin, end and interval are URL-encoded by BeanTool into a query
				// string appended to the history-track base URL; null values become empty strings.
				HistoryTrack1Bean carBean = new HistoryTrack1Bean();
				carBean.setPlateNumber(getPlateNumber() == null ? "" : getPlateNumber());
				carBean.setBtime(getCurrentDate() == null ? "" : getCurrentDate());
				carBean.setEtime(getEndDate() == null ? "" : getEndDate());
				carBean.setInterval(getBack_interval() == null ? "" : getBack_interval());
				String path = BeanTool.toURLEncoder(carBean, HttpRam.getUrlcharset());
				url = null;
				url = HTTPURL.getCar_history_track() + path;
				execute();
			}

			break;
		// Tapping a field positions the wheels at its stored calendar before the sheet slides up.
		case R.id.edit_start_time:// 开始时间
			Log.i(TAG, "calendar_start_time==" + calendar_start_time.getTime());
			setDate(calendar_start_time);
			showDatePicker();
			break;
		case R.id.edit_end_time:// 结束时间
			setDate(calendar_end_time);
			showDatePicker();
			break;
		case R.id.edit_speed_adjust:// 速度系数
			setSpeedAdjustAdapter();
			break;
		case R.id.edit_back_interval:// 回放间隔
			setIntervalAdapter();
			break;
		// The image buttons behave like their fields; picker_type is rewritten to the field's id
		// so selectPicker handles both alike.
		case R.id.img_start_time:
			picker_type = edit_start_time.getId();
			setDate(calendar_start_time);
			showDatePicker();
			break;
		case R.id.img_end_time:// 结束时间
			picker_type = edit_end_time.getId();
			setDate(calendar_end_time);
			showDatePicker();
			break;
		case R.id.img_speed_adjust:// 速度系数
			picker_type = edit_speed_adjust.getId();
			setSpeedAdjustAdapter();
			break;
		case R.id.img_back_interval:// 回放间隔
			picker_type = edit_back_interval.getId();
			setIntervalAdapter();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Parses both times (M and d accept one or two digits) and converts the millisecond difference
	 * to hours; exactly 24 hours passes. Example: 00:00:00 to 23:59:59 on one day is 86,399,000
	 * ms, 23.9997 hours, so true; to 00:00:01 the next day is 24.0003, so false. A negative span
	 * also returns true, but btnOnClick rejects that case first. Throws ParseException on text
	 * that does not match.
	 */
	public static boolean jisuan(String date1 ,String date2) throws  Exception{ 	         
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");  
        Date start = sdf.parse(date1);  
        Date end = sdf.parse(date2);  
        long cha = end.getTime() - start.getTime(); 
        double result = cha * 1.0 / (1000 * 60 * 60);  
        if (result <=24) {
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * 选择时间
	 * 
	 * @param v
	 */
	public void selectPicker(View v) {

		DatetimeUtil.toDatetimeString(startDate);
		DatetimeUtil.toDatetimeString(endDate);
		// picker_type decides what the Select button fills: one of the two times from the date
		// wheels or one of the two lists from the shared list wheel.
		switch (picker_type) {
		case R.id.edit_start_time:// 开始时间
			// The wheels are read into a new calendar; setCurrentDate then re-parses the formatted
			// text, so calendar_start_time ends up as midnight of the chosen day.
			calendar_start_time = getDate();
			startDate = calendar_start_time.getTime();
			String dateTime;
			startDate = calendar_start_time.getTime();
			dateTime = DatetimeUtil.toDatetimeString(startDate);
			setCurrentDate(dateTime);
			edit_start_time.setText(getCurrentDate());
			relative_dateSheet.setVisibility(View.GONE);
			break;
		case R.id.edit_end_time:// 结束时间
			// The end calendar is replaced again by setEndDate from the formatted text, keeping
			// the chosen time.
			calendar_end_time = getDate();
			endDate = calendar_end_time.getTime();
			String endTime = DatetimeUtil.toDatetimeString(endDate);
			relative_dateSheet.setVisibility(View.GONE);
			setEndDate(endTime);
			edit_end_time.setText(getEndDate());
			break;
		case R.id.edit_back_interval:// 回放时长选择
			// The chosen interval is shown with its unit suffix, stored for the query and saved
			// per account both as the wheel index and as its number; Integer.valueOf throws if an
			// array entry is not numeric.
			selectIndex = view_back_interval.getCurrentItem();
			String select_interval = intervals[selectIndex];
			edit_back_interval.setText(select_interval + "个");
			int selectNum = Integer.valueOf(select_interval);
			setBack_interval(select_interval);
			SharePresSingle.getInstance().putInteger(account + SharePresSet.keyBackIntervalIndex(), selectIndex);
			SharePresSingle.getInstance().putLong(account + SharePresSet.keyBackIntervalNum(), selectNum);
			relative_back_interval.setVisibility(View.GONE);
			break;
		case R.id.edit_speed_adjust:// 速度选择
			// The speed choice reads the same shared wheel; only its index is saved, and
			// getSpeedNum later turns that index into the factor sent to the replay screen.
			speedIndex = view_back_interval.getCurrentItem();
			String select_speedAdjust = speedAdjust[speedIndex];
			edit_speed_adjust.setText(select_speedAdjust);
			setSpeed_adjust(select_speedAdjust);
			SharePresSingle.getInstance().putInteger(account + SharePresSet.keySpeedAdjustIndex(), speedIndex);
			relative_back_interval.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Maps speed index 0, 1 and 2 to "0.5", "1" and "2"; any other index returns null.
	 */
	private String getSpeedNum(int index){
		String s = null;
		if(index == 0){
			s = "0.5";
		}else if(index == 1){
			s = "1";
		}else if(index == 2){
			s = "2";
		}else if(index == 3){
			Log.i(TAG, "getSpeedNum speedAdjust[3]" );
		}
		return s;
	}

	/**
	 * Loads the intervals into the shared wheel with every item visible at once, no wrap-around
	 * and the saved index selected, then slides the list sheet up.
	 */
	private void setIntervalAdapter() {
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, intervals);
		adapter.setItemResource(R.layout.tools_wheel_text_item);
		adapter.setItemTextResource(R.id.text);
		adapter.setTextSize(15);
		view_back_interval.setVisibleItems(intervals.length);
		view_back_interval.setViewAdapter(adapter);
		view_back_interval.setCyclic(false);
		view_back_interval.setSoundEffectsEnabled(true);
		view_back_interval.setCurrentItem(selectIndex);
		showBackInterval();
	}

	/**
	 * Loads the speed list into the shared wheel; the visible item count is left at whatever was
	 * set before.
	 */
	private void setSpeedAdjustAdapter() {
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, speedAdjust);
		adapter.setItemResource(R.layout.tools_wheel_text_item);
		adapter.setItemTextResource(R.id.text);
		adapter.setTextSize(15);
		view_back_interval.setViewAdapter(adapter);
		view_back_interval.setCyclic(false);
		view_back_interval.setSoundEffectsEnabled(true);
		view_back_interval.setCurrentItem(speedIndex);
		showBackInterval();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// The default range runs from today's midnight to the current moment.
		calendar_start_time = setBeginDate();// 当天零点
		calendar_end_time = Calendar.getInstance(Locale.CHINA);// 当前日期的时间
		// Setting the fields with HOUR_OF_DAY pins the start at 00:00:00 whatever the 12-hour
		// fields held.
		calendar_start_time.set(calendar_start_time.get(Calendar.YEAR), calendar_start_time.get(Calendar.MONTH), calendar_start_time.get(Calendar.DATE), 0, 0, 0);
		calendar_end_time.set(calendar_end_time.get(Calendar.YEAR), calendar_end_time.get(Calendar.MONTH), calendar_end_time.get(Calendar.DATE), calendar_end_time.get(Calendar.HOUR_OF_DAY), calendar_end_time.get(Calendar.MINUTE), calendar_end_time.get(Calendar.SECOND));
		intervals = getResources().getStringArray(R.array.back_interval);

		// The saved indexes must still fall inside the arrays; they are used directly below.
		selectIndex = SharePresSingle.getInstance().getInteger(account + SharePresSet.keyBackIntervalIndex(), 2);// 回放时长选择index，默认2
		speedIndex = SharePresSingle.getInstance().getInteger(account + SharePresSet.keySpeedAdjustIndex(), 1);
		speedAdjust = getResources().getStringArray(R.array.speed_adjust);

		// Extras from the calling screen: CarID defaults to 0, Cate to 1 (car), and PlateNumber is
		// only applied when present.
		int CarID = getIntent().getIntExtra("CarID", 0);
		int Cate = getIntent().getIntExtra("Cate", 1);
		String PlateNumber = getIntent().getStringExtra("PlateNumber");
		setCarID(CarID);
		if (PlateNumber != null) {
			setPlateNumber(PlateNumber);
		}
		
		// Start text comes from the midnight calendar and end text from the current time; both
		// setters also replace the calendars from that text.
		String startTime = DatetimeUtil.toDatetimeString(calendar_start_time.getTime());
		setCurrentDate(startTime);
		setEndDate(DatetimeUtil.getCurrentDatetime());

		setBack_interval(String.valueOf(intervals[selectIndex]));
		setSpeed_adjust(String.valueOf(speedAdjust[speedIndex]));
		// The car icon and plate are shown only when a plate number arrived.
		if (tv_PlateNumber != null && getPlateNumber() != null) {
			getCarType(Cate);
			tv_PlateNumber.setText(getPlateNumber());
		}

		if (edit_start_time != null && getCurrentDate() != null) {
			edit_start_time.setText(getCurrentDate());
		}
		if (edit_end_time != null && getEndDate() != null) {
			edit_end_time.setText(getEndDate());
		}
		if (edit_back_interval != null && getBack_interval() != null) {
			edit_back_interval.setText(getBack_interval() + "个");
		}
		if (edit_speed_adjust != null && getSpeed_adjust() != null) {
			edit_speed_adjust.setText(getSpeed_adjust());
		}

		// Keeps the Date copies in step with the calendars initData just built.
		startDate = calendar_start_time.getTime();
		endDate = calendar_end_time.getTime();
	}

	/**
	 * Cate 1, 2 and 3 pick the car, bus and truck icon; any other value falls back to the car
	 * icon. Returns the matching label.
	 */
	private String getCarType(int Cate) {
		String strCarType;
		switch (Cate) {
		case 1:
			strCarType = "小车";
			iv_cartype.setImageResource(R.drawable.icon_car_type);
			break;
		case 2:
			strCarType = "客车";
			iv_cartype.setImageResource(R.drawable.icon_bus_type);
			break;
		case 3:
			strCarType = "货车";
			iv_cartype.setImageResource(R.drawable.icon_truck_type);
			break;
		default:
			strCarType = "小车";
			iv_cartype.setImageResource(R.drawable.icon_car_type);
			break;
		}
		return strCarType;
	}

	/**
	 * 当天零点
	 * 
	 * @return
	 */
	private Calendar setBeginDate() {
		// With the 12-hour HOUR field at 0 and AM_PM at 0 the time is 00:00:00 of today;
		// milliseconds are left as they were.
		Calendar current = Calendar.getInstance(Locale.CHINA);
		current.set(Calendar.HOUR, 0);
		current.set(Calendar.MINUTE, 0);
		current.set(Calendar.SECOND, 0);
		current.set(Calendar.AM_PM, 0);// 0上午 1 下午
		return current;
	}

	/**
	 * 初始化日期-设置年-设置时分秒
	 * 
	 * @param calendar
	 */
	private void setDate(Calendar calendar) {
		Log.i(TAG, "calendar.get(Calendar.YEAR)-->" + calendar.get(Calendar.YEAR));
		// Moves the wheels to a calendar: the year index is year - 2005, the hour index is
		// Calendar.HOUR (0 to 11, where 0 shows "12"), and AM_PM picks the am/pm item.
		year.setCurrentItem(calendar.get(Calendar.YEAR) - startPickerTime); // 年
		Log.i(TAG, "calendar.get year=" + year.getCurrentItem());
		hour.setCurrentItem(calendar.get(Calendar.HOUR));
		mins.setCurrentItem(calendar.get(Calendar.MINUTE));
		ampm.setCurrentItem(calendar.get(Calendar.AM_PM));
		Calendar current = Calendar.getInstance(Locale.CHINA);
		// The day index is the day-of-year difference from today plus 183, so a day two days
		// before today in the same year lands on index 181.
		day.setCurrentItem(calendar.get(Calendar.DAY_OF_YEAR) + (daysCount / 2) - current.get(Calendar.DAY_OF_YEAR)); // 月日
		year.invalidate();// 让此视图树无效并标记为在 nextFrame 时进行重绘。
	}

	private Calendar getDate() {
		
		// Builds the picked time from today: year from the wheel index plus 2005, 12-hour hour,
		// minute and am/pm from their wheels, and the day by rolling DAY_OF_YEAR by index - 183;
		// seconds and milliseconds keep the current time's values.
		Calendar current = Calendar.getInstance(Locale.CHINA);
		current.set(Calendar.YEAR, year.getCurrentItem() + startPickerTime);
		current.set(Calendar.HOUR, hour.getCurrentItem());
		current.set(Calendar.MINUTE, mins.getCurrentItem());
		current.set(Calendar.AM_PM, ampm.getCurrentItem());// 0:上午 1：下午
		// roll changes the day without carrying into the year, so offsets past a year end wrap
		// around within the same year.
		current.roll(Calendar.DAY_OF_YEAR, day.getCurrentItem() - (daysCount / 2));// 日
		return current;
	}

	/**
	 * 显示日期选择控件
	 */
	public void showDatePicker() {
		// Only one sheet is shown at a time; opening the date sheet hides the list sheet.
		relative_back_interval.setVisibility(View.GONE);
		relative_dateSheet.setVisibility(View.VISIBLE);
		relative_dateSheet.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tools_push_up_in));
	}

	/**
	 * 显示回放时长控件
	 */
	private void showBackInterval() {
		relative_dateSheet.setVisibility(View.GONE);
		relative_back_interval.setVisibility(View.VISIBLE);
		relative_back_interval.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tools_push_up_in));
	}

	/**
	 * 隐藏select控件
	 */
	public void hideDatePicker(View v) {
		// Cancel hides whichever sheet the button belongs to without applying the wheel values.
		switch (v.getId()) {
		case R.id.dateCancel:
			relative_dateSheet.setVisibility(View.GONE);
			relative_dateSheet.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tools_push_down_out));
			break;
		case R.id.interval_Cancel:
			relative_back_interval.setVisibility(View.GONE);
			relative_back_interval.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tools_push_down_out));
			break;
		default:
			break;
		}

	}

	/**
	 * 初始化DatePicker
	 */
	private void initDatePicker() {
		Time time = new Time();
		time.setToNow();

		int nowYear = time.year;
		Log.e(TAG, "time.year-->" + nowYear);

		// Year wheel from 2005 to 2050 printed as four digits.
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, startPickerTime, endPickerTime, "%4d");// 年
		yearAdapter.setItemResource(R.layout.wheel_text_item);
		yearAdapter.setItemTextResource(R.id.text);
		yearAdapter.setTextSize(12);
		year.setViewAdapter(yearAdapter);
		year.setCyclic(true);

		// Index 0 is labelled 12 to match Calendar.HOUR, where 0 stands for twelve o'clock.
		String[] hours = new String[] { "12", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11" };
		ArrayWheelAdapter<String> hourAdapter = new ArrayWheelAdapter<String>(this, hours);// 小时
		hourAdapter.setItemResource(R.layout.wheel_text_item);
		hourAdapter.setItemTextResource(R.id.text);
		hourAdapter.setTextSize(12);
		hour.setViewAdapter(hourAdapter);
		hour.setCyclic(true);

		NumericWheelAdapter minAdapter = new NumericWheelAdapter(this, 0, 59, "%02d");// 分钟
		minAdapter.setItemResource(R.layout.wheel_text_item);
		minAdapter.setItemTextResource(R.id.text);
		minAdapter.setTextSize(12);
		mins.setViewAdapter(minAdapter);
		mins.setCyclic(true);

		// Index 0 is the morning label and 1 the afternoon one, matching Calendar.AM_PM values.
		String[] ampm_re = new String[] { "上午", "下午" };
		ArrayWheelAdapter<String> ampmAdapter = new ArrayWheelAdapter<String>(this, ampm_re);// 上下午
		ampmAdapter.setItemResource(R.layout.wheel_text_item);
		ampmAdapter.setItemTextResource(R.id.text);
		ampmAdapter.setTextSize(12);
		ampm.setViewAdapter(ampmAdapter);

		// The day wheel is centred on today and setDate then puts every wheel at the current time.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		DayArrayAdapter dayArrayAdapter = new DayArrayAdapter(this, calendar);
		dayArrayAdapter.setItemTextResource(R.id.text);
		dayArrayAdapter.setTextSize(12);
		day.setViewAdapter(dayArrayAdapter);
		day.setCyclic(true);// 日月是否能滚动
		setDate(calendar);
	}

	/**
	 * Day wheel adapter: item i shows the base calendar rolled by i - 183 days, so labels run from
	 * 183 days before to 183 days after, wrapping within the base calendar's year.
	 */
	private class DayArrayAdapter extends AbstractWheelTextAdapter {
		Calendar calendar;

		protected DayArrayAdapter(Context context, Calendar calendar) {
			super(context, R.layout.time2_day, AbstractWheelTextAdapter.NO_RESOURCE);
			this.calendar = calendar;

			setItemTextResource(R.id.time2_monthday);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Index 0 gives -183, index 183 gives 0 and is labelled Today, index 366 gives +183.
			int day = index - (daysCount / 2);
			Calendar newCalendar = (Calendar) calendar.clone();
			newCalendar.roll(Calendar.DAY_OF_YEAR, day);

			View view = super.getItem(index, cachedView, parent);
			TextView monthday = (TextView) view.findViewById(R.id.time2_monthday);
			monthday.setGravity(Gravity.CENTER);
			if (day == 0) {
				monthday.setText("Today");
				monthday.setTextSize(15);
			} else {
				// Month abbreviation and day number in the default locale.
				DateFormat format = new SimpleDateFormat("MMM d");
				monthday.setText(format.format(newCalendar.getTime()));
				monthday.setTextSize(15);
			}
			return view;
		}

		@Override
		public int getItemsCount() {
			// 367 items keep today exactly in the middle at index 183.
			return daysCount + 1;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// getItem sets the label itself, so the base text is left empty.
			return "";
		}
	}
	
	/**
	 * Start-of-day formatter used by lastDay and nextday; it writes a literal 00:00:00 after the
	 * date.
	 */
	SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd 00:00:00");

	public int getCarID() {
		return CarID;
	}

	public void setCarID(int carID) {
		CarID = carID;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String PlateNumber) {
		plateNumber = PlateNumber;
	}

	public String getCurrentDate() {
		return currentDate;
	}

	/**
	 * Also replaces calendar_start_time from the text, which must parse as yyyy-MM-dd HH:mm:ss.
	 */
	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
		setSpecifiedDay(currentDate,1);
	}

	public String getEndDate() {
		return EndDate;
	}

	/**
	 * Also replaces calendar_end_time from the text, keeping its time of day.
	 */
	public void setEndDate(String endDate) {
		this.EndDate = endDate;
		setSpecifiedDay(endDate,2);
	}

	public String getBack_interval() {
		return back_interval;
	}

	public void setBack_interval(String back_interval) {
		this.back_interval = back_interval;
	}

	public String getSpeed_adjust() {
		return speed_adjust;
	}

	public void setSpeed_adjust(String speed_adjust) {
		this.speed_adjust = speed_adjust;
	}

	@Override
	public void onBackPressed() {
		// Back closes an open sheet first and leaves the screen only when neither sheet is
		// showing.
		if (relative_back_interval.isShown()) {
			relative_back_interval.setVisibility(View.GONE);
		} else if (relative_dateSheet.isShown()) {
			relative_dateSheet.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onAttachedToWindow() { 
		// Sets the title and turns the first left title-bar view into a back button that finishes
		// the activity.
		titleBar.setTitle("轨迹查询");
		// 显示左边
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
}
