/*
 * Stand-in (test side) for the video media server that com.bravodex.hstvideo.intenet.VideoOperate
 * talks to (MediaServerName:MediaTCPPort from the backend's OpenVideo/ReplayVideo answer). Plain TCP
 * on 127.0.0.1 (default port 9999). Per connection:
 *  1. reads the 87-byte login: 50 03 01 | user name, 64 bytes padded 00 FE FE.. | MD5("<user>:0"),
 *     16 raw bytes | 00 00 00 00; a wrong prefix or MD5 (or another user than setExpectedUser) closes
 *     the connection without an answer;
 *  2. answers the 11-byte ack 51 02 04 00 00 00 00 00 00 00 00;
 *  3. reads the 69-byte stream request: 50 03 02 | "<sim>_<channel>" padded to 64 | media type
 *     (00 live, 04 playback) | push type (02 = JT/T 1078 framing, the only one served; others close);
 *  4. streams until the client closes: JT/T 1078 RTP packets as ClientInputThread parses ipType 2
 *     ("01cd", V/P/X/CC, M/PT, seq, SIM BCD[6], channel, data type<<4 | sub-packet, timestamp[8];
 *     video: I-frame interval, frame interval, length, body at 30, bodies of at most 950 bytes;
 *     audio: length, body at 26). 25 frames/s, an I-frame (SPS + PPS + IDR slice, a real SPS for
 *     the frame size) every 25 frames, P slices (00 00 00 01 41 ..) between; the slice data is
 *     synthetic filler. Audio: two packets per frame, live G.726-32k (PT 8, 80 bytes per 20 ms),
 *     playback G.711A (PT 6) with the 4-byte Hisilicon header 00 01 50 00 (a 440 Hz tone).
 * Playback sessions (media type 04) are kept per "<sim>_<channel>": replay() sets their time range
 * (the backend's ReplayVideo), control() pauses/resumes/seeks/changes speed/stops them (the
 * backend's ReplayControl: PlayType 0 start, 1 pause, 2 stop, 3 fast forward, 4 key-frame rewind,
 * 5 seek, 6 key-frame play; Multiple 1..5 = 1x, 2x, 4x, 8x, 16x). Timestamps are the playback
 * position there, in ms from the start of the range (JT/T 1078's relative time), the wall clock
 * for live streams; the stream ends at the end of the range. What the server saw is kept in
 * LOGINS, STREAM_REQUESTS and CONTROLS.
 * Run by itself with: java com.bravodex.stubs.MediaStubServer [port]
 */
