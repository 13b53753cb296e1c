/*
 * Drives the live-video screens under Robolectric against BackendServer and MediaStubServer: panes
 * are picked and started, and each test waits until decoder frame counts, recorded logins and
 * stream requests, open backend streams and media connections reach the expected state. setUp logs
 * in after the media server is up and hooks an AudioTrack listener whose byte counter the sound
 * checks read; tearDown unhooks it and destroys the screen unless a test already did. The shared
 * path is open, tap, then until, which polls a condition while play keeps real time and the main
 * looper moving together. The last test swaps the media server for its own socket to check the
 * handshake bytes one by one.
 */
package com.bravodex.checktwo.video;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.CarVideoSurveillanceUI;
import com.bravodex.checktwo.ui.CarVideoSurveillanceUI1706;
import com.bravodex.hstvideo.NativeJNI;
import com.bravodex.hstvideo.newfunction.MySurfaceView;
import com.bravodex.hstvideo.newfunction.MySurfaceView1076;
import com.bravodex.hstvideo.tcpsocket.Constant;
import com.bravodex.stubs.BackendServer;
import com.bravodex.stubs.MediaStubServer;
import com.bravodex.stubs.ShadowNativeJNI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import static com.bravodex.checktwo.AppFixture.app;
import static com.bravodex.checktwo.AppFixture.backend;
import static com.bravodex.checktwo.AppFixture.login;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live video: one car's screen, channels picked, each pane logs in to the media server and plays; sound, close. The older 4-pane screen too. */
@RunWith(RobolectricTestRunner.class)
public class CarVideoSurveillanceUITest {

	/**
	 * Stream ids are this SIM, "_" and the channel number, so SIM + "_2" names channel 2 both on
	 * the backend and on the media server.
	 */
	static final String SIM = "100000000001";
	static final String PLATE = "粤B6K789";

