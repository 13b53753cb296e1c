/*
 * Logs a user in by posting account, password, platform and client type to the login URL, then
 * acts on the JSON reply. execute() builds an AbsTaskHttpWait whose background step calls getData
 * and whose main-thread step calls handleData with the same HttpTool, so the session id read after
 * success comes from the connection that logged in. On success the user record is either kept in
 * LoginOperate (visitor) or written as the only row of the UserInfo table with a save time that
 * isTimeout reads, and CarListUI is started; on failure a toast is shown and an automatic login
 * falls back to LoginUI.
 */
package com.bravodex.checktwo.task;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.bravodex.checktwo.http.bean.Login1Bean;
import com.bravodex.checktwo.http.bean.Login2Bean;
import com.bravodex.checktwo.http.bean.ResultMsgBean;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.ram.AccountDemoRam;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.ram.SharePresSet;
import com.bravodex.checktwo.sqlite.bean.UserInfo;
import com.bravodex.checktwo.ui.CarListUI;
import com.bravodex.checktwo.ui.LoginUI;
import com.bravodex.checktwo.widget.ToastL;
import com.tools.app.AbsUI;
import com.tools.bean.BeanTool;
import com.tools.json.GJson;
import com.tools.net.http.HttpConfig;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.share.SharePresSingle;
import com.tools.sqlite.SQLiteSingle;
import com.tools.task.AbsTaskHttpWait;
import com.tools.util.DatetimeUtil;
import com.tools.util.Log;

import java.util.Iterator;
import java.util.Map;

/*
 * 登录
 */
public class LoginTask {

	private static final String TAG = LoginTask.class.getSimpleName();

	/**
	 * A week in milliseconds: 1000 × 60 × 60 × 24 × 7 = 604,800,000, which fits in an int before
	 * it is widened to long; isTimeout compares elapsed milliseconds against it.
	 */
	private static long timeoutSeconds = 1000 * 60 * 60 * 24 * 7;// 一周不登录算超时
	protected FragmentActivity ui = null;
	protected Context context = null;
	protected int resId = 0;
	protected Object[] params = null;
	protected boolean dialogShowable = true;
	protected boolean dialogCloseable = true;
	/**
	 * checkedAutoLogin decides whether a manual, non-visitor login is saved with autoLogin true;
	 * isAutoLogin marks a login started automatically, which also sends any failure back to
	 * LoginUI.
	 */
	protected boolean checkedAutoLogin = false;
	protected boolean isAutoLogin = false;
	protected AbsTaskHttpWait<String, String, String> task;
	protected String account, password;
	protected Intent intent = null;

	public LoginTask(Context context, int resId, Object... params) {
		init(null, context, resId, params);
	}

	public LoginTask(FragmentActivity ui, int resId, Object... params) {
		init(ui, null, resId, params);
	}

	/**
	 * params must hold at least two elements, account then password, or indexing throws; a null
	 * element leaves that field null, which execute() treats as empty and skips the login. When
	 * only ui is given, context becomes its application context.
	 */
	private void init(FragmentActivity ui, Context context, int resId,
					  Object... params) {
		this.ui = ui;
		if (context == null && ui != null) {
			this.context = ui.getApplicationContext();
		} else {
			this.context = context;
		}

		this.resId = resId;
		this.params = params;

		if (this.params[0] != null) {
			this.account = this.params[0].toString();
		}

		if (this.params[1] != null) {
			this.password = this.params[1].toString();
		}
	}

	protected boolean isEmptyString(String src) {
		return src == null || src.length() <= 0;
	}

	public void setAutoLogin(boolean enable) {
		this.isAutoLogin = enable;
		Log.e(TAG, "setAutoLogin():isAutoLogin:" + isAutoLogin);
	}

	public boolean isAutoLogin() {
		return this.isAutoLogin;
	}

	public void setCheckedAutoLogin(boolean enable) {
		this.checkedAutoLogin = enable;
		Log.e(TAG, "setCheckedAutoLogin():checkedAutoLogin:"
				+ checkedAutoLogin);
	}

	public boolean isCheckedAutoLogin() {
		return this.checkedAutoLogin;
	}

