/*
 * Hosts a screen with two tabs that swap fragments in one content container: a car list that is
 * added at startup, and an all-cars map that is created on the first map tap. A filter made of a
 * text string and a radio status is kept in fields and changed by a static dialog listener, by the
 * static cancel listener and by a broadcast. The map fragment is shown through a Handler that
 * retries every 200 ms until the fragment reports it is added, because its controls can only be
 * set up once it is displayed. Other screens reach this one through static fields: the exit flag
 * and two cancel listeners.
 */
package com.bravodex.checktwo.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.bravodex.checktwo.Constant;
import com.bravodex.checktwo.R;
import com.bravodex.checktwo.app.MainApplication;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.operate.MapChooseOperate;
import com.bravodex.checktwo.operate.UserOperate;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.sqlite.bean.UserInfo;
import com.bravodex.checktwo.task.UpgradeTaskUtil;
import com.bravodex.checktwo.widget.ToastL;
import com.tools.app.AbsUI;
import com.tools.app.AbsUI2;
import android.app.AlertDialog;
import com.tools.app.Config;
import com.tools.app.UIManager;
import com.tools.net.NetworkState;
import com.tools.util.DatetimeUtil;
import com.tools.util.Log;
import com.tools.widget.PopupWindowExt;

import java.util.ArrayList;

/**
 * Taps on all five header controls come back to onClick here, and all of them pass through the
 * same debounce.
 */
public class CarListUI extends AbsUI2 implements View.OnClickListener{
	
	private static final String TAG = CarListUI.class.getSimpleName();
	private static final int HIDE_CARLIST_OPERATE = 0;
	private static final int SHOW_MAP_FGM = 1;	
	private static final int SHOW_BAIDU_MAP_FGM = 2;
	public static boolean isExit = false;
	public static int loaderID = 1;	
	/**
	 * 0 while the car list tab is active and 1 while the map tab is active; each tab tap does
	 * something only when the other tab is active.
	 */
	private int selectFUIindex = 0;
	CarListFgm carlistFgm = new CarListFgm();
	private ArrayList<Fragment> fragments;
	private LinearLayout img_back;
	private Button btn_tab_carlist;
	private Button btn_tab_map;
	private LinearLayout tv_cancel_filter;
	private LinearLayout tv_select_filter;
	LayoutInflater mInflater;
	private PopupWindowExt popupWindow;
	private CarListFilterDialogF dialog;
	/**
	 * Filter state: a typed text leaves status at 0, and a radio choice stores its checked id and
	 * clears the text, so at most one of the two is set at a time.
	 */
	String filterEditString = "";
	int status = 0;
	/**
	 * Set from MapChooseOperate each time the map tab opens; 0 or 1 picks which message onClick
	 * posts.
	 */
	private int currUseMapType = 0;
	ShowAllCarMapFgm showAllMapFgm = null;
	/**
	 * Static, so the listener registered by another screen outlives any one instance; tapping
	 * cancel filter calls it after cancleListener.
	 */
	public static CancleListener listCancelListener = null;
	
