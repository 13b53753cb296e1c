package com.bravodex.checktwo.video;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.CarVideoSurveillanceUI;
import com.bravodex.hstvideo.NativeJNI;
import com.bravodex.hstvideo.newfunction.MySurfaceView;
import com.bravodex.stubs.BackendServer;
import com.bravodex.stubs.MediaStubServer;
import com.bravodex.stubs.ShadowNativeJNI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import static com.bravodex.checktwo.AppFixture.app;
import static com.bravodex.checktwo.AppFixture.backend;
import static com.bravodex.checktwo.AppFixture.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15 live video: one car's screen, channels picked, each pane logs in to the media server and plays; sound, close. */
@RunWith(RobolectricTestRunner.class)
public class CarVideoSurveillanceUITest {

	static final String SIM = "100000000002";
	static final String PLATE = "粤B6K789";

	private ActivityController<CarVideoSurveillanceUI> controller;
	private final AtomicLong pcmBytes = new AtomicLong();
	private final ShadowAudioTrack.OnAudioDataWrittenListener audio = new ShadowAudioTrack.OnAudioDataWrittenListener() {
		@Override
		public void onAudioDataWritten(AudioTrack track, byte[] bytes, AudioFormat format) {
			pcmBytes.addAndGet(bytes.length);
		}
	};

	@Before
	public void setUp() throws Exception {
		backend();
		MediaStubServer.start(MediaStubServer.DEFAULT_PORT);
		MediaStubServer.reset();
		ShadowAudioTrack.addAudioDataListener(audio);
		login("tiyan", "tiyan", "demoplatform");
	}

