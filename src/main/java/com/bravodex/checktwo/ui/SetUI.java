/*
 * Runs the settings screen, where the preferences it keeps are read and written through
 * SharePresSingle. The refresh-interval and my-location keys are prefixed with the current
 * account, so each account keeps its own values, while the map choice goes through
 * MapChooseOperate. The refresh interval is picked from a slide-up wheel sheet (timeSheet), which
 * stores both the chosen index and the matching entry of timeNumbers. Other rows open choice
 * dialogs, start other screens, log out after a network check and a short delay, or begin a
 * version check. The version check sets the static isSetUITest flag, which showUpgradeToast later
 * consumes to show a single "already latest" toast.
 */
package com.bravodex.checktwo.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.operate.MapChooseOperate;
import com.bravodex.checktwo.operate.UserOperate;
import com.bravodex.checktwo.ram.AccountDemoRam;
import com.bravodex.checktwo.ram.SharePresSet;
import com.bravodex.checktwo.sqlite.bean.UserInfo;
import com.bravodex.checktwo.task.LogoutTask;
import com.bravodex.checktwo.task.UpgradeTaskUtil;
import com.bravodex.checktwo.widget.ToastL;
import com.bravodex.checktwo.widget.wheel.WheelView;
import com.bravodex.checktwo.widget.wheel.adapters.ArrayWheelAdapter;
import com.tools.amap.ToastUtil;
import com.tools.app.AbsFgm;
import com.tools.app.AbsUI;
import com.tools.app.AbsUI2;
import android.app.AlertDialog;
import com.tools.app.AppInfo;
import com.tools.app.Config;
import com.tools.app.TitleBar;
import com.tools.net.NetworkState;
import com.tools.share.SharePresSingle;
import com.tools.util.Log;

import java.util.Iterator;
import java.util.Map;

public class SetUI extends AbsUI2 implements View.OnClickListener{

	private final static String TAG = SetUI.class.getSimpleName();
	RelativeLayout mReloadTime, mUpdatePwd, mUpdateVersion, mAboutSoftware, mUserNav;
	RelativeLayout relative_my_location, relative_use_map, mine_reason, relative_my_image;

	Button btn_logout,timeCancel,timeSelect;
	TextView tv_refresh_time, tv_version, tv_check_vers, tv_my_location, tv_use_map;
	RelativeLayout timeSheet;
	protected TitleBar titleBar;
	protected AbsFgm setFUI = null;
	WheelView wheelview_refresh_time;
	private AlertDialog mapSelectDialog;
	String[] useMapName;
	private int currUseMapType = 0;

