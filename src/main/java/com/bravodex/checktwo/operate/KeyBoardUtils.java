/*
 * Shows and hides the soft keyboard for one EditText through InputMethodManager. The open and
 * close methods get the service from the EditText's own context and never read their Context
 * arguments, while isOpenKeybord uses the Context it is given.
 */
package com.bravodex.checktwo.operate;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {
	/**
	 * 获取焦点并打开软键盘
	 */
	public static void openKeybord(final EditText mEditText, final Context mContext) {
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, normally the UI thread. Focus and the keyboard are requested 500 ms later, not
		// at once.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mEditText.setFocusable(true);
				mEditText.setFocusableInTouchMode(true);
				mEditText.requestFocus();
				InputMethodManager imm = (InputMethodManager)
						mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				// showSoftInput is followed by a forced toggle; both run each time the delayed
				// task fires.
				imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		}, 500);
	}
	/**
	 * 关闭软键盘
	 */
	public static void closeKeybord(EditText mEditText, Context mContext) {
		InputMethodManager imm = (InputMethodManager)
				mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}

	/**
	 * 智能切换键盘的状态
	 * @param context 上下文
	 * @param editText 获取焦点的控件
	 * @return boolean true: 切换成功 ;false :未进行切换
	 */
	public static boolean isOpenKeybord(Context context,EditText editText){
		boolean isSuccess = false;
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides first and re-shows only when the hide call returns true, so the result is true
		// exactly when that hide reported success; otherwise nothing else is attempted.
		if(imm.hideSoftInputFromWindow(editText.getWindowToken(), 0)){
			imm.showSoftInput(editText, 0);
			isSuccess = true;
		}
		return isSuccess;
	}
}
