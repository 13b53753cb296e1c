/*
 * Tests video playback of car 1001, from the set screen through the recording list to the player.
 * BackendServer answers the searches, and MediaStubServer serves the streams and records every
 * replay control. query drives the set screen's day and channel buttons.
 * openYesterdaysFirstOnChannel2 builds the list and the player with controllers kept in fields, so
 * a test can pause or restart them. playUntil advances the main looper's clock in step with real
 * time, because the player posts delayed messages while frames arrive on other threads. tearDown
 * destroys a player that is still alive.
 */
package com.bravodex.checktwo.playback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.VideoPlaybackChooseUI;
import com.bravodex.checktwo.ui.VideoPlaybackSetUI;
import com.bravodex.checktwo.ui.VideoPlaybackUI;
import com.bravodex.checktwo.widget.wheel.WheelView;
import com.bravodex.hstvideo.NativeJNI;
import com.bravodex.hstvideo.tcpsocket.Constant;
import com.bravodex.stubs.BackendServer;
import com.bravodex.stubs.MediaStubServer;
import com.bravodex.stubs.ShadowNativeJNI;
import com.tools.util.DatetimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.bravodex.checktwo.AppFixture.app;
import static com.bravodex.checktwo.AppFixture.backend;
import static com.bravodex.checktwo.AppFixture.click;
import static com.bravodex.checktwo.AppFixture.dayLabel;
import static com.bravodex.checktwo.AppFixture.launch;
import static com.bravodex.checktwo.AppFixture.login;
import static com.bravodex.checktwo.AppFixture.nextStarted;
import static com.bravodex.checktwo.AppFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A car's recordings of one day and channel are found, listed and played from the media stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackTest {

	/**
	 * The car's SIM as the intent carries it; stream and replay keys append the channel, e.g. SIM
	 * + "_2" for channel 2.
	 */
	static final String SIM = "013912340001";
	static final String PLATE = "粤B12345";

	/**
	 * Kept so a test can pause the player and bring the list back, as leaving the player does.
	 */
	private ActivityController<VideoPlaybackChooseUI> choose;
	private ActivityController<VideoPlaybackUI> player;

	@Before
	public void setUp() throws Exception {
		backend();
		MediaStubServer.start(MediaStubServer.DEFAULT_PORT);
		// Empties the server's request and control lists, which the assertions below count from.
		MediaStubServer.reset();
		login("tiyan", "tiyan", "demoplatform");
		shadowOf(app()).clearNextStartedActivities();
	}

	@After
	public void tearDown() {
		// Only a player not yet destroyed is closed; tests that never open one leave the field
		// null.
		if (player != null && !player.get().isDestroyed()) {
			player.pause().stop().destroy();
		}
	}

	/** The intent ShowOneCarMapUI hands to its replay button (car 1001). */
	static Intent carIntent() {
		Intent i = new Intent(app(), VideoPlaybackSetUI.class);
		i.putExtra("CarID", 1001);
		i.putExtra("Cate", 1);
		i.putExtra("PlateNumber", PLATE);
		i.putExtra("Sim", SIM);
		i.putExtra("Mileage", 35210);
		return i;
	}

	/**
	 * The date offset days from now in yyyy-MM-dd, e.g. -1 for yesterday; Locale.US keeps the
	 * digits ASCII.
	 */
	static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
	}

	/**
	 * Reads tv_message from the toast's custom view when it has one, otherwise the plain toast
	 * text; null when there is no toast.
	 */
	static String toastText() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		TextView tv = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.tv_message);
		return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity ui, int id) {
		return text(ui.getWindow().getDecorView(), id);
	}

	static boolean shows(Activity ui, int id) {
		return shows(ui.getWindow().getDecorView(), id);
	}

	/**
	 * The id must exist under root; a missing view throws NullPointerException.
	 */
	static boolean shows(View root, int id) {
		return root.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Like AppFixture.until, but the main looper's clock moves with the real one (the player's loops post delayed). */
	static void playUntil(String what, Callable<Boolean> condition) throws Exception {
		// Sixty seconds of real time before the wait fails.
		long end = System.currentTimeMillis() + 60000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			// The sleep gives worker threads time, then the looper's clock moves by the same 20 ms
			// so that delayed posts come due.
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
	}

	/** The set screen: days back with leftday, a channel, query. */
	static VideoPlaybackSetUI query(int daysBack, int channelViewId) {
		VideoPlaybackSetUI set = launch(VideoPlaybackSetUI.class, carIntent());
		// Each leftday tap moves the search date back one day.
		for (int i = 0; i < daysBack; i++) {
			click(set, R.id.leftday);
		}
		click(set, channelViewId);
		click(set, R.id.btn_query);
		return set;
	}

	/** Yesterday's recordings on channel 2, listed; the first one opened in the player. */
	private VideoPlaybackUI openYesterdaysFirstOnChannel2() throws Exception {
		query(1, R.id.ll_videoset_ch2);
		// Built with a controller rather than launch, so it can be paused now and restarted when
		// the player is left.
		choose = Robolectric.buildActivity(VideoPlaybackChooseUI.class, nextStarted(VideoPlaybackChooseUI.class)).setup();
		ListView lv = (ListView) choose.get().findViewById(R.id.lv_playback_data);
		// Picking the first recording starts the player.
		shadowOf(lv).performItemClick(0);
		// Paused and stopped as when the player covers it.
		choose.pause().stop();
		player = Robolectric.buildActivity(VideoPlaybackUI.class, nextStarted(VideoPlaybackUI.class)).setup();
		ShadowLooper.idleMainLooper();
		return player.get();
	}

	/** The control the server got last. */
	static MediaStubServer.Control lastControl() {
		// The last control received; throws if none has arrived.
		return MediaStubServer.CONTROLS.get(MediaStubServer.CONTROLS.size() - 1);
	}

	static void tapAndWaitForControl(Activity ui, int id) throws Exception {
		// Counted before the tap, so only a control sent by this tap ends the wait.
		final int before = MediaStubServer.CONTROLS.size();
		ui.findViewById(id).performClick();
		playUntil("a ReplayControl", () -> MediaStubServer.CONTROLS.size() > before);
		// Runs the UI changes posted by the reply before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void yesterdaysRecordingsOfAChannelAreListedAndOnePlays() throws Exception {
		VideoPlaybackSetUI set = query(1, R.id.ll_videoset_ch2);
		// One leftday tap put the start date on yesterday.
		assertEquals(day(-1), text(set, R.id.edit_start_time));
		Intent next = nextStarted(VideoPlaybackChooseUI.class);
		VideoPlaybackChooseUI list = launch(VideoPlaybackChooseUI.class, next);
		assertEquals(PLATE, text(list, R.id.tv_carplate));
		assertEquals("2", text(list, R.id.tv_channel));
		// only yesterday's two recordings of channel 2 (the same hours today and on channel 1 stay out)
		ListView lv = (ListView) list.findViewById(R.id.lv_playback_data);
		assertEquals(2, lv.getAdapter().getCount());
		// Row 1, built straight from the adapter, is the second recording: 00:25 to 00:45, 20
		// minutes long.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals(day(-1), text(row, R.id.tv_playback_date));
		assertEquals("00:25:00 - 00:45:00", text(row, R.id.tv_playback_period));
		assertEquals("时长 20分00秒", text(row, R.id.tv_playback_duration));
		assertEquals("通道2", text(row, R.id.tv_playback_channel));

		// The chosen row's times become the player's start and end labels.
		shadowOf(lv).performItemClick(1);
		player = Robolectric.buildActivity(VideoPlaybackUI.class, nextStarted(VideoPlaybackUI.class)).setup();
		final VideoPlaybackUI ui = player.get();
		assertEquals("00:25:00", text(ui, R.id.tv_starttime));
		assertEquals("00:45:00", text(ui, R.id.tv_endtime));
		// Nothing plays until ibtn_max_playback is tapped.
		click(ui, R.id.ibtn_max_playback);
		// The cover view hides when frames arrive, and more than two frames on index 0 show that
		// decoding goes on.
		playUntil("the first frames on screen", () -> !shows(ui, R.id.tv_one_zhegai) && ShadowNativeJNI.getFrameCount(0) > 2);
		MediaStubServer.StreamRequest req = MediaStubServer.STREAM_REQUESTS.get(0);
		// The request's own text is the failure message when it is invalid.
		assertTrue(req.toString(), req.valid);
		assertEquals(SIM + "_2", req.streamId);
		assertEquals(MediaStubServer.MEDIA_PLAYBACK, req.mediaType);
		// The backend keeps the replay it was asked for under SIM_channel, with the date and the
		// recording's times.
		assertEquals(day(-1) + " 00:25:00", BackendServer.REPLAYS.get(SIM + "_2").startTime);
		assertEquals(day(-1) + " 00:45:00", BackendServer.REPLAYS.get(SIM + "_2").endTime);
		// The width NativeJNI reports after decoding the stream.
		assertEquals(704, NativeJNI.getWidth());

		// the frames' times (ms from the recording's start) move the bar and its time label
		final SeekBar bar = (SeekBar) ui.findViewById(R.id.sb_surfaceview);
		// Progress is in seconds from the recording's start, so the label is 00:25 plus that many
		// seconds, e.g. 7 gives 00:25:07; the format holds while progress is under 60.
		playUntil("the bar moving", () -> bar.getProgress() >= 2);
		assertEquals(String.format(Locale.US, "00:25:%02d", bar.getProgress()), text(ui, R.id.tv_seekbarprogress));
	}

	@Test
	public void pauseResumeSpeedNextAndSnapshotReachTheServerAndLeavingEndsTheReplay() throws Exception {
		final VideoPlaybackUI ui = openYesterdaysFirstOnChannel2();
		click(ui, R.id.ibtn_max_playback);
		playUntil("the first frames on screen", () -> !shows(ui, R.id.tv_one_zhegai));
		// The media server's session for SIM channel 2, asked below whether it is paused, its
		// mode, its speed and whether it is stopped.
		MediaStubServer.Playback session = MediaStubServer.playback(SIM, 2);

		// btn_one_stop sends play type 1 and pauses the session.
		tapAndWaitForControl(ui, R.id.btn_one_stop);
		assertEquals(1, lastControl().playType);
		assertTrue(session.isPaused());
		// The buttons swap only after the reply, so the swap is awaited.
		playUntil("the pause shown", () -> shows(ui, R.id.btn_one_start) && !shows(ui, R.id.btn_one_stop));
		assertEquals("操作成功", toastText());

		// btn_one_start sends type 0 and resumes the session.
		tapAndWaitForControl(ui, R.id.btn_one_start);
		assertEquals(0, lastControl().playType);
		assertFalse(session.isPaused());

		// x2 only picks the rate; the next fast forward (and rewind) carries it
		int sent = MediaStubServer.CONTROLS.size();
		// The rate button only changes its label; the number of controls stays the same.
		click(ui, R.id.btn_one_bs);
		assertEquals("x2", ((Button) ui.findViewById(R.id.btn_one_bs)).getText().toString());
		assertEquals(sent, MediaStubServer.CONTROLS.size());
		// Fast forward sends type 3 with the chosen rate as multiple 2, and the session takes mode
		// 3 and speed 2.
		tapAndWaitForControl(ui, R.id.btn_one_nexttrack);
		assertEquals(3, lastControl().playType);
		assertEquals(2, lastControl().multiple);
		assertEquals(3, session.getMode());
		assertEquals(2, session.getSpeed());
		// Rewind sends type 4.
		tapAndWaitForControl(ui, R.id.btn_one_prevtrack);
		assertEquals(4, lastControl().playType);

		// a snapshot lands in the car's directory of the gallery
		click(ui, R.id.btn_one_camera);
		// The tip text marks the snapshot as written.
		playUntil("the snapshot tip", () -> "截屏成功".equals(text(ui, R.id.tv_tip)));
		// ShadowNativeJNI records each screenshot path; the first is the one just taken.
		String shot = ShadowNativeJNI.getScreenshots().get(0);
		// Stored under DIRPATH/<plate>, the layout MyImageTest's gallery reads.
		assertEquals(new File(Constant.DIRPATH, PLATE).getPath(), new File(shot).getParent());
		assertTrue(new File(shot).isFile());

		// back to the list: it ends the replay of the chosen recording
		player.pause();
		// Restarting and resuming the list, as on back, makes the app send type 2 for this device
		// and channel.
		choose.restart().resume();
		playUntil("the end of the replay", () -> lastControl().playType == 2);
		assertTrue(session.isStopped());
		assertEquals(SIM, lastControl().deviceId);
		assertEquals(2, lastControl().channel);
	}

	@Test
	public void anEmptyDayIsToldAFutureDayRefusedAndALostLoginFailsTheSearch() throws Exception {
		// two days back the car has a track but no recordings
		VideoPlaybackSetUI set = query(2, R.id.ll_videoset_ch1);
		// Two days back gives the empty-day toast, and no screen is started.
		until("the empty day told", () -> "没有相应数据".equals(toastText()));
		assertNull(shadowOf(app()).getNextStartedActivity());

		// After lastday and one rightday the date is tomorrow, which btn_query refuses with a
		// toast before any search.
		click(set, R.id.lastday);
		click(set, R.id.rightday);
		assertEquals(day(1), text(set, R.id.edit_start_time));
		click(set, R.id.btn_query);
		assertEquals("检索日期不能大于当前日期", toastText());

		// the server forgot the session: its error reply carries no data
		BackendServer.start(8080);
		// Back on a date that may be searched, so the failure below comes from the lost session,
		// not from the date check.
		click(set, R.id.lastday);
		click(set, R.id.btn_query);
		until("the failed search told", () -> "检索失败".equals(toastText()));
		assertNull(shadowOf(app()).getNextStartedActivity());

		// the date sheet in a leap year: each day's label is the day it picks
		click(set, R.id.edit_start_time);
		((WheelView) set.findViewById(R.id.year)).setCurrentItem(2024 - 2005);
		// The year wheel counts from 2005, so item 19 is 2024.
		WheelView wheel = (WheelView) set.findViewById(R.id.day);
		// Every tenth day item, 0 to 360, is checked: the label read before picking must equal the
		// picked date formatted as "MMM d", so item i and its label always name the same day.
		for (int i = 0; i < 367; i += 10) {
			String label = dayLabel(set, wheel, i);
			wheel.setCurrentItem(i);
			click(set, R.id.dateSelect);
			String picked = text(set, R.id.edit_start_time);
			assertTrue(picked, picked.startsWith("2024-"));
			assertEquals(picked, label, new SimpleDateFormat("MMM d").format(DatetimeUtil.parseFormatDate("yyyy-MM-dd", picked)));
			// Reopens the sheet for the next item.
			click(set, R.id.edit_start_time);
		}
	}

	/** A user's drag of the bar to a position. */
	static void drag(SeekBar bar, int progress) throws Exception {
		// The listener gets a start, a progress change marked as from the user, then a stop, as a
		// real drag gives.
		SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
		l.onStartTrackingTouch(bar);
		// setProgressInternal is reached by reflection so that fromUser can be true, which the
		// public setProgress does not pass.
		Method set = ProgressBar.class.getDeclaredMethod("setProgressInternal", int.class, boolean.class, boolean.class);
		set.setAccessible(true);
		set.invoke(bar, progress, true, false);
		l.onStopTrackingTouch(bar);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aDragSeeksOnlyATimedStreamAndTheEndOfTheBarEndsTheReplay() throws Exception {
		final VideoPlaybackUI ui = openYesterdaysFirstOnChannel2();
		final SeekBar bar = (SeekBar) ui.findViewById(R.id.sb_surfaceview);
		// The bar's maximum is the recording's length in seconds, 15 minutes.
		assertEquals(15 * 60, bar.getMax());
		click(ui, R.id.ibtn_max_playback);
		playUntil("the first frames on screen", () -> !shows(ui, R.id.tv_one_zhegai));

		// the stand-in's framing (type 2): a drag asks the server for nothing, the frames' times take the bar back
		drag(bar, 5 * 60);
		// With framing type 2, a drag sends no control.
		assertTrue(MediaStubServer.CONTROLS.isEmpty());
		// The times of the next frames pull the bar back under one minute.
		playUntil("the bar back at the stream's time", () -> bar.getProgress() < 60);

		// the last seconds of the bar: the player stops, the bar goes back to the start and the replay is ended
		drag(bar, 15 * 60 - 3);
		// A drag to 897 of 900 seconds makes the app end the replay with type 2 and reset the bar
		// and play button.
		playUntil("the end of the replay", () -> !MediaStubServer.CONTROLS.isEmpty());
		assertEquals(2, lastControl().playType);
		assertTrue(bar.getProgress() < 60);
		assertTrue(shows(ui, R.id.ibtn_max_playback));

		// a media server with timed frames (type 1) is asked to go to the dragged time
		BackendServer.data().media.type = 1;
		// The changed media type takes effect with this new stream, the second request.
		click(ui, R.id.ibtn_max_playback);
		playUntil("a second stream", () -> MediaStubServer.STREAM_REQUESTS.size() == 2);
		drag(bar, 10 * 60);
		playUntil("the seek", () -> lastControl().playType == 5);
		// 600 seconds into the first recording lands on 00:15:00, since that recording starts at
		// 00:05:00.
		assertEquals(day(-1) + " 00:15:00", BackendServer.REPLAYS.get(SIM + "_2").dragDropPosition);
		assertEquals(day(-1) + " 00:15:00", MediaStubServer.playback(SIM, 2).getPosition());
	}

	@Test
	public void aRecordingTheServerNoLongerHasIsToldAndThePlayerResets() throws Exception {
		final VideoPlaybackUI ui = openYesterdaysFirstOnChannel2();
		// Cleared after the list was shown, so the player's request finds no recording.
		BackendServer.data().recordings.clear();
		click(ui, R.id.ibtn_max_playback);
		// The tip appears once the server has answered.
		playUntil("the server's answer", () -> shows(ui, R.id.tv_tip));
		assertEquals("该时段没有录像", text(ui, R.id.tv_tip));
		assertTrue(shows(ui, R.id.ibtn_max_playback));
		assertFalse(shows(ui, R.id.ll_one_progress));
		// No stream is requested for a missing recording.
		assertTrue(MediaStubServer.STREAM_REQUESTS.isEmpty());
	}
}
