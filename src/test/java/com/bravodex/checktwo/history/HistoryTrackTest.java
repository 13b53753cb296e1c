package com.bravodex.checktwo.history;

import android.content.Intent;
import android.widget.EditText;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.DrivingTrackUI2;
import com.bravodex.checktwo.ui.HistoryTrackSetUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.bravodex.checktwo.AppFixture.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTrackTest {
	@Before
	public void setUp() throws Exception {
		backend();
		login("tiyan", "tiyan", "demoplatform");
	}

	@Test
	public void explore() throws Exception {
		Intent in = new Intent(app(), HistoryTrackSetUI.class);
		in.putExtra("CarID", 1001).putExtra("Cate", 1).putExtra("PlateNumber", "粤B12345").putExtra("Mileage", 35210);
		HistoryTrackSetUI ui = launch(HistoryTrackSetUI.class, in);
		System.out.println("START " + ((EditText) ui.findViewById(R.id.edit_start_time)).getText());
		System.out.println("END " + ((EditText) ui.findViewById(R.id.edit_end_time)).getText());
		click(ui, R.id.lastday);
		System.out.println("START " + ((EditText) ui.findViewById(R.id.edit_start_time)).getText());
		System.out.println("END " + ((EditText) ui.findViewById(R.id.edit_end_time)).getText());
		shadowOf(app()).clearNextStartedActivities();
		click(ui, R.id.btn_query);
		Intent next = nextStarted(DrivingTrackUI2.class);
		System.out.println("EXTRAS " + next.getExtras() + " n=" + DrivingTrackUI2.alllist.size());
		DrivingTrackUI2 d = launch(DrivingTrackUI2.class, next);
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
		for (int k = 0; k < 10; k++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(100); }
		com.amap.api.maps.AMap map = ((com.amap.api.maps.SupportMapFragment) d.getSupportFragmentManager().findFragmentById(R.id.drivingtrack_map)).getMap();
		System.out.println("MAP " + map + " cam " + map.getCameraPosition());
		for (com.amap.api.maps.model.Marker m : map.getMapScreenMarkers()) System.out.println("MARKER " + m.getTitle() + " " + m.getPosition() + " " + m.getObject());
		System.out.println("TITLE " + ((android.widget.TextView) d.findViewById(R.id.tv_mileage)).getText());
		Thread.sleep(3000);
		for (com.amap.api.maps.model.Marker m : map.getMapScreenMarkers()) System.out.println("MARKER " + m.getTitle() + " " + m.getPosition() + " " + m.getObject());
	}
}