	@After
	public void tearDown() {
		ShadowAudioTrack.removeAudioDataListener(audio);
		if (controller != null && !controller.get().isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	/** The screen as ShowOneCarMapUI starts it for car 1002. */
	static ActivityController<CarVideoSurveillanceUI> open(String sim, String plate) {
		Intent intent = new Intent(app(), CarVideoSurveillanceUI.class);
		intent.putExtra("CarID", 1002);
		intent.putExtra("Cate", 2);
		intent.putExtra("PlateNumber", plate);
		intent.putExtra("Sim", sim);
		intent.putExtra("Mileage", 128400);
		ActivityController<CarVideoSurveillanceUI> c = Robolectric.buildActivity(CarVideoSurveillanceUI.class, intent).setup();
		ShadowLooper.idleMainLooper();
		return c;
	}

	static MySurfaceView pane(CarVideoSurveillanceUI ui, int id) {
		return (MySurfaceView) ui.findViewById(id);
	}

	static void tap(MySurfaceView pane, int id) {
		pane.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	static boolean shows(MySurfaceView pane, int id) {
		return pane.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static int icon(ImageButton b) {
		return shadowOf(b.getDrawable()).getCreatedFromResId();
	}

	static List<String> streams() {
		List<String> ids = new ArrayList<String>();
		for (MediaStubServer.StreamRequest r : MediaStubServer.STREAM_REQUESTS) {
			assertTrue(r.toString(), r.valid);
			assertEquals(MediaStubServer.MEDIA_LIVE, r.mediaType);
			ids.add(r.streamId);
		}
		return ids;
	}

	/** Lets the app's threads and timers run for about ms (the main looper's clock moves with the real one). */
	static void play(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
	}

	static void until(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			play(20);
		}
	}

	@Test
	public void pickedChannelsLogInAndPlayWithOneSoundAndLeavingClosesEveryStream() throws Exception {
		controller = open(SIM, PLATE);
		final CarVideoSurveillanceUI ui = controller.get();
		final MySurfaceView two = pane(ui, R.id.two_mysurfaceview);
		final MySurfaceView five = pane(ui, R.id.five_mysurfaceview);
		final MySurfaceView seven = pane(ui, R.id.seven_mysurfaceview);

		// channel picker: 2, 5 and 7
		ui.findViewById(R.id.titleRight1).performClick();
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View chooser = popup.getContentView();
		chooser.findViewById(R.id.ll_pop_chose2).performClick();
		chooser.findViewById(R.id.ll_pop_chose5).performClick();
		chooser.findViewById(R.id.ll_pop_chose7).performClick();
		chooser.findViewById(R.id.btn_pop_sure).performClick();
		play(50);
		assertFalse(popup.isShowing());
		int[] panes = {R.id.one_mysurfaceview, R.id.two_mysurfaceview, R.id.three_mysurfaceview, R.id.four_mysurfaceview,
				R.id.five_mysurfaceview, R.id.six_mysurfaceview, R.id.seven_mysurfaceview, R.id.eight_mysurfaceview};
		for (int i = 0; i < panes.length; i++) {
			boolean chosen = i == 1 || i == 4 || i == 6;
			assertEquals("pane " + (i + 1), chosen ? View.VISIBLE : View.GONE, ui.findViewById(panes[i]).getVisibility());
		}

		// each pane: OpenVideo, login, stream request, frames to its decoder slot
		tap(two, R.id.btn_one_start);
		tap(five, R.id.btn_one_start);
		tap(seven, R.id.btn_one_start);
		until("frames on three panes", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !shows(two, R.id.tv_one_zhegai) && !shows(five, R.id.tv_one_zhegai) && !shows(seven, R.id.tv_one_zhegai)
						&& ShadowNativeJNI.getFrameCount(0) > 2 && ShadowNativeJNI.getFrameCount(1) > 2 && ShadowNativeJNI.getFrameCount(2) > 2;
			}
		});
		assertTrue(streams().containsAll(java.util.Arrays.asList(SIM + "_2", SIM + "_5", SIM + "_7")));
		assertEquals(3, streams().size());
		for (MediaStubServer.Login l : MediaStubServer.LOGINS) {
			assertTrue(l.toString(), l.valid);
			assertEquals("admin", l.user);
		}
		for (int slot = 0; slot < 3; slot++) {
			assertEquals(264, ShadowNativeJNI.getLastMode(slot));
		}
		// the SPS reached the decoders whole: the stand-in's 704x576
		assertEquals(704, NativeJNI.getWidth());
		assertEquals(576, NativeJNI.getHeight3());
		assertTrue(BackendServer.OPEN_STREAMS.containsAll(java.util.Arrays.asList(SIM + "_2", SIM + "_5", SIM + "_7")));
		assertTrue(shows(two, R.id.btn_one_stop));
		assertFalse(shows(two, R.id.ibtn_max_play));

		// sound: on in pane 2, then in pane 5 (pane 2 goes quiet), then off
		ImageButton voice2 = (ImageButton) two.findViewById(R.id.btn_one_voice);
		ImageButton voice5 = (ImageButton) five.findViewById(R.id.btn_one_voice);
		tap(two, R.id.btn_one_voice);
		assertEquals(R.drawable.audio_on, icon(voice2));
		until("sound of pane 2", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pcmBytes.get() > 0 && ShadowNativeJNI.getG726BytesIn() > 0;
			}
		});
		tap(five, R.id.btn_one_voice);
		assertEquals(R.drawable.audio_off, icon(voice2));
		assertEquals(R.drawable.audio_on, icon(voice5));
		assertFalse(two.getOneVO().isOpenAudio());
		assertTrue(five.getOneVO().isOpenAudio());
		final long before = pcmBytes.get();
		until("sound of pane 5", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pcmBytes.get() > before;
			}
		});
		tap(five, R.id.btn_one_voice);
		assertEquals(R.drawable.audio_off, icon(voice5));
		play(300);
		long quiet = pcmBytes.get();
		play(1000);
		assertEquals("no sound after muting", quiet, pcmBytes.get());

		// stopping one pane closes its channel on the backend and its media connection
		tap(seven, R.id.btn_one_stop);
		assertTrue(shows(seven, R.id.ibtn_max_play));
		assertTrue(shows(seven, R.id.tv_one_zhegai));
		until("CloseVideo of channel 7 and its connection closed", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !BackendServer.OPEN_STREAMS.contains(SIM + "_7") && MediaStubServer.get().getClientCount() == 2;
			}
		});
		assertTrue(BackendServer.OPEN_STREAMS.contains(SIM + "_5"));

		// leaving the screen: CloseAllVideo and every stream stops
		controller.pause().stop().destroy();
		until("CloseAllVideo and no media connection left", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return BackendServer.OPEN_STREAMS.isEmpty() && MediaStubServer.get().getClientCount() == 0;
			}
		});
	}
}
