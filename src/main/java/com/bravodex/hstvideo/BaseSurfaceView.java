package com.bravodex.hstvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 视频画面：解码器把图像画到它的 Surface 上（VideoOperate 通过 getHolder().getSurface() 交给 NativeJNI）
 */
public class BaseSurfaceView extends SurfaceView {

	public BaseSurfaceView(Context context, AttributeSet attrs) {
		// Only this constructor exists, so the view is created from layout XML.
		super(context, attrs);
	}
}
