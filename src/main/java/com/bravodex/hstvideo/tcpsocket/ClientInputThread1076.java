/*
 * Reads a socket stream on its own thread and splits it into packets that begin with the ASCII
 * marker "01cd". A type digit in each packet header decides whether the payload goes to an audio
 * accumulator or a video accumulator. run reads chunks into readBuffer and hands them to setdata.
 * setdata puts the bytes left from the previous read (frontdata) in front, parses one packet,
 * stores any partial tail back into frontdata and recurses on surplus bytes. Finished frames are
 * appended to the public lists allg726 and allmp4, and status strings go to the MessageListener,
 * which must be set before start.
 */
package com.bravodex.hstvideo.tcpsocket;

import com.tools.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 接收数据
 */
public class ClientInputThread1076 extends Thread {
	private Socket socket;
	/**
	 * Status text passed to the listener after each read; reset to empty after every call.
	 */
	private String msg = "";
	private MessageListener messageListener;
	private InputStream inputStream;
	private DataInputStream dataInputStream;
	/**
	 * Loop flag for run; clearing it ends the loop once the current read returns, after which the
	 * stream and socket are closed.
	 */
	public boolean isStart = true;
	private int bytelength = 30000;
	private int audiobyteLength = 2000;
	public List<byte[]> allmp4 = new ArrayList<byte[]>();
	public List<byte[]> allg726 = new ArrayList<byte[]>();

