/*
 * Stand-in (test side, a Robolectric shadow registered in robolectric.properties) for the native
 * decoder com.bravodex.hstvideo.NativeJNI (FFmpeg + native-lib in the app, which can't load here).
 * __staticInitializer__ replaces the System.loadLibrary block. Four decoder slots, one per screen
 * (play2/getWidth/getHeight/screenshot for screen 0, play22/..2 for 1, play23/..3 for 2, play24/..4
 * for 3): play* take one Annex-B frame, count it and keep its length; the frame size comes from the
 * H.264 SPS in the frame (pic size in macroblocks minus the cropping), 640x480 when a frame of a slot
 * has none it can read (H.265, or no SPS yet); getWidth and getHeight (2..4) report it, 0 before the first
 * frame. OneG726Topcm/OneG726Topcm3 return silence of 4x the input length (G.726-32k: 4 bits per
 * 16-bit sample). screenshot* write a small JPEG of the slot's frame size, one solid colour, at the
 * path and return 0; -1 (no file) when the slot has decoded nothing or the file can't be written.
 * Nothing is drawn onto the Surface.
 */
package com.bravodex.stubs;

import android.graphics.Bitmap;
import android.view.Surface;

import com.bravodex.hstvideo.NativeJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@Implements(NativeJNI.class)
public class ShadowNativeJNI {

	public static final int SLOTS = 4;
	public static final int DEFAULT_WIDTH = 640;
	public static final int DEFAULT_HEIGHT = 480;
	/** screenshot colours per slot */
	private static final int[] COLOURS = {0xFF1565C0, 0xFF2E7D32, 0xFF6A1B9A, 0xFFEF6C00};

	private static final int[] frames = new int[SLOTS];
	private static final int[] lastFrameLength = new int[SLOTS];
	private static final int[] widths = new int[SLOTS];
	private static final int[] heights = new int[SLOTS];
	private static final int[] modes = new int[SLOTS];
	private static final List<String> screenshots = new ArrayList<String>();
	private static long g726BytesIn = 0;

	@Implementation
	protected static void __staticInitializer__() {
		// no native libraries
	}

	// ---- decoding ------------------------------------------------------------------------------

	@Implementation
	protected static int play2(byte[] data, Surface surface, int mode) {
		return decode(0, data, mode);
	}

	@Implementation
	protected static int play22(byte[] data, Surface surface, int mode) {
		return decode(1, data, mode);
	}

	@Implementation
	protected static int play23(byte[] data, Surface surface, int mode) {
		return decode(2, data, mode);
	}

	@Implementation
	protected static int play24(byte[] data, Surface surface, int mode) {
		return decode(3, data, mode);
	}

	private static synchronized int decode(int slot, byte[] data, int mode) {
		if (data == null || data.length == 0) {
			return -1;
		}
		frames[slot]++;
		lastFrameLength[slot] = data.length;
		modes[slot] = mode;
		// An H.265 frame never sets a size here. The slot keeps its last H.264 size or 640x480,
		// whatever the stream's own picture size is.
		int[] size = mode == 265 ? null : H264Sps.findSize(data);
		if (size != null) {
			widths[slot] = size[0];
			heights[slot] = size[1];
		} else if (widths[slot] == 0) {
			widths[slot] = DEFAULT_WIDTH;
			heights[slot] = DEFAULT_HEIGHT;
		}
		return 0;
	}

	@Implementation
	protected static synchronized int getWidth() {
		return widths[0];
	}

	@Implementation
	protected static synchronized int getWidth2() {
		return widths[1];
	}

	@Implementation
	protected static synchronized int getWidth3() {
		return widths[2];
	}

	@Implementation
	protected static synchronized int getWidth4() {
		return widths[3];
	}

	@Implementation
	protected static synchronized int getHeight() {
		return heights[0];
	}

	@Implementation
	protected static synchronized int getHeight2() {
		return heights[1];
	}

	@Implementation
	protected static synchronized int getHeight3() {
		return heights[2];
	}

