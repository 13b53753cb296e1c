/*
 * Opens a TCP connection on its own thread with a 3000 ms connect timeout. On success it builds a
 * Client that pairs a ClientInputThread1076 reader and a ClientOutputThread writer on the same
 * socket and starts both. The outcome is reported through ConnectedState.IsConnected.
 * getClientOutputThread, setIsStart and sendMsg need a successful connect first, and stopSocket
 * needs run to have created the socket.
 */
package com.bravodex.hstvideo.tcpsocket;

import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * socket通讯
 */
public class SocketThread1076 extends Thread {

	private String ip;
	private int port;
	private Socket socket;
	private Client client;

	private boolean isStart = false;
	private MessageListener mMessageListener;
	private ConnectedState connectedState;

	public SocketThread1076(String ip, int port, MessageListener mMessageListener, ConnectedState connectedState) {
		super();
		this.ip = ip;
		this.port = port;
		this.mMessageListener = mMessageListener;
		this.connectedState = connectedState;
	}

	@Override
	public void run() {
		Log.v("socketThread", "@@Connected");
		try {
			socket = new Socket();
			// A failed or timed-out connect throws, which reaches the catch that reports false.
			socket.connect(new InetSocketAddress(ip, port), 3000);
			if (socket.isConnected()) {
				client = new Client(socket, mMessageListener);
				client.start();
				isStart = true;
				connectedState.IsConnected(true);
			} else {
				isStart = false;
				connectedState.IsConnected(false);
			}

		} catch (IOException e) {
			Log.v("socketThread", "@@@E");
			e.printStackTrace();
			isStart = false;
			connectedState.IsConnected(false);
		}
	}

	public ClientInputThread1076 getClientInputThread() {
		// Returns null until a connection has been made.
		return client == null ? null : client.getIn();
	}

	public ClientOutputThread getClientOutputThread() {
		return client.getOut();
	}

	public boolean isStart() {
		return isStart;
	}

	public void setIsStart(boolean isStart) {
		this.isStart = isStart;
		// Passes the flag to both threads; clearing it lets the reader's loop end after its next
		// read returns.
		client.getIn().setStart(isStart);
		client.getOut().setStart(isStart);
	}

	public void stopSocket() {
		try {
			// Each direction is shut down before closing, so the reader's pending read ends with
			// -1 or an IOException.
			socket.shutdownInput();
			socket.shutdownOutput();
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void sendMsg(byte[] msg) {
		client.getOut().sendMsg(msg);
	}

	public class Client {
		private ClientInputThread1076 in;
		private ClientOutputThread out;

		public Client(Socket socket, MessageListener mMessageListener) {
			in = new ClientInputThread1076(socket);
			in.setMessageListener(mMessageListener);
			out = new ClientOutputThread(socket);
		}

		public void start() {
			// Flags are set before the threads start so that both run loops begin in the running
			// state.
			in.setStart(true);
			out.setStart(true);
			in.start();
			out.start();
		}

		public ClientInputThread1076 getIn() {
			return in;
		}

		public ClientOutputThread getOut() {
			return out;
		}
	}

}
