/*
 * Shows a captured bitmap in a full-screen popup for a short time: initView builds the popup, and
 * showPOP shows it centred and posts dismissPOP for 1.5 seconds later.
 */
package com.bravodex.hstvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bravodex.checktwo.R;

public class ScreenAnimationPOP {
	private PopupWindow popupWindow;
	private View view;
	public void initView(Context context,Bitmap bitmap){
		view = LayoutInflater.from(context).inflate(R.layout.pop_screenanim, null);
		ImageView image= (ImageView) view.findViewById(R.id.iv_screen_content);
		image.setImageBitmap(bitmap);
		int width= ScreenShot.getScreenWidth(context);
		int height= ScreenShot.getScreenHeight(context);
		popupWindow=new PopupWindow(view,width, height, false);
		popupWindow.setAnimationStyle(R.style.pop_screenshot_anim_style);
	}
	
	public void dismissPOP(){
		if(popupWindow!=null){
			popupWindow.dismiss();
		}
	}
	
	public void showPOP(View v){
		if(popupWindow!=null){
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		}
		// The Handler binds to the calling thread's Looper, so showPOP must run on a thread that
		// has one, such as the UI thread.
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				dismissPOP();
			}
		}, 1500);
	}

}
