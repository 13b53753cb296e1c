/*
 * Shows income figures for a chosen date range as a four-column table (day, receivable, received,
 * rent rate) with a summary row at the end. The search button checks the range in onClick and
 * restarts the loader. doInBackgroundLoader then reads the two date texts and does an HTTP GET.
 * onFinishedLoader parses the JSON into the flat showIncome list, and addView builds the rows from
 * it. Tapping a row stores its index in preViewId and posts MSG_SHOW_INFO to loadHandler. The
 * handler opens an IncomeDialog for that row's day, taken from currIncomeList.
 */
package com.bravodex.checktwo.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.IncomeInfo2Bean;
import com.bravodex.checktwo.http.bean.IncomeList1Bean;
import com.bravodex.checktwo.http.bean.IncomeList2Bean;
import com.bravodex.checktwo.operate.HttpOperate;
import com.bravodex.checktwo.operate.TableOperate;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.ram.LoaderID;
import com.bravodex.checktwo.widget.ToastL;
import com.tools.app.AbsFgm2;
import com.tools.bean.BeanTool;
import com.tools.json.GJson;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.widget.calendar.PopupWindows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IncomeFgm extends AbsFgm2 implements View.OnClickListener {

	private static final String TAG = IncomeFgm.class.getSimpleName();
	public static int itemCount = 6;

	private TableLayout tl_income;
	private LinearLayout linear_table_head;
	/**
	 * Index of the last tapped row. It is both the TableRow id and the index into currIncomeList,
	 * and it starts at 0.
	 */
	private int preViewId;

	// 开始时间
	private DatePickerDialog bdatepd;
	// 结束时间
	private DatePickerDialog edatepd;
	private int screen_width;
	/**
	 * Pixel width given to each cell: the screen width divided by column, so 1080 px across four
	 * columns gives 270 px.
	 */
	private int table_width;
	private int column = 4;

	/**
	 * Holds the current time, set in onCreateView, so initMember can fill in today's date as the
	 * default for both ends of the range.
	 */
	private Time t;

	private LinearLayout search_date_begin;
	private LinearLayout search_date_end;
	private TextView tv_date_begin;
	private TextView tv_date_end;
	private Button bt_search;
	/**
	 * Placeholder row height; initMember replaces it before any table is built.
	 */
	private int item_height = 70;

	// 第一次进入该界面时刷新
	boolean FIRST_TIME_RESFRESH = true;
	boolean RELOAD_REFRESH = false;

	private static int loaderID;

	/**
	 * Row count reported by the server; it also decides whether the summary row gets the stripe
	 * colour.
	 */
	int total;
	TimerTask timerTask;
	Timer timer;

	private static final int MSG_REFRESH_LIST = 1;
	private static final int MSG_LOADED_INFO = 2;
	private static final int MSG_RELOAD_INFO = 3;
	private static final int MSG_LOAD_ADDRESS = 4;
	private static final int MSG_START_LOADER = 5;
	private static final int MSG_SHOW_INFO = 6;

	private IncomeDialog dialog;
	/**
	 * Rows in server order, so a row's index in the table is also its index here.
	 */
	private List<IncomeInfo2Bean> currIncomeList;
	/**
	 * Cells flattened four per row, in the same order as tableHead.
	 */
	private List<String> showIncome;

	private List<String> tableTotalList;
	private String[] selectValue;

	/**
	 * Begin date parts. They stay 0 until a picker or a search fills them, and the search button
	 * treats two zero years as a first, unchecked search.
	 */
	private int year_before;
	private int mouth_before;
	private int day_before;
	private int year_after;
	private int mouth_after;
	private int day_after;
	/**
	 * Month distance between the begin and end dates, as computed in onClick.
	 */
	private int mouthTemp;

	/**
	 * Must equal the number of cells added per row in onFinishedLoader and the length of
	 * tableHead, or addView reads cells from the wrong rows.
	 */
	private int Column_Count = 4;

	String[] tableHead = { "日期", "应收", "实收", "出租率" };

	String result = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView()");

		WindowManager wm = ui.getWindowManager();
		screen_width = wm.getDefaultDisplay().getWidth();
		// 每栏的宽度
		table_width = screen_width / column;
		t = new Time();
		t.setToNow();

		return inflater.inflate(R.layout.ui_income, container, false);
	}

	protected void initControl() {
		Log.i(TAG, "initControl()");

		search_date_begin = (LinearLayout) ui
				.findViewById(R.id.income_search_date_begin);
		search_date_end = (LinearLayout) ui
				.findViewById(R.id.income_search_date_end);
		tv_date_begin = (TextView) ui.findViewById(R.id.income_tv_date_begin);
		tv_date_end = (TextView) ui.findViewById(R.id.income_tv_date_end);

		bt_search = (Button) ui.findViewById(R.id.income_bt_search);

		tl_income = (TableLayout) ui.findViewById(R.id.tl_income);
		linear_table_head = (LinearLayout) ui
				.findViewById(R.id.linear_table_head);

	}

	protected void initControlEvent() {
		Log.i(TAG, "initControlEvent()");
		search_date_begin.setOnClickListener(this);
		search_date_end.setOnClickListener(this);
		bt_search.setOnClickListener(this);

	}

	protected void initMember() {
		Log.i(TAG, "initMember()");

		// Row height is three times the smallest table text size, converted from sp to pixels.
		item_height = TableOperate.sp2px(context,
				TableOperate.getMinTextSize()) * 3;
		
		// Text is year-month-day with no zero padding. The month gets +1 because Time.month counts
		// from 0, and onClick later reads this text back by splitting on '-'.
		tv_date_begin.setText(t.year + "-" + (t.month + 1) + "-" + t.monthDay);
		tv_date_end.setText(t.year + "-" + (t.month + 1) + "-" + t.monthDay);
		loaderID = LoaderID.IncomeFgm_Loader_ID;
	}

	@Override
	public void onClick(View v) {

		// Both callbacks parse the picked "y-m-d" string into the fields and also write it to the
		// text view, which is what the loader actually sends.
		PopupWindows.DateChangeCallBack callbackLeft = new PopupWindows.DateChangeCallBack() {

			@Override
			public void onChangeDate(String date) {
				String[] dates = date.split("[-]");
				year_before = Integer.parseInt(dates[0]);
				mouth_before = Integer.parseInt(dates[1]);
				day_before = Integer.parseInt(dates[2]);
				Log.i(TAG, "date: " + date);
				tv_date_begin.setText(date);
			}
		};
		PopupWindows.DateChangeCallBack callbackRight = new PopupWindows.DateChangeCallBack() {

			@Override
			public void onChangeDate(String date) {
				String[] dates = date.split("[-]");
				year_after = Integer.parseInt(dates[0]);
				mouth_after = Integer.parseInt(dates[1]);
				day_after = Integer.parseInt(dates[2]);
				Log.i(TAG, "date: " + date);
				tv_date_end.setText(date);
			}
		};

		switch (v.getId()) {

		case R.id.income_bt_search:
			// 在首页点击统计，查询第一次进入该界面，year_after和year_before
			// 均为0，直接在首页刷新，
			// 跟查询中第二次触发该事件区别开来
			if (year_after == 0 && year_before == 0) {
				// This first branch runs only while neither year has been set; once a picker or an
				// earlier search fills them, every later search goes through the range checks.
				linear_table_head.setVisibility(View.GONE);
				TableOperate.clearTable(tl_income);
				restartLoader(loaderID);
				return;
			}
			// 防止首页进入后点击查询默认的结束日期值为0
			if (year_after == 0) {
				// No end date was picked, so the end date is taken from the default text shown in
				// the view.
				String[] endList = tv_date_end.getText().toString().split("[-]");
				year_after = Integer.parseInt(endList[0]);
				mouth_after = Integer.parseInt(endList[1]);
				day_after = Integer.parseInt(endList[2]);
				Log.i(TAG, "year_after == 0---"+year_after+"年"+mouth_after+"月"+day_after+"日");
			}
			// 防止首页进入后点击查询默认的开始日期值为0
			if (year_before == 0) {
				String[] beginList = tv_date_begin.getText().toString()
						.split("[-]");
				year_before = Integer.parseInt(beginList[0]);
				mouth_before = Integer.parseInt(beginList[1]);
				day_before = Integer.parseInt(beginList[2]);
				Log.i(TAG, "year_before == 0---"+year_before+"年"+mouth_before+"月"+day_before+"日");
			}

			// Months between the two dates, counting years. For example, month 12 of one year to
			// month 1 of the next gives 1*12 + (1 - 12) = 1.
			mouthTemp = ((year_after - year_before)*12 + (mouth_after - mouth_before));
			if (mouthTemp == 1) {
				// One month apart is allowed only if the end day is not later than the begin day.
				// Begin day 15 with end day 20 gives a difference of 5 and is rejected; end day 15
				// passes.
				if ((day_after - day_before) > 0) {
					ToastL.show("查询时间超过一个月");
					break;
				}
				linear_table_head.setVisibility(View.GONE);
				TableOperate.clearTable(tl_income);

				restartLoader(loaderID);

			} else if (mouthTemp > 1) {
				ToastL.show("查询时间超过一个月");
				break;
			} else if (mouthTemp <= -1) {
				ToastL.show("开始时间不能大于结束时间");
				break;
			} else if (mouthTemp == 0) {

				// Same month: the end day must not come before the begin day. A difference of 0 (a
				// single day) is allowed.
				if ((day_after - day_before) < 0) {

					ToastL.show("开始时间不能大于结束时间");
					break;
				}
				linear_table_head.setVisibility(View.GONE);
				TableOperate.clearTable(tl_income);

				restartLoader(loaderID);

			}

			break;

		case R.id.income_search_date_begin:
			// The picker opens on the date currently shown.
			new PopupWindows(context, tv_date_begin, callbackLeft,
					tv_date_begin.getText().toString());
			break;

		case R.id.income_search_date_end:
			new PopupWindows(context, tv_date_end, callbackRight,
					tv_date_end.getText().toString());
			break;
		}
	}

	@Override
	protected void onStartLoader() {

		// 仅第一次进入时和查询时显示加载的等待对话框
		if (FIRST_TIME_RESFRESH || RELOAD_REFRESH) {
			Log.i(TAG, "onStartLoader setWaitViewId ");
			try {
				// The wait view covers the table container. A RuntimeException here is only
				// logged, so the load still goes ahead.
				super.setWaitViewId(R.id.income_linear_reserve_table);
			} catch (RuntimeException e) {
				Log.e(TAG, "onStartLoader setWaitViewId error");
			}
		}
	}

	@Override
	protected byte[] doInBackgroundLoader() {

		HttpTool http = super.getTaskLoader().getHttp();
		IncomeList1Bean bean = new IncomeList1Bean();
		// The range covers whole days, from 00:00 on the begin day to 23:59 on the end day.
		bean.setBtime(tv_date_begin.getText() + " 00:00");
		bean.setEtime(tv_date_end.getText() + " 23:59");
		// The bean's fields are URL-encoded with the configured charset and appended to the list
		// URL as its query.
		String urlParame = BeanTool.toURLEncoder(bean, HttpRam.getUrlcharset());
		http.setSessionId(HttpRam.getSessionId());
		Log.e(TAG, "http.setSessionId");
		String url = HTTPURL.getIncomelist() + urlParame;
		Log.e(TAG, "url:" + url);
		// The raw response bytes go to onFinishedLoader.
		return http.doGet(url, null);
	}

	@Override
	protected void onFinishedLoader(Loader<byte[]> loader, byte[] bytes) {
		Log.i(TAG, "onFinishedLoader()----------");
		// The response is converted from the server text charset to the local charset before JSON
		// parsing.
		String result = Charset.convertString(bytes, HttpRam.getTextcharset(),
				HttpRam.getLocalcharset());
		Log.i(TAG, "result:" + result);
		IncomeList2Bean bean = GJson.parseObject(result, IncomeList2Bean.class);
		// An unparsable response hides the header and shows a failure text in the wait view.
		if (bean == null) {
			Log.e(TAG, "json bean null error.");
			linear_table_head.setVisibility(View.GONE);
			setWaitText("数据加载失败\n点击重试");
		} else {
			String errorCode = bean.getResult();
			String errorText = bean.getResultInfo();
			if ("success".equalsIgnoreCase(errorCode)) {
				total = Integer.parseInt(bean.getData().getTotal());
				/*
				 * 表格尾部汇总数据
				 */
				tableTotalList = new ArrayList<String>();
				tableTotalList.add("汇总");
				tableTotalList.add(bean.getData().getReceivableTotal());
				tableTotalList.add(bean.getData().getReceivedTotal());
				tableTotalList.add(bean.getData().getRentRateTotal());
				Log.i(TAG, "total---------" + total);
				if (total == 0) {
					linear_table_head.setVisibility(View.GONE);
					setWaitText("暂无数据");
				} else {

					/*
					 * 表格数据
					 */
					// Arrays转换为list
					currIncomeList = new ArrayList<IncomeInfo2Bean>(
							Arrays.asList(bean.getData().getRows()));

					showIncome = new ArrayList<String>();
					for (IncomeInfo2Bean b : currIncomeList) {
						showIncome.add(b.getDay());
						showIncome.add(b.getReceivable());
						showIncome.add(b.getReceived());
						showIncome.add(b.getRentRate());
					}
					/*
					 * 添加表格
					 */
					linear_table_head.setVisibility(View.VISIBLE);
					// addView only appends, so old rows must be cleared first.
					TableOperate.clearTable(tl_income);
					addView(context, tl_income, showIncome,tableTotalList);
					Message msg = new Message();
					msg.what = MSG_REFRESH_LIST;
					loadHandler.sendMessage(msg);
					// After the first table loads, onStartLoader stops showing the wait view on
					// later loads.
					if (FIRST_TIME_RESFRESH) {
						FIRST_TIME_RESFRESH = false;
						Message msg2 = new Message();
						msg2.what = MSG_LOADED_INFO;
						loadHandler.sendMessage(msg2);
					}

				}
			} else {
				// The server's text is shown in the wait view, and the code is passed to the
				// shared error handling.
				setWaitText(errorText);
				HttpOperate.handleHttpErrorCode(ui, errorCode, errorText);
			}
		}
	}

	public Handler loadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RELOAD_INFO:// 根据条件查询数据
				// A reload request is ignored while the fragment is hidden.
				if (!isHidden()) {// 未隐藏时才刷新
					restartLoader(loaderID);
				}
				break;
			case MSG_START_LOADER:// 开始异步载入
				startLoader(loaderID);
				break;

			case MSG_SHOW_INFO:
				// The dialog is created once and reused. A tap while it is already showing does
				// nothing.
				if (dialog == null) {
					dialog = new IncomeDialog(ui);
				}
				if (!dialog.isShowing()) {
					Log.i(TAG,"收入统计点击item时的day"+currIncomeList.get(preViewId).getDay());
					// The day comes from the row last tapped, through preViewId.
					dialog.showInfo(context, currIncomeList.get(preViewId).getDay());
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 表格方法
	 * 
	 * @param context
	 * @param table
	 * @param list
	 * @param tableTotal
	 */
	protected void addView(Context context, final TableLayout table,
			final List<String> list,List<String> tableTotal) {
		// Both branches divide, so a trailing partial row is dropped: 10 cells give 2 rows.
		int rowSize = list.size() % Column_Count == 0 ? list.size()
				/ Column_Count : list.size() / Column_Count;
		Log.e(TAG, "rowSize:" + rowSize);
		// 添加行
		for (int i = 0; i < rowSize; i++) {
			// 创建行
			TableRow tableRow = new TableRow(context);
			// The row index doubles as the view id, which the click listener reads back.
			tableRow.setId(i);
			// Odd rows get the stripe colour.
			if (i % 2 != 0) {
				tableRow.setBackgroundColor(getResources().getColor(
						R.color.table_item));
			}
			tableRow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The previous row is un-highlighted through its id before preViewId is
					// updated.
					TableOperate.highLight(table, v, preViewId);
					Log.e(TAG, "table row" + v.getId());
					preViewId = v.getId();

					selectValue = new String[Column_Count];
					for (int t = 0; t < Column_Count; t++) {

						// Copies the four cells of the tapped row, starting at index id *
						// Column_Count.
						selectValue[t] = list.get(preViewId * Column_Count
								+ t);

					}

					loadHandler.sendEmptyMessage(MSG_SHOW_INFO);

				}
			});

			// 添加列
			for (int j = 0; j < Column_Count; j++) {
				TextView textView = TableOperate.createTableNoPadding(context);
				textView.setText(list.get(Column_Count * i + j));

				textView.setHeight(item_height);
				textView.setWidth(table_width);
				tableRow.addView(textView);
			}

			table.addView(tableRow);
		}
		
		TableRow tableRowTotal = new TableRow(context);
		
		// When total equals the row count, the summary row sits at index total, so the stripe
		// keeps alternating; total 3 shades it.
		if(total%2!=0){
			tableRowTotal.setBackgroundColor(getResources().getColor(R.color.table_item));
		}
		for (String string : tableTotal) {
			TextView textViewTotal = TableOperate.createTableNoPadding(context);
			textViewTotal.setText(string);
			textViewTotal.setHeight(item_height);
			textViewTotal.setWidth(table_width);
			tableRowTotal.addView(textViewTotal);
		}
		
		table.addView(tableRowTotal);
	}

}
