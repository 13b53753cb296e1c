/*
 * Test dialog fragment that inflates a layout with a wait area and a button, and drives the
 * inherited loader. initMember builds a LoaderConfig, hands it to the base class and starts loader
 * 3. Each button press starts the same loader again. The background step sleeps three seconds and
 * returns null, and the start and finish callbacks are empty.
 */
package com.tools.app;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bravodex.checktwo.R;
import com.tools.task.LoaderConfig;
import com.tools.util.Log;

public class TestAbsDialogFgm extends AbsDialogFgm {
	
	public static final String TAG = TestAbsDialogFgm.class.getSimpleName();
	
	/**
	 * One id serves both the load started in initMember and every button press.
	 */
	private int loaderId = 3;
	
	private LinearLayout ui_test_absdialogfgm_wait;
	private Button ui_test_absdialogfgm_buttonWait;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tools_ui_test_absdialogfgm, container, false);	
		return view;
	}
	
	/**
	 * 初始化控件
	 */
	@Override
	protected void initControl() {
		// Found through getView(), so the view returned by onCreateView must already exist.
		// initControlEvent uses the button found here.
		ui_test_absdialogfgm_wait = (LinearLayout) getView().findViewById(R.id.ui_test_absdialogfgm_wait);
		ui_test_absdialogfgm_buttonWait = (Button) getView().findViewById(R.id.ui_test_absdialogfgm_buttonWait);
		
		if (ui_test_absdialogfgm_wait == null) {
			Log.e(TAG, "ui_test_absdialogfgm_wait == null");
		} else {
			Log.e(TAG, "ui_test_absdialogfgm_wait != null");
		}
	}
	
	/**
	 * 为UIControl添加事件
	 */
	@Override
	protected void initControlEvent() {
		// 等待
		ui_test_absdialogfgm_buttonWait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoader(loaderId);
			}
		});
	}

	/**
	 * 初始化成员变量
	 */
	@Override
	protected void initMember() {
		// 第一
		LoaderConfig config = new LoaderConfig();
		// The config is filled and set on the base class before startLoader runs below.
		config.setDialogCloseable(true);
		config.setDialogShowable(false);
		
		// 第二
		super.setLoaderConfig(config);
		
		// 第三
		super.startLoader(loaderId);
	}

	@Override
	protected void onStartLoader() {
	}

	@Override
	protected byte[] doInBackgroundLoader() {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onFinishedLoader(Loader<byte[]> loader, byte[] data) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