	@Implementation
	protected static synchronized int getHeight4() {
		return heights[3];
	}

	// ---- audio ---------------------------------------------------------------------------------

	@Implementation
	protected static byte[] OneG726Topcm(byte[] input) {
		return silence(input);
	}

	@Implementation
	protected static byte[] OneG726Topcm3(byte[] input) {
		return silence(input);
	}

	private static synchronized byte[] silence(byte[] input) {
		int n = input == null ? 0 : input.length;
		g726BytesIn += n;
		return new byte[n * 4];
	}

	// ---- screenshots ---------------------------------------------------------------------------

	@Implementation
	protected static int screenshot(String path) {
		return screenshot(0, path);
	}

	@Implementation
	protected static int screenshot2(String path) {
		return screenshot(1, path);
	}

	@Implementation
	protected static int screenshot3(String path) {
		return screenshot(2, path);
	}

	@Implementation
	protected static int screenshot4(String path) {
		return screenshot(3, path);
	}

	private static int screenshot(int slot, String path) {
		int w;
		int h;
		synchronized (ShadowNativeJNI.class) {
			if (frames[slot] == 0 || path == null) {
				return -1;
			}
			w = widths[slot];
			h = heights[slot];
		}
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(COLOURS[slot]);
		OutputStream out = null;
		try {
			out = new FileOutputStream(path);
			if (!bmp.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
				return -1;
			}
		} catch (IOException e) {
			return -1;
		} finally {
			bmp.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
					// nothing to do
				}
			}
		}
		synchronized (ShadowNativeJNI.class) {
			screenshots.add(path);
		}
		return 0;
	}

	// ---- for tests -----------------------------------------------------------------------------

	/** Frames played on a slot (0..3). */
	public static synchronized int getFrameCount(int slot) {
		return frames[slot];
	}

	/** Byte length of the last frame played on a slot. */
	public static synchronized int getLastFrameLength(int slot) {
		return lastFrameLength[slot];
	}

	/** The mode (264/265) of the last frame played on a slot. */
	public static synchronized int getLastMode(int slot) {
		return modes[slot];
	}

	/** Paths written by screenshot*, in order. */
	public static synchronized List<String> getScreenshots() {
		return new ArrayList<String>(screenshots);
	}

	/** G.726 bytes handed to OneG726Topcm*. */
	public static synchronized long getG726BytesIn() {
		return g726BytesIn;
	}

	@Resetter
	public static synchronized void reset() {
		for (int i = 0; i < SLOTS; i++) {
			frames[i] = 0;
			lastFrameLength[i] = 0;
			widths[i] = 0;
			heights[i] = 0;
			modes[i] = 0;
		}
		screenshots.clear();
		g726BytesIn = 0;
	}

	/** Reads the picture size from the first H.264 SPS of an Annex-B frame. */
	static final class H264Sps {
		private final byte[] rbsp;
		private int pos;	// bit position

		private H264Sps(byte[] rbsp) {
			this.rbsp = rbsp;
		}

		/** {width, height}, or null when the frame has no readable SPS. */
		static int[] findSize(byte[] frame) {
			for (int i = 0; i + 4 < frame.length; i++) {
				if (frame[i] == 0 && frame[i + 1] == 0 && frame[i + 2] == 1 && (frame[i + 3] & 0x1f) == 7) {
					int start = i + 4;
					int end = start;
					while (end + 2 < frame.length && !(frame[end] == 0 && frame[end + 1] == 0
							&& (frame[end + 2] == 1 || frame[end + 2] == 0))) {
						end++;
					}
					if (end + 2 >= frame.length) {
						end = frame.length;
					}
					try {
						return new H264Sps(unescape(frame, start, end)).size();
					} catch (RuntimeException e) {
						return null;
					}
				}
			}
			return null;
		}

		/** removes the emulation prevention bytes (00 00 03 -> 00 00) */
		private static byte[] unescape(byte[] b, int start, int end) {
			byte[] out = new byte[end - start];
			int n = 0;
			int zeros = 0;
			for (int i = start; i < end; i++) {
				int v = b[i] & 0xff;
				if (zeros >= 2 && v == 3) {
					zeros = 0;
					continue;
				}
				out[n++] = (byte) v;
				zeros = v == 0 ? zeros + 1 : 0;
			}
			byte[] r = new byte[n];
			System.arraycopy(out, 0, r, 0, n);
			return r;
		}

		private int u(int bits) {
			int v = 0;
			for (int i = 0; i < bits; i++) {
				if (pos >= rbsp.length * 8) {
					throw new IllegalArgumentException("SPS too short");
				}
				v = (v << 1) | ((rbsp[pos >> 3] >> (7 - (pos & 7))) & 1);
				pos++;
			}
			return v;
		}

		private int ue() {
			int zeros = 0;
			while (u(1) == 0) {
				if (++zeros > 31) {
					throw new IllegalArgumentException("bad Exp-Golomb code");
				}
			}
			return zeros == 0 ? 0 : (1 << zeros) - 1 + u(zeros);
		}

		private int se() {
			int k = ue();
			return (k & 1) != 0 ? (k + 1) / 2 : -(k / 2);
		}

		private int[] size() {
			int profile = u(8);
			u(8);	// constraint flags
			u(8);	// level_idc
			ue();	// seq_parameter_set_id
			int chromaFormat = 1;
			if (profile == 100 || profile == 110 || profile == 122 || profile == 244 || profile == 44
					|| profile == 83 || profile == 86 || profile == 118 || profile == 128 || profile == 138
					|| profile == 139 || profile == 134 || profile == 135) {
				chromaFormat = ue();
				if (chromaFormat == 3) {
					u(1);	// separate_colour_plane_flag
				}
				ue();	// bit_depth_luma_minus8
				ue();	// bit_depth_chroma_minus8
				u(1);	// qpprime_y_zero_transform_bypass_flag
				// An SPS with scaling lists makes findSize return null, so such a stream reports
				// 640x480 or its last size, although the standard places the picture size after
				// those lists.
				if (u(1) == 1) {
					// seq_scaling_matrix_present_flag: scaling lists not read
					throw new IllegalArgumentException("scaling lists");
				}
			}
			ue();	// log2_max_frame_num_minus4
			int pocType = ue();
			if (pocType == 0) {
				ue();	// log2_max_pic_order_cnt_lsb_minus4
			} else if (pocType == 1) {
				u(1);	// delta_pic_order_always_zero_flag
				se();	// offset_for_non_ref_pic
				se();	// offset_for_top_to_bottom_field
				int n = ue();
				for (int i = 0; i < n; i++) {
					se();
				}
			}
			ue();	// max_num_ref_frames
			u(1);	// gaps_in_frame_num_value_allowed_flag
			int widthMbs = ue() + 1;
			int heightMapUnits = ue() + 1;
			int frameMbsOnly = u(1);
			if (frameMbsOnly == 0) {
				u(1);	// mb_adaptive_frame_field_flag
			}
			u(1);	// direct_8x8_inference_flag
			int cropLeft = 0, cropRight = 0, cropTop = 0, cropBottom = 0;
			if (u(1) == 1) {
				cropLeft = ue();
				cropRight = ue();
				cropTop = ue();
				cropBottom = ue();
			}
			int cropUnitX = chromaFormat == 1 || chromaFormat == 2 ? 2 : 1;
			int cropUnitY = (chromaFormat == 1 ? 2 : 1) * (2 - frameMbsOnly);
			int width = widthMbs * 16 - cropUnitX * (cropLeft + cropRight);
			int height = (2 - frameMbsOnly) * heightMapUnits * 16 - cropUnitY * (cropTop + cropBottom);
			if (width <= 0 || height <= 0) {
				throw new IllegalArgumentException("bad size");
			}
			return new int[] {width, height};
		}
	}
}
