/*
 * Stand-in (test side): AMap's input-tips web service, GET /v3/assistant/inputtips?city=&keywords=&output=&key=
 * (com.tools.amap.AssistedSearch), a plain JDK HTTP server on 127.0.0.1. The app names http://restapi.amap.com;
 * surefire's argLine sends that host to the HTTP proxy at http.proxyHost/http.proxyPort, and this server
 * listens on that port, so the proxy-form request lands here. The tips are the places ShadowInputtips
 * matches in stubs/places.json, within the query's city (全国 or none: the whole table), in the web
 * service's JSON form: status, count, info, tips with name, district, adcode, location "lng,lat", address.
 * In tests: start() / stop().
 */
package com.bravodex.stubs.amap;

import com.amap.api.services.help.Tip;
import com.bravodex.stubs.BackendServer;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InputTipsServer {

	private static HttpServer server;

	private InputTipsServer() {
	}

	/** Serves on the HTTP proxy port of the settings (-Dhttp.proxyPort). */
	public static synchronized void start() throws IOException {
		stop();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
		server.createContext("/v3/assistant/inputtips", InputTipsServer::handle);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		BackendServer.parseForm(ex.getRequestURI().getRawQuery(), query);
		String city = query.get("city");
		List<Map<String, String>> tips = new ArrayList<Map<String, String>>();
		for (Tip tip : ShadowInputtips.tips(query.get("keywords"), "全国".equals(city) ? null : city)) {
			Map<String, String> t = new LinkedHashMap<String, String>();
			t.put("name", tip.getName());
			t.put("district", tip.getDistrict());
			t.put("adcode", tip.getAdcode());
			t.put("location", tip.getPoint().getLongitude() + "," + tip.getPoint().getLatitude());
			t.put("address", tip.getAddress());
			tips.add(t);
		}
		// The reply is always status 1 and JSON, because the key and output parameters go
		// unchecked. The web service answers status 0 for a bad key and XML for output=xml.
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("status", "1");
		reply.put("count", String.valueOf(tips.size()));
		reply.put("info", "OK");
		reply.put("tips", tips);
		byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