	String[] timeStrs;
	String[] location;
	/**
	 * One entry per refresh choice: 10000, 20000, 30000, 60000, 300000 and 600000. selectIndex
	 * indexes both this array and timeStrs, so the refresh_time array resource must list its items
	 * in the same order and have no more than six of them.
	 */
	long[] timeNumbers = new long[] { 10 * 1000, 20 * 1000, 30 * 1000,
			60 * 1000, 300 * 1000, 600 * 1000 };
	/**
	 * Position in timeStrs/timeNumbers of the refresh interval currently saved for this account.
	 * It is loaded in initMember and updated by the wheel's confirm button or the refresh dialog.
	 */
	private int selectIndex = 0;
	private long selectTimeNum = 0;
	private AlertDialog timeSelectDialog;
	private int selectLocation = 0;
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_set);
		super.onCreate(savedInstanceState);
		//实现标题栏背景和状态栏一体化
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		if (savedInstanceState != null) {
			// Restores the account so the account-prefixed preference keys still resolve after the
			// activity is recreated.
			account = savedInstanceState.getString("account");
		}
	}
	private String account = "";
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("account", account);
	};

	protected void initControl() {

		titleBar = new TitleBar();

		mReloadTime = (RelativeLayout) findViewById(R.id.relative_reload_time);
		mUpdatePwd = (RelativeLayout) findViewById(R.id.relative_update_pwd);
		mUpdateVersion = (RelativeLayout) findViewById(R.id.relative_update_version);
		mAboutSoftware = (RelativeLayout) findViewById(R.id.relative_about);
		mUserNav = (RelativeLayout) findViewById(R.id.relative_user_nav);
		relative_my_location = (RelativeLayout) findViewById(R.id.relative_my_location);
		relative_use_map = (RelativeLayout) findViewById(R.id.relative_use_map);
		mine_reason = (RelativeLayout) findViewById(R.id.mine_reason);

		relative_my_image = (RelativeLayout) findViewById(R.id.relative_my_image);

		btn_logout = (Button) findViewById(R.id.button_logout);

		tv_refresh_time = (TextView) findViewById(R.id.tv_refresh_time);
		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_check_vers = (TextView) findViewById(R.id.tv_check_vers);
		tv_my_location = (TextView) findViewById(R.id.tv_my_location);
		tv_use_map = (TextView) findViewById(R.id.tv_use_map);

		timeSheet = (RelativeLayout) findViewById(R.id.timeSheet);

		wheelview_refresh_time = (WheelView) findViewById(R.id.wheelview_refresh_time);
		timeCancel = (Button) findViewById(R.id.timeCancel);
		timeSelect = (Button) findViewById(R.id.timeSelect);

	}

	protected void initControlEvent() {
		relative_my_image.setOnClickListener(this);
		mUpdatePwd.setOnClickListener(this);
		mUpdateVersion.setOnClickListener(this);
		mAboutSoftware.setOnClickListener(this);
		mReloadTime.setOnClickListener(this);
		mUserNav.setOnClickListener(this);
		relative_my_location.setOnClickListener(this);
		relative_use_map.setOnClickListener(this);
		mine_reason.setOnClickListener(this);
		btn_logout.setOnClickListener(this);

		timeSheet.setOnClickListener(this);
		timeCancel.setOnClickListener(this);
		timeSelect.setOnClickListener(this);

	}
	protected void initMember() {
		super.addFgm(R.id.titleBar, titleBar);
		// A visitor login takes its account from visitorInfo, while a normal login takes the
		// current account. Every per-account key below is built as account + key.
		if (LoginOperate.isVisitorLogin) {
			account = LoginOperate.visitorInfo.getAccount();
		} else {
			account = LoginOperate.getCurrentAccount();
		}

		timeStrs = getResources().getStringArray(R.array.refresh_time);

		// With nothing saved, index 2 is used, which is the third entry (30000 in timeNumbers).
		selectIndex = SharePresSingle.getInstance().getInteger(
				account + SharePresSet.keyRefreshTimeIndex(), 2);
		tv_refresh_time.setText(timeStrs[selectIndex]);

		// 我的位置
		location = getResources().getStringArray(R.array.my_location);
		// Index 0 is the default when nothing is saved. The stored value is used directly as an
		// index into the my_location array.
		selectLocation = SharePresSingle.getInstance().getInteger(
				account + SharePresSet.keyMyLocationIndex(), 0);
		tv_my_location.setText(location[selectLocation]);

		// 使用地图
		useMapName = getResources().getStringArray(R.array.use_map_name);
		currUseMapType = MapChooseOperate.getMapChoose();
		tv_use_map.setText(useMapName[currUseMapType]);

		AppInfo info = new AppInfo(context);
		tv_version.setText("V" + info.getVersion());

		// A dialog-based picker for the same refresh setting. Its handler saves exactly what the
		// wheel's confirm button saves: the index and the matching timeNumbers value.
		timeSelectDialog = new AlertDialog.Builder(this)
				.setTitle("选择刷新时间")
				.setSingleChoiceItems(timeStrs, selectIndex,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// which is the tapped row. For example, which = 3 shows
								// timeStrs[3] and stores index 3 together with 60000.
								selectIndex = which;
								String selectTime = timeStrs[selectIndex];
								tv_refresh_time.setText(selectTime);
								selectTimeNum = timeNumbers[selectIndex];
								Log.i(TAG, "selectTimeNum:" + selectTimeNum);
								SharePresSingle
										.getInstance()
										.putInteger(
												account
														+ SharePresSet
																.keyRefreshTimeIndex(),
												selectIndex);
								SharePresSingle
										.getInstance()
										.putLong(
												account
														+ SharePresSet
																.keyRefreshTimeSeconds(),
												selectTimeNum);

								dialog.dismiss();
							}
						}).setCancelable(true).create();

		// Built once with currUseMapType as the initial check. Each selection is handed to
		// MapChooseOperate and confirmed with a toast.
		mapSelectDialog = new AlertDialog.Builder(this)
				.setTitle("选择使用地图")
				.setSingleChoiceItems(useMapName, currUseMapType,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								currUseMapType = which;
								String selectMapName = useMapName[currUseMapType];
								tv_use_map.setText(selectMapName);
								MapChooseOperate.setMapChoose(currUseMapType);

								ToastUtil.show(context, "当前使用地图类型：" + selectMapName);
								dialog.dismiss();
							}
						}).setCancelable(true).create();

		super.setSlideFinishEnabled(false);
	}

	/**
	 * The title bar fragment was added in initMember, and its left slot 1 is set up here as a back
	 * button that closes this screen.
	 */
	public void onAttachedToWindow() {
		titleBar.setTitle("设  置");
		super.setViewVisibility(titleBar.getLeftView(1), true);
		titleBar.getLeftView(1).setBackgroundResource(
				R.drawable.tools_btn_back_selector);
		titleBar.getLeftView(1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		super.onAttachedToWindow();
	}

	protected void onResume() {
		Log.i(TAG, "onResume()");
		super.onResume();
	}

	protected void onPause() {
		Log.i(TAG, "onPause()");
		super.onPause();
	}

	protected void onDestroy() {
		Log.i(TAG, "onDestroy()");
		super.onDestroy();
	}

	protected void finalize() throws Throwable {
		Log.i(TAG, "finalize()");
		super.finalize();
	}

	@Override
	protected void onStartLoader() {

	}

	@Override
	protected byte[] doInBackgroundLoader() {
		return null;
	}

	@Override
	protected void onFinishedLoader(Loader<byte[]> loader, byte[] data) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.button_logout:

			// With no available network, only the connection toast is shown and no logout is
			// attempted.
			NetworkState netState = new NetworkState(ui);
			if (!netState.isAvailable()) {
				ToastL.ShowConnect();
			} else {
				// 退出操作
				if (!Config.isMonkeyEnabled()) {
					// Logout runs only when Config.isMonkeyEnabled() is false. The task is then
					// started 600 ms later from the button's message queue rather than at once.
					final LogoutTask logoutTask = new LogoutTask(ui,
							R.string.logout_loading);
					// 延时0.6s后再执行
					btn_logout.postDelayed(new Runnable() {
						@Override
						public void run() {
							logoutTask.execute();
						}
					}, 600);
				}
			}

			break;
		case R.id.mine_reason:

			AbsUI.startUI(context, InfoFeedbackUI.class);

			break;
		// 关于软件
		case R.id.relative_about:

			AbsUI.startUI(ui, AboutUI.class);

			break;
		case R.id.relative_my_image:

			AbsUI.startUI(context, MyImageUI.class);

			break;
		// 我的位置
		case R.id.relative_my_location:

			AlertDialog.Builder builder = new AlertDialog.Builder(ui);
			// Re-reads the saved index on every opening, so the dialog pre-checks the value last
			// stored for this account.
			selectLocation = SharePresSingle.getInstance().getInteger(account + SharePresSet.keyMyLocationIndex(), 0);
			builder.setSingleChoiceItems(location, selectLocation, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Only choices 0 and 1 change the label, but whatever which is gets saved
					// under the account's key.
					if (which == 0) {
						tv_my_location.setText("开");
					} else if (which == 1) {
						tv_my_location.setText("关");
					}
					SharePresSingle.getInstance().putInteger(account + SharePresSet.keyMyLocationIndex(), which);
				}
			});
			builder.setTitle("我的位置").create().show();

			break;
		// 刷新时间
		case R.id.relative_reload_time:

			// The adapter is rebuilt on every opening and the wheel is set to selectIndex, so the
			// sheet opens on the last saved choice. Nothing is saved until timeSelect is pressed.
			ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
					this, timeStrs);
			adapter.setItemResource(R.layout.tools_wheel_text_item);
			adapter.setItemTextResource(R.id.text);
			wheelview_refresh_time.setViewAdapter(adapter);
			wheelview_refresh_time.setCyclic(false);
			wheelview_refresh_time.setSoundEffectsEnabled(true);
			wheelview_refresh_time.setCurrentItem(selectIndex);
			timeSheet.setVisibility(View.VISIBLE);

			break;
		case R.id.relative_update_pwd:

			String demoStr = "体验用户不允许修改密码";
			// Demo accounts, whose names appear as keys in AccountDemoRam's list, only get a
			// toast; every other account opens the password screen.
			if (checkDomeAccount(account)) {
				ToastL.show(demoStr);
			} else {
				// 修改密码
				AbsUI.startUI(ui, UpdatePasswordUI.class);
			}

			break;
		case R.id.relative_update_version:

			if (new NetworkState(context).isConnected()) {
				boolean hasUpgrade = true;
				UserInfo userInfo = UserOperate.getCurrentUserInfo();
				if (userInfo == null && LoginOperate.visitorInfo != null) {
					userInfo = LoginOperate.visitorInfo;
				}
				// Setting this flag before the check lets showUpgradeToast report "already the
				// latest version" once for a check started from this screen.
				isSetUITest = true;
				new UpgradeTaskUtil(ui, true)
						.check(true, "检查版本更新...");
			} else {
				ToastL.ShowConnect();
			}

			break;
		case R.id.relative_use_map:

			mapSelectDialog.show();
			break;
		// 功能使用说明
		case R.id.relative_user_nav:

			// 设置为新用户
			SharePresSingle.getInstance().putBoolean(SharePresSet.keyIsNewUserNav(), true);

			// 跳转
			AbsUI.startUI(ui, GuideUI.class);

			// The new-user flag set above uses a key without the account prefix, so it applies to
			// every account before the guide screen opens.
			break;
		case R.id.timeCancel:

			// Cancel only hides the sheet, leaving the saved index and the label unchanged.
			timeSheet.setVisibility(View.GONE);
			break;
		case R.id.timeSelect:
			// Takes the wheel's current row and saves both the index and the timeNumbers value,
			// mirroring the refresh dialog's handler, before hiding the sheet.
			selectIndex = wheelview_refresh_time.getCurrentItem();
			String selectTime = timeStrs[selectIndex];
			tv_refresh_time.setText(selectTime);
			selectTimeNum = timeNumbers[selectIndex];
			Log.i(TAG, "selectTimeNum:" + selectTimeNum);

			SharePresSingle.getInstance().putInteger(
					account + SharePresSet.keyRefreshTimeIndex(), selectIndex);
			SharePresSingle.getInstance().putLong(
					account + SharePresSet.keyRefreshTimeSeconds(),
					selectTimeNum);

			timeSheet.setVisibility(View.GONE);
			break;

		case R.id.timeSheet:

			// A tap on the sheet's own background closes it without saving.
			timeSheet.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * Returns true only if account equals one of the keys in the demo account map. A null map, or
	 * no matching key, gives false, and each entry is logged while searching.
	 */
	private boolean checkDomeAccount(String account) {

		Map<String, String> map = AccountDemoRam.getAccountDemoList();
		boolean result = false;
		if (null == map) {
			return false;
		}

		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();

		if (null == iter) {
			return false;
		}
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			Log.i(TAG, "key= " + entry.getKey() + " and value= "
					+ entry.getValue());
			String domeAccount = entry.getKey();
			if (domeAccount.equals(account)) {
				return true;
			}
		}

		return result;
	}

	/**
	 * Static, so it is shared by every caller. showUpgradeToast clears it after one toast, so a
	 * later check that was not started here shows nothing.
	 */
	public static boolean isSetUITest = false;

	/**
	 * Shows the toast only while isSetUITest is true, then clears the flag, so each check started
	 * from this screen produces at most one such toast.
	 */
	public static void showUpgradeToast(Context context) {

		if (isSetUITest) {

			ToastL.show("当前已是最新版本");
			isSetUITest = false;
		}
	}
}
