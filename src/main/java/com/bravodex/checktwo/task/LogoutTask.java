/*
 * Logs out by sending a GET to the logout URL with the stored session id on an AbsTaskHttpWait,
 * then parses the reply on the main thread. Only a success result calls ending, which clears login
 * state, deletes stored UserInfo through the SQLite singleton and returns to LoginUI. ending is
 * static, so the same teardown can run without a request.
 */
package com.bravodex.checktwo.task;

import android.support.v4.app.FragmentActivity;

import com.bravodex.checktwo.http.bean.Logout2Bean;
import com.bravodex.checktwo.http.bean.ResultMsgBean;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.operate.UserOperate;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.sqlite.bean.UserInfo;
import com.bravodex.checktwo.ui.LoginUI;
import com.bravodex.checktwo.widget.ToastL;
import com.tools.app.UIManager;
import com.tools.json.GJson;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.sqlite.SQLiteSingle;
import com.tools.task.AbsTaskHttpWait;
import com.tools.util.Log;

/**
 * 退出登录
 */
public class LogoutTask {

	private static final String TAG = LogoutTask.class.getSimpleName();
	/**
	 * Set by ending to the current non-visitor user's account; being static, it keeps its last
	 * value across instances and stays empty after a visitor logout.
	 */
	public static String logoutAccount = "";
	protected FragmentActivity ui = null;
	protected int resId = 0;
	protected Object[] params = null;
	protected boolean dialogShowable = true;
	protected boolean dialogCloseable = true;
	protected AbsTaskHttpWait<String, String, String> task;

	/**
	 * The resId passed here is the field's default 0, since the field is read before being
	 * assigned.
	 */
	public LogoutTask(FragmentActivity ui) {
		init(ui, resId);
	}

	public LogoutTask(FragmentActivity ui, int resId, Object... params) {
		init(ui, resId, params);
	}

	private void init(FragmentActivity ui, int resId) {
		this.ui = ui;
		this.resId = resId;
	}

	private void init(FragmentActivity ui, int resId, Object... params) {
		this.ui = ui;
		this.resId = resId;
		this.params = params;
	}

	protected boolean isEmptyString(String src) {
		return src == null || src.length() <= 0;
	}

	public void setDialogCloseable(boolean enable) {
		this.dialogCloseable = enable;
		Log.e(TAG, "dialogCloseable:" + dialogCloseable);
	}

	protected boolean isDialogCloseable() {
		return this.dialogCloseable;
	}

	public void setDialogShowable(boolean enable) {
		this.dialogShowable = enable;
		Log.e(TAG, "dialogShowable:" + dialogShowable);
	}

	protected boolean isDialogShowable() {
		return this.dialogShowable;
	}

	protected void createTask() {
		task = new AbsTaskHttpWait<String, String, String>(ui, resId) {

			@Override
			protected String doInBackground(String... params) {
				// Inside the anonymous class this resolves to the task's own inherited setter, not
				// LogoutTask's, because the inner class has a member of that name.
				setDialogShowable(true);
				Log.e(TAG, "taskLogout---doInBackground()");
				String url = HTTPURL.getLogout();
				Log.e(TAG, "url:" + url);
				// The logout request carries the session id that a successful login stored in
				// HttpRam.
				http.setSessionId(HttpRam.getSessionId());
				String resultLogout = Charset.convertString(
						http.doGet(url, null), HttpRam.getTextcharset(),
						HttpRam.getLocalcharset());
				Log.e(TAG, "resultLogout:" + resultLogout);
				return resultLogout;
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
				boolean isResultSuccessed = false;
				Logout2Bean resultBean = GJson.parseObject(result,
						Logout2Bean.class);
				// A null parse shows a fixed toast; a null or error result shows the server's
				// resultInfo; success calls ending; any other result leaves the screen as it is
				// with no message.
				if (resultBean == null) {
					ToastL.show("注销失败.");
				} else {
					String re = resultBean.getResult();
					if (re == null || re.equals(ResultMsgBean.VALUE_ERROR)) {
						ToastL.show(resultBean.getResultInfo());
						isResultSuccessed = false;
					} else if (re.equals(ResultMsgBean.VALUE_SUCCESS)) {
						isResultSuccessed = true;

						ending(ui);
					}
				}

				Log.e(TAG, "onPostExecute(end):isResultSuccessed:"
						+ isResultSuccessed);

				super.onPostExecute(result);
			}

		};
		task.setDialogShowable(isDialogShowable());
		task.setDialogCloseable(isDialogCloseable());
	}

	public void execute() {
		createTask();
		if (task != null) {
			task.execute("");
		}
	}

	/**
	 * A visitor logout only resets the visitor flag; otherwise the current user, if any, is marked
	 * as not auto-login in memory and its account is recorded in logoutAccount.
	 */
	public static void ending(FragmentActivity ui) {
		LoginOperate.setLoginSuccesssed(false);

		if (LoginOperate.isVisitorLogin) {
			LoginOperate.isVisitorLogin = false;
		} else {
			if (UserOperate.getCurrentUserInfo() != null) {
				UserOperate.getCurrentUserInfo().setAutoLogin(false);
				logoutAccount = UserOperate.getCurrentUserInfo().getAccount();
				Log.i(TAG, "logoutAccount:" + logoutAccount);
			}
		}

		// This runs for visitor and saved users alike, whereas login uses dropTable followed by
		// createTable.
		SQLiteSingle.getInstance().deleteTable(UserInfo.class);

		// UIManager.finishAll receives LoginUI.class, then LoginUI is opened from ui.
		UIManager.getInstance().finishAll(LoginUI.class);
		LoginUI.openUI(ui);
	}
}
