package com.tools;

import com.bravodex.checktwo.AppFixture;
import com.bravodex.checktwo.http.bean.Login2Bean;
import com.sun.net.httpserver.HttpServer;
import com.tools.json.GJson;
import com.tools.net.http.HttpTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The library layer every screen rests on: JSON replies and the HTTP session. */
@RunWith(RobolectricTestRunner.class)
public class LibraryLayerTest {
	private HttpServer server;
	private String cookieSeen;

	@Before
	public void setUp() throws Exception {
		AppFixture.backend();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/login", ex -> {
			ex.getResponseHeaders().add("Set-Cookie", "ASP.NET_SessionId=s1; path=/; HttpOnly");
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
			ex.close();
		});
		server.createContext("/list", ex -> {
			cookieSeen = ex.getRequestHeaders().getFirst("cookie");
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("[]".getBytes(StandardCharsets.UTF_8));
			ex.close();
		});
		server.createContext("/broken", ex -> {
			ex.sendResponseHeaders(500, 4);
			ex.getResponseBody().write("oops".getBytes(StandardCharsets.UTF_8));
			ex.close();
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void replyParsesIntoItsBeanAndBadJsonGivesNull() {
		Login2Bean bean = GJson.parseObject("{\"result\":\"success\",\"resultInfo\":\"登录成功\",\"data\":{\"ComId\":7,\"Permission\":\"10\",\"Isvideo\":1}}", Login2Bean.class);
		assertEquals("success", bean.getResult());
		assertEquals("登录成功", bean.getResultInfo());
		assertEquals(7, bean.getData().getComId());
		assertEquals("10", bean.getData().getPermission());
		assertEquals(1, bean.getData().getIsvideo());
		assertNull(GJson.parseObject("<html>500</html>", Login2Bean.class));
		assertNull(GJson.parseObject("{\"result\":", Login2Bean.class));
	}

	@Test
	public void sessionCookieIsKeptAndSentBackAndNon200IsAnError() {
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		HttpTool login = new HttpTool(AppFixture.app());
		login.doPost(base + "/login", "a=1".getBytes(StandardCharsets.UTF_8));
		assertEquals(HttpTool.Error.Successful, login.getError());
		assertEquals("ASP.NET_SessionId=s1", login.getSessionId());

		HttpTool next = new HttpTool(AppFixture.app());
		next.setSessionId(login.getSessionId());
		assertEquals("[]", new String(next.doGet(base + "/list"), StandardCharsets.UTF_8));
		assertEquals("ASP.NET_SessionId=s1", cookieSeen);

		next.doGet(base + "/broken");
		assertEquals(HttpTool.Error.ResponseCodeError, next.getError());
	}
}
