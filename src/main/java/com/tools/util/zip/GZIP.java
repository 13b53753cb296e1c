package com.tools.util.zip;

import com.tools.os.Charset;
import com.tools.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP compression helpers that print IOExceptions and return whatever bytes were written before
 * the failure.
 */
public class GZIP {
	
	private final static String TAG = GZIP.class.getSimpleName();
	
	protected static boolean isEmptyString(String src){
		return (src == null || src.length() <= 0);
	}
	
	public static byte[] compress(byte[] buffer){
		Log.d(TAG, "compress()");
		byte[] ret;
		if(buffer == null){
			ret = null;
		}else{
			ByteArrayOutputStream bO = new ByteArrayOutputStream();
			GZIPOutputStream gzOut = null;
			try {
				// The stream must be closed before reading the output buffer, since the gzip
				// trailer is written on close.
				gzOut = new GZIPOutputStream(bO);
				gzOut.write(buffer);
				gzOut.flush();
				gzOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			ret = bO.toByteArray();
		}
		return ret;
	}

	public static String compress(byte[] buffer, String charset, String charsetCompressed){
		Log.d(TAG, "compress()");
		// The text is converted from charset to charsetCompressed, the charset that unCompress is
		// given as charsetOrg, and compressed. ISO-8859-1 maps each compressed byte to one char, so
		// the string's ISO-8859-1 bytes decompress again. A null buffer gives a null string.
		byte[] temp = Charset.convert(buffer, charset, charsetCompressed);
		byte[] bComp = compress(temp);
		String result = Charset.bytes2String(bComp, "ISO-8859-1");
		return result;
	}
	
	public static byte[] unCompress(byte[] buffer){
		Log.d(TAG, "unCompress()");
		byte[] ret;
		if(buffer == null){
			ret = null;
		}else{
			ByteArrayOutputStream bO = new ByteArrayOutputStream();
			ByteArrayInputStream bI = new ByteArrayInputStream(buffer);
			GZIPInputStream gzIn = null;
			try {
				gzIn = new GZIPInputStream(bI);
				byte[] temp =new byte[256];
				int len=0;
				// read() returns -1 at the end of the stream; a zero-length read writes nothing
				// and the loop continues.
				while ((len=gzIn.read(temp))>=0) {
					bO.write(temp, 0, len);
					bO.flush();
				}
				gzIn.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A corrupt or non-gzip input yields whatever was decoded so far, which may be empty,
			// instead of an error.
			ret = bO.toByteArray();
		}
		return ret;
	}

	/**
	 * unCompress gets the uncompressed string of gzip compressed bytes.
	 * 把用 gzip 压缩后的数据解压缩为原来的字符串
	 * 
	 * @param buffer compressed bytes
	 * @param charsetOrg charset of the uncompressed bytes
	 * @param charsetUncompressed charset of the returned string
	 * @return uncompressed string
	 */
	public static String unCompress(byte[] buffer, String charsetOrg, String charsetUncompressed){
		Log.d(TAG, "unCompress()");
		byte[] bComp = unCompress(buffer);
		byte[] temp = Charset.convert(bComp, charsetOrg, charsetUncompressed);
		String result = Charset.bytes2String(temp, charsetUncompressed);
		return result;
	}
}
