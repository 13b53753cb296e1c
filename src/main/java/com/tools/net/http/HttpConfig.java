/*
 * Holds the settings for an outgoing HTTP request: two timeouts, an optional proxy, an optional
 * SSL holder and a header set, all on a mutable object with plain getters and setters. Header
 * keeps charset, content type, session id and accept-encoding apart from its explicit field list.
 * It merges them into that list only when getFields is called. The print methods write the current
 * values to Log.
 */
package com.tools.net.http;

import com.tools.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class HttpConfig {
	
	private final static String TAG = HttpConfig.class.getSimpleName();
	
	/**
	 * Returns true for null or a zero-length string; a string of spaces counts as non-empty.
	 */
	protected static boolean isEmptyString(String src){
		if( src!=null && src.length()>0 ) return false;
		return true;
	}
	
	private int connectTimeout;
	public int getConnectTimeout() { return connectTimeout; }
	public void setConnectTimeout(int connectTimeout) { this.connectTimeout = connectTimeout; }

	private int readTimeout;
	public int getReadTimeout() { return readTimeout; }
	public void setReadTimeout(int readTimeout) { this.readTimeout = readTimeout; }

	public static class Proxy {
		
		private java.net.Proxy.Type type;
		public java.net.Proxy.Type getType() { return type; }
		public void setType(java.net.Proxy.Type type) { this.type = type; }

		private String scheme;
		public String getScheme() { return scheme; }
		public void setScheme(String scheme) { this.scheme = scheme; }
		
		private String hostname;
		public String getHostname() { return hostname; }
		public void setHostname(String hostname) { this.hostname = hostname; }
		
		private int port;
		public int getPort() { return port; }
		public void setPort(int port) { this.port = port; }
		
		private String username;
		public String getUsername() { return username; }
		public void setUsername(String username) { this.username = username; }
		
		private String password;
		public String getPassword() { return password; }
		public void setPassword(String password) { this.password = password; }
		
		/**
		 * Defaults to a direct connection with scheme "http" and port 8080; hostname, username and
		 * password stay null until set.
		 */
		public Proxy(){
			type = java.net.Proxy.Type.DIRECT;
			scheme = "http";
			port = 8080;
		}
		
		public void print(){
			Log.e(TAG, "--- HttpConfig.Proxy() start ---");
			Log.d(TAG, "getType():" + getType().name());
			Log.d(TAG, "getScheme():" + getScheme());
			Log.d(TAG, "setHostname():" + getHostname());
			Log.d(TAG, "getPort():" + getPort());
			Log.d(TAG, "getUsername():" + getUsername());
			// Logs six asterisks whenever a password is set and "null" when none is, so the
			// password text itself never reaches the log.
			Log.d(TAG, "getPassword():" + (getPassword() == null ? null : "******"));
			Log.e(TAG, "--- HttpConfig.Proxy() end ---");
		}
	}
	
	private Proxy proxy;
	public Proxy getProxy() { return proxy; }
	public void setProxy(Proxy proxy) { this.proxy = proxy; }
	
	public static class SSL {
		public SSL(){
			
		}
		
		public void print(){
			Log.e(TAG, "--- HttpConfig.SSL() start ---");	
			Log.e(TAG, "--- HttpConfig.SSL() end ---");
		}
	}
	
	private SSL SSL;
	public SSL getSSL() { return SSL; }
	public void setSSL(SSL sSL) { SSL = sSL; }
	
	public static class Header {
		
		private final static String TAG = Header.class.getSimpleName();
		/**
		 * Placed between the media type and the charset, e.g. "application/xml" + this + "UTF-8"
		 * gives "application/xml; charset=UTF-8".
		 */
		private final static String ___charset___ = "; charset=";
		
		private String charset;
		private String contentType;
		/**
		 * Stays false until setContentType runs, so the default content type built in the
		 * constructor is not added by getFields on its own.
		 */
		private boolean bContentType;
		private String accept_Encoding;
		private List<BasicNameValuePair> fields;
		
		/**
		 * Appends Content-Type (only after setContentType), Cookie (when the session id is
		 * non-empty) and Accept-Encoding (when non-empty) to the stored list, then returns that
		 * same list rather than a new one; these appends run again on every call.
		 */
		public List<BasicNameValuePair> getFields() { 
			if( bContentType ){
				addField(HTTP.CONTENT_TYPE, getContentType()); 
			}
			if( isEmptyString(sessionId)==false ){
				addField("Cookie", getSessionId());
			}
			if( isEmptyString(accept_Encoding)==false ){
				addField("Accept-Encoding", accept_Encoding);
			}
			return fields; 
		}
		public void addField(BasicNameValuePair field) { fields.add(field); }
		public void addField(String name, String value){ fields.add(new BasicNameValuePair(name, value)); }
		public void addField(List<BasicNameValuePair> list) { fields.addAll(list); }
		
		public String getContentType() { return contentType; }
		/**
		 * Marks the content type for sending and also overwrites the stored charset; a null
		 * charset yields a value ending in "; charset=null".
		 */
		public void setContentType(String sContentType, String charset) { 
			bContentType = true;
			setCharset(charset);
			contentType = sContentType + ___charset___ + getCharset(); 
		}
		/**
		 * Reuses the current charset, so after setCharset("ISO-8859-1") this gives
		 * "application/json; charset=ISO-8859-1".
		 */
		public void setContentTypeJSON(){ setContentType( HttpContentType.Application_JSON, getCharset()); }
		public void setContentTypeXML(){ setContentType( HttpContentType.Application_XML, getCharset()); }
		
		public String getCharset() { 
			return charset; 
		}
		public void setCharset(String charset) { this.charset = charset; }
		
		private String sessionId;
		public String getSessionId() { return sessionId; }
		public void setSessionId(String sessionId) { this.sessionId = sessionId; }
		
		public Header(){
			charset = HTTP.UTF_8;
			contentType = HttpContentType.Application_JSON + ___charset___ + charset; // "application/json; charset=UTF-8";
			bContentType = false;
			accept_Encoding = "gzip, deflate";
			fields = new ArrayList<BasicNameValuePair>();
			
			sessionId = null;
		}
				
		public void print(){
			Log.e(TAG, "--- HttpConfig.Header() start ---");
			Log.d(TAG, "getCharset():" + getCharset());
			Log.d(TAG, "getContentType():" + getContentType());
			Log.d(TAG, "getSessionId():" + getSessionId());
			// Counts only what is in the field list, so derived headers show up here only after
			// getFields has been called.
			int len = fields.size();
			Log.d(TAG, "fields.size():" + len);
			for( int n=0; n<len; ++n ){
				BasicNameValuePair field = fields.get(n);
				String name = field.getName();
				String value = field.getValue();
				Log.d(TAG, "Header name:" + name + ",value:" + value );				
			}
			Log.e(TAG, "--- HttpConfig.Header() end ---");
		}
	}
	
	private  Header header;
	public Header getHeader() { return header; }
	public void setHeader( Header header ) { this.header = header; }
	
	/**
	 * Both timeouts default to 30000; proxy and SSL stay null, so callers must check them for null
	 * before use.
	 */
	public HttpConfig(){
		connectTimeout = 30000;
		readTimeout    = 30000;
		
		header = new Header();
		proxy  = null;
		SSL    = null;
	}
	
	public void print(){
		Log.e(TAG, "--- HttpConfig() start ---");
		Log.d(TAG, "getConnectTimeout():" + getConnectTimeout());
		Log.d(TAG, "getReadTimeout():" + getReadTimeout());
		Log.e(TAG, "--- HttpConfig() end ---");
	}
	
}
