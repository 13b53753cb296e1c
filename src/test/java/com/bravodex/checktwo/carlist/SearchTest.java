package com.bravodex.checktwo.carlist;

import android.view.View;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.SearchHistoryUI;
import com.bravodex.checktwo.ui.CarListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.bravodex.checktwo.AppFixture.*;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Before
	public void setUp() throws Exception {
		backend();
	}

	@Test
	public void explore() throws Exception {
		login("tiyan", "tiyan", "demoplatform");
		final SearchHistoryUI ui = launch(SearchHistoryUI.class);
		type(ui, R.id.edt_search, "D30");
		click(ui, R.id.btn_search);
		for (int i = 0; i < 60; i++) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(20); }
		dump(ui.findViewById(R.id.linear_search_result), "");
		dump(ui.findViewById(R.id.linear_history), "");
		type(ui, R.id.edt_search, "XYZ");
		click(ui, R.id.btn_search);
		for (int i = 0; i < 60; i++) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(20); }
		dump(ui.findViewById(R.id.linear_search_result), "");
		dump(ui.findViewById(R.id.linear_history), "");
		System.out.println("X toast " + ShadowToast.getTextOfLatestToast());
	}

	static void dump(View v, String ind) {
		System.out.println("X " + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " shown=" + v.isShown() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + (v instanceof CarListView ? " rows=" + ((CarListView) v).list.size() : ""));
		if (v instanceof android.view.ViewGroup && !(v instanceof CarListView)) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
		}
	}
}
