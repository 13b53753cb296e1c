package com.bravodex.checktwo.carlist;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.CarListUI;
import com.bravodex.checktwo.ui.SetUI;
import com.bravodex.checktwo.widget.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.bravodex.checktwo.AppFixture.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Before
	public void setUp() throws Exception {
		backend();
	}

	@Test
	public void explore() throws Exception {
		login("tiyan", "tiyan", "demoplatform");
		SetUI ui = launch(SetUI.class);
		System.out.println("X refresh " + ((TextView) ui.findViewById(R.id.tv_refresh_time)).getText());
		click(ui, R.id.relative_reload_time);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		WheelView w = (WheelView) ui.findViewById(R.id.wheelview_refresh_time);
		System.out.println("X wheel " + w.getWidth() + "x" + w.getHeight() + " cur " + w.getCurrentItem() + " shown " + w.isShown());
		long t = SystemClock.uptimeMillis();
		float x = w.getWidth() / 2f, y = w.getHeight() / 2f;
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 8; i++) {
			ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
			w.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - i * 10, 0));
		}
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		w.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - 80, 0));
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		w.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - 80, 0));
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		System.out.println("X cur after " + w.getCurrentItem());
		click(ui, R.id.timeSelect);
		System.out.println("X refresh " + ((TextView) ui.findViewById(R.id.tv_refresh_time)).getText());
	}
}
