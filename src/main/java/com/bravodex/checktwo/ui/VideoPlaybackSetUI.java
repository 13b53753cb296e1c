/*
 * Screen for picking a day and one of eight video channels for a device, then searching that
 * device's recorded video for the whole chosen day. The day can be typed into the start-time
 * field, stepped with previous/today/next buttons, or chosen on a year wheel and a day wheel. The
 * day wheel has 367 items, and index 183 is the reference day. The selected date lives in three
 * places kept in step: the edit field text, currentDate, and calendar_start_time. A query checks
 * the date and the network, then starts the loader; doInBackgroundLoader sends the date range,
 * channel and SIM as a GET request. onFinishedLoader parses the JSON rows and opens
 * VideoPlaybackChooseUI with them.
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
import com.bravodex.checktwo.http.bean.HistoryTrackSet2Bean;
import com.bravodex.checktwo.http.bean.VideoPlaybackSet1Bean;
import com.bravodex.checktwo.http.bean.VideoPlaybackSet2Bean;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.ram.LoaderID;
import com.bravodex.checktwo.widget.ToastL;
import com.bravodex.checktwo.widget.wheel.OnWheelChangedListener;
import com.bravodex.checktwo.widget.wheel.WheelView;
import com.bravodex.checktwo.widget.wheel.adapters.AbstractWheelTextAdapter;
import com.bravodex.checktwo.widget.wheel.adapters.NumericWheelAdapter;
import com.tools.app.AbsUI;
import com.tools.app.AbsUI2;
import com.tools.app.TitleBar;
import com.tools.bean.BeanTool;
import com.tools.json.GJson;
import com.tools.net.NetworkState;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.task.LoaderConfig;
import com.tools.util.DatetimeUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 视频回放设置界面。
 */
public class VideoPlaybackSetUI extends AbsUI2 {

	/**
	 * 日志标签。
	 */
	public static final String TAG = VideoPlaybackSetUI.class.getSimpleName();

	private static final boolean DEBUG = true;
	private static final boolean isTest = false;

	public static final String KEY_PLATENUMBER = "key_platenumber";
	public static final String KEY_SPEED_ADJUST = "key_speed_adjust";
	public static final String KEY_PARCEBLE = "key_map_parceble";

	private TitleBar titleBar = null;

	int loader_id = LoaderID.VideoPlaybackSet_Loader_ID;
	private int loaderID_List = 0;

	private int CarID;
	private String plateNumber = null;
	private String currentDate;

	/**
	 * The year wheel runs from startPickerTime to endPickerTime inclusive, and wheel index = year
	 * - startPickerTime, so 2024 sits at index 19.
	 */
	private int startPickerTime = 2005;
	private int endPickerTime = 2050;

	private List<HistoryTrackSet2Bean> resultList = null;

	// 视频回放
	private LoaderManager.LoaderCallbacks<String> loader_List;

	/**
	 * The day wheel shows daysCount + 1 = 367 items, indices 0..366, which are offsets -183..+183
	 * from the adapter's calendar day.
	 */
	private final int daysCount = 366;
	WheelView year;
	WheelView day;
	Button btn_query;
	EditText edit_start_time;
	RelativeLayout relative_dateSheet;
	/**
	 * Selected search day at midnight; every date-changing path (buttons, wheels, setCurrentDate)
	 * rewrites it.
	 */
	private Calendar calendar_start_time = null;
	Date startDate = null;
	ImageView iv_cartype;
	TextView tv_PlateNumber;
	/**
	 * Holds the id of the view that opened the picker; selectPicker only applies the wheels when
	 * it equals the start-time field's id.
	 */
	private int picker_type = 0;
	private String url = null;

