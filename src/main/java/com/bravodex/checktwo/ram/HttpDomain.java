/*
 * Supplies the service base address; getUrl returns a fixed string and does not use the protocol,
 * host or port fields.
 */
package com.bravodex.checktwo.ram;

import com.tools.app.Config;

/**
 * 
 * @Description: ipadress configure
 */

public class HttpDomain {
	private static String protocol;
	private static String host;
	private static int port;
	private static String platform;
	static {
		protocol = "http://";
		host = "service-host.example";
		port = 80;
		platform = "";
	}

	public static String getProtocol() {
		return protocol;
	}

	public static String getHost() {
		// Overwrites the static host when Config reports no outer network, and getPort does the
		// same for port; the change persists even if Config later reports true.
		if (!Config.isOuterNet()) {
			host = "172.16.0.251";
		}
		return host;
	}

	public static int getPort() {
		if (!Config.isOuterNet()) {
			port = 90;
		}

		return port;
	}

	public static String getUrl() {
		return "http://service-host.example:8080";
	}

	public static String getPlatform() {
		return platform;
	}

	public static void setPlatform(String platform) {
		HttpDomain.platform = platform;
	}

}
