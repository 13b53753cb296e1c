/*
 * run opens one TCP connection with a three-second timeout and starts a Client that pairs a
 * ClientInputThread and a ClientOutputThread on that socket. It reports the result through
 * ConnectedState on this thread. stopSocket can come from any thread at any time: isStop is
 * checked before and after connecting, and closing the socket interrupts a pending connect, whose
 * IOException is then not reported. Until client is set after a successful connect, sendMsg drops
 * messages and getClientInputThread returns null.
 */
package com.bravodex.hstvideo.tcpsocket;

import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * socket通讯：连接流媒体服务器，按服务器类型 ipType 解析收到的数据（见 ClientInputThread）
 */
public class SocketThread extends Thread {

	private String ip;
	private int port;
	private int ipType;
	private volatile Socket socket;
	private volatile Client client;

	private volatile boolean isStart = false;
	/** stopSocket 已调用：尚未连上的不再连接 */
	private volatile boolean isStop = false;
	private MessageListener mMessageListener;
	private ConnectedState connectedState;

	public SocketThread(String ip, int port, int ipType, MessageListener mMessageListener, ConnectedState connectedState) {
		super();
		this.ip = ip;
		this.port = port;
		this.ipType = ipType;
		this.mMessageListener = mMessageListener;
		this.connectedState = connectedState;
	}

	@Override
	public void run() {
		Log.v("socketThread", "@@Connected");
		// The socket is published before connecting so that stopSocket can close it and abort a
		// pending connect.
		Socket s = new Socket();
		socket = s;
		try {
			if (isStop) {
				// 连接前已停止：不连接，也不回调
				s.close();
				return;
			}
			s.connect(new InetSocketAddress(ip, port), 3000);
			if (isStop) {
				s.close();
				return;
			}
			if (s.isConnected()) {
				client = new Client(s, ipType, mMessageListener);
				client.start();
				isStart = true;
				// 在连接线程中回调，不是调用者的线程
				connectedState.IsConnected(true);
			} else {
				isStart = false;
				connectedState.IsConnected(false);
			}

		} catch (IOException e) {
			Log.v("socketThread", "@@@E");
			isStart = false;
			// stopSocket 中断的连接不算连接失败
			if (!isStop) {
				e.printStackTrace();
				connectedState.IsConnected(false);
			}
		}
	}

	public ClientInputThread getClientInputThread() {
		// 连接成功前为 null
		return client == null ? null : client.getIn();
	}

	public boolean isStart() {
		return isStart;
	}

	/**
	 * Order matters: first the stop flags, then the output thread, then both half-closes, then an
	 * optional wait for the input thread, and finally close.
	 */
	public void stopSocket() {
		isStop = true;
		isStart = false;
		if (client != null) {
			client.getOut().setStart(false);
		}
		Socket s = socket;
		if (s == null) {
			return;
		}
		if (s.isConnected() && !s.isClosed()) {
			try {
				// 先关闭输入，阻塞中的 read 返回 -1，接收线程随之结束
				s.shutdownInput();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				s.shutdownOutput();
			} catch (IOException e) {
				// 接收线程可能已关闭 socket
			}
		}
		// 接收线程已停止（setStart(false)）时，等它读到 -1 自行退出后再关闭，免得它把关闭当成断线
		Client c = client;
		// The input thread is never joined from itself, where join(500) would only wait out the
		// timeout.
		if (c != null && !c.getIn().isStart && c.getIn().isAlive() && Thread.currentThread() != c.getIn()) {
			try {
				c.getIn().join(500);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		try {
			s.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void sendMsg(byte[] msg) {
		if (client != null) {
			client.getOut().sendMsg(msg);
		}
	}

	public class Client {
		private ClientInputThread in;
		private ClientOutputThread out;

		public Client(Socket socket, int ipType, MessageListener mMessageListener) {
			in = new ClientInputThread(socket, ipType);
			in.setMessageListener(mMessageListener);
			out = new ClientOutputThread(socket);
		}

		public void start() {
			// The flags are set before the threads start, so neither loop starts out stopped.
			in.setStart(true);
			out.setStart(true);
			in.start();
			out.start();
		}

		public ClientInputThread getIn() {
			return in;
		}

		public ClientOutputThread getOut() {
			return out;
		}
	}

}
