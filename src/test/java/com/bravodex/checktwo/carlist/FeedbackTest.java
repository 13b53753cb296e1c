/*
 * Drives the feedback screen against the backend stub. The test logs in, reaches InfoFeedbackUI
 * through the settings entry, and checks the toast for an empty submit and the character counter.
 * It then checks that leaving with Back keeps the text as a draft without sending it, and that a
 * later submit posts it under the logged-in account. setUp restarts the backend and reopens the
 * database, so no draft or feedback from another test carries over.
 */
package com.bravodex.checktwo.carlist;

import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.InfoFeedbackUI;
import com.bravodex.checktwo.ui.SetUI;
import com.bravodex.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.bravodex.checktwo.AppFixture.*;
import static com.bravodex.checktwo.carlist.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Feedback from the settings: refused when empty, kept as a draft, sent to the backend. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	@Before
	public void setUp() throws Exception {
		backend();
		freshDatabase();
	}

	@Test
	public void feedbackIsRefusedWhenEmptyKeptAsDraftAndReachesTheServer() throws Exception {
		login("tiyan", "tiyan", "demoplatform");
		SetUI set = launch(SetUI.class);
		shadowOf(app()).clearNextStartedActivities();
		click(set, R.id.mine_reason);
		// Robolectric only records the intent of a started activity, so the captured intent is
		// launched here by hand.
		InfoFeedbackUI ui = launch(InfoFeedbackUI.class, nextStarted(InfoFeedbackUI.class));

		click(ui, R.id.btn_feedback_commit);
		assertEquals("请输入反馈信息", toast());
		type(ui, R.id.edit_feedback_content, "地图加载慢");
		// The counter shows typed characters over the 500 limit, and the five characters typed
		// count as 5.
		assertEquals("5/500", text(ui, R.id.tv_feedback_num));
		ui.onBackPressed();
		idle(100);
		assertTrue(BackendServer.feedbacks().isEmpty());

		// the draft comes back on the next visit and is sent from there
		InfoFeedbackUI again = launch(InfoFeedbackUI.class);
		assertEquals("地图加载慢", text(again, R.id.edit_feedback_content));
		click(again, R.id.btn_feedback_commit);
		// The submit reaches the backend asynchronously, so the test polls; the idle after it lets
		// the success toast and the finish run.
		await("the feedback at the backend", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !BackendServer.feedbacks().isEmpty();
			}
		});
		idle(100);
		assertEquals("地图加载慢", BackendServer.feedbacks().get(0).content);
		assertEquals("tiyan", BackendServer.feedbacks().get(0).account);
		assertEquals("提交成功", toast());
		assertTrue(again.isFinishing());
		// A fresh screen after a successful submit shows an empty box, so the draft was cleared.
		assertEquals("", text(launch(InfoFeedbackUI.class), R.id.edit_feedback_content));
	}

	private static String text(InfoFeedbackUI ui, int id) {
		return ((TextView) ui.findViewById(id)).getText().toString();
	}
}
