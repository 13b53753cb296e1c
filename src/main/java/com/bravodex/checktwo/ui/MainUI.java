/*
 * Home screen activity. It shows a grid of buttons that open other screens and rearranges that
 * grid from the first character of the user's permission string. It runs an upgrade check when
 * attached to the window, forwards intents that name a target activity, and asks for confirmation
 * before quitting. initControl resolves the current user, falling back to the visitor, takes that
 * user's permission and binds the button fields that initControlEvent then wires to click
 * handlers. The permission string is also written to and read back from the saved instance state.
 */
package com.bravodex.checktwo.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.app.MainApplication;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.operate.UserOperate;
import com.bravodex.checktwo.sqlite.bean.UserInfo;
import com.bravodex.checktwo.task.UpgradeTaskUtil;
import com.bravodex.checktwo.widget.ToastL;
import com.tools.app.AbsFgm;
import com.tools.app.AbsUI;
import com.tools.app.AbsUI2;
import android.app.AlertDialog;
import com.tools.app.AppInfo;
import com.tools.app.Config;
import com.tools.app.UIManager;
import com.tools.task.UpgradeTask;
import com.tools.util.Log;
import com.tools.util.LogcatHelper;

public class MainUI extends AbsUI2 {
	private final static String TAG = MainUI.class.getSimpleName();
	
	protected AbsFgm fragment = null;
	
	private int contentViewID ;
	private LinearLayout linear_point;
	private LinearLayout buttonMyCar;
	private LinearLayout buttonReport;
	private LinearLayout buttonInfoBack;
	private LinearLayout buttonInfoSearch;
	private LinearLayout buttonSearchNav;
	private LinearLayout buttonSetting;
	private ImageView img_main_icon_2;
	private ImageView img_main_icon_0;
	private TextView tv_main_item_0;
	GoWhereDialogF dialog;
	private TextView tv_main_titlebar;//标题栏文字
	private LinearLayout linear_0;
	/**
	 * Only the first character is read: '0' gives the reduced grid and '1' the full grid. The
	 * default "111111" therefore gives the full grid when no user or visitor is found.
	 */
	private String permission= "111111";

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		Log.i(TAG, "onCreate()");
		//填充视图
		contentViewID = R.layout.ui_main2;
		// contentViewID is fixed to ui_main2 here, so initControl takes the ui_main2 branch.
		setContentView(contentViewID);
		super.onCreate(_savedInstanceState);
		
		if (_savedInstanceState != null) {
			contentViewID = R.layout.ui_main2;
			// The permission restored here is replaced in initControl whenever a user or visitor
			// is available.
			permission = _savedInstanceState.getString("permission");
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle _outState) {
		super.onSaveInstanceState(_outState);
		_outState.putString("permission", permission);
	}
	
	@Override
	protected byte[] doInBackgroundLoader() {
		
		return null;
	}
	
