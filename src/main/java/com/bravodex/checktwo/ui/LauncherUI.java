/*
 * Splash entry screen that chooses where the user goes after a fixed delay. initMember goes full
 * screen and calls MainApplication.launch, then posts a Runnable that runs 2000 ms later. If the
 * saved login has timed out, the user goes to LoginUI. If the network is up, user info is saved
 * and auto-login is on, a silent LoginTask starts with the stored credentials. Otherwise the user
 * goes to GuideUI or LoginUI, depending on the first-login preference, and this screen is stopped.
 */
package com.bravodex.checktwo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.Loader;
import android.view.KeyEvent;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.app.MainApplication;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.operate.UserOperate;
import com.bravodex.checktwo.ram.SharePresSet;
import com.bravodex.checktwo.sqlite.bean.UserInfo;
import com.bravodex.checktwo.task.LoginTask;
import com.bravodex.checktwo.widget.ToastL;
import com.tools.app.AbsUI;
import com.tools.app.AbsUI2;
import com.tools.net.NetworkState;
import com.tools.share.SharePresSingle;
import com.tools.util.Log;

/**
 * 启动入口UI
 */
public class LauncherUI extends AbsUI2
{
	// logcat标识
	private static final String TAG = LauncherUI.class.getSimpleName();
	/** 启动页面显示时长(ms) */
	private static int SPLASH_DISPLAY_LENGHT = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.i(TAG, "onCreate()");

		// The layout is set before the base onCreate so it is already in place if the base class
		// touches views during its own creation.
		setContentView(R.layout.ui_launcher);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initControl()
	{
		Log.i(TAG, "initControl()");
		Log.i(TAG, "initControl():isLoginSuccesssed:" + LoginOperate.isLoginSuccesssed());
	}

	@Override
	protected void initControlEvent()
	{
		Log.i(TAG, "initControlEvent()");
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
	protected void initMember()
	{
		Log.i(TAG, "initMember()");

		super.setSlideFinishEnabled(false);
		super.setBackAnimationEnabled(false);
		super.setFullScreen();

		MainApplication.launch(ui);
		// The delay is SPLASH_DISPLAY_LENGHT (2000 ms) on a handler bound to the creating thread,
		// so the routing below can call UI methods directly.
		new Handler().postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				final boolean istimeout = LoginTask.isTimeout();
				// An expired login takes priority over everything else, even when network and
				// auto-login would allow a silent login.
				if (istimeout)
				{
					Log.e(TAG, "Login is Timeout.");
					startUI(context, LoginUI.class);
					stopUI(ui);
				} else
				{
					NetworkState netState = new NetworkState(ui);
					// When offline, a connection toast is shown. Because the next condition also
					// needs the network, offline launches always take the GuideUI/LoginUI branch.
					if (!netState.isAvailable())
					{
						ToastL.ShowConnect();
					}
					final boolean isSaved = SharePresSingle.getInstance().getBoolean(
							SharePresSet.keyUserInfoSaved(), false);
					// All three conditions must hold: network available, a saved-user flag
					// defaulting to false, and auto-login enabled for the current user.
					if ((netState.isAvailable() && isSaved && (true == UserOperate.isCurrentAutoLogin())))
					{
						Log.i(TAG, "isCurrentAutoLogin() = true");
						UserInfo userInfo = UserOperate.getCurrentUserInfo();
						final String accounts = userInfo.getAccount();
						final String password = userInfo.getPassword();
						// The stored account and password go to the task as a two-element Object
						// array in that order, matching how LoginUI builds it.
						LoginTask loginTask = new LoginTask(ui, R.string.login_load, new Object[] { accounts, password });
						if (null != loginTask)
						{
							loginTask.setAutoLogin(true);
							loginTask.setCheckedAutoLogin(false);
							loginTask.setDialogCloseable(false);
							// With the dialog neither shown nor closeable, the auto-login runs
							// without visible progress behind the splash layout.
							loginTask.setDialogShowable(false);
							// The launch intent is handed to the task, so extras forwarded by
							// LauncherGuideUI reach the post-login step.
							loginTask.setIntent(ui.getIntent());
							loginTask.execute();
						}
						// This branch does not stop the splash screen, unlike the other two
						// branches.
						LoginUI.isShow = false; // 登录UI版本检查弹出

					} else
					{
						Log.i(TAG, "isCurrentAutoLogin() = false");

						final boolean isFirst = SharePresSingle.getInstance().getBoolean(
								SharePresSet.keyIsFirstLogin(), false);
						// The first-login preference defaults to false, so a missing key sends the
						// user to LoginUI instead of GuideUI.
						if (isFirst)
						{
							startUI(context, GuideUI.class); // 引导页面
						} else
						{
							startUI(context, LoginUI.class);

						}
						stopUI(ui);
					}
				}
			}
		}, SPLASH_DISPLAY_LENGHT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean b = false;
		// The back key is not passed to the superclass handler, so the splash cannot be left with
		// back while the delayed routing is pending.
		if (KeyEvent.KEYCODE_BACK == keyCode)
		{
			Log.e(TAG, "禁用返回键");
			b = false;

		} else
		{
			b = super.onKeyDown(keyCode, event);
		}
		return b;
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
