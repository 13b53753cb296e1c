/*
 * Shows a paged table of contracts for a chosen date range and opens a detail dialog when a row is
 * tapped. A search checks the range (start not after end, at most one month apart), resets to page
 * 1 and starts the loader. doInBackgroundLoader works out the page size from the height of the
 * table area and requests the page. onFinishedLoader parses the reply, computes the page count and
 * rebuilds the table. currIndex, pageNum and itemCount are shared between the click handlers and
 * the loader callbacks; tapping a row stores preViewId and posts MSG_SHOW_INFO, which loadHandler
 * turns into a ContractDialog for that row's contract number.
 */
package com.bravodex.checktwo.ui;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.ContractInfo2Bean;
import com.bravodex.checktwo.http.bean.ContractList1Bean;
import com.bravodex.checktwo.http.bean.ContractList2Bean;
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

public class ContractFgm extends AbsFgm2 implements View.OnClickListener {
	private static final String TAG = ContractFgm.class.getSimpleName();

	private static final int MSG_REFRESH_LIST = 1;
	private static final int MSG_LOADED_INFO = 2;
	private static final int MSG_RELOAD_INFO = 3;
	private static final int MSG_LOAD_ADDRESS = 4;
	private static final int MSG_START_LOADER = 5;
	private static final int MSG_SHOW_INFO = 6;

	/**
	 * Assigned in initMember and used for every start or restart of the loader.
	 */
	private static int loaderID;

	Timer timer;
	TimerTask timerTask;

	/*
	 * 日期选择年月日变量
	 */
	private int mouth_before;
	/**
	 * A year of 0 in year_before or year_after means that date was not picked in its popup; the
	 * search handler then parses it from the text field.
	 */
	private int day_before;
	private int day_after;
	private int mouth_after;
	private int year_before;
	private int year_after;
	/**
	 * Pixel height of the reserved table area, read on each load to size the page.
	 */
	int centerHeight;
	/**
	 * Month distance from the start date to the end date, computed on each search.
	 */
	int mouthTemp;
	private Button bt_page_right;
	private Button bt_page_letf;
	private TextView tv_contract_page;
	private LinearLayout contract_page_left;
	private LinearLayout contract_page_right;
	private TableLayout tableLayout;
	private Button bt_search;
	private LinearLayout search_date_begin;
	private LinearLayout search_date_end;
	private PopupWindows bdatepd;
	private PopupWindows edatepd;
	private Time t;
	private TextView tv_date_begin;
	private TextView tv_date_end;

	private LinearLayout contract_linear_reserve_table;

	/**
	 * Overwritten on each load whose table height fits a row, so it is the page size of the last request.
	 */
	public static int itemCount = 7;
	/**
	 * Row height in pixels; initMember replaces this default with three times the pixel size of
	 * the minimum text size.
	 */
	private int item_height = 70;
	/**
	 * Stays true until the first successful load; together with RELOAD_REFRESH it decides whether
	 * the wait view is set.
	 */
	boolean FIRST_TIME_RESFRESH = true;
	boolean RELOAD_REFRESH = false;

	/**
	 * One-based; the paging handlers keep it between 1 and pageNum.
	 */
	private int currIndex = 1;// 页码
	/**
	 * Zero means no data or nothing loaded yet, and the paging buttons then do nothing.
	 */
	private int pageNum = 0;// 总页码
	/**
	 * Must equal the length of tableHead and the number of fields added per contract in
	 * onFinishedLoader.
	 */
	private int Column_Count = 9;// 列数

	/**
	 * Id of the last tapped row; row ids start at 1, so preViewId - 1 indexes both
	 * currContractList and the row's block in the flattened list.
	 */
	private int preViewId;
	private String[] selectValue;// 选中显示数据
	private List<ContractInfo2Bean> currContractList;
	private List<String> showContract;
	/**
	 * Sent as the state filter of every list request.
	 */
	private int status_id = 0;

	/** 表格列参数 标题 */
	String[] tableHead = { "公司", "合同单号", "客户名称", "应收", "实收", "车牌", "开始时间",
			"结束时间", "状态" };

