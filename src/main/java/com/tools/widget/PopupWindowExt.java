/*
 * A PopupWindow that init sets to have a background, react to outside touches, and be touchable
 * and focusable; rootView keeps the content view passed in.
 */
package com.tools.widget;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

public class PopupWindowExt extends PopupWindow {
	
	protected View rootView;
	
	public PopupWindowExt(View contentView, int width, int height) {
		super(contentView, width, height);
		rootView = contentView;
		this.init();
	}
	
	private void init(){
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setTouchable(true);
		setFocusable(true);
	}
	
	public View getRootView(){
		return rootView;
	}
	
	public void close(){
		dismiss();
	}
}
