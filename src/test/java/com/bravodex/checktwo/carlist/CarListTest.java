package com.bravodex.checktwo.carlist;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.CarListUI;
import com.bravodex.checktwo.ui.CarListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static com.bravodex.checktwo.AppFixture.*;

@RunWith(RobolectricTestRunner.class)
public class CarListTest {
	@Before
	public void setUp() throws Exception {
		backend();
	}

	@Test
	public void explore() throws Exception {
		long t0=System.currentTimeMillis();System.out.println("T start");
		login("tiyan", "tiyan", "demoplatform");
		System.out.println("T login "+(System.currentTimeMillis()-t0));
		final CarListUI ui = launch(CarListUI.class);
		System.out.println("T launch "+(System.currentTimeMillis()-t0));
		until("list", new Callable<Boolean>() {
			public Boolean call() {
				ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
				return find(ui.getWindow().getDecorView()) != null;
			}
		});
		System.out.println("T list "+(System.currentTimeMillis()-t0));
		CarListView lv = find(ui.getWindow().getDecorView());
		System.out.println("ROWS " + lv.list.size() + " child " + lv.getChildCount());
	}

	static CarListView find(View v) {
		if (v instanceof CarListView) return (CarListView) v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				CarListView c = find(g.getChildAt(i));
				if (c != null) return c;
			}
		}
		return null;
	}
}
