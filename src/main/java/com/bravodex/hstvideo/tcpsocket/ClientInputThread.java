/*
 * Reads raw bytes from a connected socket on its own thread and rebuilds framed packets from them
 * according to ipType. It appends audio frames to allg726 and video frames to allmp4. Each read is
 * handed to one of four parsers, which share frontdata/frontdatalength to carry incomplete bytes
 * between reads. The 1076 and YUE parsers also share onemp4/oneg726, where fragments are collected
 * until a frame ends. The listener must be set before start(), because run calls it after every
 * read and when it stops with "outTime" or "outOline".
 */
package com.bravodex.hstvideo.tcpsocket;

import android.content.Intent;

import com.bravodex.hstvideo.receiver.ProgressBroadcastManager;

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
 * 用于读取服务端发送给客户端的消息
 */
public class ClientInputThread extends Thread {

    public  static int open=0;
    private Socket socket;

    private MessageListener messageListener;

    private String msg = "";

    /**
     * Tested only between reads, so clearing it takes effect after the current blocking read
     * returns.
     */
    public boolean isStart = true;

    /**
     * Capacity of readBuffer, frontdata and onemp4. If carried-over bytes plus a new read would
     * exceed it, the carried-over bytes are dropped.
     */
    private int bytelength = 1024 * 256;

    /**
     * Capacity of the audio accumulator oneg726. A fragment that would overflow it resets the
     * accumulator instead.
     */
    private int audiobyteLength=2000;

    /**
     * Completed video frames in arrival order. It is filled from this thread, so readers elsewhere
     * share this plain ArrayList.
     */
    public List<byte[]> allmp4 = new ArrayList<byte[]>();

    public List<byte[]> allg726 = new ArrayList<byte[]>();

    /** 尚未组成完整数据包的剩余数据 **/
    private byte[] frontdata = new byte[bytelength];

    /**
     * Number of valid bytes at the start of frontdata. Each parser copies them out and sets this
     * to 0 before deciding what to keep again.
     */
    private int frontdatalength = 0;

    private byte[] readBuffer = new byte[bytelength];

    /**
     * Collects video payloads, without their headers, across fragments until a fragment carries an
     * ending flag. onemp4length holds its valid length.
     */
    private byte[]onemp4=new byte[bytelength];

    /**
     * Collects whole audio packets, headers included, until an ending flag arrives. oneg726length
     * holds its valid length.
     */
    private byte[]oneg726=new byte[audiobyteLength];

    int onemp4length=0;

    int oneg726length=0;

    private InputStream inputStream;

    private DataInputStream dataInputStream;

    /**
     * Time of the first -1 read in the current run of -1 reads. Zero means no run is in progress.
     */
    private long outtime = 0;

    /**
     * Selects the parser: 0 uses setdataWisdom, 2 uses setdata1076, 4 uses setdataYUE, and 1 or
     * any other value uses setdata.
     */
    private int ipType = 1;

    /**
     * Last timestamp text that was broadcast. It starts as null, so the first video packet always
     * triggers a broadcast.
     */
    String timestamp;

