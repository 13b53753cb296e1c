/*
 * Shows a paged, filterable table of vehicles (company, plate, state) with stock counters, loading
 * each page over HTTP through the loader hooks of AbsFgm2. doInBackgroundLoader builds a query
 * from the current page, page size, state filter and plate filter, and onFinishedLoader parses the
 * JSON, updates the counters and page label, and rebuilds the table rows. The paging buttons, the
 * filter dialog and the cancel listener change the shared filter and page fields, then post to
 * loadHandler or restart the loader. After a load, if no timer exists, a Timer is armed that posts
 * reloads at a per-account interval until destroyTimer clears it.
 */
package com.bravodex.checktwo.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.CarList1Bean;
import com.bravodex.checktwo.http.bean.VehicleList2Bean;
import com.bravodex.checktwo.http.bean.VehicleList2Bean.data.Vehicle;
import com.bravodex.checktwo.operate.HttpOperate;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.operate.TableOperate;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.ram.LoaderID;
import com.bravodex.checktwo.ram.SharePresSet;
import com.bravodex.checktwo.ui.ReportFilterDialogF.DialogEditListener;
import com.bravodex.checktwo.ui.ReportUI.CancleListener;
import com.tools.app.AbsFgm2;
import com.tools.bean.BeanTool;
import com.tools.json.GJson;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.share.SharePresSingle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CarReserveFgm extends AbsFgm2 implements OnClickListener {
	private static final String TAG = CarReserveFgm.class.getSimpleName();

	/**
	 * Message codes handled by loadHandler; the timer thread and click listeners post these
	 * instead of touching views or the loader directly.
	 */
	private static final int MSG_REFRESH_LIST = 1;
	private static final int MSG_LOADED_INFO = 2;
	private static final int MSG_RELOAD_INFO = 3;
	private static final int MSG_LOAD_ADDRESS = 4;
	private static final int MSG_START_LOADER = 5;

	private static final int MSG_SHOW_INFO = 6;
	/**
	 * Either flag makes onStartLoader show the wait view over the table; the periodic timer clears
	 * RELOAD_REFRESH so background reloads run without it.
	 */
	boolean FIRST_TIME_RESFRESH = true;
	boolean RELOAD_REFRESH = false;

	private TableLayout tableLayout;
	private TextView tv_total_oTime_num;
	private TextView tv_total_on_num;
	private TextView tv_total_out_num;
	private Button btn_page_next;
	private Button btn_page_before;
	private TextView tv_reserve_page;

	
	/**
	 * Zero-based page being shown; the request sends currIndex + 1 and the label shows the same
	 * one-based number.
	 */
	private int currIndex = 0;
	private int pageNum = 0;
	/**
	 * Upper bound applied to the page count computed from the server total.
	 */
	private int maxPageNum = 10000;
	/**
	 * Number of strings stored per vehicle in the flattened list; addView and the row click
	 * handler both index by it.
	 */
	private int Column_Count = 3;
	private boolean isFilter =false;
	private ReportInfoDialogF dialog;
	private int preViewId;
	private String filterEditNum = null;
	/**
	 * Radio choice from the filter dialog (0 to 3); this value, not the status string, is sent as
	 * the state filter.
	 */
	private int status_id=0;
	private String status=null;
	private String filterEditString=null;
	/**
	 * Read by the timer task before each reload; a true value skips that tick.
	 */
	private boolean isPause=false;
	
	private int screen_width;
	private int table_width;
	
	private int column=3;
	private static int loaderID ;
	
	/**
	 * Replaced in initMember by three times the minimum text size in pixels.
	 */
	private int item_height=70;
	/**
	 * Header labels; there are three, matching Column_Count.
	 */
	String[] tableHead = { "公司", "车牌", "状态" };
	// sample vehicle list response
	String result = "{\"data\":{\"rows\":[{\"companyName\": \"examplecorp\",\"contractNo\": \"1002\",\"contractTime\": \"2013.10.10-2014.4.12\",\"customerName\": \"张三\",\"plateNumber\": \"粤BC5V06222\",\"receivableMoney\": \"26\",\"receivedMoney\": \"25\",\"status\": \"0\"},{\"companyName\": \"examplecorp\",\"contractNo\": \"1055\",\"contractTime\": \"2014.3.10-2014.4.10\",\"customerName\": \"赵六\",\"plateNumber\": \"粤BC5V08882\",\"receivableMoney\": \"52\",\"receivedMoney\": \"50\",\"status\": \"1\"},{\"companyName\": \"examplecorp\",\"contractNo\": \"1059\",\"contractTime\": \"2014.2.22-2014.3.10\",\"customerName\": \"孙七\",\"plateNumber\": \"粤BC5V08882\",\"receivableMoney\": \"52\",\"receivedMoney\": \"48\",\"status\": \"2\"}],\"total\":\"3\"},\"result\":\"success\",\"resultInfo\":\"\"}";

	
	private LinearLayout linear_page_before;
	private LinearLayout linear_page_next;
	private LinearLayout linear_reserve_table;
	
	private int oTimeNum;
	private int onNum;
	private int outNum;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Each cell gets an equal share of the screen, for example 1080 px / 3 columns = 360 px.
		WindowManager wm=ui.getWindowManager();
		screen_width = wm.getDefaultDisplay().getWidth();
		table_width = screen_width/column;
		Log.i(TAG, "table_width:"+table_width) ;
		
		return inflater.inflate(R.layout.ui_reserve, container, false);
	}
	@Override
	protected void initControl() {
		tableLayout=(TableLayout)ui.findViewById(R.id.tl_reserve_table);
		tv_total_on_num=(TextView)ui.findViewById(R.id.tv_reserve_in_num);
		tv_total_out_num=(TextView)ui.findViewById(R.id.tv_reserve_out_num);
		tv_total_oTime_num=(TextView)ui.findViewById(R.id.tv_reserve_time_num);
		tv_reserve_page=(TextView)ui.findViewById(R.id.tv_reserve_page);
		btn_page_before=(Button)ui.findViewById(R.id.btn_page_before);
		btn_page_next=(Button)ui.findViewById(R.id.btn_page_next);
		linear_page_before=(LinearLayout)ui.findViewById(R.id.linear_page_before);
		linear_page_next=(LinearLayout)ui.findViewById(R.id.linear_page_next);
		linear_reserve_table=(LinearLayout)ui.findViewById(R.id.linear_reserve_table);

	}

	@Override
	protected void initControlEvent() {
		// The buttons and their surrounding layouts both page, so either tap target works;
		// out-of-range pages are rejected in changedPageNum.
		btn_page_before.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				changedPageNum(currIndex - 1);
			}
		});
		btn_page_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				changedPageNum(currIndex + 1);
			}
		});
		linear_page_before.setOnClickListener(new OnClickListener(){
          
			@Override
			public void onClick(View v) {
				changedPageNum(currIndex - 1);
			}
			
		});
		linear_page_next.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				changedPageNum(currIndex + 1);
			}
			
		});
		// The listener is set on ReportFilterDialogF itself, so it serves whichever dialog
		// instance is open.
		ReportFilterDialogF.setListDialoglistener(new DialogEditListener() {

			@Override
			public void editListener(CharSequence s, int start, int before,
					int count) {
				// Typing a plate filter clears the status string, so plate and state choices
				// replace each other.
				filterEditString = s.toString();
				filterEditNum = filterEditString;
				Log.i(TAG, "filterEditNum-->"+filterEditNum);
				setFilterEditNum(filterEditNum==null?"":filterEditNum);
				setStatus("");
			}

			@Override
			public void onClick(View v) {
				// Confirming the dialog always returns to the first page via reloadViewPager.
				if(filterEditString==null){
					setFilterEditNum("");
				}
				reloadViewPager();
			}

			@Override
			public void onCheckedChanged(int checkedId) {
				// Any checkedId outside 0 to 3 leaves status null, while status_id still takes the
				// raw id.
				String status=null;
				if (checkedId == 0) {
					status="";
				}else if(checkedId==1){
					status="blue";
				}else if(checkedId==2){
					status="gray";
				}else if(checkedId==3){
					status="red";
				}
				status_id=checkedId;
				setStatus(status);
				setFilterEditNum("");
			}

		});
		ReportUI.setListCancelListener(new CancleListener() {

			@Override
			public void cancle() {
				// Cancelling drops both filters and reloads from page one.
				status_id = 0;
				setStatus("");
				setFilterEditNum("");
				reloadViewPager();
			}
		});
	}
	/**
	 * Keeps the index within 0 to pageNum - 1; with pageNum 3 only 0, 1 and 2 pass, and with
	 * pageNum 0 every request is ignored.
	 */
	private void changedPageNum(int pageIndex) {
		if (pageIndex < 0) {
			return;
		}
		if (pageIndex > pageNum - 1) {
			return;
		}
		currIndex = pageIndex;
		refreshPageNum();
		RELOAD_REFRESH = true;
		loadHandler.sendEmptyMessage(MSG_RELOAD_INFO);
	}
	/**
	 * The timer is destroyed so that the next onFinishedLoader, seeing timer null, arms a fresh
	 * one with the current interval.
	 */
	private void reloadViewPager() {
		currIndex = 0;
		refreshPageNum();
		RELOAD_REFRESH = true;
		destroyTimer();
		restartLoader(loaderID);
	}
	/**
	 * Shows a one-based position, for example "2 / 3" when currIndex is 1 and pageNum is 3.
	 */
	private void refreshPageNum() {
		if (pageNum == 0) {
			tv_reserve_page.setText("0 / 0"  );
		} else {
			tv_reserve_page.setText((currIndex + 1) + " / " + pageNum);
		}
	}
	@Override
	protected void initMember() {
		Log.i(TAG, "initMember()");
		item_height =TableOperate.sp2px(context, TableOperate.getMinTextSize())*3;
		loaderID=LoaderID.CarReserveFgm_Loader_ID;
			RELOAD_REFRESH = true;
			// The first load is posted after a 300 ms delay rather than started directly.
			loadHandler.sendEmptyMessageDelayed(MSG_START_LOADER, 300);

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onStartLoader() {
		Log.i(TAG, "onStartLoader");
		 if ( FIRST_TIME_RESFRESH || RELOAD_REFRESH) {
			 Log.i(TAG, "onStartLoader setWaitViewId ");
			 super.setWaitViewId(R.id.linear_reserve_table);
		 }
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getFilterEditNum() {
		return filterEditNum;
	}
	public void setFilterEditNum(String filterEditNum) {
		this.filterEditNum = filterEditNum;
	}
	
	
	
	@Override
	protected byte[] doInBackgroundLoader() {
		Log.i(TAG, "doInBackgroundLoader()");
		// The table area's measured height decides the page size; a height of 0 gives no fitting
		// rows and leaves itemCount unchanged.
		centerHeight=linear_reserve_table.getHeight();
		Log.i(TAG, "centerHeight高度："+centerHeight) ;
		// one row is taken by the table header; a short area keeps the previous page size
		int fitRows=centerHeight/item_height-1;
		// For example, a 700 px area with 70 px rows gives 700 / 70 - 1 = 9 rows per page.
		if(fitRows>0){
			itemCount=fitRows;
		}
		Log.i(TAG, "itemCount:"+itemCount) ;
		HttpTool http = super.getTaskLoader().getHttp(); 
		CarList1Bean bean = new CarList1Bean();
		bean.setPageIndex(currIndex + 1);
		bean.setPageSize(itemCount);
		bean.setState(status_id);
		bean.setPlateNumber(getFilterEditNum()==null?"":getFilterEditNum());
		// The bean's fields are URL-encoded into the query string appended to the vehicle list
		// URL.
		String urlParame = BeanTool.toURLEncoder(bean, HttpRam.getUrlcharset());
		http.setSessionId(HttpRam.getSessionId());
		Log.e(TAG, "http.setSessionId");
		String url = HTTPURL.getVehicleList()+urlParame;
		Log.e(TAG, "url:"+url);
		// Blocking GET on the loader's background thread; the raw bytes go to onFinishedLoader.
		return http.doGet(url, null);
	}

	@Override
	protected void onFinishedLoader(Loader<byte[]> loader, byte[] bytes) {
		Log.i(TAG, "onFinishedLoader()----------");
		// The response is converted from the server text charset to the local charset before JSON
		// parsing.
		String result = Charset.convertString(bytes, HttpRam.getTextcharset(),
				HttpRam.getLocalcharset());

		VehicleList2Bean bean = GJson.parseObject(result,
				VehicleList2Bean.class);
		// A null bean means the text could not be parsed into VehicleList2Bean; only the wait text
		// changes.
		if (bean == null) {
			Log.e(TAG, "json bean null oTime.");
			super.setWaitText("数据加载失败\n点击重试");
		} else {
			String errorCode = bean.getResult();
			String errorText = bean.getResultInfo();
			if ("success".equalsIgnoreCase(errorCode)) {
				try {
					// If any of these numbers fails to parse, the counters already assigned keep
					// their new values and pageNum becomes 0.
					onNum = Integer.parseInt(bean.getData().getInStockNum());
					outNum = Integer.parseInt(bean.getData().getInRentNum());
					oTimeNum = Integer.parseInt(bean.getData().getTempNum());
					int total=Integer.parseInt(bean.getData().getTotal());
					
					// total is divided by the page size from the same load, so with total 13 and
					// itemCount 6 this gives ceil(13 / 6.0) = 3 pages.
					pageNum = (int) Math.ceil((double) total / (double) itemCount);
					Log.i(TAG, "pageNum = "+ pageNum) ;
					if (pageNum > maxPageNum) {
						Log.i(TAG, "pageNum > maxPageNum  maxPageNum = "+ maxPageNum) ;
						pageNum = maxPageNum;
					}
				} catch (NumberFormatException e) {
					 Log.e(TAG, "NumberFormatException  pageNum = 0.");
					pageNum = 0;
				} 
				if (pageNum == 0) {
					super.setWaitText("暂无数据");
				} 
				refreshPageNum();

        		// Each vehicle is flattened into three consecutive strings, company, plate and
        		// state, in table column order.
        		currVehicleList = new ArrayList<Vehicle>(Arrays.asList(bean.getData().getRows()));
				showVehicle = new ArrayList<String>();
			    for(Vehicle b:currVehicleList){
					showVehicle.add(b.getComName());
					showVehicle.add(b.getPlateNumber());
					showVehicle.add(b.getState());
				}
				   // The old rows are removed before the new page is added, so rows never pile up
				   // across loads.
				   TableOperate.clearTable(tableLayout);
				   addView(context, tableLayout, showVehicle);

			        // The counters are updated on the next handler turn through MSG_REFRESH_LIST.
			        Message msg=new Message();
			        msg.what=MSG_REFRESH_LIST;
			        loadHandler.sendMessage(msg);
						
			} else {
				// On a non-success result the server's text is shown, and the code and text are
				// passed to HttpOperate.
				super.setWaitText(errorText);
				HttpOperate.handleHttpErrorCode(ui, errorCode, errorText);
			}
		}
		if(timer==null){
			loadHandler.sendEmptyMessage(MSG_LOADED_INFO);	// arm the periodic reload, whatever the answer
		}
	}

	private List<Vehicle> currVehicleList;
	private List<String> showVehicle;
	private String[] selectValue;

	/**
	 * A Handler built with no Looper argument binds to the thread creating the fragment, so timer
	 * posts are handled there.
	 */
	public Handler loadHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH_LIST:
				refreshStateNum();
				refreshCarListView();
				break;
			case MSG_LOADED_INFO:
				// The reload interval is stored per account under the account name plus a fixed
				// key suffix, defaulting to 30 000 ms; a stored 0 is raised to 1000 ms.
				long time=SharePresSingle.getInstance().getLong(LoginOperate.getCurrentAccount() + SharePresSet.keyRefreshTimeSeconds(), 30*1000);
				Log.i(TAG, "test time-->"+time);
				Log.i(TAG, "Utils.refreshTimeSeconds time-->"+time);
				if(time==0){
					time=1000;
				}
				refreshInfo(time);	// periodically reload the vehicle list
				break;
			case MSG_RELOAD_INFO:
				// Periodic and paging reloads are skipped while the fragment is hidden.
				if (!isHidden()) {
					restartLoader(loaderID); 
				}
				break;
			case MSG_START_LOADER:
					startLoader(loaderID);
				break;
			case MSG_SHOW_INFO:
				// The info dialog is created once and reused; the clicked row id minus one selects
				// the vehicle, since row ids start at 1.
				if (dialog == null) {
					dialog = new ReportInfoDialogF(ui);
				}
				if (!dialog.isShowing()) {
					Log.i(TAG, "show carID:"+currVehicleList.get(preViewId-1).getCarId());
					dialog.showInfo(context,currVehicleList.get(preViewId-1).getCarId());
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
   
	/**
	 * Builds a header row, then one row per three strings; with 7 strings, 7 / 3 = 2 rows are
	 * added and the leftover string is not shown.
	 */
	protected void addView(Context context,final TableLayout table,
			final List<String> list){
		if(list.size()==0){
			return;
		}
		TableRow tableRowHead=new TableRow(context);
		tableRowHead.setBackgroundColor(getResources().getColor(R.color.lightgrey));
		
		for(String tablehead:tableHead){
			TextView textViewHead=TableOperate.createTableNoPadding(context);
			textViewHead.setText(tablehead);
			textViewHead.setHeight(item_height);
			tableRowHead.addView(textViewHead);
		}
		table.addView(tableRowHead);
		
		int rowSize=list.size()/Column_Count;
		Log.e(TAG, "rowSize:"+rowSize);
		for(int i=0;i<rowSize;i++){
			TableRow tableRow=new TableRow(context);
			// Row ids start at 1 so id - 1 is the index into the page's vehicle list.
			tableRow.setId(i+1);
			// Odd-indexed rows (the second, fourth and so on) get the alternate background.
			if(i % 2 != 0){
				tableRow.setBackgroundColor(getResources().getColor(R.color.table_item));	
			}
			tableRow.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {

					// The previous row id is passed before preViewId is overwritten, so
					// TableOperate can act on the old and new rows.
					TableOperate.highLight(table, v, preViewId);
					Log.e(TAG, "table row" + v.getId());
					preViewId = v.getId();
					selectValue = new String[Column_Count];
					for (int t = 0; t < Column_Count; t++) {
						// For row id 2 this reads list indices 3, 4 and 5.
						selectValue[t] = list.get((preViewId-1)* Column_Count	+ t);
					}
					 loadHandler.sendEmptyMessage(MSG_SHOW_INFO);				
				}
				
			});
			for(int j=0;j<Column_Count;j++){
				TextView textView=TableOperate.createTableNoPadding(context);
				textView.setText(list.get(Column_Count*i+j));
				textView.setWidth(table_width);
				textView.setHeight(item_height);
				tableRow.addView(textView);
			}
			table.addView(tableRow);
		}
	}
	

	private void refreshStateNum() {
		tv_total_on_num.setText("在库：" + onNum);
		tv_total_out_num.setText("在租：" + outNum);
		tv_total_oTime_num.setText("临时出库：" + oTimeNum);
	}
	Timer timer;
	TimerTask timerTask;
	/**
	 * Static and public, so the last fitted page size is shared by every instance; 6 is used until
	 * a measured height fits at least one row.
	 */
	public static int itemCount=6;
	private int centerHeight;
	
	private void refreshCarListView() {
	}

	
	/**
	 * Reuses an existing timer but always schedules a new task whose first delay and period both
	 * equal the given time.
	 */
	private void refreshInfo(long time) {
		
		if(timer==null){
			timer=new Timer();
		}
		timerTask=new TimerTask(){

			@Override
			public void run() {
				if(!isPause){
				// Clears RELOAD_REFRESH so onStartLoader does not show the wait view for the timed
				// reload.
				RELOAD_REFRESH=false;
				loadHandler.sendEmptyMessage(MSG_RELOAD_INFO);
				}
			}
		};
		if (timer != null && timerTask != null)
			timer.schedule(timerTask, time, time);	
	}
	@Override
	public void onDestroy() {
		// Stops the timer first so no reload is posted after the fragment is destroyed.
		destroyTimer();
		super.onDestroy();
	}
	/**
	 * Both references are nulled, which lets the next finished load arm a new timer.
	 */
	private void destroyTimer(){
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		if(timerTask!=null){
			timerTask.cancel();
			timerTask=null;
		}
	}
}
