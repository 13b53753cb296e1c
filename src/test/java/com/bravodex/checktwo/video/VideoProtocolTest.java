/*
 * Checks ClientInputThread's framing by feeding it bytes over a real loopback socket: connect
 * starts a reader of one ipType on the client end and hands back the server end, send writes a
 * packet stream in flushed pieces cut mid-header and mid-body, and await polls the reader's allmp4
 * or allg726 list for the expected count. jt1078 and wisdom build packets in the two layouts and
 * body fills their payloads. tearDown stops the reader before closing the sockets; the G.711 test
 * calls the decoder directly.
 */
package com.bravodex.checktwo.video;

import com.bravodex.hstvideo.G711Decode;
import com.bravodex.hstvideo.tcpsocket.ClientInputThread;
import com.bravodex.hstvideo.tcpsocket.MessageListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Rules under live video and playback: framing of the media server's bytes per MediaType, and G.711 A-law decoding. */
@RunWith(RobolectricTestRunner.class)
public class VideoProtocolTest {

	private ServerSocket server;
	private Socket client;
	private Socket peer;
	private ClientInputThread reader;
	/**
	 * Holds the listener's non-empty strings; copy-on-write because the reader thread adds while
	 * the test thread reads.
	 */
	private final List<String> messages = new CopyOnWriteArrayList<String>();

	/** A ClientInputThread of the given ipType reading a local connection; returns the server's end. */
	private OutputStream connect(int ipType) throws Exception {
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		client = new Socket("127.0.0.1", server.getLocalPort());
		peer = server.accept();
		// The reader wraps the client end; the test writes on peer, the accepted end.
		reader = new ClientInputThread(client, ipType);
		reader.setMessageListener(new MessageListener() {
			@Override
			public void Message(String msg) {
				if (msg.length() > 0) {
					messages.add(msg);
				}
			}
		});
		reader.start();
		return peer.getOutputStream();
	}

	@After
	public void tearDown() throws Exception {
		if (reader != null) {
			reader.setStart(false);
		}
		// Closed peer first; any still null after a failed connect is skipped.
		for (java.io.Closeable c : new java.io.Closeable[] {peer, client, server}) {
			if (c != null) {
				c.close();
			}
		}
	}

	/** Writes the bytes in pieces cut at the given offsets, each flushed and given time to be read. */
	private static void send(OutputStream out, byte[] bytes, int... cuts) throws Exception {
		// Cuts must ascend within the array: with 10, 200, 800 on the 1106-byte stream the pieces
		// are 10, 190, 600 and 306 bytes.
		int from = 0;
		for (int cut : cuts) {
			out.write(bytes, from, cut - from);
			out.flush();
			// The pause gives the reader time to take each piece before the next one arrives.
			Thread.sleep(60);
			from = cut;
		}
		out.write(bytes, from, bytes.length - from);
		out.flush();
	}

	private static void await(List<byte[]> list, int size) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (list.size() < size && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		// The extra 100 ms lets any surplus entry arrive, so a reader producing too many fails the
		// size check.
		Thread.sleep(100);
		assertEquals(size, list.size());
	}

	private static byte[] body(int length, int seed) {
		byte[] b = new byte[length];
		for (int i = 0; i < length; i++) {
			// Every byte has its top bit set, 0x80 to 0xFF, so a body holds no zero byte and
			// cannot mimic a start code or the "01cd" marker; seed 1 starts 0x9F, 0xA0.
			b[i] = (byte) (0x80 | ((seed * 31 + i) & 0x7f));
		}
		return b;
	}

