/*
 * Performs blocking HTTP GET and POST requests over HttpURLConnection, returning the whole
 * response body as bytes and also reporting the outcome to an optional OnCompletedListener.
 * Timeouts, charset, Content-Type and a session id live in an HttpConfig reached through
 * getConfig(), which repairs a null config or header on every call. doGet and doPost clear the
 * previous result, open and configure a connection, send the session cookie when one is in use,
 * connect, write any POST body, then read the body on the expected status or record the status and
 * error body and call failed(). Exceptions are mapped to an Error value by handleException(), and
 * executeGet and executePost disconnect in finally. Per-request results sit in instance fields, so
 * overlapping requests on one instance overwrite each other's state.
 */
package com.tools.net.http;

import android.Manifest;
import android.content.Context;

import com.tools.content.pm.PermissionTool;
import com.tools.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpTool
{
    private static final String TAG = HttpTool.class.getSimpleName();
    // ====================================================================================
    // HTTP协议（RFC 2616）定义了八种方法（也叫“动作”）来表明Request-URI指定的资源的不同操作方式：
    // 方法	描述
    // GET	向特定的资源发出请求。
    // POST	向指定资源提交数据进行处理请求（例如提交表单或者上传文件）。数据被包含在请求体中。POST请求可能会导致新的资源的建立和/或已有资源的修改。
    // DELETE	请求服务器删除Request-URI所标识的资源。
    // PUT	向指定资源位置上传其最新内容。
    // TRACE	回显服务器收到的请求，主要用于测试或诊断。
    // HEAD	与GET方法一样，都是向服务器发出指定资源的请求。但是，服务器在响应HEAD请求时不会回传资源的内容部分，即：响应消息中不包含响应正文。因此，我们可以不传输全部内容的情况下，就可以获取其中“关于该资源的信息”（元信息或称元数据）。
    // OPTIONS	返回服务器针对特定资源所支持的HTTP请求方法。也可以利用向Web服务器发送“*”的请求来测试服务器的功能性。
    // CONNECT	HTTP/1.1协议中预留给能够将连接改为管道方式的代理服务器。通常用于SSL加密服务器的链接（经由非加密的HTTP代理服务器）

    public static enum Method
    {
        /**
         * Only GET and POST are used by the request methods here; name() of each constant is the
         * exact verb string handed to setRequestMethod.
         */
        GET, POST, DELETE, PUT, TRACE, HEAD, OPTIONS, CONNECT;
    }

    public static enum Error
    {
        /**
         * Successful is the value after resetResult() until failed() replaces it;
         * ResponseCodeError marks a status other than getResponseCodeOK(), NotNetwork an
         * unresolved host, ConnectTimeoutException a timeout before connect() returned, and
         * OtherException anything that is not an IOException.
         */
        Successful, ResponseCodeError, NotNetwork, ConnectException, IOException, SocketException, SocketTimeoutException, InterruptedIOException, ConnectTimeoutException, OtherException;
    }

    /**
     * This is an inner, non-static class, so it can only be created through an instance of
     * HttpTool.
     */
    public class Response
    {
        public String url = null;
        public int responseCode = -1;
        public byte[] responseByte = null;
    }

    public static interface OnCompletedListener
    {
        /**
         * Called with the full body only when the status matched and reading gave a non-null
         * array, after the connection has already been disconnected.
         */
        void onSuccessed(byte[] byteArray);

        /**
         * responseCode为HTTP状态码（尚未收到响应时为-1），body为错误响应的内容（可能为null）
         */
        void onFailed(Error e, Exception ex, int responseCode, byte[] body);
    }

    // ====================================================================================

    public static final String Property_Content_Length = "Content-Length";
    public static final String Property_Content_Type = "Content-Type";

    public static final String Property_Transfer_Encoding = "Transfer-Encoding";
    public static final String Property_Content_Encoding = "Content-Encoding";
    public static final String Property_Charset = "Charset";
    public static final String Property_Cookie = "cookie";
    public static final String Property_Connection = "Connection";
    public static final String Header_Field_Set_Cookie = "Set-Cookie";
    /**
     * Size of each read into the buffer for response and error bodies, 3 * 1024 = 3072 bytes; it
     * does not cap the total body size, and as a mutable static a change applies to every
     * instance.
     */
    public static int MAX_BUFFER_LENGTH = 3 * 1024;
    protected static boolean isEmptyString(String src)
    {
        // Treats null and "" alike; a string of spaces counts as non-empty.
        if (src == null || src.length() <= 0)
            return true;
        return false;
    }
    // ====================================================================================

    /**
     * 超时、字符集、Content-Type与sessionId均取自HttpConfig（超时以毫秒计），getConfig()永不为null
     */
    protected HttpConfig config = new HttpConfig();
    /**
     * The single status treated as success; any other code, including 201 or 204, goes down the
     * error path.
     */
    protected int responseCodeOK = 200;
    /**
     * Case-insensitive and used by findCharset; it matches from the word charset to the end of the
     * line, so "text/html; charset=UTF-8" yields "charset=UTF-8".
     */
    protected Pattern pattern = Pattern.compile("charset.*=.*>?", Pattern.CASE_INSENSITIVE);
    /**
     * The connection of the request in progress; it stays set after the request so disconnect()
     * can reach it, and each new request replaces it.
     */
    protected HttpURLConnection connection = null;
    /**
     * Last Set-Cookie value seen, refreshed only by requests that did not send a session id.
     */
    protected String cookie = null;
    protected boolean useSessionId = false;
    /**
     * Holds an id set by the caller or the name=value part taken from a Set-Cookie; useSessionId
     * switches sending it on.
     */
    protected String sessionId = null;
    /**
     * Assigned by openConnection before the address is checked, so it reflects the last attempt
     * even when opening fails.
     */
    protected String url = null;

    /**
     * When null, results are only available through return values and getError().
     */
    protected OnCompletedListener completedListener = null;
    /**
     * Passed as the int argument of every onFailed call: the HTTP status code of the last
     * request, -1 until a response code has been read.
     */
    protected int responseCodeError = -1;
    /**
     * 最近一次请求的错误响应内容（非200时服务器返回的内容），可能为null
     */
    protected byte[] responseBodyError = null;
    /**
     * 最近一次请求的错误，成功时为Error.Successful
     */
    protected Error error = Error.Successful;
    /**
     * 最近一次请求是否已连上服务器，用于区分连接超时与读取超时
     */
    protected boolean connected = false;
    /**
     * 调用方是否已通过setContentType指定Content-Type
     */
    private boolean contentTypeSet = false;

    public HttpTool(Context context)
    {
        // The context is used for this permission check only and is not kept.
        PermissionTool.checkThrow(context, Manifest.permission.INTERNET);
    }

    // ====================================================================================
    /**
     * 获取HTTP配置，永不为null（Header为null时补一个默认的Header）
     */
    public HttpConfig getConfig()
    {
        // Repairing here means setConfig(null) or a config without a header still leaves the
        // accessors below, which all go through getConfig(), with a config and a header to work
        // on.
        if (config == null)
        {
            config = new HttpConfig();
        }
        if (config.getHeader() == null)
        {
            config.setHeader(new HttpConfig.Header());
        }
        return config;
    }

    /**
     * 设置HTTP配置，null时使用默认配置
     */
    public void setConfig(HttpConfig config)
    {
        this.config = config;
        // Called for its side effect: a null argument is replaced by a fresh HttpConfig and a
        // missing header is filled in at once.
        getConfig();
    }

    /**
     * 获取最近一次请求的错误，成功时为Error.Successful
     */
    public Error getError()
    {
        return error;
    }

    // ====================================================================================
    public String getContentType()
    {
        return getConfig().getHeader().getContentType();
    }

    /**
     * Stores the type in the config's header with "; charset=" and the current charset appended.
     */
    public void setContentType(String contentType)
    {
        // getCharset() is read at this call and passed along with the type, so the charset in
        // effect now is the one stored with it.
        getConfig().getHeader().setContentType(contentType, getCharset());
        // Marks the type as chosen by the caller, which stops executePost from replacing it with
        // the form-urlencoded default; nothing in this class clears the flag again.
        contentTypeSet = true;
    }

    public void setContentTypeJSON()
    {
        setContentType(HttpContentType.Application_JSON);
    }

    public void setContentTypeXML()
    {
        setContentType(HttpContentType.Application_XML);
    }
    // ====================================================================================
    public String getCharset()
    {
        return getConfig().getHeader().getCharset();
    }

    public void setCharset(String charset)
    {
        getConfig().getHeader().setCharset(charset);
    }

    /**
     * Returns null when the pattern does not match. On a match it keeps what follows the first '='
     * and then strips, with a second regex, a trailing run that starts at a quote or slash and
     * ends at '>' or '/', as left over from an HTML meta tag.
     */
    protected String findCharset(Pattern pattern, String input) throws Exception
    {
        String charset = null;
        Matcher m = pattern.matcher(input);
        if (m == null)
        {
            Exception ex = new NullPointerException("matcher == null");
            Log.exception(TAG, ex);
        } else
        {
            if (m.find())
            {
                String group = m.group();
                // charset=UTF-8" />
                int start = group.indexOf("=");
                String temp = group.substring(start + 1); // UTF-8" />
                String regex = "[\"|/|/|/s].*[/>|>]";
                charset = temp.replaceAll(regex, "");
            }
        }
        return charset;
    }

    /**
     * source.getBytes() encodes with the platform default charset and those bytes are then decoded
     * as charset; the result is null for empty input or an unsupported charset name.
     */
    protected String toCharset(String source, String charset)
    {
        String out = null;
        if (isEmptyString(source) || isEmptyString(charset))
        {
            return out;
        }
        try
        {
            out = new String(source.getBytes(), charset);
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return out;
    }

    // =============================================================================
    public void setTimeout(int connectTimeout, int readTimeout)
    {
        // Both values go into the config and only reach a connection when initConnection runs at
        // the start of the next request.
        setConnectTimeout(connectTimeout);
        setReadTimeout(readTimeout);
    }

    public int getConnectTimeout()
    {
        return getConfig().getConnectTimeout();
    }

    public void setConnectTimeout(int connectTimeout)
    {
        getConfig().setConnectTimeout(connectTimeout);
    }

    public int getReadTimeout()
    {
        return getConfig().getReadTimeout();
    }

    public void setReadTimeout(int readTimeout)
    {
        getConfig().setReadTimeout(readTimeout);
    }

    public int getResponseCodeOK()
    {
        Log.e(TAG, "getResponseCodeOK():responseCodeOK:" + responseCodeOK);
        return responseCodeOK;
    }

    public void setResponseCodeOK(int responseCodeOK)
    {
        Log.e(TAG, "setResponseCodeOK():responseCodeOK:" + responseCodeOK);
        this.responseCodeOK = responseCodeOK;
    }

    // =============================================================================
    protected HttpURLConnection openConnection(String urlString)
    {
        // Returns null for an empty or malformed address or when opening fails; URL.openConnection
        // does not contact the server, so network errors surface later at connect() or
        // getResponseCode().
        HttpURLConnection out = null;
        url = urlString;
        if (isEmptyString(urlString))
        {
            Exception ex = new NullPointerException("urlString == isEmptyString");
            Log.exception(TAG, ex);
        } else
        {
            URL urlConn = null;
            try
            {
                urlConn = new URL(urlString);
            } catch (MalformedURLException e)
            {
                e.printStackTrace();
                return out;
            }
            try
            {
                // A URL with a non-HTTP scheme such as file: makes this cast throw
                // ClassCastException, which the IOException handler does not catch, so it reaches
                // the request method's catch and ends as Error.OtherException.
                out = (HttpURLConnection) urlConn.openConnection();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return out;
    }

    protected void initConnection(HttpURLConnection conn)
    {
        if (conn == null)
        {
            Exception ex = new NullPointerException("conn == null");
            Log.exception(TAG, ex);
        } else
        {
            // Timeouts are copied per connection, so a change during a request only affects the
            // next one; for HttpURLConnection a value of 0 means wait without limit.
            conn.setConnectTimeout(getConnectTimeout());
            conn.setReadTimeout(getReadTimeout());
            conn.setUseCaches(false); // 不允许使用缓存
        }

    }

    /**
     * Has to run before connect(); the POST paths need output enabled to write the body through
     * getOutputStream().
     */
    protected void setConntectionParame(HttpURLConnection conn)
    {
        if (conn == null)
        {
            Exception ex = new NullPointerException("conn == null");
            Log.exception(TAG, ex);
        } else
        {
            // setDoInput的默认值就是true
            conn.setDoOutput(true); // 使用 URL 连接进行输出
            conn.setDoInput(true); // 使用 URL 连接进行输入
            conn.setUseCaches(false); // 不允许使用缓存
        }
    }

    /**
     * Sends the config's Content-Type and Charset and a Content-Length equal to data.length, or 0
     * for null data, so a 12-byte body gives Content-Length 12; it has to run before connect(),
     * since request properties cannot be changed once connected.
     */
    protected void addHeader(HttpURLConnection conn, byte[] data)
    {
        if (conn == null)
        {
            Exception ex = new NullPointerException("conn == null");
            Log.exception(TAG, ex);
        } else
        {
            conn.setRequestProperty(Property_Content_Type, getContentType());
            conn.setRequestProperty(Property_Charset, getCharset());
            // 设置请求头
            // Content-Length=> doPost:数据长度；doGet:0；
            int length = 0;
            if (data != null)
            {
                length = data.length;
            }
            Log.e(TAG, Property_Content_Length + ":" + length);
            conn.setRequestProperty(Property_Content_Length, String.valueOf(length));
        }
    }

    private boolean connect(HttpURLConnection conn)
    {
        boolean bConnect = false;
        if (conn != null)
        {
            try
            {
                conn.connect();
                bConnect = true;
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "connect:" + bConnect);
        return bConnect;
    }

    private void disconnect(HttpURLConnection conn)
    {
        Log.e(TAG, "conn.disconnect(conn);");
        if (conn != null)
        {
            conn.disconnect();
        }
    }

    /**
     * Targets the connection field, so it reaches the request in progress or, afterwards, the one
     * already disconnected in finally.
     */
    public void disconnect()
    {
        Log.e(TAG, "conn.disconnect();");
        disconnect(connection);
    }
    // =============================================================================

    protected String getCookie(HttpURLConnection conn)
    {
        Log.e(TAG, "------ get cookie start ------");
        String cookie = null;
        if (conn != null)
        {
            // getHeaderField returns only the last Set-Cookie value when the server sent several,
            // and reading a header field sends the request if it has not gone out yet.
            cookie = conn.getHeaderField(Header_Field_Set_Cookie);
            // cookie 格式=>JSESSIONID=EB9877EC76EEA166E6FCAEBB8F56F1CC;
            // Path=/xxx/; HttpOnly
        } else
        {
            Exception ex = new NullPointerException("conn == null");
            Log.exception(TAG, ex);
        }
        Log.e(TAG, "cookie:" + (cookie != null ? "***" : null));
        Log.e(TAG, "------ get cookie end ------");
        return cookie;
    }

    /**
     * True after setSessionId, or when the config's header carries a session id.
     */
    public boolean isUseSessionId()
    {
        // A session id in the config header enables sending even after setUseSessionId(false); an
        // id taken from a Set-Cookie does not enable sending by itself.
        boolean use = useSessionId || !isEmptyString(getConfig().getHeader().getSessionId());
        Log.e(TAG, "isUseSessionId:" + use);
        return use;
    }

    public void setUseSessionId(boolean enable)
    {
        useSessionId = enable;
    }

    /**
     * null or "" still switches sending on, but getSessionId() then falls back to the config
     * header's id.
     */
    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
        setUseSessionId(true);
    }

    /**
     * The id set by setSessionId or taken from Set-Cookie, else the one in the config's header.
     */
    public String getSessionId()
    {
        if (isEmptyString(sessionId))
        {
            return getConfig().getHeader().getSessionId();
        }
        return sessionId;
    }

    public int getMaxBufferSize()
    {
        return MAX_BUFFER_LENGTH;
    }

    /**
     * Indices follow String.substring with an exclusive end; out-of-range values throw
     * StringIndexOutOfBoundsException to the caller.
     */
    protected String getSessionIdFromCookie(String cookie, int indexStart, int indexEnd)
    {
        String out = null;
        if (!isEmptyString(cookie))
        {
            // JSESSIONID=EB9877EC76EEA166E6FCAEBB8F56F1CC; Path=/xxx/; HttpOnly
            out = cookie.substring(indexStart, indexEnd);
        } else
        {
            Exception ex = new NullPointerException("isEmptyString(cookie) == true");
            Log.exception(TAG, ex);
        }
        Log.e(TAG, "sessionId:" + (out != null ? "***" : null));
        return out;
    }

    protected String getSessionIdFromCookie(String cookie)
    {
        String out = null;
        if (!isEmptyString(cookie))
        {
            int indexStart = 0;
            // Keeps everything before the first ';', so "ID=abc; Path=/" gives "ID=abc", the
            // name=value pair that is later sent back as the cookie header.
            int indexEnd = cookie.indexOf(';');
            // cookie without attributes has no ';'
            if (indexEnd < 0)
            {
                indexEnd = cookie.length();
            }
            out = cookie.substring(indexStart, indexEnd);
        } else
        {
            Exception ex = new NullPointerException("isEmptyString(cookie) == true");
            Log.exception(TAG, ex);
        }
        Log.e(TAG, "sessionId:" + (out != null ? "***" : null));
        return out;
    }

    protected void addHeaderSessionId(HttpURLConnection conn, String sessionId)
    {
        Log.e(TAG, "------ add header sessionId start ------");
        if (conn != null && !isEmptyString(sessionId))
        {
            Log.e(TAG, "addHeaderSessionId()->sessionId:***");
            // Sets the header named cookie to the whole name=value text; setRequestProperty
            // replaces an earlier value for that name rather than adding a second one.
            conn.setRequestProperty(Property_Cookie, sessionId);
            Log.e(TAG, "addHeaderSessionId()->sessionId --- success.");
        }
        Log.e(TAG, "------ add header sessionId end ------");
    }

    /**
     * Sends the session id as the cookie header when one is in use; returns whether it was sent.
     * Must run before the connection is made.
     */
    protected boolean sendSessionId(HttpURLConnection conn)
    {
        // Both conditions are needed: sending enabled with no id available sends nothing and
        // returns false, which lets the caller pick up a fresh Set-Cookie instead.
        String id = getSessionId();
        if (isUseSessionId() && !isEmptyString(id))
        {
            addHeaderSessionId(conn, id);
            return true;
        }
        return false;
    }

    // ======================================================================
    // ======================================================================
    protected byte[] getResponseByteArray(HttpURLConnection conn) throws IOException
    {
        byte[] out = null;
        if (conn == null)
        {
            Exception ex = new NullPointerException("conn == null");
            Log.exception(TAG, ex);
        } else
        {
            InputStream inputStream = conn.getInputStream();
            if (inputStream == null)
            {
                Exception ex = new NullPointerException("inputStream == null");
                Log.exception(TAG, ex);
            } else
            {
                // Reads the whole body into memory in chunks of at most MAX_BUFFER_LENGTH bytes,
                // so a 7000-byte body with the default 3072 needs at least three reads; the
                // streams are closed only when reading ends normally, and an IOException from read
                // goes to the caller.
                ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[MAX_BUFFER_LENGTH];
                int len, i = 0;
                Log.e(TAG, "read buffer --- start");
                while ((len = inputStream.read(buffer)) != -1)
                {
                    i++;
                    byteOutputStream.write(buffer, 0, len);
                    byteOutputStream.flush();
                    Log.e(TAG, "read buffer len:" + len);
                }
                Log.e(TAG, "read buffer --- end");
                Log.e(TAG, "一共读了几次:readCount:" + i);
                Log.e(TAG, "MAX_BUFFER_LENGTH:" + MAX_BUFFER_LENGTH);
                if (byteOutputStream != null)
                    byteOutputStream.close();
                if (inputStream != null)
                    inputStream.close();
                // toByteArray still works after close, because closing a ByteArrayOutputStream has
                // no effect.
                out = byteOutputStream.toByteArray();
                return out;
            }
        }
        return out;
    }

    /**
     * Reads the body of an error response (status other than 200); null when the server sent none.
     */
    protected byte[] getErrorByteArray(HttpURLConnection conn)
    {
        byte[] out = null;
        // getErrorStream() is null when the server sent no error body, so a 404 without content
        // gives null; a read error is printed and also gives null, dropping any part already read.
        InputStream errorStream = conn != null ? conn.getErrorStream() : null;
        if (errorStream != null)
        {
            try
            {
                ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[MAX_BUFFER_LENGTH];
                int len;
                while ((len = errorStream.read(buffer)) != -1)
                {
                    byteOutputStream.write(buffer, 0, len);
                }
                errorStream.close();
                out = byteOutputStream.toByteArray();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return out;
    }

    // ======================================================================
    // ======================================================================
    public void setOnCompletedListener(OnCompletedListener listener)
    {
        completedListener = listener;
    }

    /**
     * Records the error of the current request and tells the listener.
     */
    protected void failed(Error e, Exception ex)
    {
        // The error is recorded before notifying, so a listener calling getError() sees it;
        // responseCodeError and responseBodyError are passed as they stand and must already hold
        // this request's values.
        error = e;
        if (completedListener != null)
        {
            completedListener.onFailed(e, ex, responseCodeError, responseBodyError);
        }
    }

    /**
     * Clears the result of the previous request.
     */
    protected void resetResult()
    {
        // Runs at the start of each request so a status, error body or Error from the previous one
        // cannot leak into this request's failure report; connected=false makes a timeout before
        // connect() count as a connect timeout.
        error = Error.Successful;
        responseCodeError = -1;
        responseBodyError = null;
        connected = false;
    }

    public byte[] doGet(String url)
    {
        return doGet(url, null);
    }

    /**
     * @param data query appended to url (null or "" when url already holds it)
     */
    public byte[] doGet(String url, String data)
    {
        Log.e(TAG, "doGet()");
        if (!isEmptyString(data) && url != null)
        {
            if (url.indexOf('?') < 0)
            {
                url = url + "?";
            } else if (!url.endsWith("?") && !url.endsWith("&"))
            {
                url = url + "&";
            }
            url = url + data;
        }
        return executeGet(url,data);
    }

    protected byte[] executeGet(String url, String data)
    {
        byte[] out = null;
        Log.e(TAG, "executeGet()");
        resetResult();
        try
        {
            connection = openConnection(url);
            if (connection == null)
            {
                Exception ex = new NullPointerException("connection == null");
                Log.exception(TAG, ex);
                // A null connection means the address was empty, malformed or could not be opened,
                // and all three are reported as ConnectException.
                failed(Error.ConnectException, ex);
                return out;
            }
            initConnection(connection);
            Log.e(TAG, "Method.GET.name():" + Method.GET.name());
            connection.setRequestMethod(Method.GET.name());
            // Must come before connect(), as request headers can no longer be set afterwards.
            boolean sessionSent = sendSessionId(connection);
            connection.connect();
            // From here on a SocketTimeoutException is classified as a read timeout rather than a
            // connect timeout.
            connected = true;
            // Without a sent session id, the server's Set-Cookie becomes the session id for later
            // requests; for GET the header can be read right after connect() because no body has
            // to be written first.
            if (!sessionSent)
            {
                cookie = getCookie(connection);
                if (!isEmptyString(cookie))
                    sessionId = getSessionIdFromCookie(cookie);
            }
            print(connection);
            int responseCode = connection.getResponseCode();
            // Stored before the status check, so a read error after a 200 is reported with 200
            // rather than -1.
            responseCodeError = responseCode;
            Log.e(TAG, "conn...responseCode:" + responseCode);
            // Only the exact status from getResponseCodeOK() counts as success; with the default
            // 200, a 201 or 204 takes the error branch.
            if (responseCode == getResponseCodeOK())
            {
                out = getResponseByteArray(connection);
                if (out != null)
                    Log.e(TAG, "out buffer len:" + out.length);
            } else
            {
                // HTTP_UNAVAILABLE=503
                // HTTP_NOT_FOUND=404
                String error = String.format("conn.getResponseCode():" + responseCode + " != HTTP_OK");
                Exception ex = new IllegalStateException(error);
                Log.exception(TAG, ex);
                // The error body is read before failed() so the listener receives it.
                responseBodyError = getErrorByteArray(connection);
                failed(Error.ResponseCodeError, ex);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            // Exceptions do not propagate: the method returns null after failed(), and the finally
            // block still disconnects.
            handleException(e);
            return out;
        } finally
        {
            disconnect(connection);
        }
        // A null result skips onSuccessed; if a 200 response gave no input stream, the listener
        // hears neither callback.
        if (out != null)
        {
            if (completedListener != null)
            {
                completedListener.onSuccessed(out);
            }
        }
        return out;
    }

    protected void handleException(Exception ex)
    {
        // The exception is classified by its type, most specific first: SocketTimeoutException
        // extends InterruptedIOException, ConnectException and the other socket errors extend
        // SocketException, and all of them extend IOException. A timeout before the connection
        // was made counts as a connect timeout.
        if (ex != null)
        {
            // A null exception falls through with no report and leaves error unchanged.
            String exName = ex.getClass().getName();
            Log.e(TAG, "className:" + exName);
            // UnknownHostException is an IOException too, so it is tested first to report an
            // unresolved host as NotNetwork.
            if (ex instanceof UnknownHostException)
            {
                failed(Error.NotNetwork, ex);
            } else if (ex instanceof SocketTimeoutException)
            {
                failed(connected ? Error.SocketTimeoutException : Error.ConnectTimeoutException, ex);
            } else if (ex instanceof InterruptedIOException)
            {
                failed(Error.InterruptedIOException, ex);
            } else if (ex instanceof ConnectException)
            {
                failed(Error.ConnectException, ex);
            } else if (ex instanceof SocketException)
            {
                failed(Error.SocketException, ex);
            } else if (ex instanceof IOException)
            {
                failed(Error.IOException, ex);
            } else
            {
                failed(Error.OtherException, ex);
            }
        }

    }

    /**
     * @param url
     *            request url
     * @param data
     *            data=[mMethod=getGetNet] =>
     *            byte[]=mMethod=getGetNet.getBytes();
     * @return response body, or null on failure
     */
    public byte[] doPost(String url, byte[] data)
    {
        // data is sent byte for byte; a form body must already be encoded, for example with
        // encode().
        Log.e(TAG, "doPost()");
        return executePost(url, data);
    }

    protected byte[] executePost(String url, byte[] data)
    {
        byte[] out = null;
        Log.e(TAG, "executePost()");
        resetResult();
        try
        {
            connection = openConnection(url);
            if (connection == null)
            {
                Exception ex = new NullPointerException("connection == null");
                Log.exception(TAG, ex);
                failed(Error.ConnectException, ex);
                return out;
            }
            initConnection(connection);
            Log.e(TAG, "Method.POST.name():" + Method.POST.name());
            // Unless the caller chose a Content-Type, the next lines store the form-urlencoded
            // type with the current charset in the config, where it remains and is returned by
            // later getContentType() calls.
            connection.setRequestMethod(Method.POST.name());
            // 先设置好 setRequestMethod 再 setContentType
            if (!contentTypeSet)
                getConfig().getHeader().setContentType("application/x-www-form-urlencoded", getCharset());
            setConntectionParame(connection);
            addHeader(connection, data);
            // The cookie header goes out with the request; a Set-Cookie is read only after the
            // body has been written, since reading a header field completes the request.
            boolean sessionSent = sendSessionId(connection);
            connection.connect();
            connected = true;
            // 发送参数
            if (data != null)
            {
                // The body is written in one call and the stream closed, finishing the request
                // body before any response header is read; with null data nothing is written and
                // the request goes out with Content-Length 0 when the status is read.
                OutputStream outStream = connection.getOutputStream();
                if (outStream != null)
                {
                    outStream.write(data);
                    outStream.flush();
                    outStream.close();
                }
            }
            print(connection);

            int responseCode = connection.getResponseCode();
            responseCodeError = responseCode;
            Log.e(TAG, "conn...responseCode:" + responseCode);
            if (!sessionSent)
            {
                cookie = getCookie(connection);
                if (!isEmptyString(cookie))
                    sessionId = getSessionIdFromCookie(cookie);
            }
            if (responseCode == getResponseCodeOK())
            {
                out = getResponseByteArray(connection);
                if (out != null)
                    Log.e(TAG, "out buffer len:" + out.length);
            } else
            {
                // HTTP_UNAVAILABLE=503
                // HTTP_NOT_FOUND=404
                String error = String.format("conn.getResponseCode():" + responseCode + " != HTTP_OK");
                Exception ex = new IllegalStateException(error);
                Log.exception(TAG, ex);
                responseBodyError = getErrorByteArray(connection);
                failed(Error.ResponseCodeError, ex);
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            handleException(e);
            return out;
        } finally
        {
            disconnect(connection);
        }
        if (out != null)
        {
            if (completedListener != null)
            {
                completedListener.onSuccessed(out);
            }
        }
        return out;
    }

    /**
     * Logs the client settings and then response metadata; conn.getContentType() and the calls
     * after it read response headers, so calling this before the response would itself send the
     * request.
     */
    protected void print(HttpURLConnection conn)
    {
        Log.e(TAG, "------ Client提交参数列表  start ------");
        Log.e(TAG, "getCharset:" + getCharset());
        Log.e(TAG, "getContentType:" + getContentType());
        Log.e(TAG, "getReadTimeout:" + getReadTimeout());
        Log.e(TAG, "getConnectTimeout:" + getConnectTimeout());
        Log.e(TAG, "getResponseCodeOK:" + getResponseCodeOK());
        Log.e(TAG, "------ Client提交参数列表  end ------");
        Log.e(TAG, "------ Server返回参数列表  start ------");
        if (conn != null)
        {
            Log.e(TAG, "conn.getConnectTimeout:" + conn.getConnectTimeout());
            Log.e(TAG, "conn.getReadTimeout:" + conn.getReadTimeout());
            Log.e(TAG, "conn.getRequestMethod:" + conn.getRequestMethod());
            Log.e(TAG, "conn.getContentType:" + conn.getContentType());
            Log.e(TAG, "conn.getContentLength:" + conn.getContentLength());
            Log.e(TAG, "conn.getContentEncoding:" + conn.getContentEncoding());
        }
        Log.e(TAG, "------ Server返回参数列表  end ------");
    }

    // ======================================================================
    // ======================================================================
    // old
    private String doGetOld(String http, String data)
    {
        String out = null;
        if (isEmptyString(http))
        {
            NullPointerException ex = new NullPointerException("http.isEmpty");
            ex.printStackTrace();
            return out;
        }
        try
        {
            URL xmlUrl = new URL(http);
            HttpURLConnection conn = (HttpURLConnection) xmlUrl.openConnection();
            if (conn == null)
            {
                NullPointerException ex = new NullPointerException("conn == null");
                ex.printStackTrace();
                return out;
            }
            conn.setConnectTimeout(getConnectTimeout()); // 设置连接超时时间
            Log.e(TAG, "mTimeout:" + getConnectTimeout());
            conn.setRequestMethod(Method.GET.name()); // 设置请求方式

            int responseCode;
            String charset = null;
            // Reading the Content-Type here already sends the request, before the status is read.
            String contentType = conn.getContentType();
            Log.e(TAG, "conn.getContentType():" + contentType);
            if (contentType != null)
            {
                charset = findCharset(pattern, contentType);
                Log.e(TAG, "contentType->mCharset:" + charset);
            }
            responseCode = conn.getResponseCode(); // 通过状态码判断是否请求成功
            Log.e(TAG, "responseCode:" + responseCode);
            if (responseCode == responseCodeOK)
            {
                InputStream inputStream = conn.getInputStream(); // 读取服务器返回的输入流
                ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[MAX_BUFFER_LENGTH];
                int len;
                while ((len = inputStream.read(buffer)) != -1)
                {
                    byteOutputStream.write(buffer, 0, len);
                    byteOutputStream.flush();
                }
                // The charset comes from the Content-Type first, then from the body text, as in an
                // HTML meta tag, and finally from the platform default; the body text for this
                // search is itself decoded with the platform default.
                if (charset == null)
                {
                    charset = findCharset(pattern, (byteOutputStream.toString()));
                    Log.e(TAG, "OutputStream->mCharset:" + charset);
                }
                byteOutputStream.close();
                inputStream.close();
                if (charset == null)
                {
                    charset = Charset.defaultCharset().name();
                    Log.e(TAG, "System->defaultCharset:" + charset);
                }
                if (charset != null)
                {
                    out = new String(byteOutputStream.toByteArray(), charset);
                    return out;

                }
                out = new String(byteOutputStream.toByteArray());
                return out;
            } else
            {
                // 503=HTTP_UNAVAILABLE
                // 404=HTTP_NOT_FOUND
                String error = String.format("conn.getResponseCode():" + responseCode + " != HTTP_OK");
                IllegalStateException ex = new IllegalStateException(error);
                ex.printStackTrace();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Sends a POST and returns the body as a String decoded with the platform default charset;
     * unlike executePost it sends no session cookie, reads no Set-Cookie, and neither updates
     * error nor calls the listener.
     */
    protected String executeOldPost(String url, byte[] data)
    {
        String out = null;
        Log.e(TAG, "doPost()");
        try
        {
            connection = openConnection(url);
            if (connection != null)
            {
                initConnection(connection);
                connection.setRequestMethod(Method.POST.name());

                setConntectionParame(connection);
                addHeader(connection, data);
                // 发送参数
                OutputStream outStream = connection.getOutputStream();
                if (outStream != null)
                {
                    // The stream is flushed and closed even for null data, so an empty body is
                    // sent and the request still goes out.
                    if (data != null)
                    {
                        outStream.write(data);
                    }
                    outStream.flush();
                    outStream.close();
                    int responseCode = connection.getResponseCode(); // 通过状态码判断是否请求成功
                    Log.e(TAG, "responseCode:" + responseCode);
                    String responseMessage = connection.getResponseMessage();
                    Log.e(TAG, "conn.getResponseMessage():" + responseMessage);
                    if (responseCode == responseCodeOK)
                    {
                        InputStream inStream = connection.getInputStream(); // 读取服务器返回的输入流
                        if (inStream != null)
                        {
                            ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
                            byte[] buffer = new byte[MAX_BUFFER_LENGTH];
                            int len;
                            while ((len = inStream.read(buffer)) != -1)
                            {
                                byteOutStream.write(buffer, 0, len);
                                byteOutStream.flush();
                            }
                            byteOutStream.close();
                            inStream.close();
                            out = new String(byteOutStream.toByteArray());
                            return out;
                        } else
                        {
                            new NullPointerException("inStream == null").printStackTrace();
                            return out;
                        }

                    } else
                    {
                        // 503=HTTP_UNAVAILABLE
                        // 404=HTTP_NOT_FOUND
                        String error = String.format("conn.getResponseCode():" + responseCode + " != HTTP_OK");
                        IllegalStateException ex = new IllegalStateException(error);
                        ex.printStackTrace();
                        return out;
                    }
                } else
                {
                    new NullPointerException("outStream == null").printStackTrace();
                    return out;
                }
            } else
            {
                new NullPointerException("conn == null").printStackTrace();
                return out;

            }

        } catch (Exception e)
        {
            e.printStackTrace();
            return out;
        }
    }

    // =============================================================================
    public static String encode(String string, String charset)
    {
        String out = null;
        if (isEmptyString(charset) || string == null)
        {
            return out;
        }
        try
        {
            // URLEncoder produces form encoding, where a space becomes '+'; replacing '+' with %20
            // turns "a b" into "a%20b", and a literal '+' in the input was already encoded as %2B,
            // so only spaces are affected.
            out = URLEncoder.encode(string, charset);
            if (out != null)
            {
                out = out.replace("+", "%20"); // http => %20=(space)
            }
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return out;
    }

    public static String decode(String string, String charset)
    {
        if (!isEmptyString(string) && isEmptyString(charset))
        {

        }
        return null;
    }

    /**
     * Returns null for a null buffer, an empty charset name or an unsupported one, with no
     * fallback to a default charset.
     */
    public static String bytes2String(byte[] buffer, String charset)
    {
        String out = null;
        if (buffer == null)
        {
            Exception ex = new NullPointerException("buffer == null");
            Log.exception(TAG, ex);
        } else if (!isEmptyString(charset))
        {
            try
            {
                out = new String(buffer, charset);
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
        return out;
    }
}
