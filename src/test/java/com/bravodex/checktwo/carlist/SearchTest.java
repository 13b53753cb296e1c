/*
 * Exercises plate search on SearchHistoryUI against the backend stub, together with the search
 * history it keeps for each account. The first test enters search from the car list's search field
 * and follows a result row to the car's map screen. The second test covers blank input, ordering
 * and de-duplication of the history, running an entry again, deleting one entry, and keeping the
 * accounts' histories apart. The private helpers read the history straight from the rows inside
 * linear_history.
 */
package com.bravodex.checktwo.carlist;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.CarListUI;
import com.bravodex.checktwo.ui.CarListView;
import com.bravodex.checktwo.ui.SearchHistoryUI;
import com.bravodex.checktwo.ui.ShowOneCarMapUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.bravodex.checktwo.AppFixture.*;
import static com.bravodex.checktwo.carlist.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Search a car by plate, with each account's search history (SearchOperate, SQLite SearchInfo). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Before
	public void setUp() throws Exception {
		backend();
		freshDatabase();
	}

	@Test
	public void searchFromTheCarListFindsThePlateAndOpensTheCar() throws Exception {
		login("tiyan", "tiyan", "demoplatform");
		ActivityController<CarListUI> list = Robolectric.buildActivity(CarListUI.class).setup();
		shadowOf(app()).clearNextStartedActivities();
		click(list.get(), R.id.tv_select_filter);
		SearchHistoryUI ui = launch(SearchHistoryUI.class, nextStarted(SearchHistoryUI.class));
		// The car list is torn down once the search screen is up, so its refresh timer stops
		// posting during the search.
		list.pause().stop().destroy();

		search(ui, "D30");
		awaitPlates(ui, "粤BD3021");
		// The history keeps the text the user typed, not the plate it matched.
		assertEquals(Arrays.asList("D30"), history(ui));

		CarListView lv = shownList(ui);
		// performItemClick needs a row view, so one is built from the adapter; position 0 is the
		// single match, car 1003.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		Intent car = nextStarted(ShowOneCarMapUI.class);
		assertEquals(1003, car.getIntExtra("CarID", 0));
	}

	@Test
	public void historyIsPerAccountNewestFirstWithoutRepeats() throws Exception {
		login("tiyan", "tiyan", "demoplatform");
		final SearchHistoryUI ui = launch(SearchHistoryUI.class);
		// Two spaces count as empty input: a toast appears and nothing is added to the history.
		search(ui, "  ");
		assertEquals("请输入车牌号", toast());
		assertEquals(new ArrayList<String>(), history(ui));
		search(ui, "D30");
		search(ui, "88Q");
		search(ui, "D30");
		search(ui, "XYZ");
		await("暂无数据 for XYZ", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return showsText(ui, "暂无数据");
			}
		});
		// D30 was searched twice but appears once, moved to the front: newest first, no repeats.
		assertEquals(Arrays.asList("XYZ", "D30", "88Q"), history(ui));

		// kept over a new screen; a tap on an entry searches it again, its cross deletes it
		SearchHistoryUI again = launch(SearchHistoryUI.class);
		assertEquals(Arrays.asList("XYZ", "D30", "88Q"), history(again));
		// Index 2 is 88Q in XYZ, D30, 88Q; searching it again makes the history 88Q, XYZ, D30, so
		// deleting index 1 removes XYZ and leaves 88Q, D30.
		entry(again, 2).findViewById(R.id.tv_history).performClick();
		awaitPlates(again, "粤B88Q66");
		entry(again, 1).findViewById(R.id.delete_imageview).performClick();
		assertEquals(Arrays.asList("88Q", "D30"), history(again));

		// another account has its own history; clearing it leaves tiyan's
		login("zhangsan", "123456", "pengcheng");
		SearchHistoryUI other = launch(SearchHistoryUI.class);
		assertEquals(new ArrayList<String>(), history(other));
		search(other, "2W2");
		awaitPlates(other, "粤B2W201", "粤B2W202");
		// This clears only zhangsan's history: a new screen shows none, and logging back in as
		// tiyan still shows tiyan's two entries.
		click(other, R.id.linear_delete_history);
		assertEquals(new ArrayList<String>(), history(launch(SearchHistoryUI.class)));
		login("tiyan", "tiyan", "demoplatform");
		assertEquals(Arrays.asList("88Q", "D30"), history(launch(SearchHistoryUI.class)));
	}

	private static void search(SearchHistoryUI ui, String text) {
		type(ui, R.id.edt_search, text);
		click(ui, R.id.btn_search);
	}

	private static ViewGroup entry(SearchHistoryUI ui, int index) {
		return (ViewGroup) ((ViewGroup) ui.findViewById(R.id.linear_history)).getChildAt(index);
	}

	private static List<String> history(SearchHistoryUI ui) {
		List<String> out = new ArrayList<String>();
		ViewGroup box = (ViewGroup) ui.findViewById(R.id.linear_history);
		for (int i = 0; i < box.getChildCount(); i++) {
			out.add(((TextView) box.getChildAt(i).findViewById(R.id.tv_history)).getText().toString());
		}
		return out;
	}
}