	public void setDialogCloseable(boolean enable) {
		this.dialogCloseable = enable;
		Log.e(TAG, "dialogCloseable:" + dialogCloseable);
	}

	public boolean isDialogCloseable() {
		return this.dialogCloseable;
	}

	public void setDialogShowable(boolean enable) {
		this.dialogShowable = enable;
		Log.e(TAG, "dialogShowable:" + dialogShowable);
	}

	public boolean isDialogShowable() {
		return this.dialogShowable;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public Intent getIntent() {
		return this.intent;
	}

	// 计算账号超时时间
	public static boolean isTimeout() {
		// A stored time of 0 means no user was ever saved and counts as not timed out. Otherwise,
		// saved 8 days ago gives 691,200,000 ms elapsed > 604,800,000, so true; saved 6 days ago
		// gives false.
		boolean isTimeout = false;
		long uInfoSavedTime = SharePresSingle.getInstance().getLong(
				SharePresSet.keyUserSavedTime(), 0);
		Log.i(TAG, "userInfoSavedTime: " + uInfoSavedTime);
		return uInfoSavedTime != 0 ? DatetimeUtil.getCurrentMilliseconds()
				- uInfoSavedTime > timeoutSeconds : isTimeout;
	}

	protected void createTask() {
		// http is the task's own HttpTool, passed to getData in the background and to handleData
		// on the main thread.
		task = new AbsTaskHttpWait<String, String, String>(ui, resId) {
			@Override
			protected String doInBackground(String... params) {
				Log.e(TAG, "doInBackground()");

				return getData(http);
			}

			@Override
			protected void onHttpFailed(HttpTool.Error error, Exception exception,
										int responseCode, byte[] returnBytes) {
				Log.e(TAG, "onHttpFailed():error:" + error + ",responseCode:"
						+ responseCode);
			}

			@Override
			protected void onPostExecute(String result) {
				Log.e(TAG, "onPostExecute():result:" + result);
				// 在主线程中执行
				handleData(result, http);

				super.onPostExecute(result);
			}

		};
		// The dialog flags are read once here, so setter calls after execute() do not reach a task
		// already created.
		task.setDialogShowable(isDialogShowable());
		task.setDialogCloseable(isDialogCloseable());
	}

	/**
	 * Builds the form body and posts it on the calling thread. executeSync passes a null HttpTool,
	 * in which case a fresh one is created. Returns an empty string without sending anything when
	 * the demo-account map is null.
	 */
	protected String getData(HttpTool http) {
		Login1Bean loginBean = new Login1Bean();
		loginBean.setAccount(account);
		loginBean.setPassword(password);
		// set platform
		String platformStr = SharePresSingle.getInstance().getString(
				SharePresSet.keyPlatformName(),
				SharePresSet.defaultPlatformName());
		// If the map exists but is empty, the loop below does nothing and the platform from
		// preferences is kept.
		Map<String, String> accdemolist = AccountDemoRam.getAccountDemoList();
		String resultLogin = "";
		if (accdemolist != null) {
			Iterator iter = accdemolist.entrySet().iterator();
			if (iter != null) {
				// 只检查第一个演示账号
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					String key = (String) entry.getKey();
					String val = (String) entry.getValue();
					Log.i(TAG, "key= " + key + " and value= " + val);
					String domeAccount = key;
					// A match with that first key forces the default platform name over whatever
					// the preferences hold.
					if (domeAccount.equals(account)) {
						platformStr = SharePresSet.defaultPlatformName();
					}
					break;
				}
				loginBean.setPlatform(platformStr);
				// Client type 2 is sent with every login from this class.
				loginBean.setClient(2);

				HttpConfig.Header header = new HttpConfig.Header();
				header.setCharset(HttpRam.getTextcharset());

				HttpConfig config = new HttpConfig();
				config.setConnectTimeout(HttpRam.getConnectTimeout());
				config.setReadTimeout(HttpRam.getReadTimeout());
				config.setHeader(header);

				// Only the synchronous path passes null; the task path reuses its own HttpTool so
				// the session it receives stays with that instance.
				if (http == null) {
					http = new HttpTool(context);
				}
				http.setConfig(config);

				// The bean is URL-encoded in the URL charset, turned into bytes in the header
				// charset and posted; the reply bytes are then converted from the text charset to
				// the local charset.
				String urlParame = BeanTool.toURLEncoder(loginBean,
						HttpRam.getUrlcharset());
				Log.e(TAG, "url:urlParame--->" + urlParame);
				String url = HTTPURL.getLogin();
				Log.e(TAG, "url:--->" + url);

				resultLogin = Charset.convertString(
						http.doPost(
								url,
								Charset.string2Bytes(urlParame, http.getConfig()
										.getHeader().getCharset())),
						HttpRam.getTextcharset(), HttpRam.getLocalcharset());
				Log.e(TAG, "resultLogin:" + resultLogin);
			}
		}
		return resultLogin;
	}