	String result = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The current time is captured here so initMember can show it as the default start and end
		// dates.
		t = new Time();
		t.setToNow();// 初始化当前时间
		return inflater.inflate(R.layout.ui_contract, container, false);
	}

	@Override
	protected void initControl() {
		// 开始时间日期选择
		search_date_begin = (LinearLayout) ui
				.findViewById(R.id.contract_search_date_begin);
		search_date_end = (LinearLayout) ui
				.findViewById(R.id.contract_search_date_end);
		tv_date_begin = (TextView) ui.findViewById(R.id.contract_tv_date_begin);
		tv_date_end = (TextView) ui.findViewById(R.id.contract_tv_date_end);
		bt_search = (Button) ui.findViewById(R.id.contract_bt_search);
		tableLayout = (TableLayout) ui.findViewById(R.id.table);
		contract_page_left = (LinearLayout) ui
				.findViewById(R.id.contract_page_left);
		contract_page_right = (LinearLayout) ui
				.findViewById(R.id.contract_page_right);
		bt_page_letf = (Button) ui.findViewById(R.id.bt_page_left);
		bt_page_right = (Button) ui.findViewById(R.id.bt_page_right);
		tv_contract_page = (TextView) ui.findViewById(R.id.tv_contract_page);
		contract_linear_reserve_table = (LinearLayout) ui
				.findViewById(R.id.contract_linear_reserve_table);
	}

	@Override
	protected void initControlEvent() {
		search_date_begin.setOnClickListener(this);
		search_date_end.setOnClickListener(this);
		bt_search.setOnClickListener(this);
		contract_page_left.setOnClickListener(this);
		contract_page_right.setOnClickListener(this);
		bt_page_letf.setOnClickListener(this);
		bt_page_right.setOnClickListener(this);

	}

	@Override
	protected void initMember() {
		Log.i(TAG, "initMember()");
		item_height = (int) 3 * TableOperate.sp2px(context,
				TableOperate.getMinTextSize());
		// Time.month is zero-based, hence the + 1; parts are not zero-padded, so month index 0
		// shows as "1".
		tv_date_begin.setText(t.year + "-" + (t.month + 1) + "-" + t.monthDay);
		tv_date_end.setText(t.year + "-" + (t.month + 1) + "-" + t.monthDay);
		loaderID = LoaderID.ContractFgm_Loader_ID;

	}

	@Override
	public void onClick(View v) {

		PopupWindows.DateChangeCallBack callbackLeft = new PopupWindows.DateChangeCallBack() {

			@Override
			public void onChangeDate(String date) {
				// The picked text is split on '-' into year, month and day, so a search after a
				// pick needs no parsing.
				String dates[] = date.split("[-]");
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
				String dates[] = date.split("[-]");
				year_after = Integer.parseInt(dates[0]);
				mouth_after = Integer.parseInt(dates[1]);
				day_after = Integer.parseInt(dates[2]);
				Log.i(TAG, "date: " + date);
				tv_date_end.setText(date);

			}
		};

		switch (v.getId()) {
		case R.id.contract_search_date_begin:

			// 开始日期添加

			new PopupWindows(context, tv_date_begin, callbackLeft,
					tv_date_begin.getText().toString());

			break;

		case R.id.contract_search_date_end:

			// 结束日期添加

			new PopupWindows(context, tv_date_end, callbackRight,
					tv_date_end.getText().toString());

			break;

		case R.id.bt_page_left:

			// Moves back only when pages are known and the current page is not the first.
			if (pageNum != 0 && currIndex != 1) {
				currIndex -= 1;
				restartLoader(loaderID);
			}

			break;
		case R.id.bt_page_right:

			if (pageNum != 0 && currIndex != pageNum) {
				currIndex += 1;
				restartLoader(loaderID);
			}

			break;
		case R.id.contract_bt_search:
			// With neither date picked, both fields still hold their default value, so the search
			// runs without the range check.
			if (year_after == 0 && year_before == 0) {
				TableOperate.clearTable(tableLayout);
				currIndex = 1;
				startLoader(loaderID);
			} else {
				if (year_after == 0) {
					String[] endList = tv_date_end.getText().toString()
							.split("[-]");
					year_after = Integer.parseInt(endList[0]);
					mouth_after = Integer.parseInt(endList[1]);
					day_after = Integer.parseInt(endList[2]);
				}
				if (year_before == 0) {
					String[] beginList = tv_date_begin.getText().toString()
							.split("[-]");
					year_before = Integer.parseInt(beginList[0]);
					mouth_before = Integer.parseInt(beginList[1]);
					day_before = Integer.parseInt(beginList[2]);
				}
				// For example, start month 12 of one year and end month 1 of the next give 1 * 12
				// + (1 - 12) = 1.
				mouthTemp = (year_after - year_before) * 12
						+ (mouth_after - mouth_before);
				// One month apart is allowed only if the end day is not past the start day; start
				// day 15 with end day 15 passes, while end day 16 is rejected.
				if (mouthTemp == 1) {
					if (day_after - day_before > 0) {
						ToastL.show("查询时间超过一个月");
					} else {
						TableOperate.clearTable(tableLayout);
						currIndex = 1;
						startLoader(loaderID);
					}
				} else {
					if (mouthTemp > 1) {
						ToastL.show("查询时间超过一个月");
					} else {
						// A negative month distance means the start date is after the end date.
						if (mouthTemp <= -1) {
							ToastL.show("开始时间不能大于结束时间");
						} else {
							if (mouthTemp == 0) {
								// In the same month, the end day must be at least the start day.
								if (day_after - day_before < 0) {
									ToastL.show("开始时间不能大于结束时间");
								} else {
									TableOperate.clearTable(tableLayout);
									currIndex = 1;
									startLoader(loaderID);
								}
							}
						}
					}
				}

			}

			break;
		// The container layouts duplicate the page buttons with the same bounds checks.
		case R.id.contract_page_left:

			if (pageNum != 0 && currIndex != 1) {
				currIndex -= 1;
				restartLoader(loaderID);
			}

			break;
		case R.id.contract_page_right:
			if (pageNum != 0 && currIndex != pageNum) {
				currIndex += 1;
				restartLoader(loaderID);
			}

			break;
		}
	}

	/**
	 * 构造DIalog
	 */
	private ContractDialog dialog;
	public Handler loadHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_START_LOADER:
				startLoader(loaderID);
				break;

			case MSG_RELOAD_INFO:
				// A reload is skipped while the fragment is hidden.
				if (!isHidden()) {
					restartLoader(loaderID);
				}
				break;

			case MSG_SHOW_INFO:
				// The dialog is created once with ui as its context and reused for later taps.
				if (dialog == null) {
					dialog = new ContractDialog(ui);
				}
				// A tap while the dialog is showing is ignored, so repeated taps do not start
				// another request.
				if (dialog.isShowing() == false) {
					Log.i(TAG, "ContractNo:"+currContractList.get(preViewId-1).getContractNo());
					dialog.showInfo(context,currContractList.get(preViewId-1).getContractNo());
				}
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onStartLoader() {
		Log.i(TAG, "onStartLoader");
		// The wait view is shown only on the first load or a reload; page turns keep the current
		// table visible while loading.
		if (FIRST_TIME_RESFRESH || RELOAD_REFRESH) {
			Log.i(TAG, "onStartLoader setWaitViewId ");
			super.setWaitViewId(R.id.contract_linear_reserve_table);
		}
	}

	@Override
	protected byte[] doInBackgroundLoader() {
		Log.i(TAG, "doInBackgroundLoader()");
		centerHeight = contract_linear_reserve_table.getHeight();
		Log.i(TAG, "centerHeight高度：" + centerHeight);
		// Rows that fit in the reserved area minus one for the header; e.g. height 700 and
		// item_height 70 give 9. A short area keeps the previous page size.
		int fitRows = centerHeight / item_height - 1;
		if (fitRows > 0) {
			itemCount = fitRows;
		}
		Log.i(TAG, "itemCount : " + itemCount);
		Log.i(TAG, "item_height:" + item_height);
		HttpTool http = super.getTaskLoader().getHttp();

		ContractList1Bean bean = new ContractList1Bean();
		bean.setPageIndex(currIndex);
		bean.setPageSize(itemCount);
		// The times are extended to cover the whole first and last day.
		bean.setBtime(tv_date_begin.getText() + " 00:00");
		bean.setEtime(tv_date_end.getText() + " 23:59");

		bean.setState(status_id);

		// The bean's fields are URL-encoded in the URL charset and appended to the list URL.
		String urlParame = BeanTool.toURLEncoder(bean,
				HttpRam.getUrlcharset());

		http.setSessionId(HttpRam.getSessionId());
		Log.e(TAG, "http.setSessionId()");
		String url = HTTPURL.getContractlist() + urlParame;
		Log.e(TAG, "url:" + url);
		byte[] buff = http.doGet(url, null);
		return buff;
	}

	@Override
	protected void onFinishedLoader(Loader<byte[]> loader, byte[] buff) {
		Log.i(TAG, "onFinishedLoader()----------");
		String result = Charset.convertString(buff, HttpRam.getTextcharset(),
				HttpRam.getLocalcharset());
		Log.i(TAG, "result:" + result);

		ContractList2Bean bean = GJson.parseObject(result,
				ContractList2Bean.class);
		// A reply that cannot be parsed leaves a tappable retry text in the wait view.
		if (bean == null) {
			Log.e(TAG, "json bean null error.");
			setWaitText("数据加载失败\n点击重试");
		} else {
			String errorCode = bean.getResult();
			String errorText = bean.getResultInfo();
			if ("success".equalsIgnoreCase(errorCode)) {
				// Pages = ceiling of total over page size; e.g. total 25 and size 9 give 3.
				pageNum = (int) Math.ceil((double) Integer.parseInt(bean
						.getData().getTotal()) / (double) itemCount);
				// pageNum is 0 only when the total is 0.
				if (pageNum == 0) {// 判断暂无数据
					tv_contract_page.setText("0" + "/" + "0");
					setWaitText("暂无数据");
				} else {

					tv_contract_page.setText(currIndex + "/" + pageNum);
					currContractList = new ArrayList<ContractInfo2Bean>(
							Arrays.asList(bean.getData().getRows()));
					showContract = new ArrayList<String>();
					// Each contract is flattened into nine strings in tableHead order; the
					// receivable and received amounts become strings through + "".
					for (ContractInfo2Bean b : currContractList) {
						showContract.add(b.getComName());
						showContract.add(b.getContractNo());
						showContract.add(b.getCustomerName());
						showContract.add(b.getReceivable() + "");
						showContract.add(b.getReceived() + "");
						showContract.add(b.getPlateNumber());
						showContract.add(b.getBeginTime());
						showContract.add(b.getEndTime());
						showContract.add(b.getState());
					}
					// 刷新列表显示
					TableOperate.clearTable(tableLayout);
					addView(context, tableLayout, showContract);
				}

				Message msg = new Message();
				msg.what = MSG_REFRESH_LIST;
				loadHandler.sendMessage(msg);

				// 首次进入刷新处理
				if (FIRST_TIME_RESFRESH) {
					// Clearing the flag stops later page loads from setting the wait view unless
					// RELOAD_REFRESH is set.
					FIRST_TIME_RESFRESH = false;
					Message msg2 = new Message();
					msg2.what = MSG_LOADED_INFO;
					loadHandler.sendMessage(msg2);
				}
			} else {
				// The server's error text is shown in place of the table, and the code is passed
				// on for shared handling.
				setWaitText(errorText);
				HttpOperate.handleHttpErrorCode(ui, errorCode, errorText);
			}
		}
	}

	/**
	 * 添加表格数据
	 * 
	 * @param context
	 * @param table
	 * @param list
	 */
	protected void addView(Context context, final TableLayout table,
			final List<String> list) {

		// A header row with the column titles is added first, each cell at item_height.
		TableRow tableRowHead = new TableRow(context);
		tableRowHead.setBackgroundColor(this.getResources().getColor(
				R.color.lightgrey));
		for (String tablehead : tableHead) {
			TextView textViewHead = TableOperate
					.createTableNoPadding(context);
			textViewHead.setText(tablehead);
			textViewHead.setHeight(item_height);
			tableRowHead.addView(textViewHead);
		}
		table.addView(tableRowHead);
		// Nine strings make one row; for example, 63 strings give 7 rows.
		int rowSize = list.size() / Column_Count;
		Log.e(TAG, "rowSize:" + rowSize);
		for (int i = 0; i < rowSize; i++) {
			TableRow tableRow = new TableRow(context);
			// Ids start at 1 so that the tap handler can use id - 1 as the row index.
			tableRow.setId(i + 1);
			// Odd rows get the alternate background colour, giving striped rows.
			if (i % 2 != 0) {
				tableRow.setBackgroundColor(this.getResources().getColor(
						R.color.table_item));
			}
			tableRow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The previous preViewId is passed before it is overwritten, so the last
					// highlighted row can be handled alongside the new one.
					TableOperate.highLight(table, v, preViewId);
					Log.e(TAG, "table row" + v.getId());
					preViewId = v.getId();
					selectValue = new String[Column_Count];
					// Copies the tapped row's nine cells; for row id 3 these are list indexes 18
					// to 26.
					for (int t = 0; t < Column_Count; t++) {
						selectValue[t] = list.get((preViewId - 1)
								* Column_Count + t);
					}
					loadHandler.sendEmptyMessage(MSG_SHOW_INFO);

				}
			});
			for (int j = 0; j < Column_Count; j++) {
				TextView textView = TableOperate
						.createTableContentView(context);
				// Cell j of row i sits at index Column_Count * i + j in the flattened list.
				textView.setText(list.get(Column_Count * i + j));
				textView.setHeight(item_height);
				tableRow.addView(textView);
			}
			table.addView(tableRow);
		}
	}

}
