/*
 * Shows short text prompts. show reuses one lazily built custom toast, MYToast builds a fresh
 * standard long toast on each call, and ShowConnect sends a fixed network prompt through show.
 */
package com.bravodex.checktwo.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.app.MainApplication;

public class ToastL {
	/**
	 * Built on the first show call and then kept; later calls only change mTvMessage's text.
	 */
	private static Toast mToast;
	private static TextView mTvMessage;

	public static void show(String message){
		if (mToast == null) {
			mToast = new Toast(MainApplication.getmContext());
			View view = View.inflate(MainApplication.getmContext(), R.layout.toast_layout, null);
			mTvMessage = (TextView) view.findViewById(R.id.tv_message) ;
			mToast.setView(view);
		}
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.CENTER, 0, -200);
		mTvMessage.setText(message);
		mToast.show();
	}

	/**居中显示长时提示*/
	public static void MYToast(Context context, String Message) {
		Toast toast = Toast.makeText(context, Message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}

	public static void ShowConnect() {
			show("请检查网络") ;
	}
}
