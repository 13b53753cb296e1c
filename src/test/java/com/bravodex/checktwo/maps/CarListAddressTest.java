/*
 * Checks the car list's address column: each row's text must equal what addressOf gives for that
 * car's server position, looked up by its id. Cars with no position, or at 0,0, must get 暂无地址 in
 * their own slot, so addressList stays aligned with the rows.
 */
package com.bravodex.checktwo.maps;

import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.ShowCarInfo2Bean;
import com.bravodex.checktwo.ui.CarListUI;
import com.bravodex.checktwo.ui.CarListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.bravodex.checktwo.AppFixture.*;
import static com.bravodex.checktwo.maps.MapSteps.*;
import static org.junit.Assert.*;

/** The car list's address column, filled row by row by reverse geocoding (CarListView). */
@RunWith(RobolectricTestRunner.class)
public class CarListAddressTest {

	@Before
	public void setUp() throws Exception {
		backend();
		login("tiyan", "tiyan", "demoplatform");
	}

	@Test
	public void rowsShowTheirCarsAddresses() throws Exception {
		final CarListUI ui = launch(CarListUI.class);
		await("every row's address", new Callable<Boolean>() {
			public Boolean call() {
				CarListView rows = OneCarMapTest.find(ui.getWindow().getDecorView());
				// The list is ready only when it has cars and one address per car.
				return rows != null && rows.list.size() > 0 && rows.addressList.size() == rows.list.size();
			}
		});
		CarListView rows = OneCarMapTest.find(ui.getWindow().getDecorView());
		for (int i = 0; i < rows.list.size(); i++) {
			// Building each row from the adapter with no recycled view reads what the row shows
			// for that car.
			View row = rows.getAdapter().getView(i, null, rows);
			ShowCarInfo2Bean car = rows.list.get(i);
			// The plate is the failure message, so a failure names the car whose address is wrong.
			assertEquals(car.getPlateNumber(), addressOf(serverPosition(car.getCarID())), text(row, R.id.tv_carlist_address));
		}
	}

	@Test
	public void carsWithoutAPositionHaveNoAddressAndKeepTheRowsInStep() throws Exception {
		final CarListUI ui = launch(CarListUI.class);
		LatLng a = serverPosition(1001), b = serverPosition(1002);
		// There are five cars: two with server positions, two without, and one at 0,0, which the
		// list treats like no position.
		List<ShowCarInfo2Bean> cars = Arrays.asList(car(a), car(null), car(null), car(new LatLng(0, 0)), car(b));
		final CarListView rows = new CarListView(ui, cars, "CarSearchFgm");
		await("every row's address", new Callable<Boolean>() {
			public Boolean call() {
				return rows.addressList.size() == 5;
			}
		});
		// The order matches the cars, so the fallback text keeps each later address in its own
		// row.
		assertEquals(Arrays.asList(addressOf(a), "暂无地址", "暂无地址", "暂无地址", addressOf(b)), rows.addressList);
	}

	private static ShowCarInfo2Bean car(LatLng p) {
		ShowCarInfo2Bean car = new ShowCarInfo2Bean();
		car.setPlateNumber("粤B00000");
		car.setStatus("blue");
		if (p != null) {
			car.setWebLat(p.latitude);
			car.setWebLng(p.longitude);
		}
		return car;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
