/*
 * Producer and consumer share the queue lock. sendMsg appends a message and notifies, while run
 * waits up to a second at a time for data and writes each message outside the lock, so callers
 * never wait on the network. The loop ends when setStart(false) is called, the socket is closed, a
 * write fails or the thread is interrupted. Afterwards isStart is false and unsent messages are
 * cleared.
 */
package com.bravodex.hstvideo.tcpsocket;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.LinkedList;

/**
 * 用于向服务端发送消息：sendMsg 只把数据放入队列（可在主线程调用），本线程按顺序写出
 */
public class ClientOutputThread extends Thread {

	private static final String TAG = "ClientOutputThread";

	private Socket socket;

	private OutputStream outputStream;

	private volatile boolean isStart = true;

	/** 待发送的数据，按 sendMsg 的先后顺序 */
	private final LinkedList<byte[]> queue = new LinkedList<byte[]>();

	public ClientOutputThread(Socket socket) {
		this.socket = socket;
		try {
			outputStream = socket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设为 false 时唤醒并结束发送循环，队列中未发出的数据丢弃
	 */
	public void setStart(boolean isStart) {
		synchronized (queue) {
			this.isStart = isStart;
			queue.notifyAll();
		}
	}

	/**
	 * 放入发送队列后立即返回，不做网络操作
	 */
	public void sendMsg(byte[] msg) {
		if (msg == null) {
			return;
		}
		synchronized (queue) {
			queue.addLast(msg);
			queue.notifyAll();
		}
	}

	@Override
	public void run() {
		if (outputStream == null) {
			isStart = false;
			return;
		}
		try {
			while (true) {
				byte[] msg;
				synchronized (queue) {
					// 每秒检查一次连接，socket 关闭后不再等待
					while (isStart && queue.isEmpty() && !socket.isClosed()) {
						queue.wait(1000);
					}
					if (!isStart || socket.isClosed()) {
						break;
					}
					// Reached only with a non-empty queue: the wait loop exits with isStart true
					// and the socket open only once data is there.
					msg = queue.removeFirst();
				}
				outputStream.write(msg);
				outputStream.flush();
			}
		} catch (IOException e) {
			Log.v(TAG, "发送失败: " + e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		isStart = false;
		synchronized (queue) {
			queue.clear();
		}
	}
}