	/**
	 * Checks the reply in order: empty text, unparsed JSON, missing result, error, failure,
	 * missing data, then success. Any reply that is not success, including an unknown result
	 * value, falls through to the failure toast below.
	 */
	protected void handleData(String result, HttpTool http) {
		boolean isResultSuccessed = false;
		if (result == null || result.length() == 0) {
			Log.e(TAG, "login error. result null");
			ToastL.show("登录失败");

			// Only an automatic login is sent back to LoginUI; a manual attempt stays on its
			// screen.
			if (isAutoLogin()) {
				AbsUI.startUI(context, LoginUI.class);
				AbsUI.stopUI(ui);
			}
		} else {
			Login2Bean userLogin = GJson.parseObject(result, Login2Bean.class);
			if (userLogin == null) {
				Log.e(TAG, "userLogin == null");
			} else if (userLogin.getResult() == null) {
				Log.e(TAG, "userLogin.getResult() == null");
			} else if (userLogin.getResult().equals(ResultMsgBean.VALUE_ERROR)) {
				Log.e(TAG, "userLogin.getResult() == error");
			} else if (userLogin.getResult()
					.equals(ResultMsgBean.VALUE_FAILURE)) {
				Log.e(TAG, "userLogin.getResult() == failure");
			} else if (userLogin.getData() == null) {
				Log.e(TAG, "userLogin.getData() == null");
			} else if (userLogin.getResult().equals(ResultMsgBean.VALUE_SUCCESS)) {
				isResultSuccessed = true;
				LoginOperate.setLoginSuccesssed(true);

				Log.i(TAG, "SessionId http.getSessionId() received");
				// The session id must come from the same HttpTool that posted the login, which is
				// why createTask hands its http field here.
				HttpRam.setSessionId(http.getSessionId());
				UserInfo userInfo = null;
				// All four branches copy the same fields and differ only in autoLogin and where
				// the record goes. Automatic and checked logins store autoLogin true, an unchecked
				// login stores false, and each replaces the UserInfo table; a visitor login is
				// kept only in LoginOperate.visitorInfo, so nothing is written and the save time
				// used by isTimeout is unchanged.
				if (isAutoLogin()) {
					userInfo = new UserInfo();
					userInfo.setAccount(account);
					userInfo.setPassword(password);
					userInfo.setAutoLogin(true);
					userInfo.setComId(userLogin.getData().getComId());
					userInfo.setPermission(userLogin.getData().getPermission());
					userInfo.setVersion(userLogin.getData().getVersion());
					userInfo.setIsvideo(userLogin.getData().getIsvideo());
					userInfo.setIsobd(userLogin.getData().getIsobd());
					UserInfoToSQLite(userInfo);
				} else {
					if (LoginOperate.isVisitorLogin) {
						userInfo = new UserInfo();
						userInfo.setAccount(account);
						userInfo.setPassword(password);
						userInfo.setAutoLogin(false);
						userInfo.setComId(userLogin.getData().getComId());
						userInfo.setPermission(userLogin.getData().getPermission());
						userInfo.setVersion(userLogin.getData().getVersion());
						userInfo.setIsvideo(userLogin.getData().getIsvideo());
						userInfo.setIsobd(userLogin.getData().getIsobd());
						LoginOperate.visitorInfo = userInfo;
					} else {
						if (isCheckedAutoLogin()) {
							userInfo = new UserInfo();
							userInfo.setAccount(account);
							userInfo.setPassword(password);
							userInfo.setAutoLogin(true);
							userInfo.setComId(userLogin.getData().getComId());
							userInfo.setPermission(userLogin.getData().getPermission());
							userInfo.setVersion(userLogin.getData().getVersion());
							userInfo.setIsvideo(userLogin.getData().getIsvideo());
							userInfo.setIsobd(userLogin.getData().getIsobd());
							UserInfoToSQLite(userInfo);
						} else {
							userInfo = new UserInfo();
							userInfo.setAccount(account);
							userInfo.setPassword(password);
							userInfo.setAutoLogin(false);
							userInfo.setComId(userLogin.getData().getComId());
							userInfo.setPermission(userLogin.getData().getPermission());
							userInfo.setVersion(userLogin.getData().getVersion());
							userInfo.setIsvideo(userLogin.getData().getIsvideo());
							userInfo.setIsobd(userLogin.getData().getIsobd());
							UserInfoToSQLite(userInfo);
						}
					}
				}

				AbsUI.startClearTopUI(context, CarListUI.class);
				AbsUI.stopUI(ui);
			}

			if (!isResultSuccessed) {
				if (userLogin != null) {
					// Shows the server's resultInfo text whenever the reply parsed into a bean;
					// the fixed message is used only when parsing gave null.
					ToastL.show(userLogin.getResultInfo());
				} else {
					ToastL.show("登录失败");
				}
				if (isAutoLogin()) {
					AbsUI.startUI(context, LoginUI.class);
					AbsUI.stopUI(ui);
				}
			}

			Log.e(TAG, "onPostExecute(end):isResultSuccessed:"
							+ isResultSuccessed);
		}
	}

