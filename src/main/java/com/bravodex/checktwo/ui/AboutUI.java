/*
 * Shows a titled screen with the app version read at runtime and a back button; it loads no data.
 */
package com.bravodex.checktwo.ui;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.tools.app.AbsUI2;
import com.tools.app.AppInfo;
import com.tools.app.TitleBar;

/**
 * 关于：软件名称、版本、简介和客服联系方式。
 */
public class AboutUI extends AbsUI2 {

	private TitleBar titleBar;
	private TextView tv_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate() so the views exist when the base class runs
		// initControl().
		setContentView(R.layout.ui_about);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initControl() {
		titleBar = new TitleBar();
		tv_version = (TextView) findViewById(R.id.tv_version);
	}

	@Override
	protected void initControlEvent() {
	}

	@Override
	protected void initMember() {
		super.addFgm(R.id.titleBar, titleBar);
		// The text is the version name with a V prefix.
		tv_version.setText("V" + new AppInfo(context).getVersion());
	}

	@Override
	public void onAttachedToWindow() {
		// The title bar views are configured here, after initMember() has added the TitleBar
		// fragment.
		titleBar.setTitle(getString(R.string.about));
		super.setViewVisibility(titleBar.getLeftView(1), true);
		titleBar.getLeftView(1).setBackgroundResource(R.drawable.tools_btn_back_selector);
		titleBar.getLeftView(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back button behaves like the system back key.
				onBackPressed();
			}
		});
		super.onAttachedToWindow();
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
}