	private static byte[] cat(byte[]... parts) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		for (byte[] p : parts) {
			o.write(p, 0, p.length);
		}
		return o.toByteArray();
	}

	/** JT/T 1078 packet: "01cd", V/P/X/CC, M/PT, seq, SIM BCD, channel, type<<4|sub, timestamp; video adds two intervals. */
	private static byte[] jt1078(int type, int sub, byte[] body) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(0x30); o.write(0x31); o.write(0x63); o.write(0x64);
		o.write(0x81);
		o.write(type == 3 ? 0x88 : 0x62);
		o.write(0); o.write(1);
		byte[] sim = {0x10, 0x00, 0x00, 0x00, 0x00, 0x02};
		o.write(sim, 0, 6);
		o.write(1);
		o.write((type << 4) | sub);
		o.write(new byte[8], 0, 8);
		// Before the length, audio has a 24-byte header and video 28 with the intervals; the a
		// packet is 28 + 2 + 305 = 335 bytes.
		if (type != 3) {
			o.write(new byte[4], 0, 4);
		}
		o.write(body.length >> 8); o.write(body.length & 0xff);
		o.write(body, 0, body.length);
		return o.toByteArray();
	}

	/** Wisdom packet: [0] type (08 audio, 09 video), [5..8] length big-endian, then the payload. */
	private static byte[] wisdom(int type, byte[] body) {
		// Bytes 5 and 6 stay zero, so bodies here stay under 65536; v1, 45 bytes, becomes a
		// 54-byte packet.
		byte[] h = {(byte) type, 0, 0, 0, 0, 0, 0, (byte) (body.length >> 8), (byte) body.length};
		return cat(h, body);
	}

	@Test
	public void jt1078JoinsSubPacketsIntoOneFrameAndQueuesAudioPacketsWhole() throws Exception {
		OutputStream out = connect(2);
		out.write(new byte[] {0x51, 0x02, 0x04, 0x00, 0, 0, 0, 0, 0, 0, 0});
		out.flush();
		long end = System.currentTimeMillis() + 20000;
		while (messages.isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		// The first 11 bytes come back as one message, their first four bytes in hex.
		assertEquals(Arrays.asList("51020400"), messages);

		byte[] a = cat(new byte[] {0, 0, 0, 1, 0x67}, body(300, 1));
		byte[] b = body(400, 2);
		byte[] c = body(50, 3);
		byte[] voice = body(80, 4);
		byte[] p = cat(new byte[] {0, 0, 0, 1, 0x41}, body(120, 5));
		byte[] audio = jt1078(3, 0, voice);
		// Audio sits between the second and third pieces of the first frame; sub values 1, 3, 2
		// must still join into a+b+c, while sub 0 marks p as a whole frame.
		byte[] stream = cat(jt1078(0, 1, a), jt1078(0, 3, b), audio, jt1078(0, 2, c), jt1078(1, 0, p));
		// cut inside the first header, inside its body and inside the audio packet (bytes 765..870)
		send(out, stream, 10, 200, 800);

		await(reader.allmp4, 2);
		assertArrayEquals(cat(a, b, c), reader.allmp4.get(0));
		assertArrayEquals(p, reader.allmp4.get(1));
		assertEquals(1, reader.allg726.size());
		// Audio is queued with its 26-byte header, whereas video headers are stripped.
		assertArrayEquals(audio, reader.allg726.get(0));
		assertEquals(1, messages.size());
	}

	@Test
	public void wisdomStripsTheNineByteHeaderAndAnAckThatArrivesWithTheFirstFrame() throws Exception {
		OutputStream out = connect(0);
		byte[] v1 = cat(new byte[] {0, 0, 0, 1, 0x67}, body(40, 6));
		byte[] v2 = cat(new byte[] {0, 0, 0, 1, 0x41}, body(70, 7));
		byte[] a1 = body(64, 8);
		byte[] a2 = body(64, 9);
		// the ack and the first frame in one write
		send(out, cat(new byte[] {0x51, 0x02, 0x04, 0x00, 0, 0, 0, 0, 0, 0, 0}, wisdom(0x09, v1)));
		Thread.sleep(60);
		byte[] rest = cat(wisdom(0x08, a1), wisdom(0x09, v2), wisdom(0x08, a2));
		// a1's packet is 73 bytes, so the cuts at 5 and 76 split a1's header and land 3 bytes into
		// v2's.
		send(out, rest, 5, 9 + 64 + 3);

		await(reader.allmp4, 2);
		assertArrayEquals(v1, reader.allmp4.get(0));
		assertArrayEquals(v2, reader.allmp4.get(1));
		assertEquals(2, reader.allg726.size());
		assertArrayEquals(a1, reader.allg726.get(0));
		assertArrayEquals(a2, reader.allg726.get(1));
		// With ipType 0 the ack glued to the first frame yields no 51020400 message and v1 still
		// arrives intact.
		assertFalse(messages.contains("51020400"));
	}

	@Test
	public void g711ALawDecodesToLittleEndian16BitSamples() {
		// ITU-T G.711 A-law: D5 -> +8, 55 -> -8, AA -> +32256, 2A -> -32256, 80 -> +5504, 00 -> -5504
		byte[] in = {0x11, (byte) 0xD5, 0x55, (byte) 0xAA, 0x2A, (byte) 0x80, 0x00};
		byte[] pcm = new byte[12];
		// Offset 1 skips the leading 0x11, and 6 samples fill the 12-byte output.
		G711Decode.decode(in, 1, 6, pcm);
		List<Integer> samples = new ArrayList<Integer>();
		for (int i = 0; i < pcm.length; i += 2) {
			// Low byte first; the cast to short restores the sign of each 16-bit sample.
			samples.add((int) (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)));
		}
		assertEquals(Arrays.asList(8, -8, 32256, -32256, 5504, -5504), samples);
	}
}