	/**
	 * Drops and recreates the table before inserting, so it holds at most this one user. The saved
	 * flag and current time are written only for a non-null userInfo; that time is what isTimeout
	 * measures from.
	 */
	private void UserInfoToSQLite(UserInfo userInfo) {
		// 删除并重建表格，只保存当前用户
		SQLiteSingle.getInstance().dropTable(UserInfo.class);
		SQLiteSingle.getInstance().createTable(UserInfo.class);
		if (userInfo != null) {
			SQLiteSingle.getInstance().insert(new UserInfo[]{userInfo});
			SharePresSingle.getInstance().putBoolean(
					SharePresSet.keyUserInfoSaved(), true);

			long uInfoSavedTime = DatetimeUtil.getCurrentMilliseconds();
			SharePresSingle.getInstance().putLong(
					SharePresSet.keyUserSavedTime(), uInfoSavedTime);
		}
	}

	// 执行异步登录任务
	public void execute() {
		Log.e(TAG, "execute()");

		// Returns silently, with no toast and no task, when either credential is null or empty.
		if (isEmptyString(account) || isEmptyString(password)) {
			return;
		}

		Log.e(TAG, "execute():account:" + account);

		Log.e(TAG, "------登录之前------");
		printShare();

		// A new task is built on each call, picking up the current dialog flags.
		createTask();
		if (task != null) {
			task.execute("");
		}
	}

	// 同步登录
	public void executeSync() {
		// Posts the login on the calling thread and only logs the reply; nothing is parsed or
		// stored and no screen changes, unlike execute(). There is no empty-credential check here.
		Log.e(TAG, "executeSync()");
		Log.e(TAG, "executeSync():account:" + account);

		String result = getData(null);

		Log.e(TAG, "executeSync()" + result);
	}

	/**
	 * Logs the account but only the lengths of the credentials.
	 */
	public void printShare() {
		Log.e(TAG, "---- printShare() start ------");
		Log.e(TAG, "accounts:" + account);
		if (account != null) {
			Log.e(TAG, "accounts len:" + account.length());
		}

		if (password != null) {
			Log.e(TAG, "password len:" + password.length());
		}

		Log.e(TAG, "---- printShare() end ------");
	}

}
