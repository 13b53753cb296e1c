/*
 * Stand-in (test side) for the push server that com.tools.push.PushSocket / TestPushSocketUI talk to
 * ("push.example":2295, which stubs/hosts maps to 127.0.0.1). Plain TCP on 127.0.0.1, little-endian
 * frames with a 10-byte header: int32 total length (header included) | int16 type | int32 0.
 * It answers a JSON login (type 0x0001) with 0x8001, a heartbeat (0x1002) with 0x8002, sends a push
 * message (0x1031, JSON body) to the client after each login, and records every frame it received.
 * A header whose length is below 10 or above MAX_FRAME is recorded as invalid and only its 10 bytes
 * are consumed. Run by itself with: java com.bravodex.stubs.PushStubServer [port]
 */
package com.bravodex.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushStubServer {

	public static final int DEFAULT_PORT = 2295;
	public static final int HEADER_SIZE = 10;
	public static final int MAX_FRAME = 64 * 1024;

	public static final int TYPE_LOGIN = 0x0001;
	public static final int TYPE_LOGIN_RESP = 0x8001;
	public static final int TYPE_TEST = 0x1002;
	public static final int TYPE_TEST_RESP = 0x8002;
	public static final int TYPE_PUSH_MESSAGE = 0x1031;
	public static final int TYPE_PUSH_MESSAGE_RESP = 0x8031;

	/** One frame the server received. */
	public static class Frame {
		public final int connection;	// 1-based number of the connection it came on
		public final int length;		// the header's length field
		public final int type;			// the header's type field (unsigned 16 bits)
		public final int reserved;		// the header's last field (0 from a well-behaved client)
		public final byte[] body;		// bytes after the header (empty for an invalid header)
		public final boolean valid;		// false when the length field was out of range

		Frame(int connection, int length, int type, int reserved, byte[] body, boolean valid) {
			this.connection = connection;
			this.length = length;
			this.type = type;
			this.reserved = reserved;
			this.body = body;
			this.valid = valid;
		}

		public String bodyText() {
			return new String(body, StandardCharsets.UTF_8);
		}

		@Override
		public String toString() {
			return "Frame{conn=" + connection + ", type=0x" + Integer.toHexString(type) + ", length=" + length
					+ (valid ? ", body=" + bodyText() : ", invalid") + "}";
		}
	}

	private final int requestedPort;
	private ServerSocket serverSocket;
	private Thread acceptThread;
	private volatile boolean running;
	private int connectionCount = 0;
	private final List<Frame> frames = new ArrayList<Frame>();
	private final List<String> logins = new ArrayList<String>();
	private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();
	private int pushSeq = 0;

	public PushStubServer() {
		this(DEFAULT_PORT);
	}

	/** @param port the port to listen on, 0 for any free port (see {@link #getPort()}) */
	public PushStubServer(int port) {
		this.requestedPort = port;
	}

	public synchronized PushStubServer start() throws IOException {
		if (running) {
			return this;
		}
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort));
		running = true;
		acceptThread = new Thread(new Runnable() {
			@Override
			public void run() {
				acceptLoop();
			}
		}, "PushStubServer-accept");
		acceptThread.setDaemon(true);
		acceptThread.start();
		return this;
	}

	public int getPort() {
		return serverSocket == null ? requestedPort : serverSocket.getLocalPort();
	}

	public synchronized void stop() {
		running = false;
		closeQuietly(serverSocket);
		for (Socket s : clients) {
			closeQuietly(s);
		}
		clients.clear();
	}

	/** Every frame received so far, in order. */
	public synchronized List<Frame> getFrames() {
		return new ArrayList<Frame>(frames);
	}

	/** Frames of one type received so far. */
	public synchronized List<Frame> getFrames(int type) {
		List<Frame> list = new ArrayList<Frame>();
		for (Frame f : frames) {
			if (f.valid && f.type == type) {
				list.add(f);
			}
		}
		return list;
	}

	/** User names of the logins received, in order. */
	public synchronized List<String> getLogins() {
		return new ArrayList<String>(logins);
	}

	public synchronized int getConnectionCount() {
		return connectionCount;
	}

	/** Number of clients connected now. */
	public int getClientCount() {
		return clients.size();
	}

	/** Waits until at least {@code count} valid frames of {@code type} arrived; true if they did in time. */
	public synchronized boolean awaitFrames(int type, int count, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (getFrames(type).size() < count) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				return false;
			}
			wait(left);
		}
		return true;
	}

	/** Sends a push message (0x1031) with the given JSON text to every connected client; returns how many got it. */
	public int push(String json) {
		int n = 0;
		for (Socket s : clients) {
			if (send(s, TYPE_PUSH_MESSAGE, json.getBytes(StandardCharsets.UTF_8))) {
				n++;
			}
		}
		return n;
	}

	/** Closes every client connection (as a server restart would); the server keeps listening. */
	public void dropClients() {
		for (Socket s : clients) {
			closeQuietly(s);
		}
	}

	// ------------------------------------------------------------------------------------------

	private void acceptLoop() {
		while (running) {
			try {
				final Socket s = serverSocket.accept();
				final int number;
				synchronized (this) {
					number = ++connectionCount;
				}
				clients.add(s);
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						serve(s, number);
					}
				}, "PushStubServer-conn-" + number);
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (!running) {
					return;
				}
			}
		}
	}

	private void serve(Socket s, int number) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			byte[] header = new byte[HEADER_SIZE];
			while (running) {
				in.readFully(header);
				ByteBuffer hb = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
				int length = hb.getInt();
				int type = hb.getShort() & 0xFFFF;
				int reserved = hb.getInt();
				if (length < HEADER_SIZE || length > MAX_FRAME) {
					record(new Frame(number, length, type, reserved, new byte[0], false));
					continue;
				}
				byte[] body = new byte[length - HEADER_SIZE];
				in.readFully(body);
				Frame frame = new Frame(number, length, type, reserved, body, true);
				handle(s, frame);
				record(frame);
			}
		} catch (EOFException e) {
			// client closed
		} catch (SocketException e) {
			// closed by stop()/dropClients() or reset by the client
		} catch (IOException e) {
			// read failed: drop the connection
		} finally {
			clients.remove(s);
			closeQuietly(s);
		}
	}

	private void handle(Socket s, Frame frame) {
		switch (frame.type) {
			case TYPE_LOGIN: {
				String user = null;
				try {
					JsonElement e = JsonParser.parseString(frame.bodyText());
					if (e.isJsonObject() && e.getAsJsonObject().has("username")) {
						user = e.getAsJsonObject().get("username").getAsString();
					}
				} catch (RuntimeException ignored) {
					// not JSON: no user
				}
				synchronized (this) {
					logins.add(user);
				}
				send(s, TYPE_LOGIN_RESP, new byte[0]);
				if (user != null) {
					JsonObject msg = new JsonObject();
					synchronized (this) {
						msg.addProperty("id", ++pushSeq);
					}
					msg.addProperty("username", user);
					msg.addProperty("message", "欢迎 " + user);
					send(s, TYPE_PUSH_MESSAGE, msg.toString().getBytes(StandardCharsets.UTF_8));
				}
			} break;
			case TYPE_TEST: {
				send(s, TYPE_TEST_RESP, new byte[0]);
			} break;
			default:
				// push acks (0x8031) and anything else are only recorded
				break;
		}
	}

	private synchronized void record(Frame frame) {
		frames.add(frame);
		notifyAll();
	}

	private static boolean send(Socket s, int type, byte[] body) {
		ByteBuffer bb = ByteBuffer.allocate(HEADER_SIZE + body.length).order(ByteOrder.LITTLE_ENDIAN);
		bb.putInt(HEADER_SIZE + body.length);
		bb.putShort((short) type);
		bb.putInt(0);
		bb.put(body);
		try {
			synchronized (s) {
				OutputStream out = s.getOutputStream();
				out.write(bb.array());
				out.flush();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
				// nothing to do
			}
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		PushStubServer server = new PushStubServer(port).start();
		System.out.println("PushStubServer listening on 127.0.0.1:" + server.getPort());
		Thread.currentThread().join();
	}
}
