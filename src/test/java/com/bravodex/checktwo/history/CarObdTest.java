/*
 * Drives the OBD and engine-data screens of the logged-in demo user under Robolectric and reads
 * back what they render. Each test launches a screen with the extras built by carIntent. It then
 * waits through rows() until the screen's list holds the expected number of rows, and checks
 * labels against the values shown. The engine test also reads the gauges' pointer positions by
 * reflection. setUp must run first so the stub backend answers and a session exists before any
 * screen loads.
 */
package com.bravodex.checktwo.history;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.EngineDataUI;
import com.bravodex.checktwo.ui.OBDUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.bravodex.checktwo.AppFixture.*;
import static org.junit.Assert.assertEquals;

/** A car's live OBD record and engine gauges, opened with the intent ShowOneCarMapUI passes on. */
@RunWith(RobolectricTestRunner.class)
public class CarObdTest {

	@Before
	public void setUp() throws Exception {
		backend();
		login("tiyan", "tiyan", "demoplatform");
	}

	@Test
	public void readsTheCarsObdRecord() throws Exception {
		OBDUI ui = launch(OBDUI.class, carIntent(OBDUI.class, 1003, "粤BD3021"));
		// The 26 includes headings; rows() waits for exactly that count, so a screen that adds or
		// drops a row never satisfies the wait.
		Map<String, String> rows = rows(ui, R.id.ll_obd_list, 26);
		assertEquals("ISO 15765", rows.get("OBD诊断协议"));
		assertEquals("点亮", rows.get("MIL状态"));
		assertEquals("LGAX4DG45J8034567", rows.get("车辆识别码"));
		assertEquals("2", rows.get("故障码总数"));
		assertEquals("P0420,P2463", rows.get("故障码信息列表"));
		assertEquals("支持/完成", rows.get("催化转化器监控"));
		assertEquals("支持", rows.get("综合成分监控"));
		assertEquals(null, rows.get("诊断支持状态与就绪状态")); // a heading: its value is hidden
	}

	@Test
	public void aCarWithoutObdIsToldAndListsNothing() throws Exception {
		// Car 1001 has no OBD record, so the screen answers with a toast instead of rows.
		final OBDUI ui = launch(OBDUI.class, carIntent(OBDUI.class, 1001, "粤B12345"));
		until("the reply", new Callable<Boolean>() {
			public Boolean call() {
				return "该车辆暂无OBD数据".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// This is checked only after the toast, so the empty list reflects the finished reply and
		// not a screen still loading.
		assertEquals(0, ((LinearLayout) ui.findViewById(R.id.ll_obd_list)).getChildCount());
	}

	@Test
	public void showsTheEngineGauges() throws Exception {
		EngineDataUI ui = launch(EngineDataUI.class, carIntent(EngineDataUI.class, 1003, "粤BD3021"));
		Map<String, String> rows = rows(ui, R.id.ll_engine_list, 16);
		assertEquals("1820.0rpm", rows.get("发动机转速"));
		assertEquals("101.2kPa", rows.get("大气压力"));
		assertEquals("38%", rows.get("发动机实际扭矩/指示扭矩"));
		assertEquals("31.0%", rows.get("邮箱油位"));
		assertEquals("97℃", rows.get("发动机冷却液温度"));
		// The mileage shown comes from the car's data, not from the intent's Mileage extra, which
		// carIntent sets to 0.
		assertEquals("210770.00", ((TextView) ui.findViewById(R.id.tv_mile)).getText().toString());
		// pointers: rpm 26 + 1820/200, fuel 25 + 31/10, coolant 5 + (97 + 40)/25
		assertEquals(35.1f, pointer(ui.findViewById(R.id.rv_revolutions), "redline"), 1e-4);
		// The fuel meter draws two pointers, held in its fields redline (fuel) and redline2
		// (coolant), placed by the formulas above.
		assertEquals(28.1f, pointer(ui.findViewById(R.id.fmv_fuelmeter), "redline"), 1e-4);
		assertEquals(10.48f, pointer(ui.findViewById(R.id.fmv_fuelmeter), "redline2"), 1e-4);
	}

	private static Intent carIntent(Class<?> screen, int carId, String plate) {
		// Sim is the id with a leading 0, so 1003 gives "01003"; Cate is always 1 and Mileage
		// always 0 here.
		return new Intent(app(), screen).putExtra("CarID", carId).putExtra("Cate", 1).putExtra("PlateNumber", plate)
				.putExtra("Sim", "0" + carId).putExtra("Mileage", 0);
	}

	/** Waits for the list's rows and reads them as label to shown value (null where the value is hidden). */
	private static Map<String, String> rows(final android.app.Activity ui, int list, final int count) throws Exception {
		final LinearLayout ll = (LinearLayout) ui.findViewById(list);
		until(count + " rows", new Callable<Boolean>() {
			public Boolean call() {
				return ll.getChildCount() == count;
			}
		});
		// LinkedHashMap keeps the rows in screen order; a repeated label would keep only its last
		// value.
		Map<String, String> rows = new LinkedHashMap<String, String>();
		for (int i = 0; i < ll.getChildCount(); i++) {
			View row = ll.getChildAt(i);
			TextView value = (TextView) row.findViewById(R.id.tv_content);
			rows.put(((TextView) row.findViewById(R.id.tv_label)).getText().toString(),
					value.getVisibility() == View.VISIBLE ? value.getText().toString() : null);
		}
		return rows;
	}

	/** Where a gauge's pointer stands (the dial draws it there). */
	private static float pointer(View gauge, String field) throws Exception {
		// getDeclaredField looks only at the gauge's own class, so the field must be declared
		// there and not inherited; setAccessible lets a private field be read.
		Field f = gauge.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return f.getFloat(gauge);
	}
}
