package com.bravodex.hstvideo;

/**
 * G.711 解码（ITU-T G.711）：A 律（PCMA）每个 8 位样本解成一个 16 位有符号 PCM 样本，
 * 小端序写出（低字节在前，即 AudioFormat.ENCODING_PCM_16BIT），输出长度为输入的两倍
 */
public class G711Decode {

	private static final int SIGN_BIT = 0x80;
	private static final int QUANT_MASK = 0x0f;
	private static final int SEG_SHIFT = 4;
	private static final int SEG_MASK = 0x70;

	private static final short[] ALAW_TABLE = new short[256];

	static {
		for (int i = 0; i < 256; i++) {
			ALAW_TABLE[i] = (short) alaw2linear(i);
		}
	}

	/**
	 * A 律解码（JT/T 1078 音频类型 6 = G.711A）
	 *
	 * @param in     G.711A 数据
	 * @param offset 起始位置
	 * @param len    样本数（字节数）
	 * @param pcmOut 输出，至少 len*2 字节
	 * @return 写出的字节数
	 */
	public static int decode(byte[] in, int offset, int len, byte[] pcmOut) {
		// pcmOut must hold len*2 bytes, and in must hold offset+len bytes.
		for (int i = 0; i < len; i++) {
			short s = ALAW_TABLE[in[offset + i] & 0xff];
			// Low byte first, then the high byte.
			pcmOut[i * 2] = (byte) s;
			pcmOut[i * 2 + 1] = (byte) (s >> 8);
		}
		return len * 2;
	}

	/** 一个 A 律样本转线性 PCM（-32256..32256） */
	public static int alaw2linear(int aVal) {
		// XOR with 0x55 undoes the A-law even-bit inversion. For example, 0xD5 becomes 0x80, which
		// decodes to +8.
		aVal = (aVal ^ 0x55) & 0xff;
		int t = (aVal & QUANT_MASK) << 4;
		int seg = (aVal & SEG_MASK) >> SEG_SHIFT;
		switch (seg) {
			case 0:
				t += 8;
				break;
			case 1:
				t += 0x108;
				break;
			default:
				t += 0x108;
				t <<= seg - 1;
				break;
		}
		// In A-law, a set sign bit means positive.
		return (aVal & SIGN_BIT) != 0 ? t : -t;
	}
}
