/*
 * Tests the snapshot gallery over real files. setUp empties Constant.DIRPATH and writes three
 * small JPEGs named by millisecond time in one directory per plate: two for one plate and one for
 * the other. openFromSettings reaches MyImageUI through the settings screen and expands every
 * group. rows lays the expandable list out at 480 by 4000 so every row exists as a child, and
 * texts and row read from those rows. The files stay between steps, so each assertion sees the
 * deletions made before it.
 */
package com.bravodex.checktwo.playback;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.MyImageUI;
import com.bravodex.checktwo.ui.SetUI;
import com.bravodex.hstvideo.newfunction.MaxImageActivity;
import com.bravodex.hstvideo.tcpsocket.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import static com.bravodex.checktwo.AppFixture.app;
import static com.bravodex.checktwo.AppFixture.backend;
import static com.bravodex.checktwo.AppFixture.click;
import static com.bravodex.checktwo.AppFixture.launch;
import static com.bravodex.checktwo.AppFixture.login;
import static com.bravodex.checktwo.AppFixture.nextStarted;
import static com.bravodex.checktwo.playback.VideoPlaybackTest.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The snapshots under the screenshot directory, grouped by plate; opened large, deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command draws
public class MyImageTest {

	static final String PLATE1 = "粤B12345";
	static final String PLATE2 = "粤B67890";
	/**
	 * Times 100 seconds apart; T2 is later than T1, so newer must sort before older.
	 */
	static final long T1 = 1700000000000L, T2 = 1700000100000L, T3 = 1700000200000L;

	private File older, newer, other;

	@Before
	public void setUp() throws Exception {
		// Clears anything an earlier test left, so the counts below are exact.
		delete(new File(Constant.DIRPATH));
		older = jpg(PLATE1, T1 + ".jpg");
		newer = jpg(PLATE1, T2 + ".jpg");
		other = jpg(PLATE2, T3 + ".jpg");
	}

	/**
	 * Deletes children first, because File.delete cannot remove a directory that still holds
	 * files; for a plain file, listFiles gives null and only the file itself is deleted.
	 */
	static void delete(File f) {
		File[] in = f.listFiles();
		if (in != null) {
			for (File c : in) {
				delete(c);
			}
		}
		f.delete();
	}

	/** A small JPEG as the player's snapshot writes it: DIRPATH/<plate>/<ms>.jpg */
	static File jpg(String plate, String name) throws Exception {
		File f = new File(new File(Constant.DIRPATH, plate), name);
		// ImageIO.write needs the plate directory to exist.
		f.getParentFile().mkdirs();
		// A black 16 by 12 RGB image; the width 16 is checked again on the large view.
		ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f;
	}

	/** The gallery as a user opens it: settings, "我的图片". */
	static MyImageUI openFromSettings() throws Exception {
		SetUI set = launch(SetUI.class);
		shadowOf(app()).clearNextStartedActivities();
		click(set, R.id.relative_my_image);
		// Launches the very intent the settings tap started, with the extras the app set.
		MyImageUI ui = launch(MyImageUI.class, nextStarted(MyImageUI.class));
		ExpandableListView lv = (ExpandableListView) ui.findViewById(R.id.expandable_listview);
		// Expands every group so that child rows exist for rows().
		for (int g = 0; g < lv.getExpandableListAdapter().getGroupCount(); g++) {
			lv.expandGroup(g);
		}
		// Lets posted work finish before any row is read.
		ShadowLooper.idleMainLooper();
		return ui;
	}

	/** The rows on screen that hold the view id, top down (the list laid out tall enough for all). */
	static List<View> rows(MyImageUI ui, int id) {
		ExpandableListView lv = (ExpandableListView) ui.findViewById(R.id.expandable_listview);
		// A ListView creates its child views during layout, so it is measured and laid out first;
		// 4000 px leaves room for every row here.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 4000);
		List<View> out = new ArrayList<View>();
		for (int i = 0; i < lv.getChildCount(); i++) {
			// Only rows holding the id are kept, which separates group rows from child rows.
			View row = lv.getChildAt(i).findViewById(id);
			if (row != null) {
				out.add(lv.getChildAt(i));
			}
		}
		return out;
	}

	static List<String> texts(MyImageUI ui, int rowId, int textId) {
		List<String> out = new ArrayList<String>();
		for (View row : rows(ui, rowId)) {
			out.add(((TextView) row.findViewById(textId)).getText().toString());
		}
		return out;
	}

