/*
 * A horizontal scroll view that drags one linked view along with it. Each scroll change copies the
 * new horizontal offset to the linked view through scrollTo and keeps that view's vertical offset
 * at 0. With no linked view set, it scrolls alone.
 */
package com.bravodex.checktwo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * <h1>HorizontalScrollView监听式封装,滚动时同步设置的View</h1>
 **/
public class CHorizontalScrollView extends HorizontalScrollView {
	@SuppressWarnings("unused")
	private static final String TAG = CHorizontalScrollView.class.getSimpleName();
	protected View view;
	
	public CHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 设置同步的View
	 **/
	public void setView(View view) {
		this.view = view;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if(view!=null)view.scrollTo(l, 0);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