package com.bravodex.stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class MediaStubServer {

	public static final int DEFAULT_PORT = 9999;
	public static final int LOGIN_LENGTH = 87;
	public static final int REQUEST_LENGTH = 69;
	public static final byte[] ACK = {0x51, 0x02, 0x04, 0x00, 0, 0, 0, 0, 0, 0, 0};

	public static final int MEDIA_LIVE = 0x00;
	public static final int MEDIA_PLAYBACK = 0x04;
	public static final int PUSH_JT1078 = 0x02;

	/** JT/T 1078 payload types */
	public static final int PT_G711A = 6;
	public static final int PT_G726 = 8;
	public static final int PT_H264 = 98;

	/** JT/T 1078 data types (high nibble of byte 15) */
	public static final int TYPE_I = 0, TYPE_P = 1, TYPE_AUDIO = 3;

	public static final int MAX_BODY = 950;
	public static final int FPS = 25;
	public static final int FRAME_MS = 1000 / FPS;
	public static final int GOP = 25;

	private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";

	/** One login the server read. */
	public static class Login {
		public final int connection;
		public final String user;
		public final String md5;		// the 16 bytes of the packet as hex
		public final boolean valid;		// prefix and MD5("<user>:0") right (and the expected user)

		Login(int connection, String user, String md5, boolean valid) {
			this.connection = connection;
			this.user = user;
			this.md5 = md5;
			this.valid = valid;
		}

		@Override
		public String toString() {
			return "Login{conn=" + connection + ", user=" + user + ", md5=" + md5 + ", valid=" + valid + "}";
		}
	}

	/** One stream request the server read. */
	public static class StreamRequest {
		public final int connection;
		public final String streamId;	// "<sim>_<channel>"
		public final String sim;		// null if the id has no "_<channel>"
		public final int channel;		// -1 then
		public final int mediaType;		// 0 live, 4 playback
		public final int pushType;		// 2 for JT/T 1078
		public final boolean valid;

		StreamRequest(int connection, String streamId, String sim, int channel, int mediaType, int pushType,
				boolean valid) {
			this.connection = connection;
			this.streamId = streamId;
			this.sim = sim;
			this.channel = channel;
			this.mediaType = mediaType;
			this.pushType = pushType;
			this.valid = valid;
		}

		@Override
		public String toString() {
			return "StreamRequest{conn=" + connection + ", id=" + streamId + ", mediaType=" + mediaType
					+ ", pushType=" + pushType + ", valid=" + valid + "}";
		}
	}

	/** One control() call. */
	public static class Control {
		public final String deviceId;
		public final int channel;
		public final int playType;
		public final int multiple;
		public final String position;
		public final boolean known;		// a playback session for it existed

		Control(String deviceId, int channel, int playType, int multiple, String position, boolean known) {
			this.deviceId = deviceId;
			this.channel = channel;
			this.playType = playType;
			this.multiple = multiple;
			this.position = position;
			this.known = known;
		}

		@Override
		public String toString() {
			return "Control{" + deviceId + "_" + channel + ", playType=" + playType + ", multiple=" + multiple
					+ ", position=" + position + ", known=" + known + "}";
		}
	}

	/** State of one playback session ("<sim>_<channel>"); read it with the getters. */
	public static class Playback {
		public final String streamId;
		private final long startMs;
		private final long endMs;		// 0: no end
		private long positionMs;
		private boolean paused;
		private boolean stopped;
		private int speed = 1;
		private int mode = 0;			// 0 normal, 3 fast forward, 4 key-frame rewind, 6 key-frame play
		private boolean needKeyFrame = true;
		private int owner;				// connection that streams it

		Playback(String streamId, long startMs, long endMs) {
			this.streamId = streamId;
			this.startMs = startMs;
			this.endMs = endMs;
			this.positionMs = startMs;
		}

		public synchronized long getStartMs() {
			return startMs;
		}

		public synchronized long getEndMs() {
			return endMs;
		}

		public synchronized long getPositionMs() {
			return positionMs;
		}

		public synchronized String getPosition() {
			return new SimpleDateFormat(DATETIME, Locale.US).format(new java.util.Date(positionMs));
		}

		public synchronized boolean isPaused() {
			return paused;
		}

		public synchronized boolean isStopped() {
			return stopped;
		}

		/** 1, 2, 4, 8 or 16 */
		public synchronized int getSpeed() {
			return speed;
		}

		/** last mode play type: 0 normal, 3 fast forward, 4 key-frame rewind, 6 key-frame play */
		public synchronized int getMode() {
			return mode;
		}

		synchronized void apply(int playType, int multiple, String position) {
			if (multiple >= 1 && multiple <= 5) {
				speed = 1 << (multiple - 1);
			}
			switch (playType) {
				case 0:
					paused = false;
					mode = 0;
					needKeyFrame = true;
					break;
				case 1:
					paused = true;
					break;
				case 2:
					stopped = true;
					break;
				case 3:
				case 4:
				case 6:
					paused = false;
					mode = playType;
					needKeyFrame = true;
					break;
				case 5: {
					long to = parsePosition(position, positionMs);
					if (to >= 0) {
						positionMs = clamp(to);
					}
					paused = false;
					mode = 0;
					needKeyFrame = true;
				}
				break;
				default:
					break;
			}
			notifyAll();
		}

		private long clamp(long ms) {
			if (ms < startMs) {
				return startMs;
			}
			if (endMs > 0 && ms > endMs) {
				return endMs;
			}
			return ms;
		}

		@Override
		public synchronized String toString() {
			return "Playback{" + streamId + ", position=" + getPosition() + ", paused=" + paused + ", speed=" + speed
					+ ", mode=" + mode + ", stopped=" + stopped + "}";
		}
	}

	/** Every login read, in order. */
	public static final List<Login> LOGINS = new CopyOnWriteArrayList<Login>();
	/** Every stream request read, in order. */
	public static final List<StreamRequest> STREAM_REQUESTS = new CopyOnWriteArrayList<StreamRequest>();
	/** Every control() call, in order. */
	public static final List<Control> CONTROLS = new CopyOnWriteArrayList<Control>();

	private static final Map<String, Playback> PLAYBACKS = new ConcurrentHashMap<String, Playback>();
	private static final ConcurrentHashMap<String, AtomicLong> VIDEO_FRAMES = new ConcurrentHashMap<String, AtomicLong>();
	private static final ConcurrentHashMap<String, AtomicLong> AUDIO_PACKETS = new ConcurrentHashMap<String, AtomicLong>();
	private static final Object RECORD_LOCK = new Object();

	private static volatile int frameWidth = 704;
	private static volatile int frameHeight = 576;
	private static volatile String expectedUser = null;

	private static MediaStubServer instance;

	private final ServerSocket serverSocket;
	private volatile boolean running = true;
	private final AtomicInteger connectionCount = new AtomicInteger();
	private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();

	// ------------------------------------------------------------------------------------------
	// starting and stopping

	/** Starts the server on DEFAULT_PORT (or returns the running one). */
	public static MediaStubServer start() throws IOException {
		return start(DEFAULT_PORT);
	}

	/**
	 * Starts the server on {@code port} (0: any free port, see {@link #getPort()}). A server already
	 * running on that port (or any port when 0 is asked) is returned as it is; one on another port is
	 * stopped first.
	 */
	public static synchronized MediaStubServer start(int port) throws IOException {
		if (instance != null && instance.running) {
			if (port == 0 || instance.getPort() == port) {
				return instance;
			}
			instance.close();
		}
		instance = new MediaStubServer(port);
		return instance;
	}

	/** The running server, or null. */
	public static synchronized MediaStubServer get() {
		return instance != null && instance.running ? instance : null;
	}

	/** Stops the running server (if any) and closes its connections. */
	public static synchronized void stopServer() {
		if (instance != null) {
			instance.close();
			instance = null;
		}
	}

	private MediaStubServer(int port) throws IOException {
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				acceptLoop();
			}
		}, "MediaStubServer-accept");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** Number of clients connected now. */
	public int getClientCount() {
		return clients.size();
	}

	private void close() {
		running = false;
		closeQuietly(serverSocket);
		for (Socket s : clients) {
			closeQuietly(s);
		}
		clients.clear();
	}

	// ------------------------------------------------------------------------------------------
	// settings and records

	/** Frame size written into the SPS (default 704x576). */
	public static void setFrameSize(int width, int height) {
		frameWidth = width;
		frameHeight = height;
	}

	/** Only this user may log in (null: any user whose MD5 part is right; the default). */
	public static void setExpectedUser(String user) {
		expectedUser = user;
	}

	/** Forgets every record, playback session and counter (the settings stay). */
	public static void reset() {
		LOGINS.clear();
		STREAM_REQUESTS.clear();
		CONTROLS.clear();
		PLAYBACKS.clear();
		VIDEO_FRAMES.clear();
		AUDIO_PACKETS.clear();
	}

	/** Video frames sent so far for "<sim>_<channel>" (all its connections). */
	public static long videoFramesSent(String streamId) {
		AtomicLong n = VIDEO_FRAMES.get(streamId);
		return n == null ? 0 : n.get();
	}

	/** Audio packets sent so far for "<sim>_<channel>". */
	public static long audioPacketsSent(String streamId) {
		AtomicLong n = AUDIO_PACKETS.get(streamId);
		return n == null ? 0 : n.get();
	}

	/** Waits until at least {@code count} stream requests were read; true if they were in time. */
	public static boolean awaitStreamRequests(int count, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		synchronized (RECORD_LOCK) {
			while (STREAM_REQUESTS.size() < count) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return false;
				}
				RECORD_LOCK.wait(left);
			}
		}
		return true;
	}

	/** Waits until at least {@code frames} video frames were sent for the stream; true if they were. */
	public static boolean awaitVideoFrames(String streamId, long frames, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (videoFramesSent(streamId) < frames) {
			if (System.currentTimeMillis() >= end) {
				return false;
			}
			Thread.sleep(10);
		}
		return true;
	}

	// ------------------------------------------------------------------------------------------
	// playback sessions

	/**
	 * Prepares the playback session of a channel with its time range ("yyyy-MM-dd HH:mm:ss"; an
	 * unparsable end means no end), replacing an earlier one: the next playback stream request for
	 * "<deviceId>_<channel>" starts at {@code startTime}.
	 */
	public static void replay(String deviceId, int channel, String startTime, String endTime) {
		String id = deviceId + "_" + channel;
		long start = parsePosition(startTime, -1);
		if (start < 0) {
			start = System.currentTimeMillis();
		}
		long end = parsePosition(endTime, -1);
		Playback old = PLAYBACKS.put(id, new Playback(id, start, end > start ? end : 0));
		if (old != null) {
			old.apply(2, 0, null);
		}
	}

	/**
	 * Applies a playback control to the session of "<deviceId>_<channel>" (see the file comment for
	 * the play types; {@code position} "yyyy-MM-dd HH:mm:ss" or "HH:mm:ss" of the session's day, used
	 * by seek). Returns false when there is no such session (the call is still recorded).
	 */
	public static boolean control(String deviceId, int channel, int playType, int multiple, String position) {
		String id = deviceId + "_" + channel;
		Playback p = PLAYBACKS.get(id);
		boolean known = p != null && !p.isStopped();
		if (known) {
			p.apply(playType, multiple, position);
			if (playType == 2) {
				PLAYBACKS.remove(id, p);
			}
		}
		synchronized (RECORD_LOCK) {
			CONTROLS.add(new Control(deviceId, channel, playType, multiple, position, known));
			RECORD_LOCK.notifyAll();
		}
		return known;
	}

	/** The playback session of a channel, or null. */
	public static Playback playback(String deviceId, int channel) {
		return PLAYBACKS.get(deviceId + "_" + channel);
	}

	/** ms since the epoch, or {@code fallback} when unparsable; "HH:mm:ss" counts on today's date of {@code base}. */
	static long parsePosition(String text, long base) {
		if (text == null) {
			return -1;
		}
		text = text.trim();
		try {
			SimpleDateFormat f = new SimpleDateFormat(DATETIME, Locale.US);
			f.setLenient(false);
			return f.parse(text).getTime();
		} catch (ParseException e) {
			// maybe a time of day
		}
		if (base >= 0) {
			try {
				String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date(base));
				SimpleDateFormat f = new SimpleDateFormat(DATETIME, Locale.US);
				f.setLenient(false);
				return f.parse(day + " " + text).getTime();
			} catch (ParseException e) {
				// not a time either
			}
		}
		return -1;
	}

	// ------------------------------------------------------------------------------------------
	// connections

	private void acceptLoop() {
		while (running) {
			try {
				final Socket s = serverSocket.accept();
				final int number = connectionCount.incrementAndGet();
				clients.add(s);
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						serve(s, number);
					}
				}, "MediaStubServer-conn-" + number);
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (!running) {
					return;
				}
			}
		}
	}

	private void serve(final Socket s, int number) {
		try {
			s.setTcpNoDelay(true);
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();

			byte[] login = new byte[LOGIN_LENGTH];
			in.readFully(login);
			Login l = parseLogin(number, login);
			record(LOGINS, l);
			if (!l.valid) {
				return;
			}
			// the ack alone, in one write: the client takes it for an ack only as an 11-byte read
			out.write(ACK);
			out.flush();

			byte[] request = new byte[REQUEST_LENGTH];
			in.readFully(request);
			StreamRequest r = parseRequest(number, request);
			record(STREAM_REQUESTS, r);
			if (!r.valid) {
				return;
			}
			// the client sends nothing more: a read that ends means it closed
			final InputStream rest = in;
			final boolean[] closed = {false};
			Thread watcher = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						while (rest.read() != -1) {
							// ignore
						}
					} catch (IOException ignored) {
						// reset or closed
					}
					synchronized (closed) {
						closed[0] = true;
					}
					closeQuietly(s);
				}
			}, "MediaStubServer-watch-" + number);
			watcher.setDaemon(true);
			watcher.start();

			Stream stream = new Stream(r, out, closed);
			if (r.mediaType == MEDIA_PLAYBACK) {
				stream.playback(number);
			} else {
				stream.live();
			}
		} catch (EOFException e) {
			// client closed before the request was complete
		} catch (SocketException e) {
			// closed by the client or by stopServer()
		} catch (IOException e) {
			// write failed: the client is gone
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			clients.remove(s);
			closeQuietly(s);
		}
	}

	private static <T> void record(List<T> list, T item) {
		synchronized (RECORD_LOCK) {
			list.add(item);
			RECORD_LOCK.notifyAll();
		}
	}

	static Login parseLogin(int connection, byte[] p) {
		String user = field(p, 3);
		byte[] md5 = Arrays.copyOfRange(p, 67, 83);
		boolean valid = p[0] == 0x50 && p[1] == 0x03 && p[2] == 0x01
				&& Arrays.equals(md5, md5(user + ":0"))
				&& (expectedUser == null || expectedUser.equals(user));
		return new Login(connection, user, hex(md5), valid);
	}

	static StreamRequest parseRequest(int connection, byte[] p) {
		String id = field(p, 3);
		int mediaType = p[67] & 0xff;
		int pushType = p[68] & 0xff;
		String sim = null;
		int channel = -1;
		int us = id.lastIndexOf('_');
		if (us > 0) {
			try {
				channel = Integer.parseInt(id.substring(us + 1));
				sim = id.substring(0, us);
			} catch (NumberFormatException e) {
				channel = -1;
			}
		}
		boolean valid = p[0] == 0x50 && p[1] == 0x03 && p[2] == 0x02 && sim != null && channel >= 0
				&& (mediaType == MEDIA_LIVE || mediaType == MEDIA_PLAYBACK) && pushType == PUSH_JT1078;
		return new StreamRequest(connection, id, sim, channel, mediaType, pushType, valid);
	}

	/** The 64-byte text field at {@code off}, up to its first 00 (the padding is 00 FE FE ..). */
	private static String field(byte[] p, int off) {
		int end = off;
		while (end < off + 64 && p[end] != 0) {
			end++;
		}
		return new String(p, off, end - off, StandardCharsets.UTF_8);
	}

	// ------------------------------------------------------------------------------------------
	// streaming

	private static final class Stream {
		final StreamRequest request;
		final OutputStream out;
		final boolean[] closed;
		final byte[] bcd;
		final Random random;
		final AtomicLong videoCount;
		final AtomicLong audioCount;
		final byte[] sps;
		final byte[] pps;
		int seq = 0;
		long lastKeyTs = -1;
		long lastFrameTs = -1;
		int sinceKey = GOP;
		double phase = 0;

		Stream(StreamRequest request, OutputStream out, boolean[] closed) {
			this.request = request;
			this.out = out;
			this.closed = closed;
			this.bcd = simBcd(request.sim);
			this.random = new Random(request.streamId.hashCode());
			this.videoCount = counter(VIDEO_FRAMES, request.streamId);
			this.audioCount = counter(AUDIO_PACKETS, request.streamId);
			this.sps = H264.sps(frameWidth, frameHeight);
			this.pps = H264.pps();
		}

		boolean isClosed() {
			synchronized (closed) {
				return closed[0];
			}
		}

		void live() throws IOException, InterruptedException {
			long t0 = System.currentTimeMillis();
			for (long tick = 0; !isClosed(); tick++) {
				long ts = System.currentTimeMillis();
				boolean key = sinceKey >= GOP;
				sendVideo(key, ts);
				sendAudio(PT_G726, g726(), ts);
				sendAudio(PT_G726, g726(), ts + FRAME_MS / 2);
				sleepUntil(t0 + (tick + 1) * FRAME_MS);
			}
		}

		void playback(int connection) throws IOException, InterruptedException {
			String id = request.streamId;
			Playback p = PLAYBACKS.get(id);
			if (p == null || p.isStopped()) {
				// no replay() before: a session from now on, without end
				Playback fresh = new Playback(id, p == null ? System.currentTimeMillis() : p.startMs, p == null ? 0 : p.endMs);
				PLAYBACKS.put(id, fresh);
				p = fresh;
			}
			synchronized (p) {
				p.owner = connection;	// a newer connection takes the session over
				p.needKeyFrame = true;
			}
			long t0 = System.currentTimeMillis();
			for (long tick = 0; !isClosed(); tick++) {
				long ts;
				boolean key;
				boolean audio;
				int mode;
				int speed;
				synchronized (p) {
					while (p.paused && !p.stopped && p.owner == connection && !isClosed()) {
						p.wait(200);
						t0 = System.currentTimeMillis();
						tick = 0;
					}
					if (p.stopped || p.owner != connection || isClosed()) {
						return;
					}
					if (p.endMs > 0 && p.positionMs >= p.endMs) {
						// end of the recording
						p.stopped = true;
						PLAYBACKS.remove(id, p);
						return;
					}
					mode = p.mode;
					speed = p.speed;
					key = p.needKeyFrame || mode == 4 || mode == 6 || sinceKey >= GOP;
					p.needKeyFrame = false;
					ts = p.positionMs - p.startMs;
					audio = mode == 0 && speed == 1;
					// content time of this tick: one frame, or one GOP in the key-frame modes
					long step = (mode == 4 || mode == 6 ? GOP * FRAME_MS : FRAME_MS) * (long) speed;
					if (mode == 4) {
						p.positionMs = Math.max(p.startMs, p.positionMs - step);
						if (p.positionMs == p.startMs) {
							p.mode = 0;
						}
					} else {
						p.positionMs = p.endMs > 0 ? Math.min(p.endMs, p.positionMs + step) : p.positionMs + step;
					}
				}
				sendVideo(key, ts);
				if (audio) {
					byte[] a1 = g711a();
					byte[] a2 = g711a();
					sendAudio(PT_G711A, a1, ts);
					sendAudio(PT_G711A, a2, ts + FRAME_MS / 2);
				}
				sleepUntil(t0 + (tick + 1) * FRAME_MS);
			}
		}

		private void sleepUntil(long when) throws InterruptedException {
			long d = when - System.currentTimeMillis();
			if (d > 0) {
				Thread.sleep(d);
			}
		}

		void sendVideo(boolean key, long ts) throws IOException {
			ByteArrayOutputStream frame = new ByteArrayOutputStream();
			if (key) {
				frame.write(H264.START_CODE);
				frame.write(sps);
				frame.write(H264.START_CODE);
				frame.write(pps);
				frame.write(H264.START_CODE);
				frame.write(0x65);	// IDR slice
				// Only the NAL header and framing are real here. The filler after 0x65 (and after
				// 0x41 below) does not form decodable slice data, so a decoder yields no picture
				// from these frames.
				filler(frame, 2400 + random.nextInt(1200));
			} else {
				frame.write(H264.START_CODE);
				frame.write(0x41);	// non-IDR slice
				filler(frame, 200 + random.nextInt(1200));
			}
			byte[] data = frame.toByteArray();
			int iInterval = lastKeyTs < 0 ? 0 : (int) Math.min(0xffff, Math.abs(ts - lastKeyTs));
			int fInterval = lastFrameTs < 0 ? 0 : (int) Math.min(0xffff, Math.abs(ts - lastFrameTs));
			ByteArrayOutputStream packets = new ByteArrayOutputStream();
			int count = (data.length + MAX_BODY - 1) / MAX_BODY;
			for (int i = 0, off = 0; i < count; i++) {
				int len = Math.min(MAX_BODY, data.length - off);
				int sub = count == 1 ? 0 : i == 0 ? 1 : i == count - 1 ? 2 : 3;
				header(packets, PT_H264, i == count - 1, key ? TYPE_I : TYPE_P, sub, ts);
				put16(packets, iInterval);
				put16(packets, fInterval);
				put16(packets, len);
				packets.write(data, off, len);
				off += len;
			}
			out.write(packets.toByteArray());
			out.flush();
			videoCount.incrementAndGet();
			if (key) {
				lastKeyTs = ts;
				sinceKey = 1;
			} else {
				sinceKey++;
			}
			lastFrameTs = ts;
		}

		void sendAudio(int pt, byte[] body, long ts) throws IOException {
			ByteArrayOutputStream packet = new ByteArrayOutputStream();
			header(packet, pt, true, TYPE_AUDIO, 0, ts);
			put16(packet, body.length);
			packet.write(body);
			out.write(packet.toByteArray());
			out.flush();
			audioCount.incrementAndGet();
		}

		private void header(ByteArrayOutputStream b, int pt, boolean marker, int dataType, int sub, long ts) {
			b.write(0x30);
			b.write(0x31);
			b.write(0x63);
			b.write(0x64);
			b.write(0x81);						// V=2, P=0, X=0, CC=1
			b.write((marker ? 0x80 : 0) | (pt & 0x7f));
			put16(b, seq++ & 0xffff);
			b.write(bcd, 0, 6);
			b.write(request.channel & 0xff);
			b.write((dataType << 4) | sub);
			for (int i = 7; i >= 0; i--) {
				b.write((int) (ts >>> (i * 8)) & 0xff);
			}
		}

		/** filler bytes 0x80..0xFF: no start code, no "01cd" inside a body */
		private void filler(ByteArrayOutputStream b, int n) {
			for (int i = 0; i < n; i++) {
				b.write(0x80 | random.nextInt(0x80));
			}
		}

		/** 20 ms of G.726-32k: 160 samples of 4 bits */
		private byte[] g726() {
			// Random code words, not encoded from a signal: any G.726 decoder turns them into
			// noise, while a real stream carries encoded device audio. Only the packet size (160
			// samples of 4 bits = 80 bytes per 20 ms) matches real G.726-32k.
			byte[] a = new byte[80];
			for (int i = 0; i < a.length; i++) {
				a[i] = (byte) (0x80 | random.nextInt(0x80));
			}
			return a;
		}

		/** 20 ms of a 440 Hz tone in G.711A behind the Hisilicon header 00 01 50 00 */
		private byte[] g711a() {
			byte[] a = new byte[4 + 160];
			a[0] = 0x00;
			a[1] = 0x01;
			a[2] = (byte) (160 / 2);
			a[3] = 0x00;
			for (int i = 0; i < 160; i++) {
				int sample = (int) (3000 * Math.sin(phase));
				phase += 2 * Math.PI * 440 / 8000;
				a[4 + i] = linear2alaw(sample);
			}
			if (phase > 2 * Math.PI * 1000) {
				phase -= 2 * Math.PI * 1000;
			}
			return a;
		}
	}

	private static AtomicLong counter(ConcurrentHashMap<String, AtomicLong> map, String id) {
		AtomicLong n = map.get(id);
		if (n == null) {
			AtomicLong fresh = new AtomicLong();
			n = map.putIfAbsent(id, fresh);
			if (n == null) {
				n = fresh;
			}
		}
		return n;
	}

	private static void put16(ByteArrayOutputStream b, int v) {
		b.write((v >> 8) & 0xff);
		b.write(v & 0xff);
	}

	/** The SIM as 6 BCD bytes (12 digits, left-padded with 0). */
	static byte[] simBcd(String sim) {
		StringBuilder d = new StringBuilder();
		for (char c : (sim == null ? "" : sim).toCharArray()) {
			d.append(c >= '0' && c <= '9' ? c : '0');
		}
		while (d.length() < 12) {
			d.insert(0, '0');
		}
		String s = d.substring(d.length() - 12);
		byte[] b = new byte[6];
		for (int i = 0; i < 6; i++) {
			b[i] = (byte) (((s.charAt(i * 2) - '0') << 4) | (s.charAt(i * 2 + 1) - '0'));
		}
		return b;
	}

	/** ITU-T G.711 A-law encoding of one 16-bit sample. */
	static byte linear2alaw(int pcm) {
		int[] segEnd = {0x1F, 0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF};
		int mask;
		pcm = pcm >> 3;
		if (pcm >= 0) {
			mask = 0xD5;
		} else {
			mask = 0x55;
			pcm = -pcm - 1;
		}
		int seg = 0;
		while (seg < 8 && pcm > segEnd[seg]) {
			seg++;
		}
		if (seg >= 8) {
			return (byte) (0x7F ^ mask);
		}
		int aval = seg << 4;
		aval |= (seg < 2 ? pcm >> 1 : pcm >> seg) & 0x0F;
		return (byte) (aval ^ mask);
	}

	static byte[] md5(String text) {
		try {
			return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xff));
		}
		return sb.toString();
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

	/** H.264 parameter sets for a frame size (Baseline profile, no VUI). */
	static final class H264 {
		static final byte[] START_CODE = {0, 0, 0, 1};

		static byte[] sps(int width, int height) {
			int mbW = (width + 15) / 16;
			int mbH = (height + 15) / 16;
			Bits b = new Bits();
			b.u(8, 66);		// profile_idc: Baseline
			b.u(8, 0xC0);	// constraint_set0/1
			b.u(8, 30);		// level 3.0
			b.ue(0);		// seq_parameter_set_id
			b.ue(0);		// log2_max_frame_num_minus4
			b.ue(2);		// pic_order_cnt_type
			b.ue(1);		// max_num_ref_frames
			b.u(1, 0);		// gaps_in_frame_num_value_allowed_flag
			b.ue(mbW - 1);	// pic_width_in_mbs_minus1
			b.ue(mbH - 1);	// pic_height_in_map_units_minus1
			b.u(1, 1);		// frame_mbs_only_flag
			b.u(1, 1);		// direct_8x8_inference_flag
			int cropRight = (mbW * 16 - width) / 2;
			int cropBottom = (mbH * 16 - height) / 2;
			if (cropRight > 0 || cropBottom > 0) {
				b.u(1, 1);
				b.ue(0);
				b.ue(cropRight);
				b.ue(0);
				b.ue(cropBottom);
			} else {
				b.u(1, 0);
			}
			b.u(1, 0);		// vui_parameters_present_flag
			return nal(0x67, b.trailing());
		}

		static byte[] pps() {
			Bits b = new Bits();
			b.ue(0);		// pic_parameter_set_id
			b.ue(0);		// seq_parameter_set_id
			b.u(1, 0);		// entropy_coding_mode_flag (CAVLC)
			b.u(1, 0);		// bottom_field_pic_order_in_frame_present_flag
			b.ue(0);		// num_slice_groups_minus1
			b.ue(0);		// num_ref_idx_l0_default_active_minus1
			b.ue(0);		// num_ref_idx_l1_default_active_minus1
			b.u(1, 0);		// weighted_pred_flag
			b.u(2, 0);		// weighted_bipred_idc
			b.se(0);		// pic_init_qp_minus26
			b.se(0);		// pic_init_qs_minus26
			b.se(0);		// chroma_qp_index_offset
			b.u(1, 1);		// deblocking_filter_control_present_flag
			b.u(1, 0);		// constrained_intra_pred_flag
			b.u(1, 0);		// redundant_pic_cnt_present_flag
			return nal(0x68, b.trailing());
		}

		/** NAL header + RBSP with emulation prevention bytes. */
		private static byte[] nal(int header, byte[] rbsp) {
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			o.write(header);
			int zeros = 0;
			for (byte x : rbsp) {
				int v = x & 0xff;
				if (zeros >= 2 && v <= 3) {
					o.write(3);
					zeros = 0;
				}
				o.write(v);
				zeros = v == 0 ? zeros + 1 : 0;
			}
			return o.toByteArray();
		}
	}

	/** MSB-first bit writer with Exp-Golomb codes. */
	static final class Bits {
		private final ByteArrayOutputStream out = new ByteArrayOutputStream();
		private int cur;
		private int n;

		void u(int bits, int value) {
			for (int i = bits - 1; i >= 0; i--) {
				cur = (cur << 1) | ((value >> i) & 1);
				if (++n == 8) {
					out.write(cur);
					cur = 0;
					n = 0;
				}
			}
		}

		void ue(int value) {
			int v = value + 1;
			int len = 32 - Integer.numberOfLeadingZeros(v);
			u(len - 1, 0);
			u(len, v);
		}

		void se(int value) {
			ue(value <= 0 ? -2 * value : 2 * value - 1);
		}

		byte[] trailing() {
			u(1, 1);
			while (n != 0) {
				u(1, 0);
			}
			return out.toByteArray();
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		MediaStubServer server = start(port);
		System.out.println("MediaStubServer listening on 127.0.0.1:" + server.getPort());
		Thread.currentThread().join();
	}
}