	private LinearLayout beforeday1;
	private LinearLayout rightday;
	private TextView lastDay;
	private LinearLayout ll_videoset_ch1;
	private LinearLayout ll_videoset_ch2;
	private LinearLayout ll_videoset_ch3;
	private LinearLayout ll_videoset_ch4;
	private LinearLayout ll_videoset_ch5;
	private LinearLayout ll_videoset_ch6;
	private LinearLayout ll_videoset_ch7;
	private LinearLayout ll_videoset_ch8;
	private ImageView iv_videoset_ch1;
	private ImageView iv_videoset_ch2;
	private ImageView iv_videoset_ch3;
	private ImageView iv_videoset_ch4;
	private ImageView iv_videoset_ch5;
	private ImageView iv_videoset_ch6;
	private ImageView iv_videoset_ch7;
	private ImageView iv_videoset_ch8;
	private String account = "";
	private Intent intent;
	SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Channel number 1..8 sent as channelId in the search and passed on to the next screen;
	 * setcurrentCH keeps it and the eight icons in step.
	 */
	private int channelId = 1;
	private String sim = "11031001177";
	/**
	 * Reused across searches; onFinishedLoader clears it before adding new rows, so results never
	 * pile up from earlier queries.
	 */
	private List<VideoPlaybackSet2Bean.Row> list = new ArrayList<VideoPlaybackSet2Bean.Row>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate, so findViewById in initControl can find
		// these views.
		this.setContentView(R.layout.ui_video_playback_set);
		super.onCreate(savedInstanceState);

