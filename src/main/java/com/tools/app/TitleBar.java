/*
 * Title bar fragment that inflates its own layout, finds its buttons, progress bar and text views,
 * and hides the right buttons, progress bar and subtitle at startup. Callers then get left or
 * right buttons by 1-based position, show or hide the progress bar, and set title and subtitle
 * text, which also makes those views visible. initControl must fill the view fields before init or
 * any setter runs, since each of them reads those fields.
 */
package com.tools.app;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.tools.util.Log;

/**
 * 标题栏
 */
public class TitleBar extends AbsFgm2 {

	private static final String TAG = TitleBar.class.getSimpleName();
	
	protected RelativeLayout rl_tools_titlebar;
	
	protected LinearLayout titleLeftParent;
	protected Button titleLeft1;
	
	/**
	 * These counts match the positions accepted below: getLeftView takes 1, and getRightView takes
	 * 1 and 2.
	 */
	protected static final int leftCount = 1;
	protected static final int rightCount = 2;
	
	protected ProgressBar titleProgressBar;
	
	protected TextView titleText;
	protected TextView titleSmallText;
	protected Button titleRight2;
	protected Button titleRight1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e(TAG, "onCreateView()");
		return inflater.inflate(R.layout.tools_ui_titlebar, container, false);	
	}
	
	/**
	 * 初始化UI控件
	 */
	@Override
	protected void initControl() {
		// Lookups go through ui rather than getView(). Every later method reads these fields, so
		// this has to run first.
		rl_tools_titlebar = (RelativeLayout) ui.findViewById(R.id.tools_titlebar);
		
		titleLeft1 = (Button) ui.findViewById(R.id.titleLeft1);
		
		titleProgressBar = (ProgressBar) ui.findViewById(R.id.titleProgressBar);
		titleText = (TextView) ui.findViewById(R.id.titleText);
		titleSmallText = (TextView) ui.findViewById(R.id.titleSmallText);
		
		titleRight2 = (Button) ui.findViewById(R.id.titleRight2);
		titleRight1 = (Button) ui.findViewById(R.id.titleRight1);
		
		titleLeftParent = (LinearLayout) ui.findViewById(R.id.titleLeftParent);
	}
	
	/**
	 * 设置事件监听
	 */
	@Override
	protected void initControlEvent() {
	}
	
	/**
	 * 初始化成员变量
	 */
	@Override
	protected void initMember() {
		// init is public, so the same reset to the hidden startup state can also be called from
		// outside after setup.
		init();
	}
	
	/**
	 * 初始化
	 */
	public void init() {
		Log.e(TAG, "init()");
		
		// Only the left button and main title keep their layout visibility. The right buttons,
		// spinner and subtitle stay hidden until, for example, showProgressBar(true) or
		// setTitleSmall reveals them.
		super.setViewVisibilityGONE(titleRight1);
		super.setViewVisibilityGONE(titleRight2);
		super.setViewVisibilityGONE(titleProgressBar);
		super.setViewVisibilityGONE(titleSmallText);
	}
	
	/**
	 * 根据坐标获取左视图
	 * @param pos
	 * @return
	 */
	public Button getLeftView(int pos) {
		Button view = null;
		// Positions are 1-based: pos 1 gives titleLeft1, while 0 or 2 fall to default and return
		// null.
		switch (pos) {
			case 1:
				view = titleLeft1;
				break;

			default:
				break;
		}
		return view;
	}
	
	public void showProgressBar(boolean use) {
		if (use) {
			// Passing false uses GONE, so the hidden spinner also gives up its layout space.
			super.setViewVisibility(titleProgressBar, true);
		} else {
			super.setViewVisibilityGONE(titleProgressBar);
		}
	}

	/**
	 * 获取文本控制器
	 * @return
	 */
	public TextView getTitleView() {
		return titleText;
	}
	
	/**
	 * 获取小文本控制器
	 * @return
	 */
	public TextView getTitleSmallView() {
		return titleSmallText;
	}

	/**
	 * 设置文本
	 * @param titleText
	 */
	public void setTitle(String titleText) {
		super.setViewVisibility(this.titleText, true);
		this.titleText.setText(titleText);
	}
	
	/**
	 * 设置小文本
	 * @param smallText
	 */
	public void setTitleSmall(String smallText) {
		// init hid the subtitle, so it is made visible before its text is set.
		super.setViewVisibility(this.titleSmallText, true);
		this.titleSmallText.setText(smallText);
	}
	
	/**
	 * 根据坐标获取右视图
	 * @param pos
	 * @return
	 */
	public Button getRightView(int pos) {
		Button view = null;
		// Uses the same 1-based scheme as getLeftView: 1 gives titleRight1, 2 gives titleRight2,
		// and any other value returns null.
		switch (pos) {
			case 1:
				view = titleRight1;
				break;
			case 2:
				view = titleRight2;
				break;

			default:
				break;
		}
		return view;
	}
	
	/**
	 * 获取按键的数量
	 * @return
	 */
	public int getLeftCount() {
		return leftCount;
	}
	
	/**
	 * 获取按键的数量
	 * @return
	 */
	public int getRightCount() {
		return rightCount;
	}
	
	/**
	 * 设置背景
	 * @param resId (例如：`R.color.white`)
	 */
	public void setBackground(int resId) {
		// Takes a resource id, such as a color or drawable resource, not a raw color value.
		rl_tools_titlebar.setBackgroundResource(resId);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.e(TAG, "onActivityCreated()");
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		Log.e(TAG, "onDestroy()");
		super.onDestroy();
	}

	// ##############################################################################
	// ############################### Loader AsyncTask 异步加载 ###############################
	// ##############################################################################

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