    /**
     * If getInputStream throws, dataInputStream stays null and run reports "outOline" immediately.
     */
    public ClientInputThread(Socket socket,int ipType) {
        this.socket = socket;
        this.ipType = ipType;
        frontdata = new byte[bytelength];
        frontdatalength = 0;
        readBuffer = new byte[bytelength];
        onemp4=new byte[bytelength];
        oneg726=new byte[audiobyteLength];
        try {
            inputStream = socket.getInputStream();
            dataInputStream = new DataInputStream(new BufferedInputStream(inputStream));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setMessageListener(MessageListener l) {
        this.messageListener = l;
    }

    public void setStart(boolean s) {
        isStart = s;
    }

    BufferedReader reader = null;

    @Override
    public void run() {
        if (dataInputStream == null) {
            messageListener.Message("outOline");
            return;
        }
        try {
            while (isStart) {
                // Returns up to 256 KiB of whatever is currently available, or -1 at end of
                // stream.
                int result = dataInputStream.read(readBuffer);
                // An 11-byte read that begins with 0x51 0x02 0x04 0x00 makes this iteration report
                // "51020400" instead of an empty string.
                if(readBuffer[0]==0x51&&readBuffer[1]==0x02&&readBuffer[2]==0x04&&readBuffer[3]==0x00&&result==11){
                    msg ="51020400";
                }
                // At end of stream each read returns -1 at once. For example, with a first -1 at
                // t=1000 ms, "outTime" is reported on the first -1 read at or after t=21000 ms.
                if (result == -1) {
                    if (outtime == 0) {
                        outtime = new Date().getTime();
                    } else if (new Date().getTime() - outtime >= 20000) {
                        messageListener.Message("outTime");
                        return;
                    }
                } else {
                    // Any data at all restarts the 20-second timeout.
                    outtime = 0;
                    // 按协议类型解析数据
                    switch (ipType) {
                        case 0:
                            setdataWisdom(readBuffer, result);
                            break;
                        case 1:
                            setdata(readBuffer, result);
                            break;
                        case 2:
                            setdata1076(readBuffer, result);
                            break;
                        case 4:
                            setdataYUE(readBuffer, result);
                            break;
                        default:
                            setdata(readBuffer, result);
                            break;
                    }
                }
                // Called after every read, usually with an empty string.
                messageListener.Message(msg);
                msg = "";
            }
            // Reached only when isStart was cleared. The timeout and exception paths leave this
            // method without these closes.
            inputStream.close();
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            messageListener.Message("outOline");
        }
    }

    /**
     * Reads the same socket stream as text until end of stream, adding "\n" after each line. It
     * therefore blocks until the peer closes, and on IOException returns whatever was collected so
     * far.
     */
    public String getInputStreamString() {

        if (inputStream != null) {
            reader = new BufferedReader(new InputStreamReader(inputStream));
        }
        StringBuilder sb = new StringBuilder();
        String line = "";
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Returns the index of the first occurrence of the four marker bytes, or -1. Start positions 0
     * through length-5 are checked, so for a 10-byte array positions 0 to 5 are tried, and arrays
     * of 4 bytes or fewer always give -1.
     */
    private int isHeader(byte[] temp) {
        int i = -1;
        byte[] header = new byte[]{0x30, 0x31, 0x63, 0x64};
        if (temp.length > header.length) {
            for (int ii = 0; ii < temp.length - header.length; ii++) {
                if (temp[ii] == header[0]) {
                    for (int j = 1; j < header.length; j++) {
                        if (temp[ii + j] == header[j]) {
                            if (j == header.length - 1) {
                                return ii;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        return i;
    }

    /**
     * Copies len bytes starting at start and converts them with EncodeUtil.bytes2HexString.
     * Callers compare the result with two-character codes or parse it as hexadecimal.
     */
    private String getData(byte[] temp, int start, int len) {
        byte[] data = new byte[len];
        System.arraycopy(temp, start, data, 0, len);
        return EncodeUtil.bytes2HexString(data);
    }

    /**
     * Handles format 1, where a packet is a 26-byte header starting at the marker, a type byte at
     * marker+8 ("03" for audio), a 2-byte payload length at marker+24, and then the payload. For
     * example, with the marker at 0, a length of 100 and 200 buffered bytes, 126 bytes are stored
     * and the other 74 are parsed again.
     */
    private void setdata(byte[] data, int len) {
        // Keeps the combined buffer within frontdata's capacity by discarding the older bytes.
        if (len + frontdatalength > frontdata.length) {
            frontdatalength = 0;
        }
        int alllen = len + frontdatalength;
        byte[] temp = new byte[alllen];
        System.arraycopy(frontdata, 0, temp, 0, frontdatalength);
        System.arraycopy(data, 0, temp, frontdatalength, len);
        frontdatalength = 0;
        int header = isHeader(temp);
        // With no marker, everything is kept, including bytes that may hold the start of a split
        // marker.
        if (header == -1) {
            frontdatalength = alllen;
            System.arraycopy(temp, 0, frontdata, 0, alllen);
        } else {
            // At least 27 bytes must follow the marker's start. A packet of exactly 26 bytes with
            // a zero length therefore waits for more data.
            if (alllen > header + 26) {
                int length = Integer.parseInt(getData(temp, header + 24, 2), 16);
                String stype = getData(temp, header + 8, 1);
                // On an exact fit, the stored entry runs from the marker to the end of the buffer.
                // Bytes before the marker are dropped.
                if ((length + header + 26) == alllen) {
                    if (stype.equals("03")) {
                        byte[] ttemp = new byte[alllen - header];
                        System.arraycopy(temp, header, ttemp, 0, alllen - header);
                        allg726.add(ttemp);
                    } else {
                        byte[] ttemp = new byte[alllen - header];
                        System.arraycopy(temp, header, ttemp, 0, alllen - header);
                        allmp4.add(ttemp);
                    }
                } else if ((length + header + 26) > alllen) {
                    // The packet is incomplete, so the whole buffer, including bytes before the
                    // marker, is carried over.
                    frontdatalength = alllen;
                    System.arraycopy(temp, 0, frontdata, 0, alllen);
                } else {
                    if (stype.equals("03")) {
                        byte[] ttemp = new byte[length + 26];
                        System.arraycopy(temp, header, ttemp, 0, length + 26);
                        allg726.add(ttemp);
                    } else {
                        byte[] ttemp = new byte[length + 26];
                        System.arraycopy(temp, header, ttemp, 0, length + 26);
                        allmp4.add(ttemp);
                    }
                    // Bytes after this packet are parsed recursively, so each packet in one buffer
                    // adds one level of recursion.
                    byte[] surplustemp = new byte[alllen - (length + header + 26)];
                    System.arraycopy(temp, length + header + 26,
                            surplustemp, 0, alllen - (length + header + 26));
                    setdata(surplustemp, alllen - (length + header + 26));
                }
            } else {
                frontdatalength = alllen;
                System.arraycopy(temp, 0, frontdata, 0, alllen);
            }
        }
    }


    /**
     * Same search as isHeader, but for a five-byte pattern. It returns the first start index
     * found, or -1.
     */
    private int isStart(byte[] temp) {
        int i = -1;
        byte[] header = new byte[]{0x00, 0x00, 0x00, 0x01, 0x67};
        if (temp.length > header.length) {
            for (int ii = 0; ii < temp.length - header.length; ii++) {
                if (temp[ii] == header[0]) {
                    for (int j = 1; j < header.length; j++) {
                        if (temp[ii + j] == header[j]) {
                            if (j == header.length - 1) {
                                return ii;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        return i;
    }

    /**
     * Handles format 2. The byte at marker+15 gives two hex characters: the first is the type ("3"
     * for audio) and the second is a frame flag. Audio uses a 26-byte header with its length at
     * +24. Video uses a 30-byte header with its length at +28 and an 8-byte timestamp at +16.
     */
    private void setdata1076(byte[] data, int len) {
        if (len + frontdatalength > frontdata.length) {
            frontdatalength = 0;
        }
        int alllen = len + frontdatalength;
        byte[] temp = new byte[alllen];
        System.arraycopy(frontdata, 0, temp, 0, frontdatalength);
        System.arraycopy(data, 0, temp, frontdatalength, len);
        frontdatalength = 0;
        int header = isHeader(temp);
        if (header == -1) {
            frontdatalength = alllen;
            System.arraycopy(temp, 0, frontdata, 0, alllen);
        } else {
            // The type byte at marker+15 must be present before anything else can be decided.
            if (alllen > header + 15) {
                String stypeF = getData(temp, header + 15, 1);
                String stype = stypeF.substring(0, 1);
                String fbtype = stypeF.substring(1, 2);
                int length;
                int alllength;

                if (stype.equals("3")) {
                    // Waits until the 26-byte audio header is complete before reading its length.
                    if(alllen <= header+26){
                        frontdatalength = alllen;
                        System.arraycopy(temp, 0, frontdata, 0, alllen);
                        return;
                    }
                    String slength = getData(temp, header + 24, 2);
                    length = Integer.parseInt(slength, 16);
                    alllength = header + 26 + length;
                } else {
                    if(alllen <= header+30){
                        frontdatalength = alllen;
                        System.arraycopy(temp, 0, frontdata, 0, alllen);
                        return;
                    }
                    String slength = getData(temp, header + 28, 2);
                    length = Integer.parseInt(slength, 16);
                    alllength = header + 30 + length;
                }

                // alllength is the index just past this packet. If it lies beyond the buffered
                // data, everything is carried over.
                if(alllength>alllen){
                    frontdatalength = alllen;
                    System.arraycopy(temp, 0, frontdata, 0, alllen);
                }
                else {
                    if (stype.equals("3")) {
                        // If the packet would push the accumulator past 2000 bytes, the
                        // accumulator is emptied and this packet is dropped. For example, 1900
                        // held bytes plus a packet of length 124 (150 bytes with its header)
                        // trigger this.
                        if (oneg726length + length + 26 <= oneg726.length) {
                            System.arraycopy(temp,header,oneg726,oneg726length,length + 26);
                            oneg726length=oneg726length+length+26;
                        } else {
                            oneg726length=0;
                        }
                        // A flag of "0" or "2" ends the frame and flushes it. The length check
                        // avoids adding an empty entry right after an overflow reset.
                        if((fbtype.equals("0")||fbtype.equals("2"))&&oneg726length>0){
                            byte[]g726temp=new byte[oneg726length];
                            System.arraycopy(oneg726,0,g726temp,0,oneg726length);
                            allg726.add(g726temp);
                            oneg726length=0;
                        }
                    } else {
			            // Only the payload after the 30-byte header is kept. An overflow empties
			            // the accumulator and skips this fragment.
			            if (onemp4length + length <= onemp4.length) {
			                System.arraycopy(temp, header + 30, onemp4, onemp4length, length);
			                onemp4length=onemp4length+length;
			            } else {
			                onemp4length=0;
			            }
                        // The broadcast is sent only when the 8-byte timestamp differs from the
                        // previous one, so repeated fragments of one frame send it once.
                        String currenttimestamp=getData(temp,header + 16,8);
                        if(!currenttimestamp.equals(timestamp)){
                            timestamp=currenttimestamp;
                            sendTimeBroadcast(timestamp);
                        }
                        // Flushes even when onemp4length is 0, which adds a zero-length entry in
                        // that case.
                        if((fbtype.equals("0")||fbtype.equals("2"))) {
                            byte[] mp4temp = new byte[onemp4length];
                            System.arraycopy(onemp4, 0, mp4temp, 0, onemp4length);
                            allmp4.add(mp4temp);

                            onemp4length=0;

                        }
                    }
                    // Bytes before the marker and the consumed packet are dropped, and the rest is
                    // parsed again.
                    byte[] surplustemp = new byte[alllen - (alllength)];
                    System.arraycopy(temp, alllength,
                            surplustemp, 0, alllen - alllength);
                    setdata1076(surplustemp, alllen - alllength);
                }
            } else {
                frontdatalength = alllen;
                System.arraycopy(temp, 0, frontdata, 0, alllen);
            }
        }
    }



    /**
     * Same flow as setdata1076, with every field 4 bytes later: type at +19, timestamp at +20,
     * audio header 30 bytes with its length at +28, video header 34 bytes with its length at +32.
     */
    private void setdataYUE(byte[] data, int len) {
        if (len + frontdatalength > frontdata.length) {
            frontdatalength = 0;
        }
        int alllen = len + frontdatalength;
        byte[] temp = new byte[alllen];
        System.arraycopy(frontdata, 0, temp, 0, frontdatalength);
        System.arraycopy(data, 0, temp, frontdatalength, len);
        frontdatalength = 0;
        int header = isHeader(temp);
        if (header == -1) {
            frontdatalength = alllen;
            System.arraycopy(temp, 0, frontdata, 0, alllen);
        } else {
            // The type byte at marker+19 must be buffered before the header size can be chosen.
            if (alllen > header + 19) {
                String stypeF = getData(temp, header + 19, 1);
                String stype = stypeF.substring(0, 1);
                String fbtype = stypeF.substring(1, 2);
                int length;
                int alllength;

                if (stype.equals("3")) {
                    if(alllen <= header+30){
                        frontdatalength = alllen;
                        System.arraycopy(temp, 0, frontdata, 0, alllen);
                        return;
                    }
                    String slength = getData(temp, header + 28, 2);
                    length = Integer.parseInt(slength, 16);
                    alllength = header + 30 + length;
                } else {
                    if(alllen <= header+34){
                        frontdatalength = alllen;
                        System.arraycopy(temp, 0, frontdata, 0, alllen);
                        return;
                    }
                    String slength = getData(temp, header + 32, 2);
                    length = Integer.parseInt(slength, 16);
                    alllength = header + 34 + length;
                }

                if(alllength>alllen){
                    frontdatalength = alllen;
                    System.arraycopy(temp, 0, frontdata, 0, alllen);
                }
                else {
                    if (stype.equals("3")) {
                        // Whole 30-byte-header audio packets are collected, up to the 2000-byte
                        // accumulator limit.
                        if (oneg726length + length + 30 <= oneg726.length) {
                            System.arraycopy(temp,header,oneg726,oneg726length,length + 30);
                            oneg726length=oneg726length+length+30;
                        } else {
                            oneg726length=0;
                        }
                        if((fbtype.equals("0")||fbtype.equals("2"))&&oneg726length>0){
                            byte[]g726temp=new byte[oneg726length];
                            System.arraycopy(oneg726,0,g726temp,0,oneg726length);
                            allg726.add(g726temp);
                            oneg726length=0;
                        }
                    } else {
			            if (onemp4length + length <= onemp4.length) {
			                System.arraycopy(temp, header + 34, onemp4, onemp4length, length);
			                onemp4length=onemp4length+length;
			            } else {
			                onemp4length=0;
			            }
                        // The timestamp starts 4 bytes later than in format 2, just after the type
                        // byte.
                        String currenttimestamp=getData(temp,header + 20,8);
                        if(!currenttimestamp.equals(timestamp)){
                            timestamp=currenttimestamp;
                            sendTimeBroadcast(timestamp);
                        }
                        if((fbtype.equals("0")||fbtype.equals("2"))) {
                            byte[] mp4temp = new byte[onemp4length];
                            System.arraycopy(onemp4, 0, mp4temp, 0, onemp4length);
                            allmp4.add(mp4temp);

                            onemp4length=0;

                        }
                    }
                    byte[] surplustemp = new byte[alllen - (alllength)];
                    System.arraycopy(temp, alllength,
                            surplustemp, 0, alllen - alllength);
                    setdataYUE(surplustemp, alllen - alllength);
                }
            } else {
                frontdatalength = alllen;
                System.arraycopy(temp, 0, frontdata, 0, alllen);
            }
        }
    }

    /**
     * Handles format 0, which has no marker. A packet starts at offset 0 of the combined buffer,
     * with a type byte ("08" for audio), a 4-byte length at offsets 5 to 8, and the payload after
     * a 9-byte header. For example, a length of 1000 in 1500 buffered bytes stores bytes 9 to 1008
     * and parses the other 491 again.
     */
    private void setdataWisdom(byte[] data, int len) {
        if (len > 3 && data[0] == 0x51 && data[1] == 0x02 && data[2] == 0x04
                && data[3] == 0x00) {
            // An 11-byte prefix-only read is ignored before the carry-over is touched, so the
            // buffered bytes survive.
            if (len == 11) {
                return;
            } else if (len > 11) {
                // A longer read with 0x09 or 0x08 at index 11 has its first 11 bytes cut off
                // before parsing.
                if (data[11] == 0x09 || data[11] == 0x08) {
                    byte[] datatemp = new byte[len - 11];
                    System.arraycopy(data, 11, datatemp, 0, len - 11);
                    data = datatemp;
                    len = len - 11;
                }
            }
        }
        if (len + frontdatalength > frontdata.length) {
            frontdatalength = 0;
        }
        int alllen = len + frontdatalength;
        byte[] temp = new byte[alllen];
        System.arraycopy(frontdata, 0, temp, 0, frontdatalength);
        System.arraycopy(data, 0, temp, frontdatalength, len);
        frontdatalength = 0;
        int header = 9;
        if (alllen > header) {
            // Parsed as a long because eight hex digits can exceed the int range.
            long fieldlength = Long.parseLong(getData(temp, 5, 4), 16);
            // A length larger than 256 KiB discards the carry-over and the current bytes together.
            if (fieldlength > frontdata.length) {
                frontdatalength = 0;
                return;
            }
            int length = (int) fieldlength;
            String stype = getData(temp, 0, 1);
            if ((header + length) == alllen) {
                // Stored entries here exclude the 9-byte header, unlike the other formats.
                if (stype.equals("08")) {
                    byte[] ttemp = new byte[alllen - header];
                    System.arraycopy(temp, header, ttemp, 0, alllen - header);
                    allg726.add(ttemp);
                } else {
                    byte[] ttemp = new byte[alllen - header];
                    System.arraycopy(temp, header, ttemp, 0, alllen - header);
                    allmp4.add(ttemp);
                }
            } else if ((header + length) > alllen) {
                // An incomplete packet is carried over from offset 0, so the next read continues
                // it.
                frontdatalength = alllen;
                System.arraycopy(temp, 0, frontdata, 0, alllen);
            } else {
                if (stype.equals("08")) {
                    byte[] ttemp = new byte[length];
                    System.arraycopy(temp, header, ttemp, 0, length);
                    allg726.add(ttemp);
                } else {
                    byte[] ttemp = new byte[length];
                    System.arraycopy(temp, header, ttemp, 0, length);
                    allmp4.add(ttemp);
                }
                byte[] surplustemp = new byte[alllen - (length + header)];
                System.arraycopy(temp, length + header,
                        surplustemp, 0, alllen - (length + header));
                // Parsing continues with the bytes that follow, which must begin with the next
                // packet's type byte.
                setdataWisdom(surplustemp, alllen - (length + header));
            }
        } else {
            frontdatalength = alllen;
            System.arraycopy(temp, 0, frontdata, 0, alllen);
        }
    }

    /**
     * Sends the timestamp text as the Constant.PROGRESS extra. Nothing is sent until some code has
     * called ProgressBroadcastManager.registerReceiver, because sendBroadcast needs its local
     * manager.
     */
    private void sendTimeBroadcast(String time) {
        Intent intent = new Intent();
        intent.setAction(Constant.RECEIVER_PROGRESS);
        intent.putExtra(Constant.PROGRESS, time);
        ProgressBroadcastManager.getInstance().sendBroadcast(intent);
    }
}
