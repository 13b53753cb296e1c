/*
 * Inflates the loading layout, sets its tip text when given a non-empty message, and starts the
 * rotating animation on its image before returning the view.
 */
package com.tools.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravodex.checktwo.R;

/**
 * 界面工具
 */
public class UiUtils {

	/**
	 * 创建加载等待界面（旋转的图标和提示文字），用作等待对话框的内容，如ProgressDialog.setContentView(View)
	 * @param context Context
	 * @param message 提示文字，为空时显示默认的“正在加载”
	 * @return 等待界面
	 */
	public static View getLoadingAnim(Context context, String message) {
		// Inflated with no parent, so the caller attaches it, as AbsTaskLoaderHttpWait does
		// through ProgressDialog.setContentView.
		View view = LayoutInflater.from(context).inflate(R.layout.tools_loading_dialog, null);
		ImageView image = (ImageView) view.findViewById(R.id.img);
		TextView tipText = (TextView) view.findViewById(R.id.tipTextView);
		// Null or empty keeps the text defined in the layout.
		if (message != null && message.length() > 0) {
			tipText.setText(message);
		}
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.tools_loading);
		image.startAnimation(animation);
		return view;
	}
}