		// 透明状态栏
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

	}

	@Override
	protected void initControl() {
		// 取出页面传来的值
		intent = getIntent();
		// 加载控件
		titleBar = new TitleBar();
		// 设备SIM号
		sim = intent.getStringExtra("Sim");
		// Visitor logins take the account from the visitor info; otherwise the current login
		// account is used.
		if (LoginOperate.isVisitorLogin) {
			account = LoginOperate.visitorInfo.getAccount();
		} else {
			account = LoginOperate.getCurrentAccount();
		}
		lastDay = (TextView) findViewById(R.id.lastday);
		iv_cartype = (ImageView) findViewById(R.id.iv_cartype);
		tv_PlateNumber = (TextView) findViewById(R.id.tv_PlateNumber);
		edit_start_time = (EditText) findViewById(R.id.edit_start_time);
		btn_query = (Button) findViewById(R.id.btn_query);
		beforeday1 = (LinearLayout) findViewById(R.id.leftday);
		relative_dateSheet = (RelativeLayout) findViewById(R.id.dateSheet);
		rightday = (LinearLayout) findViewById(R.id.rightday);
		year = (WheelView) findViewById(R.id.year);
		day = (WheelView) findViewById(R.id.day);
		ll_videoset_ch1 = (LinearLayout) findViewById(R.id.ll_videoset_ch1);
		ll_videoset_ch2 = (LinearLayout) findViewById(R.id.ll_videoset_ch2);
		ll_videoset_ch3 = (LinearLayout) findViewById(R.id.ll_videoset_ch3);
		ll_videoset_ch4 = (LinearLayout) findViewById(R.id.ll_videoset_ch4);
		ll_videoset_ch5 = (LinearLayout) findViewById(R.id.ll_videoset_ch5);
		ll_videoset_ch6 = (LinearLayout) findViewById(R.id.ll_videoset_ch6);
		ll_videoset_ch7 = (LinearLayout) findViewById(R.id.ll_videoset_ch7);
		ll_videoset_ch8 = (LinearLayout) findViewById(R.id.ll_videoset_ch8);

		iv_videoset_ch1 = (ImageView) findViewById(R.id.iv_videoset_ch1);
		iv_videoset_ch2 = (ImageView) findViewById(R.id.iv_videoset_ch2);
		iv_videoset_ch3 = (ImageView) findViewById(R.id.iv_videoset_ch3);
		iv_videoset_ch4 = (ImageView) findViewById(R.id.iv_videoset_ch4);
		iv_videoset_ch5 = (ImageView) findViewById(R.id.iv_videoset_ch5);
		iv_videoset_ch6 = (ImageView) findViewById(R.id.iv_videoset_ch6);
		iv_videoset_ch7 = (ImageView) findViewById(R.id.iv_videoset_ch7);
		iv_videoset_ch8 = (ImageView) findViewById(R.id.iv_videoset_ch8);
		// Must come after the eight image views are found, since it sets each of their icons; it
		// makes channel 1 the default.
		setcurrentCH(1);
	}

	@Override
	protected void initControlEvent() {
		beforeday1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (relative_dateSheet != null) {
					relative_dateSheet.setVisibility(View.GONE);
				}
				// Steps back one day from whatever the field holds, then setCurrentDate moves
				// currentDate and calendar_start_time to the same day.
				edit_start_time.setText(getSpecifiedDayBeforeStart(edit_start_time.getText().toString()));
				setCurrentDate(edit_start_time.getText().toString());
			}
		});
		lastDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (relative_dateSheet != null) {
					relative_dateSheet.setVisibility(View.GONE);
				}
				// Resets the field to today's date in yyyy-MM-dd form.
				Date date = new Date();
				edit_start_time.setText(sdf2.format(date));
				setCurrentDate(edit_start_time.getText().toString());
			}
		});
		rightday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (relative_dateSheet != null) {
					relative_dateSheet.setVisibility(View.GONE);
				}
				// Steps forward one day, crossing month and year ends, e.g. 2024-12-31 becomes
				// 2025-01-01.
				edit_start_time.setText(getSpecifiedDayAfterStart(edit_start_time.getText().toString()));
				setCurrentDate(edit_start_time.getText().toString());
			}
		});
		year.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (DEBUG) {
					Log.i(TAG, "addChangingListener  newValue==" + newValue);
				}

				// newValue is the wheel index, so adding startPickerTime gives the year, e.g.
				// index 19 -> 2024. A new day adapter built on that year makes the day labels and
				// rolls follow the chosen year.
				Calendar calendar = setYear(newValue + startPickerTime);
				DayArrayAdapter dayArrayAdapter = new DayArrayAdapter(
						VideoPlaybackSetUI.this, calendar);
				dayArrayAdapter.setItemTextResource(R.id.text);
				dayArrayAdapter.setTextSize(12);
				day.setViewAdapter(dayArrayAdapter);
				day.setCyclic(true);
				day.invalidate();
			}
		});
		ll_videoset_ch1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setcurrentCH(1);
			}
		});
		ll_videoset_ch2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setcurrentCH(2);
			}
		});
		ll_videoset_ch3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setcurrentCH(3);
			}
		});
		ll_videoset_ch4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setcurrentCH(4);
			}
		});
		ll_videoset_ch5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setcurrentCH(5);
			}
		});
		ll_videoset_ch6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setcurrentCH(6);
			}
		});
		ll_videoset_ch7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setcurrentCH(7);
			}
		});
		ll_videoset_ch8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setcurrentCH(8);
			}
		});
	}

	public void btnOnClick(View v) {
		// Recorded before the switch so a later selectPicker knows which control opened the date
		// sheet.
		picker_type = v.getId();
		switch (v.getId()) {

		case R.id.btn_query:
			if (relative_dateSheet != null) {
				relative_dateSheet.setVisibility(View.GONE);
			}

			if (DEBUG) {
				Log.i(TAG, "dateTime- getCurrentDate()-" + getCurrentDate());
				Log.i(TAG, "dateTime calendar_start_time.getTime()--"
						+ startDate.getTime());
			}

			String time = edit_start_time.getText().toString().trim();

			// The typed date parses to midnight, so today passes, because midnight today is before
			// now, while any later day is refused.
			if (DatetimeUtil.parseFormatDate("yyyy-MM-dd", time).getTime() > DatetimeUtil
					.getCurrentMilliseconds()) {
				ToastL.show("检索日期不能大于当前日期");
				return;
			}

			// Without a connection the loader is not started and the connection toast is shown
			// instead.
			boolean isConnected = new NetworkState(ui).isConnected();
			if (!isConnected) {
				ToastL.ShowConnect();
				return;
			}

			// 开启加载器
			startLoader(loader_id);

			break;
		case R.id.edit_start_time:
			if (DEBUG) {
				Log.i(TAG, "calendar_start_time==" + calendar_start_time.getTime());
			}
			setDate(calendar_start_time);
			showDatePicker();
			break;
		case R.id.img_start_time:
			// The calendar icon overrides picker_type with the field's id, so choosing from the
			// wheels then behaves as if the field itself was tapped.
			picker_type=edit_start_time.getId();
			setDate(calendar_start_time);
			showDatePicker();
			break;
		}
	}

	/**
	 * Sets every channel icon off first, then turns one on, so exactly one icon shows as chosen;
	 * it also hides the date sheet.
	 */
	private void setcurrentCH(int index) {
		channelId = index;
		iv_videoset_ch1.setImageResource(R.drawable.choose_off);
		iv_videoset_ch2.setImageResource(R.drawable.choose_off);
		iv_videoset_ch3.setImageResource(R.drawable.choose_off);
		iv_videoset_ch4.setImageResource(R.drawable.choose_off);
		iv_videoset_ch5.setImageResource(R.drawable.choose_off);
		iv_videoset_ch6.setImageResource(R.drawable.choose_off);
		iv_videoset_ch7.setImageResource(R.drawable.choose_off);
		iv_videoset_ch8.setImageResource(R.drawable.choose_off);
		if (relative_dateSheet != null){
			relative_dateSheet.setVisibility(View.GONE);
		}

		switch (index) {
			case 1:
				iv_videoset_ch1.setImageResource(R.drawable.choose_on);
				break;
			case 2:
				iv_videoset_ch2.setImageResource(R.drawable.choose_on);
				break;
			case 3:
				iv_videoset_ch3.setImageResource(R.drawable.choose_on);
				break;
			case 4:
				iv_videoset_ch4.setImageResource(R.drawable.choose_on);
				break;
			case 5:
				iv_videoset_ch5.setImageResource(R.drawable.choose_on);
				break;
			case 6:
				iv_videoset_ch6.setImageResource(R.drawable.choose_on);
				break;
			case 7:
				iv_videoset_ch7.setImageResource(R.drawable.choose_on);
				break;
			case 8:
				iv_videoset_ch8.setImageResource(R.drawable.choose_on);
				break;
			// Any index outside 1..8 lights channel 1's icon, while channelId keeps the index that
			// was passed.
			default:
				iv_videoset_ch1.setImageResource(R.drawable.choose_on);
		}

	}

	/**
	 * Returns the current moment with only the year replaced, e.g. today's month and day in 2030.
	 */
	private Calendar setYear(int year) {
		Calendar current = Calendar.getInstance(Locale.CHINA);
		current.set(Calendar.YEAR, year);
		return current;
	}

	/**
	 * 获取指定日期的前一天
	 */
	private String getSpecifiedDayBeforeStart(String specifiedDay){
		Calendar c = Calendar.getInstance();
		Date date=null;
		try {
			// The text must be yyyy-MM-dd; the parse fixes the date and the calendar below does
			// the day arithmetic.
			date = new SimpleDateFormat("yyyy-MM-dd").parse(specifiedDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(date);
		int day=c.get(Calendar.DATE);
		// Setting DATE to day - 1 relies on the Calendar being lenient, which rolls over month
		// ends: 2024-03-01 gives day 0, which becomes 2024-02-29.
		c.set(Calendar.DATE,day-1);

		calendar_start_time = c;
		// Besides returning the string, this stores the new day at 00:00:00 in
		// calendar_start_time, so the wheels later open on it.
		calendar_start_time.set(calendar_start_time.get(Calendar.YEAR),
				calendar_start_time.get(Calendar.MONTH),
				calendar_start_time.get(Calendar.DAY_OF_MONTH), 0,
				0, 0);

		String dayBefore=new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		return dayBefore;
	}
	private String getSpecifiedDayAfterStart(String specifiedDay){
		Calendar c = Calendar.getInstance();
		Date date=null;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd").parse(specifiedDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(date);
		int day=c.get(Calendar.DATE);
		// Day + 1 past the month's end normalises to the next month, e.g. 2024-02-29 ->
		// 2024-03-01.
		c.set(Calendar.DATE,day+1);

		calendar_start_time = c;
		calendar_start_time.set(calendar_start_time.get(Calendar.YEAR),
				calendar_start_time.get(Calendar.MONTH),
				calendar_start_time.get(Calendar.DAY_OF_MONTH), 0,
				0, 0);

		String dayAfter=new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		return dayAfter;
	}
	private void setSpecifiedDay(String specifiedDay){
		Calendar c = Calendar.getInstance();
		Date date=null;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd").parse(specifiedDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(date);
		int day=c.get(Calendar.DATE);
		// Writes back the same day, so the date is unchanged; the method only serves to move
		// calendar_start_time to the parsed day at midnight.
		c.set(Calendar.DATE,day);

		calendar_start_time = c;
		calendar_start_time.set(calendar_start_time.get(Calendar.YEAR),
				calendar_start_time.get(Calendar.MONTH),
				calendar_start_time.get(Calendar.DAY_OF_MONTH), 0,
				0, 0);
	}

	@Override
	protected void initMember() {

		// 加载标题栏
		super.addFgm(R.id.titleBar, titleBar);
		// Turns off the base class's slide-to-finish gesture for this screen.
		super.setSlideFinishEnabled(false);
		
		// Runs before initData; the wheels need adapters before setDate can position them.
		initDatePicker();

		initData();

	}

	@Override
	public void onAttachedToWindow() {
		// The title bar is set up here, once the window is attached; its left button closes the
		// screen.
		titleBar.setTitle(getString(R.string.video_playback_set));
		super.setViewVisibility(titleBar.getLeftView(1), true);
		titleBar.getLeftView(1).setBackgroundResource(
				R.drawable.tools_btn_back_selector);
		titleBar.getLeftView(1).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		super.onAttachedToWindow();
	}

	/**
	 * 初始化日期控件
	 */
	private void initDatePicker() {
		// nowYear is only logged; the wheels' range comes from startPickerTime and endPickerTime.
		Time time = new Time();
		time.setToNow();
		int nowYear = time.year;
		Log.e(TAG, "time.year-->" + nowYear);
		// "%4d" prints each year from startPickerTime to endPickerTime as a four-digit label.
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this,
				startPickerTime, endPickerTime, "%4d");
		yearAdapter.setItemResource(R.layout.wheel_text_item);
		yearAdapter.setItemTextResource(R.id.text);
		yearAdapter.setTextSize(12);
		year.setViewAdapter(yearAdapter);
		year.setCyclic(true);

		// The day adapter is built on today, so index 183 is labelled Today, and setDate then
		// points both wheels at today.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		DayArrayAdapter dayArrayAdapter = new DayArrayAdapter(this, calendar);
		dayArrayAdapter.setItemTextResource(R.id.text);
		dayArrayAdapter.setTextSize(12);
		day.setViewAdapter(dayArrayAdapter);
		day.setCyclic(true);

		setDate(calendar);
	}

	private void initData() {

		// setBeginDate gives today at midnight; the set call below forces hour-of-day, minute and
		// second to zero as well.
		calendar_start_time = setBeginDate();// 选择日期初始化为今天
		calendar_start_time.set(calendar_start_time.get(Calendar.YEAR),
				calendar_start_time.get(Calendar.MONTH),
				calendar_start_time.get(Calendar.DAY_OF_MONTH),
				0,
				0, 0);

		// Values passed in by the previous screen: CarID defaults to 0, Cate defaults to 1 (small
		// car), and PlateNumber may be absent.
		int CarID = intent.getIntExtra("CarID", 0); // 上个页面传值来的

		int Cate = intent.getIntExtra("Cate", 1);
		String PlateNumber = intent.getStringExtra("PlateNumber");
		setCarID(CarID);
		if (PlateNumber != null) {
			setPlateNumber(PlateNumber);
		}

		String startTime = DatetimeUtil.toDateString(calendar_start_time
				.getTime());
		setCurrentDate(startTime);

		// The vehicle icon and plate text are shown only when a plate number arrived.
		if (tv_PlateNumber != null && getPlateNumber() != null) {
			
			getCarType(Cate);
			
			tv_PlateNumber.setText(getPlateNumber());
		}

		if (edit_start_time != null && getCurrentDate() != null) {
			edit_start_time.setText(getCurrentDate());
		}

		// startDate mirrors calendar_start_time; the query button logs it and selectPicker
		// replaces it.
		startDate = calendar_start_time.getTime();

		// The loader shows a progress dialog that the user can close.
		LoaderConfig loaderConfig = new LoaderConfig();
		loaderConfig.setDialogCloseable(true);
		loaderConfig.setDialogShowable(true);
		super.setLoaderConfig(loaderConfig);

	}

	private String getCarType(int Cate) {
		// 车辆类型：1小车、2客车、3货车
		
		String carTitle;
		switch (Cate) {
		case 1:
			carTitle = "小车";
			iv_cartype.setImageResource(R.drawable.icon_car_type_blue);
			break;
		case 2:
			carTitle = "客车";
			iv_cartype.setImageResource(R.drawable.icon_bus_type_blue);
			break;
		case 3:
			carTitle = "货车";
			iv_cartype.setImageResource(R.drawable.icon_truck_type_blue);
			break;
		default:
			carTitle = "小车";
			iv_cartype.setImageResource(R.drawable.icon_car_type_blue);
			break;
		}
		
		return carTitle;

	}

	/**
	 * Clears the 12-hour HOUR field and sets AM_PM to AM, which together give 00:00:00 today.
	 */
	private Calendar setBeginDate() {
		Calendar current = Calendar.getInstance(Locale.CHINA);

		current.set(Calendar.HOUR, 0);// 控制时
		current.set(Calendar.MINUTE, 0);// 控制分
		current.set(Calendar.SECOND, 0);// 控制秒
		current.set(Calendar.AM_PM, 0); // 控制上下午 为 上午

		return current;
	}

	/**
	 * Change the current date
	 */
	private void setDate(Calendar calendar) {
		if (DEBUG) {
			Log.i(TAG, "calendar.get(Calendar.YEAR)-->"
					+ calendar.get(Calendar.YEAR));
		}
		// Year wheel index = year - startPickerTime, e.g. 2024 -> 19.
		year.setCurrentItem(calendar.get(Calendar.YEAR) - startPickerTime);
		if (DEBUG) {
			Log.i(TAG, "calendar.get year=" + year.getCurrentItem());

		}
		Calendar current = Calendar.getInstance(Locale.CHINA);
		// Index = 183 + (target day-of-year - today's day-of-year), so a date 5 days before today
		// lands on 178 and today on 183; this is the inverse of getDate.
		day.setCurrentItem(calendar.get(Calendar.DAY_OF_YEAR) + 183
				- current.get(Calendar.DAY_OF_YEAR));
		year.invalidate();
	}

	/**
	 * Universal date picker layout display
	 */
	public void showDatePicker() {
		// Shows the date sheet with a slide-up animation; it stays visible until it is cancelled,
		// a date is confirmed, or another action hides it.
		relative_dateSheet.setVisibility(View.VISIBLE);
		relative_dateSheet.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.tools_push_up_in));
	}

	/**
	 * Universal date picker disappears
	 * 
	 * @param v
	 */
	public void hideDatePicker(View v) {
		// Only the dateCancel view hides the sheet here, with a slide-down animation; other ids do
		// nothing.
		switch (v.getId()) {

		case R.id.dateCancel:
			relative_dateSheet.setVisibility(View.GONE);
			relative_dateSheet.startAnimation(AnimationUtils.loadAnimation(
					this, R.anim.tools_push_down_out));
			break;
		}

	}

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

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
		// Also moves calendar_start_time to this day at midnight, so the date wheels and the
		// stored date stay in step.
		setSpecifiedDay(currentDate);
	}

	/**
	 * Universal date picker button to proceed with the selected date
	 * 
	 * @param v
	 */
	public void selectPicker(View v) {
		DatetimeUtil.toDatetimeString(startDate);
		// Only a picker opened from the start-time field or its icon applies the wheel values.
		switch (picker_type) {
		case R.id.edit_start_time:
			// Takes the date from the two wheels, then feeds the field, currentDate and
			// calendar_start_time from it and closes the sheet.
			calendar_start_time = getDate();

			startDate = calendar_start_time.getTime();

			String dateTime = DatetimeUtil.toDateString(startDate);

			setCurrentDate(dateTime);
			edit_start_time.setText(getCurrentDate());
			relative_dateSheet.setVisibility(View.GONE);
			break;
		}

	}

	private Calendar getDate() {
		Calendar current = Calendar.getInstance(Locale.CHINA);
		current.set(Calendar.YEAR, (year.getCurrentItem() + startPickerTime));
		// Starts at today in the chosen year and rolls by (index - 183) days; roll wraps inside
		// that year, so today = day 100, index 178 gives day 95.
		current.roll(Calendar.DAY_OF_YEAR, day.getCurrentItem() - 183);
		return current;
	}

	@Override
	protected void onStartLoader() {

	}

	@Override
	protected byte[] doInBackgroundLoader() {

		// Request parameters are built from the field text and the current channel and SIM at the
		// moment the loader runs.
		VideoPlaybackSet1Bean bean = new VideoPlaybackSet1Bean();

		// Covers the whole chosen day, e.g. 2024-05-10 00:00:00 to 2024-05-10 23:59:59.
		bean.setStartTime(edit_start_time.getText().toString().trim()+ " 00:00:00"); // 获取开始时间
		bean.setEndTime(edit_start_time.getText().toString().trim() + " 23:59:59"); // 获取结束时间

		bean.setChannelId(channelId);
		bean.setDeviceId(sim);

		// The loader's HTTP client carries the stored session id, so the server sees the logged-in
		// session.
		HttpTool http = super.getTaskLoader().getHttp();
		http.setSessionId(HttpRam.getSessionId());
		// The bean's fields become a URL-encoded query string in the configured URL charset,
		// appended to the search address.
		String path = BeanTool.toURLEncoder(bean, HttpRam.getUrlcharset());
		
		String url = HTTPURL.getSearchResourceList() + path;
		Log.i(TAG, "url==============" + url);
		Log.i(TAG, "url==HTTPURL.getFeedBack()==" + HTTPURL.getFeedBack());
		Log.i(TAG, "url=====path=========" + path);
		// The raw response bytes go to onFinishedLoader, which does the decoding and parsing.
		byte[] bytes = http.doGet(url);
		return bytes;
	}

	@Override
	protected void onFinishedLoader(Loader<byte[]> loader, byte[] bytes) {
		// The loader is destroyed before the result is handled, so a later query starts a new one.
		super.destroyLoader();
		Log.e(TAG, "bytes-->" + bytes);
		// The bytes are converted from the server's text charset to the local charset before the
		// JSON is parsed.
		String result = Charset.convertString(bytes,
				HttpRam.getTextcharset(), HttpRam.getLocalcharset());
		Log.e(TAG, "result-->" + result);
		VideoPlaybackSet2Bean bean = GJson.parseObject(result,
				VideoPlaybackSet2Bean.class);
		// A null bean means the response could not be parsed into VideoPlaybackSet2Bean; that and
		// an error reply without data (such as 请先登录) are reported as a failed search.
		if (bean == null || bean.getData() == null) {
			com.tools.util.Log.e(TAG, "json bean null error.");
			ToastL.show("检索失败");
		} else {
			// The list is cleared first, so it holds only this response's rows.
			list.clear();
			list.addAll(bean.getData().getRows());
			if (list == null) {
				ToastL.show("没有相应数据");
			} else if (list.size() <= 0) {
				ToastL.show("没有相应数据");
			} else {
				// The rows and channelId are added to the intent this screen was started with, so
				// its incoming extras travel on as well; the ArrayList is cast to Serializable for
				// the bundle.
				Bundle extras = new Bundle();
				extras.putSerializable("VIDEO_PLAYBACK_DATA",(Serializable) list);
				intent.putExtras(extras);
				intent.putExtra("channelId",channelId);
				// The next screen is opened only when at least one row came back; otherwise a
				// no-data toast is shown.
				AbsUI.startUI(context, VideoPlaybackChooseUI.class,intent);
			}

		}
	}

	/**
	 * Adapter for days
	 */
	private class DayArrayAdapter extends AbstractWheelTextAdapter {

		// Calendar
		Calendar calendar;

		/**
		 * Constructor
		 */
		protected DayArrayAdapter(Context context, Calendar calendar) {
			// Each item uses the time2_day layout, and its month-day text view is the one getItem
			// fills.
			super(context, R.layout.time2_day, 0);
			this.calendar = calendar;

			setItemTextResource(R.id.time2_monthday);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Index 183 is offset 0; index 0 is 183 days back and index 366 is 183 days ahead.
			int day = index - 183;
			// Cloning keeps the shared calendar fixed, so each item's roll starts from the same
			// base day.
			Calendar newCalendar = (Calendar) calendar.clone();
			// roll moves within the adapter's year only, as getDate does, and the label shows just
			// the month and day.
			newCalendar.roll(Calendar.DAY_OF_YEAR, day);

			View view = super.getItem(index, cachedView, parent);

			TextView weekday = (TextView) view
					.findViewById(R.id.time2_monthday);
			weekday.setGravity(Gravity.CENTER);
			// The base day is labelled Today even when the year wheel has moved it to another
			// year.
			if (day == 0) {
				weekday.setText("Today");
				weekday.setTextSize(15);

			} else {
				// Month and day are formatted in the default locale, e.g. a short month name
				// followed by 5.
				SimpleDateFormat sdf = new SimpleDateFormat("MMM d");
				weekday.setText(sdf.format(newCalendar.getTime()));
				weekday.setTextSize(15);
			}
			return view;
		}

		@Override
		public int getItemsCount() {
			// 366 + 1 = 367 items, so the wheel is symmetric around index 183.
			return daysCount + 1;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// getItem writes the label itself, so the base text is left empty.
			return "";
		}
	}

}
