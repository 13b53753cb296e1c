/*
 * Names HTTP status numbers as constants code200 through code505, each copied from the matching
 * HttpURLConnection field, so code404 equals HTTP_NOT_FOUND, 404. Being static, they are read as
 * HttpStatusCode.code404 with no instance needed. The class extends HttpURLConnection, which is
 * abstract, so it must supply connect, disconnect and usingProxy; those bodies do nothing or
 * report no proxy.
 */
package com.tools.net.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpStatusCode extends HttpURLConnection {
	
	/**
	 * Copied from the parent's compile-time constants, so each of these is itself a constant and
	 * can serve as a switch case label.
	 */
	public final static int code200 = HttpURLConnection.HTTP_OK;
	public final static int code201 = HttpURLConnection.HTTP_CREATED;
	public final static int code202 = HttpURLConnection.HTTP_ACCEPTED;
	public final static int code203 = HttpURLConnection.HTTP_NOT_AUTHORITATIVE;
	public final static int code204 = HttpURLConnection.HTTP_NO_CONTENT;
	public final static int code205 = HttpURLConnection.HTTP_RESET;
	public final static int code206 = HttpURLConnection.HTTP_PARTIAL;

	public final static int code300 = HttpURLConnection.HTTP_MULT_CHOICE;
	public final static int code301 = HttpURLConnection.HTTP_MOVED_PERM;
	public final static int code302 = HttpURLConnection.HTTP_MOVED_TEMP;
	public final static int code303 = HttpURLConnection.HTTP_SEE_OTHER;
	public final static int code304 = HttpURLConnection.HTTP_NOT_MODIFIED;
	public final static int code305 = HttpURLConnection.HTTP_USE_PROXY;

	public final static int code400 = HttpURLConnection.HTTP_BAD_REQUEST;
	public final static int code401 = HttpURLConnection.HTTP_UNAUTHORIZED;
	public final static int code402 = HttpURLConnection.HTTP_PAYMENT_REQUIRED;
	public final static int code403 = HttpURLConnection.HTTP_FORBIDDEN;
	public final static int code404 = HttpURLConnection.HTTP_NOT_FOUND;
	public final static int code405 = HttpURLConnection.HTTP_BAD_METHOD;
	public final static int code406 = HttpURLConnection.HTTP_NOT_ACCEPTABLE;
	public final static int code407 = HttpURLConnection.HTTP_PROXY_AUTH;
	public final static int code408 = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
	public final static int code409 = HttpURLConnection.HTTP_CONFLICT;
	public final static int code410 = HttpURLConnection.HTTP_GONE;
	public final static int code411 = HttpURLConnection.HTTP_LENGTH_REQUIRED;
	public final static int code412 = HttpURLConnection.HTTP_PRECON_FAILED;
	public final static int code413 = HttpURLConnection.HTTP_ENTITY_TOO_LARGE;
	public final static int code414 = HttpURLConnection.HTTP_REQ_TOO_LONG;
	public final static int code415 = HttpURLConnection.HTTP_UNSUPPORTED_TYPE;

	public final static int code500 = HttpURLConnection.HTTP_INTERNAL_ERROR;
	public final static int code501 = HttpURLConnection.HTTP_NOT_IMPLEMENTED;
	public final static int code502 = HttpURLConnection.HTTP_BAD_GATEWAY;
	public final static int code503 = HttpURLConnection.HTTP_UNAVAILABLE;
	public final static int code504 = HttpURLConnection.HTTP_GATEWAY_TIMEOUT;
	public final static int code505 = HttpURLConnection.HTTP_VERSION;

	/**
	 * Protected, so only subclasses and classes in this package can create one; the URL is passed
	 * to the parent and no connection is opened.
	 */
	protected HttpStatusCode(URL u) {
		super(u);
	}
	/**
	 * Empty body, required because the parent declares disconnect abstract.
	 */
	@Override
	public void disconnect() {
		
	}

	/**
	 * Always false, as no connection or proxy is ever set up here.
	 */
	@Override
	public boolean usingProxy() {
		return false;
	}
	/**
	 * Does nothing and never throws, even though the signature allows IOException.
	 */
	@Override
	public void connect() throws IOException {		
	}
	
}