	/** The child row of a snapshot file. */
	static View row(MyImageUI ui, File f) {
		for (View row : rows(ui, R.id.sil_child)) {
			// A child's time view holds the file name, so the row is matched by name.
			if (f.getName().equals(((TextView) row.findViewById(R.id.tv_child_time)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row for " + f);
	}

	@Test
	public void snapshotsAreGroupedByPlateNewestFirstOpenLargeAndASwipeDeletes() throws Exception {
		// A file that is not a JPEG in a plate directory; it must be left out of the list.
		jpg(PLATE1, "notes.txt");
		// The second test opens the gallery without these two calls.
		backend();
		login("tiyan", "tiyan", "demoplatform");
		MyImageUI ui = openFromSettings();
		List<String> plates = texts(ui, R.id.tv_carno, R.id.tv_carno);
		assertEquals(2, plates.size());
		assertTrue(plates.containsAll(Arrays.asList(PLATE1, PLATE2)));
		// only the jpg files, the newest of a plate first, named by their time
		List<String> names = texts(ui, R.id.sil_child, R.id.tv_child_time);
		assertEquals(3, names.size());
		// The newer file's row comes straight before the older one's within the same plate.
		assertTrue(names.indexOf(newer.getName()) >= 0 && names.indexOf(newer.getName()) + 1 == names.indexOf(older.getName()));
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The name view shows the file's time in the default time zone, formatted like the
		// SimpleDateFormat pattern above.
		assertEquals(f.format(new Date(T2)), ((TextView) row(ui, newer).findViewById(R.id.tv_child_name)).getText().toString());

		shadowOf(app()).clearNextStartedActivities();
		// Tapping the content starts MaxImageActivity with the file's absolute path in PATH.
		row(ui, newer).findViewById(R.id.ll_child_content).performClick();
		Intent big = nextStarted(MaxImageActivity.class);
		assertEquals(newer.getAbsolutePath(), big.getStringExtra("PATH"));
		MaxImageActivity max = launch(MaxImageActivity.class, big);
		// The drawable is 16 px wide like the written JPEG, so the file itself was decoded.
		assertEquals(16, ((ImageView) max.findViewById(R.id.iv_max_image)).getDrawable().getIntrinsicWidth());
		click(max, R.id.ibn_back_max);
		assertTrue(max.isFinishing());

		// the swipe menu's delete: the last snapshot of a plate takes its group and directory along
		row(ui, other).findViewById(R.id.delete).performClick();
		// Lets the delete's posted update run before the files and groups are checked.
		ShadowLooper.idleMainLooper();
		assertFalse(other.exists());
		assertFalse(other.getParentFile().exists());
		assertEquals(Arrays.asList(PLATE1), texts(ui, R.id.tv_carno, R.id.tv_carno));
		// The other plate's two files are untouched.
		assertTrue(newer.exists() && older.exists());
	}

	@Test
	public void editModeDeletesTheCheckedSnapshotsOrAll() throws Exception {
		// Works on setUp's three files.
		MyImageUI ui = openFromSettings();
		TextView delete = (TextView) ui.findViewById(R.id.tv_alldelete);
		// titleRight1 switches to edit mode: its text changes and the bottom bar shows.
		click(ui, R.id.titleRight1);
		assertEquals("完 成", ((TextView) ui.findViewById(R.id.titleRight1)).getText().toString());
		assertEquals(View.VISIBLE, ui.findViewById(R.id.ll_bottom_edit).getVisibility());
		// Delete with nothing checked only shows a toast.
		click(ui, R.id.tv_alldelete);
		assertEquals("请选择图片", toastText());

		// Checking one child shows the count on the delete button.
		row(ui, older).findViewById(R.id.iv_child_check).performClick();
		assertEquals("删除(1)", delete.getText().toString());
		click(ui, R.id.tv_alldelete);
		assertFalse(older.exists());
		assertTrue(newer.exists() && other.exists());
		assertEquals(2, texts(ui, R.id.sil_child, R.id.tv_child_time).size());

		// Select-all checks the two snapshots that remain.
		click(ui, R.id.iv_allselect_check);
		assertEquals("删除(2)", delete.getText().toString());
		click(ui, R.id.tv_alldelete);
		assertFalse(newer.exists() || other.exists());
		// Each plate directory went with its last file, so DIRPATH is left empty.
		assertEquals(0, new File(Constant.DIRPATH).list().length);
		assertTrue(rows(ui, R.id.tv_carno).isEmpty());
		// With nothing left, delete reports that there are no images.
		click(ui, R.id.tv_alldelete);
		assertEquals("没有图片可删除", toastText());

		// an empty gallery opens as an empty list
		ui = openFromSettings();
		// A fresh screen over the empty directory shows no groups.
		assertTrue(rows(ui, R.id.tv_carno).isEmpty());
	}
}
