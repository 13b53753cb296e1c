/*
 * Static boolean checks on URLs, files and text. Every scheme test goes through
 * startWithLowerCase, which lowercases the input and compares a prefix. The regex checks build on
 * each other: isAccountStandard tries isMobilePhoneNumber, isEmail and isPhoneNumber in turn
 * before its own pattern, and isPhoneNumber falls back to isNumber. The only mutable state is the
 * static text field.
 */
package com.tools.util;

import java.io.File;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyUtil {
	
	private final static String TAG = VerifyUtil.class.getSimpleName();
	
	public final static String SCHEME_FILE = "file:";
	public final static String SCHEME_HTTP = "http://";
	public final static String SCHEME_HTTPS = "https://";
	public final static String SCHEME_MMS = "mms://";
	public final static String SCHEME_RTSP = "rtsp://";
	public final static String SCHEME_FTP = "ftp://";
	public final static String SCHEME_EMAIL = "mailto:";
	public final static String SCHEME_JAVASCRIPT = "JavaScript:";
	public final static String SCHEME_ABOUT = "about:";
	public final static String SCHEME_DATA = "data:";
	public final static String SCHEME_CONTENT = "content:";
	
	public final static String ASSET_BASE = "file:///android_asset/";
	public final static String RESOURCE_BASE = "file:///android_res/";
	public final static String PROXY_BASE = "file:///cookieless_proxy/";
	
	/**
	 * Public and static, so all callers share it; testString writes it and reads it back two
	 * seconds later, so the last log shows whatever value it holds by then.
	 */
	public static String text = "aaa";
	
	/**
	 * Sleeps the calling thread for 2000 ms between the logs; an interrupt is printed and
	 * swallowed, so the method still returns normally.
	 */
	public static void testString(String text2) {
		Log.e(TAG, "text111:"+text2);
		text = text2;
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Log.e(TAG, "text222:"+text2);
		Log.e(TAG, "text ___ end:"+text);
	}
	
	public static boolean isEmptyString(String src){
		return (src == null || src.length() <= 0);
	}
	
	/**
	 * Only the source is lowercased, so elem must already be lowercase to match; isJavaScriptURL
	 * lowercases its prefix for this reason.
	 */
	private static boolean startWithLowerCase(String src, String elem){
		return !isEmptyString(src) && src.toLowerCase().startsWith(elem);
	}
	/**
	 * <pre>
	 * protocol schemes:
	 *   file: resource access
	 *   http: hypertext transfer protocol
	 *   https: secure hypertext transfer protocol
	 *   mms: multimedia message service
	 *   rtsp: real time streaming protocol
	 *   ftp: file transfer protocol
	 *   mailto: electronic mail address
	 * </pre>
	 */

	public static boolean isFileURL(URL url){
		return url == null ? false : isFileURL(url.toExternalForm());
	}

	public static boolean isFileURL(String location){
		return startWithLowerCase(location, SCHEME_FILE);
	}

	public static boolean isHttpURL(String location){
		return startWithLowerCase(location, SCHEME_HTTP);
	}

	public static boolean isHttpsURL(String location){
		return startWithLowerCase(location, SCHEME_HTTPS);
	}

	public static boolean isMmsURL(String location){
		return startWithLowerCase(location, SCHEME_MMS);
	}

	public static boolean isRtspURL(String location){
		return startWithLowerCase(location, SCHEME_RTSP);
	}

	public static boolean isFtpURL(String location){
		return startWithLowerCase(location, SCHEME_FTP);
	}

	public static boolean isEmailURL(String location){
		return startWithLowerCase(location, SCHEME_EMAIL);
	}

	/**
	 * The prefix contains capitals, so it is lowercased to match the lowercased source.
	 */
	public static boolean isJavaScriptURL(String location){
		return startWithLowerCase(location, SCHEME_JAVASCRIPT.toLowerCase());
	}

	public static boolean isAssetURL(String location){
		return startWithLowerCase(location, ASSET_BASE);
	}

	public static boolean isResourceURL(String location){
		return startWithLowerCase(location, RESOURCE_BASE);
	}

	public static boolean isCookielessProxyURL(String location){
		return startWithLowerCase(location, PROXY_BASE);
	}

	public static boolean isAboutURL(String location){
		return startWithLowerCase(location, SCHEME_ABOUT);
	}

	public static boolean isDataURL(String location){
		return startWithLowerCase(location, SCHEME_DATA);
	}

	public static boolean isContentURL(String location){
		return startWithLowerCase(location, SCHEME_CONTENT);
	}
	
	public static boolean isNetworkURL(String location){
		return !isEmptyString(location) && (isFtpURL(location)
				|| isHttpURL(location)
				|| isHttpsURL(location)
				|| isMmsURL(location)
				|| isRtspURL(location)
				);
	}
	
	public static boolean isValidURL(String url){
		if(isEmptyString(url)){
			return false;
		}
		boolean ret = false;
		try{
			new URL(url);
			ret = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		Log.i(TAG, "isValidURL:"+ret);
		return ret;
	}
	
	/**
	 * Only existence is checked, so a directory path also gives true.
	 */
	public static boolean isValidFile(String filePath){
		boolean ret = false;
		if(!isEmptyString(filePath)){
			File f = new File(filePath);
			if(f.exists()){
				ret = true;
			}
		}
		
		return ret;
	}
	
	public static boolean isValidFile(File file){
		return file != null && file.exists();
	}

	/**
	 * 检查的文本是否在规定的长度范围内
	 * 
	 * @param src 检查的文本
	 * @param minLen 文本长度的最小值
	 * @param maxLen 文本长度的最大值
	 * @return 如果检查的文本，在规定的长度范围内为true,否则为false
	 */
	public static boolean isLengthRange(String src, final int minLen, 
			final int maxLen) {
		boolean ret = false;
		// Negative bounds are reported through Log.exception rather than thrown, and the result is
		// false.
		if (minLen < 0) {
			Log.exception(TAG, new IllegalArgumentException("minLen < 0"));
			return ret;
		}

		if (maxLen < 0) {
			Log.exception(TAG, new IllegalArgumentException("maxLen < 0"));
			return ret;
		}

		// Null counts as length 0, so with minLen 0 a null string passes; if minLen exceeds maxLen
		// nothing passes. Example: "abc" with 2 and 3 gives true.
		int srcLen;
		if (isEmptyString(src)) {
			srcLen = 0;
		} else {
			srcLen = src.length();
		}
		if (srcLen < minLen) {
			return ret;
		}
		if (srcLen > maxLen) {
			return ret;
		}
		ret = true;
		return ret;
	}

	// 邮箱格式: 2-15位单词字符 + '@' + 至少2位小写字母或数字 + '.' + 至少2位小写字母
	// 总长度不能超过320字符
	public static boolean isEmail(String email) {
		boolean ret = false;
		if (isEmptyString(email)) {
			return false;
		}

		String ePattern = "\\w{2,15}[@][a-z0-9]{2,}[.]\\p{Lower}{2,}";
		int max = 320;
		if (email.length() <= max){
			ret = email.matches(ePattern); 	
		}
		return ret;
	}

	// 电话号码: 400,800电话号码, 或 可选区号(0开头4位, 后接'-'或用'(',')'括起来)+至少7位号码+可选分机号
	// 不匹配时纯数字也视为电话号码
	public static boolean isPhoneNumber(String phoneNumber) {
		boolean ret = false;
		if (isEmptyString(phoneNumber)) {
			return false;
		}
		int max = 18;
		if (phoneNumber.length() <= max) {
			// An area code is '0' plus exactly three digits: "0755-1234567", "(0755)1234567",
			// "400-123-4567" and "1234567x12" (with an extension) all match.
			String pPattern[] = 
				{
					// 400,800 numbers
					"^((400|800)(\\-){0,1}\\d{3,4}(\\-){0,1}\\d{3,4})"
					// optional area code, number, optional extension
					+ "|(((0\\d{3}\\-)|(\\(0\\d{3}\\)))?\\d{7,}(\\w\\d{1,})?)?"
				};
			
			String temp = null;
			for (int i = 0; i < pPattern.length; i++) {
				temp = pPattern[i];
				if (phoneNumber.matches(temp)) {
					ret = true;
					break;
				}
			}

			// Any digit-only string within the 18-character cap, such as "123", is still accepted
			// here.
			if (!ret) {
				ret = (isNumber(phoneNumber));
			}
		}
		return ret;
	}

	public static boolean isMobilePhoneNumber(String mobilePhone) {
		boolean result = false;
		if (isEmptyString(mobilePhone)) {
			return false;
		}
		// The optional prefix is '+'?, "00"? then "86", followed by '1' and ten digits:
		// "13812345678" and "+8613812345678" pass.
		int max = 17;
		if (mobilePhone.length() <= max) {
			String mPattern[] = 
				{
					"^((\\+{0,1}(00){0,1}(86)){0,1})1[0-9]{10}"
				};
			
			String temp = null;
			for (int i = 0; i < mPattern.length; i++) {
				temp = mPattern[i];
				if (mobilePhone.matches(temp)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	public static boolean isNumber(String num) {
		boolean ret = false;
		if (isEmptyString(num)) {
			return false;
		}
		
		// Only ASCII digits match, so "-1" and "1.5" fail.
		String ePattern[] = 
			{
				"^[0-9]*$"
			};
		String temp = null;
		for (int i = 0; i < ePattern.length; i++) {
			temp = ePattern[i];
			if (num.matches(temp)) {
				ret = true;
				break;
			}
		}
		
		return ret;
	}

	public static boolean isAccountStandard(String account) {
		boolean ret = false;
		if (account != null && !"".equals(account)) {
			// The 44-character limit applies before any check, so a longer email fails here though
			// isEmail alone allows 320.
			if(account.length() >= 1 && account.length() <= 44) {
				//是否是手机号码
				if(isMobilePhoneNumber(account)) {
					ret = true;
				//是否是邮箱
				} else if(isEmail(account)) {
					ret = true;
				//是否是电话号码
				} else if(isPhoneNumber(account)) {
					ret = true;
				} else {
					// Every piece of this pattern matches only '-', '@', '.' or word characters,
					// so an account containing a space is rejected.
					String accountPatten = "(-?+\\w*+-?@?\\.?+\\w*){1,44}+";
					if (account.matches(accountPatten)) {
						ret = true;
					}
				}
			}
		}
		return ret;
	}
	
	public static boolean isPasswordStandard(String password) {
		boolean ret = false;
		if (!hasChinese(password)) {
			// At least one character is needed, all ASCII letters, digits or '_': "" and "a b"
			// give false.
			String passwordPatten = "[A-Za-z0-9_]+";
			if (password.matches(passwordPatten)) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * 用正则表达式判断用户输入的数据中是否有汉字
	 */
	public static boolean hasChinese(String source) {
		// The pattern can match zero characters, so find also yields empty matches; only a
		// non-empty group sets the flag. Example: "ab中" finds empty matches at 'a' and 'b', then
		// "中", giving true.
		String reg_charset = "([\\u4E00-\\u9FA5]*+)";
		Pattern p = Pattern.compile(reg_charset);
		Matcher m = p.matcher(source);
		boolean hasChinese = false;
		while(m.find()) {
			String group = m.group(1);
			if(group != null && !"".equals(group)) {
				hasChinese = true;
			}
		}
		return hasChinese;
	}
}
