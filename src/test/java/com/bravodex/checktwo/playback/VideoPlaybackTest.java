package com.bravodex.checktwo.playback;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.VideoPlaybackSet2Bean;
import com.bravodex.checktwo.ui.VideoPlaybackChooseUI;
import com.bravodex.checktwo.ui.VideoPlaybackSetUI;
import com.bravodex.checktwo.ui.VideoPlaybackUI;
import com.bravodex.stubs.MediaStubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.bravodex.checktwo.AppFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J16: a car's recordings of one day and channel, listed and played from the media stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackTest {

	static final String SIM = "013912340001";

	@Before
	public void setUp() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		backend();
		MediaStubServer.start(9999);
		MediaStubServer.reset();
		login("tiyan", "tiyan", "demoplatform");
	}

	/** The intent ShowOneCarMapUI hands to the replay button (car 1001). */
	static Intent carIntent() {
		Intent i = new Intent(app(), VideoPlaybackSetUI.class);
		i.putExtra("CarID", 1001);
		i.putExtra("Cate", 1);
		i.putExtra("PlateNumber", "粤B12345");
		i.putExtra("Sim", SIM);
		i.putExtra("Mileage", 35210);
		return i;
	}

	static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
	}

	static String toastText() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		TextView tv = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.tv_message);
		return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** Like AppFixture.until, but the main looper's clock moves with the real one (the player's loops post delayed). */
	static void playUntil(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
	}

	@Test
	public void yesterdaysRecordingsOfAChannelAreListed() throws Exception {
		VideoPlaybackSetUI set = launch(VideoPlaybackSetUI.class, carIntent());
		click(set, R.id.leftday);
		assertEquals(day(-1), ((TextView) set.findViewById(R.id.edit_start_time)).getText().toString());
		click(set, R.id.ll_videoset_ch2);
		click(set, R.id.btn_query);
		Intent next = nextStarted(VideoPlaybackChooseUI.class);
		assertEquals(2, next.getIntExtra("channelId", 0));

		VideoPlaybackChooseUI choose = launch(VideoPlaybackChooseUI.class, next);
		ListView lv = (ListView) choose.findViewById(R.id.lv_playback_data);
		assertEquals(2, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(1, null, lv);
		System.out.println("ROW " + ((TextView) row.findViewById(R.id.tv_playback_period)).getText());
		shadowOf(lv).performItemClick(0);
		Intent play = nextStarted(VideoPlaybackUI.class);
		final VideoPlaybackUI ui = launch(VideoPlaybackUI.class, play);
		click(ui, R.id.ibtn_max_playback);
		try { playUntil("frames", () -> com.bravodex.stubs.ShadowNativeJNI.getFrameCount(0) > 5); } finally { System.out.println("DBG " + MediaStubServer.LOGINS + MediaStubServer.STREAM_REQUESTS + MediaStubServer.videoFramesSent(SIM + "_2")); }
		System.out.println("REQ " + MediaStubServer.STREAM_REQUESTS + " " + MediaStubServer.playback(SIM, 2));
		playUntil("shown", () -> ui.findViewById(R.id.tv_one_zhegai).getVisibility() == View.GONE);
		click(ui, R.id.btn_one_stop);
		playUntil("paused", () -> MediaStubServer.playback(SIM, 2).isPaused());
		System.out.println("CTL " + MediaStubServer.CONTROLS + " " + toastText());
	}
}