	private ActivityController<CarVideoSurveillanceUI> controller;
	/**
	 * Total PCM bytes handed to any AudioTrack; atomic because the listener runs on the thread
	 * that writes the audio while the test thread reads the count.
	 */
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
		// Started before login and before any screen exists, so panes opened later find the media
		// server listening.
		MediaStubServer.start(MediaStubServer.DEFAULT_PORT);
		MediaStubServer.reset();
		// The listener is registered on the shadow class, not on one track, so it is removed again
		// in tearDown to keep the next test's audio out of this counter.
		ShadowAudioTrack.addAudioDataListener(audio);
		login("tiyan", "tiyan", "demoplatform");
	}

	@After
	public void tearDown() {
		ShadowAudioTrack.removeAudioDataListener(audio);
		// Some tests destroy the screen themselves; checking isDestroyed keeps tearDown from
		// running the lifecycle a second time.
		if (controller != null && !controller.get().isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	/** The screen as ShowOneCarMapUI starts it for car 1002. */
	static ActivityController<CarVideoSurveillanceUI> open(String sim, String plate) {
		// Only sim and plate vary between callers; CarID, Cate and Mileage stay fixed.
		Intent intent = new Intent(app(), CarVideoSurveillanceUI.class);
		intent.putExtra("CarID", 1002);
		intent.putExtra("Cate", 2);
		intent.putExtra("PlateNumber", plate);
		intent.putExtra("Sim", sim);
		intent.putExtra("Mileage", 128400);
		ActivityController<CarVideoSurveillanceUI> c = Robolectric.buildActivity(CarVideoSurveillanceUI.class, intent).setup();
		// setup() runs create, start and resume; idling then runs what the screen posted while
		// starting, so callers find its panes laid out.
		ShadowLooper.idleMainLooper();
		return c;
	}

	static MySurfaceView pane(CarVideoSurveillanceUI ui, int id) {
		return (MySurfaceView) ui.findViewById(id);
	}

	static void tap(View pane, int id) {
		pane.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	static boolean shows(View pane, int id) {
		return pane.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static int icon(ImageButton b) {
		// The drawable's source resource id lets the sound checks compare a button's icon with
		// R.drawable.audio_on or audio_off.
		return shadowOf(b.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Every recorded stream request must be valid and for live media; ids come back in the order
	 * STREAM_REQUESTS holds them, which the full-screen test relies on for its third entry.
	 */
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
		// Each round sleeps 20 ms of real time and then advances the main looper by 20 ms, so
		// worker threads get real time while looper timers fire; play(50) makes two or three
		// rounds.
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
	}

	static void until(String what, Callable<Boolean> condition) throws Exception {
		// The condition is checked before the 60 s deadline, so one already true returns at once
		// without a play step; past the deadline the AssertionError names what was awaited.
		long end = System.currentTimeMillis() + 60000;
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
		// The picker is a PopupWindow, found as the application's latest one rather than by a view
		// id.
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View chooser = popup.getContentView();
		chooser.findViewById(R.id.ll_pop_chose2).performClick();
		chooser.findViewById(R.id.ll_pop_chose5).performClick();
		chooser.findViewById(R.id.ll_pop_chose7).performClick();
		chooser.findViewById(R.id.btn_pop_sure).performClick();
		// Confirming closes the popup; the short play gives the dismissal and layout change time
		// before the visibility checks.
		play(50);
		assertFalse(popup.isShowing());
		int[] panes = {R.id.one_mysurfaceview, R.id.two_mysurfaceview, R.id.three_mysurfaceview, R.id.four_mysurfaceview,
				R.id.five_mysurfaceview, R.id.six_mysurfaceview, R.id.seven_mysurfaceview, R.id.eight_mysurfaceview};
		for (int i = 0; i < panes.length; i++) {
			// Indices 1, 4 and 6 are panes 2, 5 and 7, the ticked channels; every other pane must
			// be GONE.
			boolean chosen = i == 1 || i == 4 || i == 6;
			assertEquals("pane " + (i + 1), chosen ? View.VISIBLE : View.GONE, ui.findViewById(panes[i]).getVisibility());
		}

		// each pane: OpenVideo, login, stream request, frames to its decoder slot
		tap(two, R.id.btn_one_start);
		tap(five, R.id.btn_one_start);
		tap(seven, R.id.btn_one_start);
		// The three started panes are expected in decoder slots 0, 1 and 2 in start order, each
		// past two frames, with its cover gone.
		until("frames on three panes", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !shows(two, R.id.tv_one_zhegai) && !shows(five, R.id.tv_one_zhegai) && !shows(seven, R.id.tv_one_zhegai)
						&& ShadowNativeJNI.getFrameCount(0) > 2 && ShadowNativeJNI.getFrameCount(1) > 2 && ShadowNativeJNI.getFrameCount(2) > 2;
			}
		});
		assertTrue(streams().containsAll(Arrays.asList(SIM + "_2", SIM + "_5", SIM + "_7")));
		// Exactly three requests, so no pane asked the media server for its stream twice.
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
		// The backend must hold all three channels open too; the stop and leave steps later check
		// that this is undone.
		assertTrue(BackendServer.OPEN_STREAMS.containsAll(Arrays.asList(SIM + "_2", SIM + "_5", SIM + "_7")));
		assertTrue(shows(two, R.id.btn_one_stop));
		assertFalse(shows(two, R.id.ibtn_max_play));

		// sound: on in pane 2, then in pane 5 (pane 2 goes quiet), then off
		ImageButton voice2 = (ImageButton) two.findViewById(R.id.btn_one_voice);
		ImageButton voice5 = (ImageButton) five.findViewById(R.id.btn_one_voice);
		// The wait needs both audio bytes into the native decoder shadow and PCM out to an
		// AudioTrack, so the whole audio path ran for pane 2.
		tap(two, R.id.btn_one_voice);
		assertEquals(R.drawable.audio_on, icon(voice2));
		until("sound of pane 2", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pcmBytes.get() > 0 && ShadowNativeJNI.getG726BytesIn() > 0;
			}
		});
		// Turning sound on in pane 5 turns pane 2's off in the same tap; only one pane's audio is
		// open at a time, checked by icon and by isOpenAudio.
		tap(five, R.id.btn_one_voice);
		assertEquals(R.drawable.audio_off, icon(voice2));
		assertEquals(R.drawable.audio_on, icon(voice5));
		assertFalse(two.getOneVO().isOpenAudio());
		assertTrue(five.getOneVO().isOpenAudio());
		// The baseline is taken after the switch, so the next wait needs PCM beyond what had been
		// written up to it.
		final long before = pcmBytes.get();
		until("sound of pane 5", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pcmBytes.get() > before;
			}
		});
		tap(five, R.id.btn_one_voice);
		assertEquals(R.drawable.audio_off, icon(voice5));
		// The first 300 ms absorb audio already in flight when muting; the following second must
		// add no PCM bytes at all.
		play(300);
		long quiet = pcmBytes.get();
		play(1000);
		assertEquals("no sound after muting", quiet, pcmBytes.get());

		// stopping one pane closes its channel on the backend and its media connection
		tap(seven, R.id.btn_one_stop);
		// A stopped pane returns to its idle look: big play button and cover shown.
		assertTrue(shows(seven, R.id.ibtn_max_play));
		assertTrue(shows(seven, R.id.tv_one_zhegai));
		until("CloseVideo of channel 7 and its connection closed", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Two media connections remain, those of panes 2 and 5, and the backend has
				// dropped channel 7 alone.
				return !BackendServer.OPEN_STREAMS.contains(SIM + "_7") && MediaStubServer.get().getClientCount() == 2;
			}
		});
		assertTrue(BackendServer.OPEN_STREAMS.contains(SIM + "_5"));

		// leaving the screen: CloseAllVideo and every stream stops
		controller.pause().stop().destroy();
		// Destroying the screen must empty the backend's open streams and then leave no client on
		// the media server; the two waits run in turn, each with its own 60 s limit.
		until("CloseAllVideo", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return BackendServer.OPEN_STREAMS.isEmpty();
			}
		});
		until("no media connection left", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return MediaStubServer.get().getClientCount() == 0;
			}
		});
	}

	/**
	 * The older screen is built from an intent with no extras, so its sim comes from the screen
	 * itself; its own try/finally destroys it since controller never holds it.
	 */
	@Test
	public void theOlderFourPaneScreenOpensEachPaneThroughOpenVideoAndPlaysItFromTheMediaServer() throws Exception {
		// opened by intent: the screen's own sim, 100000000001 (car 1002)
		ActivityController<CarVideoSurveillanceUI1706> older = Robolectric.buildActivity(CarVideoSurveillanceUI1706.class,
				new Intent(app(), CarVideoSurveillanceUI1706.class)).setup();
		try {
			ShadowLooper.idleMainLooper();
			CarVideoSurveillanceUI1706 ui = older.get();
			// btn_four switches to the four-pane grid before panes 2 to 4 are looked up and
			// started.
			ui.findViewById(R.id.btn_four).performClick();
			final MySurfaceView1076[] panes = {(MySurfaceView1076) ui.findViewById(R.id.two_mysurfaceview),
					(MySurfaceView1076) ui.findViewById(R.id.three_mysurfaceview), (MySurfaceView1076) ui.findViewById(R.id.four_mysurfaceview)};
			for (MySurfaceView1076 pane : panes) {
				tap(pane, R.id.btn_one_start);
			}
			until("frames on panes 2-4", new Callable<Boolean>() {
				@Override
				public Boolean call() {
					// Panes 2, 3 and 4 map to decoder slots 1, 2 and 3, so panes[slot - 1] pairs
					// each slot with its pane; a cover still shown or a slot with two frames or
					// fewer keeps the wait going.
					for (int slot = 1; slot <= 3; slot++) {
						if (shows(panes[slot - 1], R.id.tv_one_zhegai) || ShadowNativeJNI.getFrameCount(slot) <= 2) {
							return false;
						}
					}
					return true;
				}
			});
			// each pane asked OpenVideo for its channel, then logged in and asked for its stream
			assertTrue(BackendServer.OPEN_STREAMS.containsAll(Arrays.asList(SIM + "_2", SIM + "_3", SIM + "_4")));
			assertTrue(streams().containsAll(Arrays.asList(SIM + "_2", SIM + "_3", SIM + "_4")));
			assertEquals(3, streams().size());
			// Three logins for three panes: each pane opens its own media connection and logs in
			// on it.
			assertEquals(3, MediaStubServer.LOGINS.size());
			for (MediaStubServer.Login l : MediaStubServer.LOGINS) {
				assertTrue(l.toString(), l.valid);
			}
			assertEquals(576, NativeJNI.getHeight4());
		} finally {
			older.pause().stop().destroy();
		}
	}

	@Test
	public void fullScreenPaneTakesASnapshotAndBackRestoresTheGrid() throws Exception {
		// The snapshot is saved as a file, so the write permission is granted before the screen
		// starts.
		shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		controller = open(SIM, PLATE);
		final CarVideoSurveillanceUI ui = controller.get();
		final MySurfaceView one = pane(ui, R.id.one_mysurfaceview);
		final MySurfaceView two = pane(ui, R.id.two_mysurfaceview);
		// btn_two picks the two-pane grid, leaving panes 1 and 2.
		ui.findViewById(R.id.btn_two).performClick();
		// the channel picker confirmed with none ticked keeps the two panes
		ui.findViewById(R.id.titleRight1).performClick();
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_pop_sure).performClick();
		popup.dismiss();
		tap(one, R.id.btn_one_start);
		tap(two, R.id.btn_one_start);
		until("frames on two panes", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !shows(one, R.id.tv_one_zhegai) && !shows(two, R.id.tv_one_zhegai);
			}
		});
		// The camera button appears only in full screen, so it must be hidden in the grid.
		assertFalse(shows(two, R.id.btn_one_camera));

		// full screen on pane 2: the screen turns, the other pane stops and goes
		tap(two, R.id.btn_one_fullscreen);
		// Robolectric does not rotate on a requested orientation, so the test checks the request,
		// then sets the land qualifier and delivers the configuration change itself.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, ui.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		play(50);
		assertFalse(ui.findViewById(R.id.titleRight1).isShown());
		assertEquals(View.GONE, one.getVisibility());
		assertEquals(View.VISIBLE, two.getVisibility());
		assertTrue((ui.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		until("pane 1's stream closed", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// With pane 1 stopped, only pane 2's media connection is left.
				return MediaStubServer.get().getClientCount() == 1;
			}
		});

		// snapshot: a JPEG under the screenshot dir of the plate, then "截屏成功"
		assertTrue(shows(two, R.id.btn_one_camera));
		// Shots go into a folder named after the plate under Constant.DIRPATH; listing it right
		// after the tap means the file is written during the click, and exactly one must be there.
		File dir = new File(Constant.DIRPATH, PLATE);
		tap(two, R.id.btn_one_camera);
		File[] shots = dir.listFiles();
		assertEquals(1, shots.length);
		assertTrue(shots[0].getName().endsWith(".jpg"));
		// Decoding the JPEG back and finding 576 rows ties the snapshot to the decoded video's
		// height.
		assertEquals(576, BitmapFactory.decodeFile(shots[0].getPath()).getHeight());
		final TextView tip = (TextView) two.findViewById(R.id.tv_tip);
		until("the snapshot reported", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return tip.isShown();
			}
		});
		assertEquals("截屏成功", tip.getText().toString());

		// back turns the screen upright: the grid returns and pane 1 plays again
		ui.onBackPressed();
		// Back from full screen turns the screen upright and must not finish the activity; the
		// portrait qualifier is again applied by the test.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, ui.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+port");
		controller.configurationChange();
		play(50);
		assertFalse(ui.isFinishing());
		assertTrue(ui.findViewById(R.id.titleRight1).isShown());
		assertEquals(View.VISIBLE, one.getVisibility());
		assertFalse(shows(two, R.id.btn_one_camera));
		until("pane 1 streams again", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return streams().size() == 3 && MediaStubServer.get().getClientCount() == 2 && !shows(one, R.id.tv_one_zhegai);
			}
		});
		// Pane 1 restarting makes the third request after the first two for panes 1 and 2, hence
		// SIM + "_1" at index 2.
		assertEquals(SIM + "_1", streams().get(2));
	}

	@Test
	public void aFailedOpenShowsWhyAndResetsThePane() throws Exception {
		// car 1005 is offline: OpenVideo refuses
		controller = open("013912340005", "粤BF5520");
		final MySurfaceView one = pane(controller.get(), R.id.one_mysurfaceview);
		tap(one, R.id.btn_one_start);
		until("the refusal shown", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shows(one, R.id.tv_tip);
			}
		});
		assertEquals("设备不在线", ((TextView) one.findViewById(R.id.tv_tip)).getText().toString());
		assertTrue(shows(one, R.id.ibtn_max_play));
		assertFalse(shows(one, R.id.btn_one_stop));
		// No login reached the media server, so the refusal stopped the pane before any media
		// connection.
		assertTrue(MediaStubServer.LOGINS.isEmpty());
		// Destroyed here because controller is overwritten next and tearDown only sees the second
		// screen.
		controller.pause().stop().destroy();

		// media server down: the connection fails
		MediaStubServer.stopServer();
		// The same SIM as the passing tests, so only the stopped media server makes this pane
		// fail.
		controller = open(SIM, PLATE);
		final MySurfaceView first = pane(controller.get(), R.id.one_mysurfaceview);
		tap(first, R.id.btn_one_start);
		until("the connection failure shown", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shows(first, R.id.tv_tip);
			}
		});
		assertEquals("服务器连接失败", ((TextView) first.findViewById(R.id.tv_tip)).getText().toString());
		assertTrue(shows(first, R.id.ibtn_max_play));
		assertFalse(shows(first, R.id.btn_one_stop));
	}

	@Test
	public void handshakeSendsLoginThenTheStreamRequestOnlyAfterTheAckWithThePushTypeOfTheMediaType() throws Exception {
		// A bare socket on a free loopback port lets each raw byte be checked; setMediaPort points
		// the app there and the finally block restores the default port.
		final ServerSocket media = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		BackendServer.setMediaPort(media.getLocalPort());
		try {
			controller = open(SIM, PLATE);
			CarVideoSurveillanceUI ui = controller.get();
			// MediaType 1 -> push type 01 on pane 1; MediaType 0 ("Wisdom") -> 04 on pane 2
			BackendServer.data().media.type = 1;
			// Started before the tap so accept is already waiting when the pane connects; the
			// media type is set first because the expected push type follows it.
			FutureTask<byte[][]> first = handshake(media);
			tap(pane(ui, R.id.one_mysurfaceview), R.id.btn_one_start);
			byte[][] got = done(first);
			assertArrayEquals(loginPacket("admin"), got[0]);
			// got[1] null means no byte came within 700 ms of the login, so the pane waited for
			// the ack before sending its request.
			assertNull("stream request before the ack", got[1]);
			assertArrayEquals(request(SIM + "_1", 0x01), got[2]);

			// The second pane needs the two-pane grid; a fresh handshake task accepts its new
			// connection on the same server socket.
			ui.findViewById(R.id.btn_two).performClick();
			BackendServer.data().media.type = 0;
			FutureTask<byte[][]> second = handshake(media);
			tap(pane(ui, R.id.two_mysurfaceview), R.id.btn_one_start);
			got = done(second);
			assertArrayEquals(loginPacket("admin"), got[0]);
			assertNull("stream request before the ack", got[1]);
			assertArrayEquals(request(SIM + "_2", 0x04), got[2]);
		} finally {
			BackendServer.setMediaPort(MediaStubServer.DEFAULT_PORT);
			media.close();
		}
	}

	/** One media connection: reads the login, waits 700 ms for anything early, acks, reads the request. */
	private static FutureTask<byte[][]> handshake(final ServerSocket media) {
		FutureTask<byte[][]> task = new FutureTask<byte[][]>(new Callable<byte[][]>() {
			@Override
			public byte[][] call() throws Exception {
				Socket s = media.accept();
				s.setSoTimeout(15000);
				DataInputStream in = new DataInputStream(s.getInputStream());
				// 87 bytes is the login: 3 header, 64 name field, 16 MD5, 4 zeros; 69 below is the
				// request: 3 header, 64 id field, media byte, push type.
				byte[] login = new byte[87];
				in.readFully(login);
				byte[] early = null;
				// The 700 ms timeout only bounds the early-byte probe; the 15 s one before and
				// after bounds the blocking full reads.
				s.setSoTimeout(700);
				try {
					early = new byte[] {(byte) in.read()};
				} catch (SocketTimeoutException expected) {
					// nothing before the ack
				}
				s.getOutputStream().write(MediaStubServer.ACK);
				s.setSoTimeout(15000);
				byte[] request = new byte[69];
				in.readFully(request);
				return new byte[][] {login, early, request};
			}
		});
		// Its own thread, since accept and the reads block while the test thread must keep pumping
		// the main looper for the app to connect.
		new Thread(task, "media-handshake").start();
		return task;
	}

	private static byte[][] done(final FutureTask<byte[][]> task) throws Exception {
		until("the handshake", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return task.isDone();
			}
		});
		// The wait above keeps the looper moving; get() then rethrows any failure of the task,
		// wrapped in an ExecutionException.
		return task.get();
	}

	/** 50 03 01 | user, 00 FE.. to 64 bytes | MD5("<user>:0") | 00 00 00 00 */
	private static byte[] loginPacket(String user) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(new byte[] {0x50, 0x03, 0x01});
		padded(b, user);
		b.write(MessageDigest.getInstance("MD5").digest((user + ":0").getBytes("UTF-8")));
		b.write(new byte[4]);
		return b.toByteArray();
	}

	/** 50 03 02 | "<sim>_<channel>", 00 FE.. to 64 bytes | 00 live | push type */
	private static byte[] request(String id, int push) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(new byte[] {0x50, 0x03, 0x02});
		padded(b, id);
		b.write(0x00);
		b.write(push);
		return b.toByteArray();
	}

	/**
	 * Writes the text, a 0x00 terminator, then 0xFE up to 64 bytes: admin takes 5 + 1 + 58, SIM +
	 * "_1" takes 14 + 1 + 49; text of 64 bytes or more gets no padding and its field passes 64.
	 */
	private static void padded(ByteArrayOutputStream b, String text) throws Exception {
		byte[] t = text.getBytes("UTF-8");
		b.write(t);
		b.write(0x00);
		for (int i = t.length + 1; i < 64; i++) {
			b.write(0xFE);
		}
	}
}
