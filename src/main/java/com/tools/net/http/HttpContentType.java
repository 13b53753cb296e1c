/*
 * Names MIME type strings used as the media type part of a Content-Type value. HttpConfig.Header
 * joins the JSON or XML constant with "; charset=" and its charset. Only those two constants are
 * used by the code shown.
 */
package com.tools.net.http;

public class HttpContentType {
	
	/**
	 * Also the media type in the content type that a new Header builds by default.
	 */
	public final static String Application_JSON          = "application/json"; 
	public final static String Application_XML           = "application/xml";
	public final static String Application_Serialized    = "application/x-java-serialized-object";
	public final static String Application_UrlEncoded     = "application/x-www-form-urlencoded";
	public final static String Audio_Mid                 = "audio/mid";
	public final static String Audio_Wav                 = "audio/wav";
	public final static String Image_Gif                 = "image/gif";
	public final static String Image_Jpeg                = "image/jpeg";
	public final static String Text_Html                 = "text/html";
	public final static String Text_H323                 = "text/h323";
	public final static String Text_Plain                = "text/plain";
	public final static String Text_Xml                  = "text/xml";	
	public final static String Video_Mpeg                = "video/mpeg";
}
