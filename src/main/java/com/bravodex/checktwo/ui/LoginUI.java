/*
 * Login screen for three actions: a normal account login, a visitor login using the first built-in
 * demo account, and a link to password change. initControl finds the views, sizes the header image
 * and, when the static isShow flag is set, schedules an update check. initControlEvent wires the
 * click handlers. Both login buttons fill the shared accounts/password fields and start a
 * LoginTask, and they differ in the visitor flag and the auto-login setting they pass. initMember
 * relies on the views found in initControl and prefills the form from saved user info, a pending
 * logout account and the stored platform name. The window is marked secure and given a translucent
 * status bar.
 */
package com.bravodex.checktwo.ui;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.operate.UserOperate;
import com.bravodex.checktwo.ram.AccountDemoRam;
import com.bravodex.checktwo.ram.SharePresSet;
import com.bravodex.checktwo.sqlite.bean.UserInfo;
import com.bravodex.checktwo.task.LoginTask;
import com.bravodex.checktwo.task.LogoutTask;
import com.bravodex.checktwo.task.UpgradeTaskUtil;
import com.bravodex.checktwo.widget.ToastL;
import com.tools.app.AbsUI;
import com.tools.app.AbsUI2;
import com.tools.net.NetworkState;
import com.tools.share.SharePresSingle;
import com.tools.util.Log;

import java.util.Iterator;
import java.util.Map;

public class LoginUI extends AbsUI2
{
	// logcat标识
	private static final String TAG = LoginUI.class.getSimpleName();
	/**
	 * Holds the most recently started login task. Each click replaces it without touching the
	 * previous one.
	 */
	protected LoginTask loginTask;
	/**
	 * Shared by both click handlers, so a visitor login with no demo entries reuses whatever
	 * values the last normal attempt stored here.
	 */
	protected String accounts = "";
	protected String password = "";
	private TextView changePwd;
	private EditText mUserNameEditText;
	private EditText mPwdEditText;
	private EditText editText_server;
	private ImageView iv_img_header;
	private Button mLoginImageView, login_visitor;
	/**
	 * Static process-wide flag: true means the update check runs when the view is set up. The
	 * launcher screens and openUI clear it.
	 */
	public static boolean isShow = true;
	private CheckBox cbAutoLogin;
	// 消息码定义
	private static final int CHECK_NETWORK_STATE = 1;
	private TextView tv_registerbtn;

	/**
	 * Handles CHECK_NETWORK_STATE by showing a connection toast when the network is not connected;
	 * other message codes are ignored.
	 */
	private Handler stateHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case CHECK_NETWORK_STATE:
				NetworkState netState = new NetworkState(ui);
				if (!netState.isConnected())
				{
					Log.e(TAG, "login error. NetworkState not connect");
					ToastL.ShowConnect();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.ui_login);

		super.onCreate(savedInstanceState);

