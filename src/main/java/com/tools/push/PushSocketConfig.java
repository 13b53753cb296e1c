/*
 * Holds the settings a push socket connection is built from: server host and port, the byte order
 * for multi-byte fields, and four timing values. Each field has a plain getter and setter with no
 * checks, so any value, including null or a negative number, is stored as given. print logs every
 * value at error level, one per line.
 */
package com.tools.push;

import com.tools.util.Log;

import java.nio.ByteOrder;

public class PushSocketConfig {
	
	private static final String TAG = PushSocketConfig.class.getSimpleName();

	
	/**
	 * Null until setHost is called; string concatenation in print then logs "null".
	 */
	private String host = null;
	/**
	 * Has no explicit default, so it is 0 until setPort is called.
	 */
	private int port ;
	private ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;// 网络字节顺序
	private int connectTimeout = 3000;// 连接超时(单位:毫秒)
	private int readTimeout = 3000;// 读取超时(单位:毫秒)(无传输数据为0表示无穷大)
	private long reconnectTime = 5000;// 重连时间间隔
	/**
	 * 5 * 60 * 1000 = 300000, which is five minutes if read in milliseconds like the timeouts
	 * above.
	 */
	private long heartbeatTime = 5 * 60 * 1000;// 心跳时间间隔
	
	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public ByteOrder getByteOrder() {
		return byteOrder;
	}

	public void setByteOrder(ByteOrder byteOrder) {
		this.byteOrder = byteOrder;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	public long getReconnectTime() {
		return reconnectTime;
	}

	public void setReconnectTime(long reconnectTime) {
		this.reconnectTime = reconnectTime;
	}

	public long getHeartbeatTime() {
		return heartbeatTime;
	}

	public void setHeartbeatTime(long heartbeatTime) {
		this.heartbeatTime = heartbeatTime;
	}
	
	
	public void print(){
		Log.e(TAG, "------------------ PushSocketConfig() start ------------------");
		Log.e(TAG, "getHost:" + getHost());
		Log.e(TAG, "getPort:" + getPort());
		// Calls toString on the byte order, so print throws NullPointerException if setByteOrder
		// was given null.
		Log.e(TAG, "getByteOrder:" + getByteOrder().toString());
		Log.e(TAG, "getConnectTimeout():" + getConnectTimeout());
		Log.e(TAG, "getReadTimeout:" + getReadTimeout());
		Log.e(TAG, "getReconnectTime:" + getReconnectTime());
		Log.e(TAG, "getHeartbeatTime():" + getHeartbeatTime());
		Log.e(TAG, "------------------ PushSocketConfig() end ------------------");
	}

}
