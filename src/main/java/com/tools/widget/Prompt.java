/*
 * Builds a toast-like prompt from code: init creates one horizontal LinearLayout holding an
 * optional icon and a text line, and that layout is reused for every showing. show() cancels the
 * previous Toast, detaches the layout and wraps it in a fresh centered short Toast. The setters
 * change the shared views in place, so a change also shows in a toast still on screen.
 */
package com.tools.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 带图标的提示框（类似Toast）
 * 	用法：setBackgroundResource(R.drawable.tools_prompt)、setIcon(R.drawable.tools_prompt_successed)、setText(...)、show()
 */
public class Prompt {
	
	/**
	 * Application context when one exists, otherwise the context passed in.
	 */
	protected Context context = null;
	private LinearLayout layout = null;
	private ImageView iconView = null;
	private TextView textView = null;
	private Toast toast = null;
	
	public Prompt(Context context) {
		// The application context outlives the screen that shows the prompt, so the prompt may be
		// shown while that screen finishes.
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		init();
	}
	
	/**
	 * Converts dp to pixels and truncates; dp(16) at density 2.0 gives 32.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}
	
	/**
	 * 初始化界面：水平排列的图标与文字
	 */
	private void init() {
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(dp(16), dp(10), dp(16), dp(10));
		// Default translucent dark grey, replaced by setBackgroundResource.
		layout.setBackgroundColor(Color.argb(0xCC, 0x33, 0x33, 0x33));
		
		iconView = new ImageView(context);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(24), dp(24));
		iconParams.rightMargin = dp(8);
		// GONE until setIcon gets a non-zero ID, so the icon and its right margin take no space.
		iconView.setVisibility(View.GONE);
		layout.addView(iconView, iconParams);
		
		textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 设置背景
	 * @param resId R.drawable.tools_prompt
	 */
	public void setBackgroundResource(int resId) {
		layout.setBackgroundResource(resId);
	}
	
	/**
	 * 设置图标，0为不显示图标
	 * @param resId R.drawable.tools_prompt_successed、tools_prompt_error、tools_prompt_warning
	 */
	public void setIcon(int resId) {
		if (resId == 0) {
			// The old drawable is cleared as well, so no stale icon reappears.
			iconView.setImageDrawable(null);
			iconView.setVisibility(View.GONE);
		} else {
			iconView.setImageResource(resId);
			iconView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置文字
	 * @param text
	 */
	public void setText(String text) {
		// Null shows as empty text.
		textView.setText(text == null ? "" : text);
	}
	
	/**
	 * 显示提示，先取消上一次的提示
	 */
	public void show() {
		if (toast != null) {
			// Rapid calls replace the prompt on screen instead of queueing behind it.
			toast.cancel();
		}
		// The layout is detached from the previous toast's window before it is reused.
		if (layout.getParent() instanceof android.view.ViewGroup) {
			((android.view.ViewGroup) layout.getParent()).removeView(layout);
		}
		toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
}