        // 禁止截屏，激活状态栏背景
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The flags are added after the base onCreate, on the same window the layout was set on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	@Override
	protected void initControl()
	{
		changePwd = (TextView) findViewById(R.id.tv_change_pwd);
		iv_img_header = (ImageView) findViewById(R.id.iv_img_header);
		mLoginImageView = (Button) findViewById(R.id.imageView_loginbtn);
		login_visitor = (Button) findViewById(R.id.imageView_login_visitor);
		// Adds the underline flag to the button's paint so the visitor button looks like a link.
		login_visitor.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		// 登录有关
		mUserNameEditText = (EditText) findViewById(R.id.editText_userName);
		mPwdEditText = (EditText) findViewById(R.id.editText_pwd);
		editText_server = (EditText) findViewById(R.id.editText_server);
		cbAutoLogin = (CheckBox) findViewById(R.id.cb_auto_login);
		// 检测更新
		if (isShow)
		{
			// The check is deferred 500 ms after view setup, and only when isShow is true at that
			// moment.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					checkUPdate();
				}
			}, 500);
		}

		ViewGroup.LayoutParams lp = iv_img_header.getLayoutParams();
		lp.width = width;
		// Keeps a 750:531 aspect ratio from the inherited width value; for example, width 1080
		// gives 1080*531/750 = 764 by integer division.
		lp.height = width * 531 / 750;
		iv_img_header.setLayoutParams(lp);
	}

	private void checkUPdate()
	{

		final NetworkState netState = new NetworkState(context);
		// Without a connection, only a toast is shown and no update check is made.
		if (false == netState.isConnected())
		{
			ToastL.ShowConnect();
		} else
		{
			UserInfo userInfo = UserOperate.getCurrentUserInfo();
			if ((null == userInfo) && (null != LoginOperate.visitorInfo))
			{
				userInfo = LoginOperate.visitorInfo;
			}
			boolean hasUpgrade = true;
			// The constructor receives !hasUpgrade, which is false, and check is called with true
			// and the progress text.
			new UpgradeTaskUtil(ui, !hasUpgrade).check(true, "检查版本更新...");
		}
	}

	@Override
	protected void initControlEvent()
	{
		mLoginImageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The platform name is saved before input is validated, so even a rejected login
				// attempt updates it. Blank input stores the default name instead of an empty
				// string.
				String platformStr = editText_server.getText().toString().trim();
				if (platformStr.length() == 0)
				{
					SharePresSingle.getInstance().putString(SharePresSet.keyPlatformName(),
							SharePresSet.defaultPlatformName());
				} else
				{
					SharePresSingle.getInstance().putString(SharePresSet.keyPlatformName(), platformStr);
				}
				// Unlike the platform field, account and password are not trimmed, so a trailing
				// space fails the space check below instead of being stripped.
				accounts = mUserNameEditText.getText().toString();
				password = mPwdEditText.getText().toString();
				// 输入检验
				if (isEmptyString(accounts))
				{
                    // Checks run in order: empty account, space in account, empty password, space
                    // in password. Only the first failure is reported; for example, account "ab c"
                    // shows the no-spaces message whatever the password is.
                    ToastL.show("请输入账号");
				} else if (accounts.contains(" "))
				{

                    ToastL.show("请勿输入空格");

				} else if (isEmptyString(password))
				{

                    ToastL.show("请输入密码");
				} else if (password.contains(" "))
				{
                    ToastL.show("请勿输入空格");

				} else
				{
					// The network is checked only after the input passes, so invalid input never
					// shows the connection toast.
					NetworkState netState = new NetworkState(ui);
					if (!netState.isAvailable())
					{
						ToastL.ShowConnect();
					} else
					{
						loginTask = new LoginTask(ui, R.string.login_load, new Object[] { accounts, password });
						if (null != loginTask)
						{
							// The static visitor flag is reset before the task runs, so state left
							// by an earlier visitor login does not carry into a normal login.
							LoginOperate.isVisitorLogin = false;
							loginTask.setAutoLogin(false);
							// Only the normal login passes the checkbox state; the visitor login
							// and the launcher's auto-login both pass false.
							loginTask.setCheckedAutoLogin(cbAutoLogin.isChecked());
							loginTask.setDialogCloseable(false);
							loginTask.setDialogShowable(true);
							loginTask.execute();
						}
					}

				}
			}
		});

		login_visitor.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final NetworkState netState = new NetworkState(ui);
				if (!netState.isAvailable())
				{
					ToastL.ShowConnect();
				} else
				{
					/*
					 * 访客登录
					 */
					Map<String, String> map = AccountDemoRam.getAccountDemoList();

					if (null != map)
					{
						Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
						if (null != it)
						{
							// Only the first entry in the map's iteration order is used. With an
							// empty map, the shared fields keep their previous values and the task
							// still starts.
							if (it.hasNext())
							{
								Map.Entry<String, String> entry = it.next();
								Log.i(TAG, "key= " + entry.getKey());
								accounts = entry.getKey();
								password = entry.getValue();
							}

							Log.i(TAG, "accounts:" + accounts);

							loginTask = new LoginTask(ui, R.string.login_load, new Object[] { accounts, password });
							if (null != loginTask)
							{
								// The visitor flag is set true before execute so that code reading
								// LoginOperate during the task sees a visitor login.
								LoginOperate.isVisitorLogin = true;
								loginTask.setAutoLogin(false);
								loginTask.setCheckedAutoLogin(false);
								loginTask.setDialogCloseable(false);
								loginTask.setDialogShowable(true);
								loginTask.execute();
							}
						}
					}
				}
			}
		});
		changePwd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens the password-change screen; UpdatePasswordUI.isChangedPassword is read
				// again in initMember.
				AbsUI.startUI(context, UpdatePasswordUI.class);
			}
		});

		cbAutoLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Writes the checkbox state under the literal key "isfirst", not through a
				// SharePresSet key.
				SharePresSingle.getInstance().putBoolean("isfirst", isChecked);

			}
		});

	}

	@Override
	protected void initMember()
	{
		super.setSlideFinishEnabled(false);

		// Prefilling happens only when the saved-user flag is true and a current user exists.
		boolean isSaved = SharePresSingle.getInstance().getBoolean(SharePresSet.keyUserInfoSaved(),
				false);
		if (isSaved)
		{
			final UserInfo userInfo = UserOperate.getCurrentUserInfo();
			if (null != userInfo)
			{
				final String accounts = userInfo.getAccount();
				mUserNameEditText.setText(accounts);
				String pwd = userInfo.getPassword();

				final boolean istimeout = LoginTask.isTimeout();
				if (istimeout)
				{
					// The password field is cleared in every branch; the branches differ only in
					// the log line and in resetting the changed-password flag.
					mPwdEditText.setText("");
					Log.i(TAG, "用户登录超过7天");
				} else
				{
					// The changed-password flag is consumed here, so it affects only the first
					// time the form is filled after the change.
					if (UpdatePasswordUI.isChangedPassword)
					{
						mPwdEditText.setText("");
						UpdatePasswordUI.isChangedPassword = false;
					} else
					{
						mPwdEditText.setText("");
					}
				}

				// The checkbox shows the saved auto-login preference; setting it runs the listener
				// above, which rewrites "isfirst".
				cbAutoLogin.setChecked(userInfo.isAutoLogin());

			}
		}

		// A pending logout account replaces any saved account name and is then cleared, so it
		// prefills the form only once.
		if (LogoutTask.logoutAccount.length() > 0)
		{
			Log.i(TAG, "LogoutTask.logoutAccount:" + LogoutTask.logoutAccount);
			mUserNameEditText.setText(LogoutTask.logoutAccount);
			LogoutTask.logoutAccount = "";
		}
		// Defaults to an empty field; leaving it empty makes the next login click store the
		// default platform name.
		String platformStr = SharePresSingle.getInstance().getString(SharePresSet.keyPlatformName(), "");
		editText_server.setText(platformStr);

	}

	@Override
	protected void onResume()
	{
		Log.i(TAG, "onResume()");
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		Log.i(TAG, "onPause()");
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		Log.i(TAG, "onDestroy()");
		super.onDestroy();
	}

	@Override
	protected void finalize() throws Throwable
	{
		Log.i(TAG, "finalize()");
		super.finalize();
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();

	}

	/**
	 * Clears isShow before starting, so a login screen opened this way skips the update check;
	 * startClearTopUI is used to start it.
	 */
	public static void openUI(Context context)
	{
		LoginUI.isShow = false;
		AbsUI.startClearTopUI(context, LoginUI.class);
	}

	@Override
	protected void onStartLoader()
	{
	}

	@Override
	protected byte[] doInBackgroundLoader()
	{
		return null;
	}

	@Override
	protected void onFinishedLoader(Loader<byte[]> loader, byte[] data)
	{
	}

}
