package com.tools.app;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;

import com.tools.util.Log;

/**
 * 等待提示片段
 * 	1、使用ListFragment自带的界面：setListShown(false)显示进度，setListShown(true)与setEmptyText(...)显示文字（如失败原因）。
 * 	2、显示文字时点击界面，回调OnCallbackListener.onCallback()（通常重新开启加载器）。
 */
public class WaitFgm extends ListFragment {
	
	private static final String TAG = WaitFgm.class.getSimpleName();
	
	/**
	 * 点击回调
	 */
	public interface OnCallbackListener {
		void onCallback();
	}
	
	private OnCallbackListener onCallbackListener = null;
	
	/**
	 * true:正在显示文字（可点击重试） false:正在显示进度
	 */
	private boolean isTextShown = false;
	
	public WaitFgm() {
		super();
	}
	
	public void setOnCallbackListener(OnCallbackListener listener) {
		this.onCallbackListener = listener;
	}
	
	/**
	 * 界面创建之前设置的文字与状态，创建后再应用
	 */
	private CharSequence emptyText = null;
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.d(TAG, "onViewCreated()");
		if (emptyText != null) {
			super.setEmptyText(emptyText);
		}
		// The state set before the view existed is applied now; by default the progress shows.
		super.setListShown(isTextShown);
		// The whole fragment view takes the tap, so a retry works anywhere on the screen, not only
		// on the text.
		view.setClickable(true);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps while the progress is shown are ignored, so a running load is not started
				// twice.
				if (isTextShown && onCallbackListener != null) {
					Log.d(TAG, "onClick():onCallback()");
					// The flag and the progress are reset before the callback, so a callback that
					// fails at once and calls setListShown(true) still ends with the text shown.
					isTextShown = false;
					setListShown(false);
					onCallbackListener.onCallback();
				}
			}
		});
	}
	
	/**
	 * @param shown true:显示文字 false:显示进度
	 */
	@Override
	public void setListShown(boolean shown) {
		// The flag is kept even before the view exists, so onViewCreated can apply it. It also
		// decides whether a tap runs the callback.
		isTextShown = shown;
		// ListFragment throws before its content view exists; the state is applied in
		// onViewCreated instead.
		if (getView() != null) {
			super.setListShown(shown);
		}
	}
	
	@Override
	public void setEmptyText(CharSequence text) {
		// The text is kept so that text set before the view exists is applied in onViewCreated.
		// The last call wins.
		emptyText = text;
		if (getView() != null) {
			super.setEmptyText(text);
		}
	}
}