	/**
	 * Time of the last accepted click; rejected clicks leave it unchanged.
	 */
	private long onClickTime = 0;
	private BroadcastReceiver filterResetReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.ui_car_list);
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}
	
	public static CancleListener cancleListener = null;
	/**
	 * Callback that clears a filter; the same interface is used for the screen's own reset and for
	 * the list's reset.
	 */
	public interface CancleListener{
		public void cancle();
	}
	
	@Override
	protected void initControl() {
		img_back = (LinearLayout)super.findViewById(R.id.img_back);
		btn_tab_carlist = (Button)super.findViewById(R.id.btn_tab_carlist);
		btn_tab_map = (Button)super.findViewById(R.id.btn_tab_map);
		tv_cancel_filter = (LinearLayout)super.findViewById(R.id.tv_cancel_filter);
		tv_select_filter = (LinearLayout)super.findViewById(R.id.tv_select_filter);
	}
	
	@Override
	protected void initControlEvent() {
		img_back.setOnClickListener(this);
		btn_tab_carlist.setOnClickListener(this);
		btn_tab_map.setOnClickListener(this);
		tv_cancel_filter.setOnClickListener(this);
		tv_select_filter.setOnClickListener(this);
		
		//地图筛选
		CarListFilterDialogF.setDialogEditListener(new CarListFilterDialogF.DialogEditListener() {
			
			@Override
			public void onClick(View v) {
				
			}
			
			// Any text edit replaces the whole filter string and drops a radio selection by
			// setting status back to 0.
			@Override
			public void editListener(CharSequence s,int start, int before, int count) {
				filterEditString = s.toString();
				Log.i(TAG, "filterEditString-->" + filterEditString);
				status = 0;
				Log.i(TAG, "editListener status="+status+",filterEditString="+filterEditString);
			}

			// The radio id itself becomes the status value, and any typed text is discarded.
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				status = checkedId;
				filterEditString = "";
				Log.i(TAG, "onCheckedChanged status="+status);
			}
		});
		
		// The static slot holds only the latest instance's listener, so a newer CarListUI replaces
		// this one.
		setCancleListener(new CancleListener() {
			
			@Override
			public void cancle() {
				status = 0 ;
				filterEditString = "";
			}
		});
		
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.bravodex.check.ui.CarListUI");
		// Registered on the application context and unregistered in onDestroy, so any broadcast with
		// this action clears the filter while this screen exists.
		getApplicationContext().registerReceiver(filterResetReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				status = 0 ;
				filterEditString = "";
			}
		}, intentFilter);
	}
	
	@Override
	public void onClick(View v) {
		// ignore clicks that follow the previous one too quickly
		if(DatetimeUtil.getCurrentMilliseconds() - onClickTime < 1500){
			Log.e(TAG, "onClickTime: "+onClickTime);
			return;
		}else{
			// Example: an accepted tap at 10000 ms stores 10000; a tap at 11000 is dropped since
			// 1000 < 1500, and a tap at 11600 is accepted.
			onClickTime = DatetimeUtil.getCurrentMilliseconds();
		}
		
		switch (v.getId()) {
		case R.id.img_back:
			AbsUI.startUI(context, SetUI.class);
			break;
		case R.id.btn_tab_carlist:
			// Going back to the list reloads its pager so the list is refreshed after the map was
			// on screen.
			if(selectFUIindex == 1){
				// Either map type shows the same map fragment, so it is hidden here.
				super.hideFgm(showAllMapFgm);
				super.showFgm(carlistFgm);
				selectFUIindex = 0;
				carlistFgm.reloadViewPager();
				btn_tab_carlist.setTextColor(Color.argb(255, 68, 142, 245));
				btn_tab_carlist.setBackgroundResource(R.drawable.shap_white_left);
				btn_tab_map.setTextColor(Color.WHITE);
				btn_tab_map.setBackgroundResource(0);
			}
			break;
		case R.id.btn_tab_map:
			if(selectFUIindex == 0){
				super.hideFgm(carlistFgm);				
				
				// The map fragment must exist before the delayed message is posted, because
				// handleMessage reads showAllMapFgm.
				initMapFgm();
				if(currUseMapType == 0) {				
					myHandler.sendEmptyMessageDelayed(SHOW_MAP_FGM, 200);
				}else if(currUseMapType == 1) {
					// handleMessage shows the same map for SHOW_BAIDU_MAP_FGM.
					myHandler.sendEmptyMessageDelayed(SHOW_BAIDU_MAP_FGM, 200);
				}				
				
				selectFUIindex = 1;
				btn_tab_carlist.setTextColor(Color.WHITE);
				btn_tab_carlist.setBackgroundResource(0);
				btn_tab_map.setTextColor(Color.argb(255, 68, 142, 245));
				btn_tab_map.setBackgroundResource(R.drawable.shap_white_right);
			}
			break;
		case R.id.tv_cancel_filter: 
			if(cancleListener !=null){
				cancleListener.cancle();
			}
			if(listCancelListener != null){
				listCancelListener.cancle();
			}
			// On the first tap the dialog is created with its radio selection reset to 0, then
			// shown and hidden once before it is positioned.
			if(dialog==null){
				dialog = new CarListFilterDialogF(ui);
				CarListFilterDialogF.checkedId = 0;
				dialog.show();
				dialog.hide();
			}			
			
			// Places the dialog at the top, just under the tapped view; with a view height of 100
			// and a display width of 1080 this gives y = 95 and width = 1020.
			Window window = dialog.getWindow();  
	        WindowManager.LayoutParams lp = window.getAttributes();  
	                                               // 对话框出现在上方  
	        lp.y =  v.getHeight()-5;  
	        lp.width = getWindowManager().getDefaultDisplay().getWidth() - 60;
	        Log.i(TAG, "Window y="+lp.y+"    x="+lp.x+"  lp.width="+lp.width);
	        window.setGravity(Gravity.TOP);    
	        window.setAttributes(lp);  
			dialog.show();
			break;
		case R.id.tv_select_filter:
			AbsUI.startUI(context, SearchHistoryUI.class);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Without a network it only shows a connection toast; otherwise it starts UpgradeTaskUtil's
	 * version check with the message "检查版本更新...".
	 */
	private void checkUPdate()
	{

		NetworkState check = new NetworkState(context);
		if (!check.isConnected()) {
			ToastL.ShowConnect();
		} else {
			UserInfo userInfo = UserOperate.getCurrentUserInfo();
			if (userInfo == null) {
				if (LoginOperate.visitorInfo != null) {
					UserInfo vUserInfo = LoginOperate.visitorInfo;
				}
			}
			boolean hasUpgrade = true;
			if (hasUpgrade) {
				UpgradeTaskUtil upgradeTaskUtil = new UpgradeTaskUtil(ui, false);
				upgradeTaskUtil.check(false, "检查版本更新...");
			}
		}

	}

	
	/**
	 * Runs on the main thread, so fragment show and hide calls made from it are on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_BAIDU_MAP_FGM:
			case SHOW_MAP_FGM:
				Log.i(TAG, "showAllMapFgm.isAdded: "+showAllMapFgm.isAdded());
				if(showAllMapFgm.isAdded()) {					
					showAllMap();
				} else {					
					// wait until the map fragment has been added
					myHandler.sendEmptyMessageDelayed(SHOW_MAP_FGM, 200);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Order matters: the fragment is shown first, and only then are its control events set up and
	 * all cars drawn.
	 */
	private void showAllMap() {		
		super.showFgm(showAllMapFgm);
		showAllMapFgm.initControlEvent();/* 只有当UI显示出来后才能执行此操作 */
		// A static flag on the dialog class that is set each time the map is shown.
		CarListFilterDialogF.mapRefreshToCar = true;
		
		showAllMapFgm.showAllCar();
	}

	@Override
	protected void initMember() {
		super.setSlideFinishEnabled(false);
		super.addFgm(R.id.linear_carlist_content, carlistFgm);
		// Constant.ISNEXT is set before the check, so later creations of this screen skip the
		// update check while the flag stays true.
		if (!Constant.ISNEXT){
			Constant.ISNEXT = true;
			checkUPdate();
		}
		
	}
	
	/**
	 * Reads the stored map choice into currUseMapType before the fragment is created, so onClick
	 * sees the current choice.
	 */
	private void initMapFgm() {
		currUseMapType = MapChooseOperate.getMapChoose();
		if(currUseMapType == 0) {		
			initAMapFgm();
		} else {
			initAMapFgm();
		}
	}
	
	/**
	 * The fragment is created once, added hidden to the same container as the list, and kept
	 * across tab switches.
	 */
	private void initAMapFgm() {
		if(showAllMapFgm == null){
			showAllMapFgm = new ShowAllCarMapFgm();
			super.addFgm(R.id.linear_carlist_content, showAllMapFgm);
			super.hideFgm(showAllMapFgm);
			// The current filter is handed over only here, when the map fragment is first created.
			showAllMapFgm.setStatus(status);
			showAllMapFgm.setFilterEditNum(filterEditString); 
		}
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
	}
	
	@Override
	protected void onResume() {
		Log.i(TAG,"onResume()");
		if(HttpRam.getSessionId().length()==0){
			Log.e(TAG,"SessionId == ");
		}
		
		// Static flag that is cleared every time this screen resumes.
		isExit=false;
		Log.e(TAG,"CarListUI.isExit == "+isExit);
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		if (filterResetReceiver != null) {
			getApplicationContext().unregisterReceiver(filterResetReceiver);
			filterResetReceiver = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this);
		builder.setTitle("退出提示");
		builder.setMessage("您确定退出吗？");

		// Confirming finishes all UIs and quits the app unless Config.isMonkeyEnabled() returns
		// true, in which case the tap does nothing.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() 
		{public void onClick(DialogInterface dialog, int which) 
			{if (!Config.isMonkeyEnabled()) 
				{UIManager.getInstance().finishAll();
				 MainApplication.quit(ui);
				}
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() 
		{public void onClick(DialogInterface dialog, int which) 
			{dialog.dismiss();
				    }
                  }).create().show();
	}
	@Override
	protected void onStartLoader() {		
		
	}
	/**
	 * This screen loads nothing in the background; the loader hooks are empty and the result is
	 * null.
	 */
	@Override
	protected byte[] doInBackgroundLoader() {
		return null;
	}

	
	
	@Override
	protected void onFinishedLoader(Loader<byte[]> loader, byte[] result) {
		
	}
	/**
	 * Overwrites the static slot; there is one slot for the whole class, not one per instance.
	 */
	public static void setCancleListener(CancleListener listener){
		CarListUI.cancleListener = listener;
	}
	public static CancleListener getListCancelListener() {
		return listCancelListener;
	}
	/**
	 * Stores the listener that cancel filter calls second; null means that step is skipped.
	 */
	public static void setListCancelListener(CancleListener listCancelListener) {
		CarListUI.listCancelListener = listCancelListener;
	}
	
}
