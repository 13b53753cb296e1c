package com.tools.amap;

import android.Manifest;
import android.support.v4.app.FragmentActivity;

import com.bravodex.stubs.amap.InputTipsServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.bravodex.checktwo.AppFixture.app;
import static com.bravodex.checktwo.AppFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The input tips of AssistedSearch, which no screen calls: AMap's web service (its stand-in behind the HTTP proxy setting). */
@RunWith(RobolectricTestRunner.class)
public class AssistedSearchTest {

	private final List<String> replies = new ArrayList<String>();
	private AssistedSearch search;

	@Before
	public void setUp() throws Exception {
		InputTipsServer.start();
		shadowOf(app()).grantPermissions(Manifest.permission.INTERNET); // as the install grants it
		search = new AssistedSearch(Robolectric.buildActivity(FragmentActivity.class).setup().get());
		search.setOnInputTipsListener(new AssistedSearch.InputTipsListener() {
			@Override
			public void onCompletedListener(String result) {
				replies.add(result);
			}
		});
	}

	@After
	public void tearDown() {
		InputTipsServer.stop();
	}

	private JsonObject reply() throws Exception {
		until("the tips", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !replies.isEmpty();
			}
		});
		return JsonParser.parseString(replies.remove(0)).getAsJsonObject();
	}

	private static List<String> names(JsonObject reply) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < reply.getAsJsonArray("tips").size(); i++) {
			names.add(reply.getAsJsonArray("tips").get(i).getAsJsonObject().get("name").getAsString());
		}
		return names;
	}

	@Test
	public void tipsWithinACityAroundAPositionAndNationwide() throws Exception {
		search.inputTips("深圳市", "");
		ShadowLooper.idleMainLooper();
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertTrue("an empty keyword sends nothing", replies.isEmpty());

		search.inputTips("深圳市", "地铁站");
		JsonObject r = reply();
		assertEquals("1", r.get("status").getAsString());
		assertEquals("3", r.get("count").getAsString());
		assertEquals(Arrays.asList("车公庙地铁站", "民治地铁站", "布吉地铁站"), names(r));
		JsonObject tip = r.getAsJsonArray("tips").get(0).getAsJsonObject();
		assertEquals("广东省深圳市福田区", tip.get("district").getAsString());
		assertEquals("440304", tip.get("adcode").getAsString());
		assertEquals("114.0257,22.5355", tip.get("location").getAsString());

		// the city from reverse geocoding of a GPS position in Shenzhen
		search.inputTips(22.54, 114.05, "湾公园");
		assertEquals(Arrays.asList("深圳湾公园"), names(reply()));

		search.inputTips("口岸");
		assertEquals(Arrays.asList("福田口岸", "沙头角口岸"), names(reply()));

		search.inputTips("深圳市", "天河");
		r = reply();
		assertEquals("0", r.get("count").getAsString());
		assertEquals(new JsonArray(), r.getAsJsonArray("tips"));
	}
}
