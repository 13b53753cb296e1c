package com.tools.push;

import com.bravodex.checktwo.R;
import com.bravodex.stubs.PushStubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import static com.bravodex.checktwo.AppFixture.click;
import static com.bravodex.checktwo.AppFixture.launch;
import static com.bravodex.checktwo.AppFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The push test screen, started by an intent, against the push stand-in on push.example:2295 (10-byte little-endian header). */
@RunWith(RobolectricTestRunner.class)
public class TestPushSocketUITest {
	private PushStubServer server;
	private TestPushSocketUI ui;

	@Before
	public void setUp() throws Exception {
		server = new PushStubServer().start();
		ui = launch(TestPushSocketUI.class);
	}

	@After
	public void tearDown() {
		click(ui, R.id.button_close);
		server.stop();
	}

	/** The frame the server sends for a push: the header in little-endian order, then the JSON. */
	private static String pushFrameHex(int id) {
		JsonObject msg = new JsonObject();
		msg.addProperty("id", id);
		msg.addProperty("username", "demo_user");
		msg.addProperty("message", "欢迎 demo_user");
		byte[] body = msg.toString().getBytes(StandardCharsets.UTF_8);
		ByteBuffer b = ByteBuffer.allocate(10 + body.length).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(10 + body.length).putShort((short) PushStubServer.TYPE_PUSH_MESSAGE).putInt(0).put(body);
		return PushSocket.bytes2HexString(b.array());
	}

	/** Whether the screen has shown (logged) received bytes holding this hex text. */
	private static boolean shown(String hex) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TestPushSocketUI")) {
			if (item.msg.startsWith("onReceive():bytes2HexString:") && item.msg.contains(hex)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startLogsInWithALittleEndianFrameAndShowsThePush() throws Exception {
		click(ui, R.id.button_start);
		assertTrue(server.awaitFrames(PushStubServer.TYPE_LOGIN, 1, 10000));
		PushStubServer.Frame login = server.getFrames(PushStubServer.TYPE_LOGIN).get(0);
		assertEquals(10 + login.body.length, login.length);
		assertEquals(0, login.reserved);
		JsonObject json = JsonParser.parseString(login.bodyText()).getAsJsonObject();
		assertEquals("demo_user", json.get("username").getAsString());
		assertEquals("3.4.0", json.get("version").getAsString());
		until("the push shown", () -> shown(pushFrameHex(1)));

		click(ui, R.id.button_close);
		until("disconnected", () -> server.getClientCount() == 0);
	}

	@Test
	public void aDroppedConnectionIsRestoredWithANewLogin() throws Exception {
		click(ui, R.id.button_start);
		until("the first push shown", () -> shown(pushFrameHex(1)));
		server.dropClients();
		until("a second login", () -> server.getLogins().size() == 2);
		until("the second push shown", () -> shown(pushFrameHex(2)));
		assertEquals(2, server.getConnectionCount());
	}
}