	/**
	 * Carry-over buffer holding bytes that do not yet form a whole packet, put in front of the
	 * next read by setdata; frontdatalength counts its valid bytes.
	 */
	private byte[] frontdata = new byte[bytelength];
	private int frontdatalength = 0;
	byte[] readBuffer = new byte[bytelength];
	/**
	 * Video bytes gathered across packets until a packet with frame flag "0" or "2" closes the
	 * frame; onemp4length counts them.
	 */
	byte[] onemp4 = new byte[bytelength];
	/**
	 * Audio bytes gathered until the packet timestamp changes; oneg726length counts them.
	 */
	byte[] oneg726 = new byte[audiobyteLength];
	int onemp4length = 0;
	int oneg726length = 0;
	public static int open = 0;
	/**
	 * Time in milliseconds of the first end-of-stream read in a row; 0 means the last read
	 * returned data.
	 */
	private long outtime = 0;
	public ClientInputThread1076(Socket socket) {
		super();
		this.socket = socket;
		try {
			// If getting the stream fails, dataInputStream stays null and run reports "outOline"
			// at once.
			inputStream = socket.getInputStream();
			dataInputStream = new DataInputStream(new BufferedInputStream(inputStream));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setMessageListener(MessageListener l) {
		this.messageListener = l;
	}

	public void setStart(boolean start) {
		this.isStart = start;
	}

	@Override
	public void run() {
		if (dataInputStream == null) {
			messageListener.Message("outOline");
			return;
		}
		try {
			while (isStart) {
				// Blocks until at least one byte arrives, the stream ends (-1) or an error occurs;
				// fills at most 30000 bytes.
				int num = dataInputStream.read(readBuffer);
				Log.e("@@", "@@接受数据的长度--------%" + num+"   长度等于十一为登录和连接流媒体的返回"+readBuffer[0]+" "+readBuffer[1]+" "+readBuffer[2]+" "+readBuffer[3]);
				// An 11-byte read whose first four bytes are 81, 2, 4, 0 is reported to the
				// listener as "51020400".
				if (readBuffer[0]==81&&readBuffer[1]==2&&readBuffer[2]==4&&readBuffer[3]==0&&num==11){
					msg = "51020400";
				}
				// Once the stream has ended, read keeps returning -1, so the loop repeats; after
				// 10000 ms of such reads it reports "outTime" and returns without closing the
				// socket.
				if (num == -1) {
					if (outtime == 0) {
						outtime = new Date().getTime();
					} else {
						if (new Date().getTime() - outtime >= 10000) {
							messageListener.Message("outTime");
							return;
						}
					}
				} else {
					outtime = 0;
					setdata(readBuffer, num);
				}
				// Called on every pass, usually with an empty string.
				messageListener.Message(msg);
				msg = "";
			}
			inputStream.close();
			if (null != socket) {
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			messageListener.Message("outOline");
		}
	}

	BufferedReader reader = null;
	
	/**
	 * Reads text lines until the stream ends, so it blocks until the peer stops sending; each line
	 * gets a trailing newline.
	 */
	public String getInputStreamString() {
		if (inputStream != null) {
			reader = new BufferedReader(new InputStreamReader(inputStream));
		}
		StringBuilder sb = new StringBuilder();
		String str;
		try {
			while ((str = reader.readLine()) != null) {
				sb.append(str + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	// 查找包头 "01cd" 的位置，没有则返回 -1
	private int isHeader(byte[] temp) {
		// Compares the four marker bytes in order at each start index; for example "ab01cdz" gives
		// 2.
		int pos = -1;
		byte[] header = { '0', '1', 'c', 'd' };
		if (temp.length > 4) {
			for (int i = 0; i < temp.length - 4; i++) {
				if (temp[i] == header[0]) {
					int n = 1;
					for (; n < header.length; n++) {
						if (temp[i + n] != header[n]) {
							break;
						}
						if (n == header.length - 1) {
							pos = i;
							return pos;
						}

					}
				}
			}
		}
		return pos;
	}

	String timestamp;
	int currentFrameType = 0;

	/**
	 * Copies d bytes from offset x and returns them as hex text through EncodeUtil, so the two
	 * length bytes 0x01 0x40 become text that parseInt with radix 16 reads as 320.
	 */
	private String getData(byte[] temp, int x, int d) {
		byte[] startlength = new byte[d];
		System.arraycopy(temp, x, startlength, 0, d);
		return EncodeUtil.bytes2HexString(startlength);
	}

	// 保存未处理完的数据，超出缓存时只保留最后的部分
	private void keepFront(byte[] temp, int alllen) {
		// Keeps at most frontdata.length (30000) bytes, taken from the end: with alllen 35000 the
		// copy starts at index 5000 and the first 5000 bytes are dropped.
		int keep = Math.min(alllen, frontdata.length);
		System.arraycopy(temp, alllen - keep, frontdata, 0, keep);
		frontdatalength = keep;
	}

	// 追加一段帧数据，放不下时丢弃当前未完成的帧，返回新的长度
	private int appendFrame(byte[] buffer, int used, byte[] src, int srcPos, int count) {
		// An out-of-range slice (negative count or running past the end of src) is ignored and the
		// length stays unchanged.
		if (count < 0 || srcPos < 0 || srcPos + count > src.length) {
			return used;
		}
		// When the slice does not fit, the partial frame is dropped: with a 2000-byte buffer, used
		// 1800 and count 300, used becomes 0 and 300 is returned. A slice larger than the whole
		// buffer returns 0 with nothing copied.
		if (used + count > buffer.length) {
			used = 0;
			if (count > buffer.length) {
				return 0;
			}
		}
		System.arraycopy(src, srcPos, buffer, used, count);
		return used + count;
	}

	private void setdata(byte[] data, int length) {
		// Joins carried-over bytes with the new read; frontdatalength is cleared before parsing
		// because every path either consumes the bytes or stores them again through keepFront.
		int alllen = length + frontdatalength;
		byte[] temp = new byte[alllen];
		System.arraycopy(frontdata, 0, temp, 0, frontdatalength);
		System.arraycopy(data, 0, temp, frontdatalength, length);
		frontdatalength = 0;
		int header = isHeader(temp);
		Log.e("@@@", "@@@header" + header+"--alllen:"+alllen+"--frontdatalength:"+frontdatalength);
		// With no marker, everything is kept for the next read, since the marker may be split
		// across two reads.
		if (header == -1) {
			keepFront(temp, alllen);
		} else {
			// The type byte sits at header+15, so at least 16 bytes from the marker are needed
			// before parsing.
			if (alllen > header + 15) {
				Log.e("@@@", "@@run: " + header + "--temp.length:" + temp.length);
				// The first hex character is the stream type ("3" takes the audio path) and the
				// second is the frame flag that closes video frames.
				String stypeF = getData(temp, header + 15, 1);
				String stype = stypeF.substring(0, 1);
				String fbtype = stypeF.substring(1, 2);
				
				Log.e("@@@","stype:" + stype);
				int size = 0;
				int jg = 0;
				int headers=0;
				String slength = null;
				// Type "3" packets have a 26-byte header with the payload length at header+24 and
				// 4 extra bytes (jg) skipped before the payload; all others have a 30-byte header
				// with the length at header+28.
				if (stype.equals("3")) {
					headers=26;
					jg = 4;
					if (alllen <= header + headers) {
						keepFront(temp, alllen);
						return;
					} else {
						size = headers;
						slength = getData(temp, header + 24, 2);
					}
				} else {
					headers=30;
					if (alllen <= header + headers) {
						keepFront(temp, alllen);
						return;
					} else {
						size = headers;
						slength = getData(temp, header + 28, 2);
					}
				}
				// Example: type "3", marker at 0 and length bytes 0x01 0x40 give length1 320 and
				// alllength 346; a 346-byte buffer then yields a 316-byte audio payload starting
				// at offset 30.
				int length1 = Integer.parseInt(slength, 16);
				// Bytes before the marker count toward alllength, so they are dropped together
				// with the packet.
				int alllength = length1 + size + header;
				if (alllength == alllen) {
					if (stype.equals("3")) {
						String currenttimestamp = getData(temp, header + 16,
								8);
						// The 8 bytes at header+16 act as the timestamp; a new value flushes the
						// gathered audio into allg726 before this payload starts the next frame.
						if (!currenttimestamp.equals(timestamp)) {
							timestamp = currenttimestamp;
							if (oneg726length > 0) {
								byte[] g726temp = new byte[oneg726length];
								System.arraycopy(oneg726, 0, g726temp, 0,
										oneg726length);
								allg726.add(g726temp);
								oneg726length = 0;
							}
						}
						oneg726length = appendFrame(oneg726, oneg726length, temp,
								header + headers + jg, alllen - header - headers - jg);
					} else {
						// The video payload is appended first; flag "0" or "2" then copies the
						// whole gathered frame into allmp4 and starts a new one, while other flags
						// leave the frame open for later packets.
						onemp4length = appendFrame(onemp4, onemp4length, temp,
								header + headers, alllen - header - headers);
						
						String currenttimestamp = getData(temp, header + 16,
								8);
							if (!currenttimestamp.equals(timestamp)) {
								timestamp = currenttimestamp;
							}
							if (fbtype.equals("0")
									|| fbtype.equals("2")) {
								byte[] mp4temp=new byte[onemp4length];
								System.arraycopy(onemp4, 0, mp4temp, 0,
								 onemp4length);
								allmp4.add(mp4temp);
								onemp4length=0;
							}
					}
				} else {
					// The packet is still incomplete, so the whole buffer waits for more data.
					if (alllength > alllen) {
						keepFront(temp, alllen);
					} else {
						// The buffer holds more than one packet: this one uses length1 as its
						// payload size, then the bytes from alllength on are parsed by a recursive
						// call, one level per extra packet.
						if (stype.equals("3")) {
							String currenttimestamp = getData(temp,
									header + 16, 8);
							if (!currenttimestamp.equals(timestamp)) {
								timestamp = currenttimestamp;
								if (oneg726length > 0) {
									byte[] g726temp = new byte[oneg726length];
									System.arraycopy(oneg726, 0, g726temp, 0,
											oneg726length);
									allg726.add(g726temp);
									oneg726length = 0;
								}
							}
							oneg726length = appendFrame(oneg726, oneg726length, temp,
									header + headers + jg, length1 - jg);
						} else {
							onemp4length = appendFrame(onemp4, onemp4length, temp,
									header + headers, length1);
							
							String currenttimestamp = getData(temp, header + 16,
									8);
								if (!currenttimestamp.equals(timestamp)) {
									timestamp = currenttimestamp;
								}
								if (fbtype.equals("0")
										|| fbtype.equals("2")) {
									byte[] mp4temp=new byte[onemp4length];
									System.arraycopy(onemp4, 0, mp4temp, 0,
										 onemp4length);
									allmp4.add(mp4temp);
									onemp4length=0;
									
								}
						}
						byte[] surplustemp = new byte[alllen - alllength];
						System.arraycopy(temp, alllength, surplustemp, 0,
								alllen - alllength);
						setdata(surplustemp, alllen - alllength);
					}
				}
			} else {
				keepFront(temp, alllen);
			}
		}
	}

	/**
	 * Parses like setdata but always with a 30-byte header and the length at header+28, and stores
	 * whole packets from the marker in the lists instead of gathering frames; surplus bytes go to
	 * setdata, not back here.
	 */
	private void saveData2file(byte[] data, int length) {
		int alllen = length + frontdatalength;
		byte[] temp = new byte[alllen];
		System.arraycopy(frontdata, 0, temp, 0, frontdatalength);
		System.arraycopy(data, 0, temp, frontdatalength, length);
		frontdatalength = 0;
		int header = isHeader(temp);
		Log.e("@@@", "@@@header" + header);
		if (header == -1) {
			keepFront(temp, alllen);
		} else {
			if (alllen > header + 30) {
				String slength = getData(temp, header + 28, 2);
				int length1 = Integer.parseInt(slength, 16);
				Log.e("@@@", "@@run: " + header + "--" + temp.length + "---"
						+ length1 + "---");
				String stypeF = getData(temp, header + 15, 1);
				String stype = stypeF.substring(0, 1);
				String fbtype = stypeF.substring(1, 2);
				Log.e("@@@", "stype:" + stype + "  :" + "length:" + length1);
				int alllength = length1 + 30 + header;
				if (alllength == alllen) {
					if (stype.equals("3")) {
						byte[] ttemp = new byte[alllen - header];
						System.arraycopy(temp, header, ttemp, 0, alllen
								- header);
						allg726.add(ttemp);
					} else {
						byte[] ttemp = new byte[alllen - header];
						System.arraycopy(temp, header, ttemp, 0, alllen
								- header);
						allmp4.add(ttemp);
						Log.e("@@@",
								"@@视频" + (int) ttemp[6] + "  " + (int) ttemp[7]);
					}
				} else {
					if (alllength > alllen) {
						keepFront(temp, alllen);
					} else {
						if (stype.equals("3")) {
							byte[] ttemp = new byte[length1 + 26];
							System.arraycopy(temp, header, ttemp, 0,
									length1 + 26);
							allg726.add(ttemp);
						} else {
							byte[] ttemp = new byte[length1 + 26];
							System.arraycopy(temp, header, ttemp, 0,
									length1 + 26);
							allmp4.add(ttemp);
						}
						byte[] surplustemp = new byte[alllen - alllength];
						System.arraycopy(temp, alllength, surplustemp, 0,
								alllen - alllength);
						setdata(surplustemp, alllen - alllength);
					}
				}
			} else {
				keepFront(temp, alllen);
			}
		}
	}

	/**
	 * Returns the index of the first five-byte sequence 00 00 00 01 67, or -1, searched in the
	 * same way as isHeader.
	 */
	private int isStart(byte[] temp) {
		int pos = -1;
		byte[] header = { 0x00, 0x00, 0x00, 0x01, 0x67 };
		if (temp.length > 5) {
			for (int i = 0; i < temp.length - 5; i++) {
				if (temp[i] == header[0]) {
					int n = 1;
					for (; n < header.length; n++) {
						if (temp[i + n] != header[n]) {
							break;
						}
						if (n == header.length - 1) {
							pos = i;
							return pos;
						}

					}
				}
			}
		}
		return pos;
	}
}
