/*
 * Lets the user choose the network service platform name kept in shared preferences under
 * SharePresSet.keyPlatformName(). initMember shows the stored value in the text field. The save
 * button stores the trimmed entry, or SharePresSet.defaultPlatformName() when the entry is blank,
 * then shows a success prompt and closes the page. The lifecycle overrides only log.
 */
package com.bravodex.checktwo.ui;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ram.SharePresSet;
import com.tools.app.AbsUI2;
import com.tools.app.TitleBar;
import com.tools.share.SharePresSingle;
import com.tools.util.Log;
import com.tools.widget.Prompt;

public class PlatformSelectUI extends AbsUI2 {
	private static final String TAG = LoginUI.class.getSimpleName();
	
	protected TitleBar titleBar;// 标题栏
	private EditText platformName;
	private Button savePlatformName;
	private Prompt prompt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate()");
		setContentView(R.layout.ui_platform_select);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initControl() {
		titleBar = new TitleBar();
		platformName = (EditText) findViewById(R.id.platform_name);
		savePlatformName = (Button) findViewById(R.id.btn_save_platform_name);
		prompt = new Prompt(ui);
		///****************************修改提示框背景色**************///
		prompt.setBackgroundResource(R.drawable.tools_prompt);
	}

	@Override
	protected void initMember() {
		super.addFgm(R.id.titleBar, titleBar);
		// An empty string is shown when no name has been saved yet.
		String platformStr = SharePresSingle.getInstance().getString(SharePresSet.keyPlatformName(), "");
		platformName.setText(platformStr);
	}

	@Override
	protected void initControlEvent() {
		savePlatformName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String platformStr = platformName.getText().toString().trim();
				// Because the text is trimmed first, input of only spaces counts as blank and
				// stores the default name.
				if(platformStr.length() == 0){
					SharePresSingle.getInstance().putString(SharePresSet.keyPlatformName(), SharePresSet.defaultPlatformName());
					prompt.setIcon(R.drawable.tools_prompt_successed);
					prompt.setText("使用默认平台.");
					prompt.show();
				}else{
					// The stored name is the trimmed text, without leading or trailing spaces.
					SharePresSingle.getInstance().putString(SharePresSet.keyPlatformName(), platformStr);
					prompt.setIcon(R.drawable.tools_prompt_successed);
					prompt.setText("使用平台  " + platformStr);
					prompt.show();
				}
				// Reads the preference back so the log shows what was actually written.
				Log.i(TAG, "keyPlatformName value:" + SharePresSingle.getInstance().getString(SharePresSet.keyPlatformName(), ""));
				finish();
			}
		});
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
	
	/**
	 * 初始化标题栏<code>titleBar</code>.
	 */
	@Override
	public void onAttachedToWindow() {
		titleBar.setTitle("修改网络服务平台");
		super.onAttachedToWindow();
		// The back button in left slot 1 closes the page without saving the field.
		titleBar.getLeftView(1).setVisibility(View.VISIBLE);
		titleBar.getLeftView(1).setBackgroundResource(R.drawable.tools_btn_back);
		titleBar.getLeftView(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * There is no loader work; the page only reads and writes preferences.
	 */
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

}
