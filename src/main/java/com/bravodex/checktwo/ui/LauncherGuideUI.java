/*
 * Routes the app at startup according to whether a login has already succeeded. initMember posts
 * one MSG_CHECK_LOGIN message to the handler. The handler reads the optional "cls" and "id" extras
 * from the starting intent and checks LoginOperate. If no login has succeeded, it returns to
 * LauncherUI with the same intent. Otherwise it opens CarListUI and clears LoginUI.isShow so the
 * login screen skips its update check later. The screen also blocks the back key and offers a
 * static helper that shows a value derived from the installed package file.
 */
package com.bravodex.checktwo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.widget.Toast;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.hstvideo.tcpsocket.Md5Utils;
import com.tools.app.AbsUI2;
import com.tools.app.UIManager;
import com.tools.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 辅助UI，作用：启动程序创建此UI，然后根据程序当前状态是否开启，启动respective(相应的) UI
 */
public class LauncherGuideUI extends AbsUI2
{
	// logcat标识
	private static final String TAG = LauncherGuideUI.class.getSimpleName();

	// 消息码定义
	private static final int MSG_CHECK_LOGIN = 1;

	/**
	 * Extra keys read from the starting intent; their values are only logged here, while the whole
	 * intent is handed on to LauncherUI in the not-logged-in branch.
	 */
	public static final String Extra_ID = "id";
	public static final String Extra_CLS = "cls";

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the activity, so the
	 * routing below runs on that thread after initMember has returned, not inside it.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case MSG_CHECK_LOGIN:
				Log.i(TAG, "handleMessage(11):isLoginSuccesssed:" + LoginOperate.isLoginSuccesssed());
				// 解析请求ID和动作类型
				String cls = null;
				int id = -1;
				Intent intent = getIntent();
				if (intent != null)
				{
					Bundle extras = intent.getExtras();
					if (extras != null)
					{
						cls = extras.getString(Extra_CLS);
						// When extras exist but lack the "id" key, Bundle.getInt returns 0, so id
						// stays -1 only when the intent or its extras are null.
						id = extras.getInt(Extra_ID);
					}
				}
				Log.i(TAG, "cls:" + cls);
				Log.i(TAG, "id:" + id);

				// 检查，当前应用是否处于启动状态
				final boolean isLoginSuccesssed = isLoginSuccesssed();
				// The local wrapper and the logging calls both read the same LoginOperate state,
				// so the log lines before and after show whether the state changed during routing.
				if (!isLoginSuccesssed)
				{
					UIManager.getInstance().finishAll(LauncherUI.class);
					// Passing the original intent forwards the "cls"/"id" extras to LauncherUI,
					// which later hands its own intent to the auto-login task.
					startUI(context, LauncherUI.class, intent); // 重新启动入口LauncherUI
					Log.i(TAG, "应用没有启动" + "no. NO no NO");

				} else
				{
					Log.i(TAG, "应用已启动" + "ok. OK  OK  OK  OK ");
					UIManager.getInstance().finishAll(CarListUI.class);
					// Clearing the static flag makes LoginUI skip its delayed update check if it
					// is opened again in this process.
					LoginUI.isShow = false; // 登录UI版本检查弹出
					startUI(context, CarListUI.class);
				}
				Log.i(TAG, "handleMessage(22):isLoginSuccesssed:" + LoginOperate.isLoginSuccesssed());
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.i(TAG, "onCreate()");

		setContentView(R.layout.ui_launcher);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initControl()
	{
		Log.i(TAG, "initControl()");

	}
	//执行APK校验
	public static void apkVerifyWithSHA(Context context) {
		MessageDigest dexDigest;
		// The path of the installed package file is hashed whole, in 1024-byte reads, and
		// read/byteCount handles a short last chunk.
		String apkPath = context.getPackageCodePath();
		try {
			dexDigest = MessageDigest.getInstance("SHA-1");
			byte[] bytes = new byte[1024];
			int byteCount;
			FileInputStream fis = new FileInputStream(new File(apkPath));
			while ((byteCount = fis.read(bytes)) != -1) {
				dexDigest.update(bytes, 0, byteCount);
			}
			// Signum 1 makes the digest a positive number, and toString(16) drops leading zero
			// nibbles, so a digest starting with byte 0x0a gives a hex string starting "a" that is
			// shorter than 40 characters.
			BigInteger bigInt = new BigInteger(1, dexDigest.digest());
			String sha1 = bigInt.toString(16);
			// The hex SHA-1 string is passed through Md5Utils.md5, and only that result is shown,
			// as a long toast.
			Toast.makeText(context, Md5Utils.md5(sha1), Toast.LENGTH_LONG).show();

			fis.close();
		} catch (NoSuchAlgorithmException e) {
			// Failures are printed to the stack trace only, so the caller gets no result and no
			// toast.
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initControlEvent()
	{
		Log.i(TAG, "initControlEvent()");

	}

	@Override
	protected void initMember()
	{
		Log.i(TAG, "initMember()");

		// Slide-to-finish and the back animation are turned off because this screen only forwards
		// to another UI.
		super.setSlideFinishEnabled(false);
		super.setBackAnimationEnabled(false);

		Log.i(TAG, "initMember():isLoginSuccesssed:" + LoginOperate.isLoginSuccesssed());
		// Sending the message queues the routing step instead of running it from inside the
		// initialisation callback.
		handler.sendEmptyMessage(MSG_CHECK_LOGIN);
	}

	/** 当前应用是否已启动了吗? $ -返回值,true=启动了,false=没有. */
	private boolean isLoginSuccesssed()
	{
		return LoginOperate.isLoginSuccesssed();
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean b = false;
		// The back key never reaches the superclass handler, so back does not close this screen;
		// returning false only reports the key as unhandled.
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

}