	@Override
	protected void initControl() {
		UserInfo currentUser = UserOperate.getCurrentUserInfo();
		// A logged-in user takes priority; the visitor record is only used when there is no
		// current user.
		if(currentUser==null&& LoginOperate.visitorInfo!=null){
			currentUser=LoginOperate.visitorInfo;
		}
		if (currentUser!=null) {
			permission=currentUser.getPermission();
		}
		if(contentViewID==R.layout.ui_main){
			buttonMyCar = (LinearLayout) ui.findViewById(R.id.buttonMyCar);
			buttonReport = (LinearLayout) ui.findViewById(R.id.buttonReport);
			buttonInfoBack = (LinearLayout) ui.findViewById(R.id.buttonInfoBack);
			buttonInfoSearch = (LinearLayout) ui.findViewById(R.id.buttonInfoSearch);
			buttonSearchNav = (LinearLayout) ui.findViewById(R.id.buttonSearchNav);
			buttonSetting = (LinearLayout) ui.findViewById(R.id.buttonSetting);
			
			if (permission!=null&&permission.charAt(0)=='0') {
				buttonReport.setVisibility(View.GONE);
			}
			linear_point = (LinearLayout) ui.findViewById(R.id.linear_point);
		}else if (contentViewID==R.layout.ui_main2) {
			buttonMyCar = (LinearLayout) ui.findViewById(R.id.linear_1_0);
			buttonReport = (LinearLayout) ui.findViewById(R.id.linear_0_0);
			buttonInfoBack = (LinearLayout) ui.findViewById(R.id.linear_2_0);
			buttonInfoSearch = (LinearLayout) ui.findViewById(R.id.linear_0_1);
			buttonSearchNav = (LinearLayout) ui.findViewById(R.id.linear_0_2);
			buttonSetting = (LinearLayout) ui.findViewById(R.id.linear_2_1);
			linear_0 = (LinearLayout) ui.findViewById(R.id.linear_0); 
			Log.i(TAG, "permission: " + permission);
			if (permission!=null) {
				if (permission.charAt(0)=='0') {
					// Weight 3 instead of the 4 used for '1' shrinks the top row once one of its
					// cells is hidden.
					linear_0.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0,3.0f));
					buttonInfoSearch.setVisibility(View.GONE);
					// From here buttonInfoSearch and buttonReport refer to the same linear_0_0
					// cell. In initControlEvent the info-search listener is set after the report
					// listener and replaces it, so tapping that cell shows the toast instead of
					// opening ReportUI.
					buttonInfoSearch = (LinearLayout) ui.findViewById(R.id.linear_0_0);
					buttonInfoSearch.setBackgroundResource(R.drawable.main_btn_green);
					buttonSearchNav.setBackgroundResource(R.drawable.main_btn_yellow);
					img_main_icon_2=(ImageView) ui.findViewById(R.id.img_main_icon_2);
					img_main_icon_2.setImageResource(R.drawable.main_icon_nav1);
					tv_main_item_0=(TextView) ui.findViewById(R.id.tv_main_item_0);
					tv_main_item_0.setText("信息查询");
					img_main_icon_0=(ImageView) ui.findViewById(R.id.img_main_icon_0);
					img_main_icon_0.setImageResource(R.drawable.main_icon_infosearch1);
				}else if (permission.charAt(0)=='1') {
					linear_0.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0, 4.0f));
					buttonReport.setVisibility(View.VISIBLE);
					buttonInfoSearch.setVisibility(View.VISIBLE);
					img_main_icon_2=(ImageView) ui.findViewById(R.id.img_main_icon_2);
					img_main_icon_2.setImageResource(R.drawable.main_icon_nav);
					img_main_icon_0=(ImageView) ui.findViewById(R.id.img_main_icon_0);
					img_main_icon_0.setImageResource(R.drawable.main_icon_report);
				}
			}
			
		}
		
	}
	
	@Override
	protected void initControlEvent() {
		// Every button field must have been bound by initControl first, or these calls would fail
		// on a null view.
		buttonMyCar.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	                AbsUI.startUI(context, CarListUI.class);
	        }
		});

		buttonReport.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	                AbsUI.startUI(context, ReportUI.class);
	        }
		});

		buttonInfoBack.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		                AbsUI.startUI(context, InfoFeedbackUI.class);
		        }
		});
		
		buttonInfoSearch.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	// The toast text says the feature is not yet developed; the same applies to
	        	// buttonSearchNav.
	        	ToastL.show("此功能暂未开发");
	        }
		});
		
		buttonSearchNav.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	ToastL.show("此功能暂未开发");
	        }
		});
		
		buttonSetting.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	                AbsUI.startUI(context, SetUI.class);
	        }
		});
		
	}
	
	@Override
	protected void initMember() {
		Log.i(TAG, "initMember()");
		
		// Swiping cannot close the home screen, so leaving it goes through onBackPressed.
		super.setSlideFinishEnabled(false);
		// Limits the log capture to this app's running process.
		LogcatHelper.getInstance().setFilter(LogcatHelper.getRunningAppProcessInfo(ui));
		
	}
	
	@Override
	protected void onStartLoader() {
	}
	
	@Override
	protected void onFinishedLoader(Loader<byte[]> loader, byte[] result) {
	}

	@Override
	protected void onNewIntent(Intent _intent) {
		Log.i(TAG, "onNewIntent()");
		
		// Forwarding runs before the superclass handles the new intent.
		this.skipUI(_intent);
		
		super.onNewIntent(_intent);
	}
	
	protected void skipUI(Intent _intent) {
		Log.i(TAG, "------ skipUI() start ------");
		
		if (_intent != null) {
			Bundle extras = _intent.getExtras();
			if (extras != null) {
				// "cls" must be a full activity class name, for example
				// "com.bravodex.checktwo.ui.SetUI", which would open SetUI. A missing "id" reads
				// as 0; it is only logged.
				String clsStr = extras.getString("cls");
				int id = extras.getInt("id");
				Log.i(TAG, "cls:" + clsStr);
				Log.i(TAG, "id:" + id);
				
				if (!AbsUI2.isEmptyString(clsStr)) {
					// Forward the received intent to the activity named in the "cls" extra
					_intent.setClassName(context, clsStr);
					// setFlags replaces every flag the intent carried with FLAG_ACTIVITY_NEW_TASK
					// alone, while the extras, including "cls", travel on to the target.
					_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					context.startActivity(_intent);
					
					Log.i(TAG, "------ skipUI() end ------");
				}
			}
		}
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "onResume()");

		super.onResume();
	}
	
	@Override
	protected void onPause() {
		Log.i(TAG, "onPause()");

		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy()");

		super.onDestroy();
	}
	
	@Override
	protected void finalize() throws Throwable {
		Log.i(TAG, "finalize()");
		
		super.finalize();
	}
	
	@Override
	public void onAttachedToWindow() {
		UserInfo currentUserInfo = UserOperate.getCurrentUserInfo();
		if(currentUserInfo==null&&LoginOperate.visitorInfo!=null){
			currentUserInfo=LoginOperate.visitorInfo;
		}
		// Starting at true means the upgrade check always runs when neither a user nor a visitor
		// is available.
		boolean isUpgrade =true;
		// This task is used only to compare versions; the actual check is done by UpgradeTaskUtil
		// below.
		final UpgradeTask upgradeTask = new UpgradeTask(ui);
		AppInfo appInfo=new AppInfo(context);
		if (currentUserInfo!=null) {
			Log.i(TAG, "appInfo.getVersion:"+appInfo.getVersion()+"   userInfo.getVersion:"+currentUserInfo.getVersion());
			// Compares the installed app version with the version stored on the user record to
			// decide whether an upgrade check is needed.
			isUpgrade=upgradeTask.isUpgrade(appInfo.getVersion(), currentUserInfo.getVersion());
		}
		if (isUpgrade) {
			final UpgradeTaskUtil upgradeTaskUtil=new UpgradeTaskUtil(ui, false);
			// Both arguments are fixed, false and an empty string, so every call here runs the
			// same kind of check.
			upgradeTaskUtil.check(false,"");
		}
		
		super.onAttachedToWindow();
	}
	public static void openUI(Context _context) {
		// The clear-top start brings an existing MainUI forward instead of stacking a new one.
		AbsUI2.startClearTopUI(_context, MainUI.class);
	}
	
	public static void openUI(Context _context, Intent _intent) {
		// The given intent is passed along, so extras such as "cls" can reach skipUI through
		// onNewIntent.
		AbsUI2.startUI(_context, MainUI.class, _intent);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so Back only opens this dialog and never closes the
		// screen directly.
		AlertDialog.Builder exit = new AlertDialog.Builder(this);
		exit.setTitle("退出提示");
		exit.setMessage("您确定退出吗？");
		exit.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,	int which) {
							// With monkey testing enabled in Config, confirming does nothing, so
							// random input cannot quit the app.
							if (!Config.isMonkeyEnabled()) {
								// All tracked screens are finished before the application is told
								// to quit.
								UIManager.getInstance().finishAll();
								MainApplication.quit(ui);
							}
						}
					})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {


				@Override
				public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
				}
		}).create().show();
	}
}
