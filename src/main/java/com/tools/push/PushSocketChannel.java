/*
 * Keeps one TCP client connection to a fixed host and port over a non-blocking SocketChannel and
 * reports connection, incoming data and periodic heartbeat ticks to one IEventListener. start()
 * launches a reconnect thread when isReconnect is true, plus a heartbeat thread. The reconnect
 * thread calls connect() whenever the isConnected field is false, and after a success posts
 * MSG_READ to a Handler, which starts a read thread that selects on the channel and passes drained
 * bytes to onReceived. The three threads share isConnected, socketChannel and selector: the read
 * thread clears isConnected on end of stream or on any exception, and the reconnect thread
 * reconnects on its next pass. close() cancels the threads before closing the selector and then
 * the channel.
 */
package com.tools.push;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.tools.content.pm.PermissionTool;
import com.tools.net.NetworkState;
import com.tools.thread.AbsThread;
import com.tools.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PushSocketChannel {

    /**
     * Message codes for the handler: MSG_HEARTBEAT and MSG_READ both lead to startReadThread, and
     * MSG_RECONNECT matches no case in its switch.
     */
    protected final static int MSG_HEARTBEAT = 1;
    protected final static int MSG_RECONNECT = 2;
    protected final static int MSG_READ = 3;

    /**
     * Gates the diagnostic logging; while true, most loop passes also build a NetworkState and
     * print socket and selector state.
     */
    private static final boolean DEBUG = true;
    private static final String TAG = PushSocketChannel.class.getSimpleName();
    /**
     * Size of each chunk read in readByteBufferAll; it does not cap a delivered message, since
     * chunks are joined until the channel has nothing more ready.
     */
    public static final int BUFFER_MAX_LEN = 1024;

    protected String host;

    protected int port;

    /**
     * Milliseconds applied as SO_TIMEOUT in setSocket, so a new value takes effect only on the
     * next successful connect.
     */
    protected int readTimeout = 3000;

    /**
     * Read only through isReconnect() in start(); connect() is called only from the reconnect
     * thread, so with this false no connection is ever opened.
     */
    protected boolean isReconnect = true;

    /**
     * Milliseconds each reconnect-loop pass sleeps; 10000 means the connection state is checked
     * every 10 seconds.
     */
    protected long reconnectTime = 10000L;

    /**
     * Milliseconds between heartbeat ticks; 300000 is five minutes.
     */
    protected long heartbeatTime = 300000L;

    protected OutputStream out = null;
    protected InputStream in = null;
    protected AbsThread reconnectThread = null;
    protected AbsThread readThread = null;
    protected AbsThread heartbeatThread = null;

    /**
     * Order set on every buffer handed to onReceived, so it governs multi-byte gets such as getInt
     * on that buffer, not the raw bytes.
     */
    protected ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;

    protected Selector selector = null;
    protected SocketChannel socketChannel = null;

    /**
     * False is the signal that makes the reconnect thread call connect() again; connect(), the
     * reconnect thread and the read thread all write it.
     */
    protected boolean isConnected = false;
    /**
     * Set false in init and true in close(), and only reported by isClosed(); no thread checks it.
     */
    protected boolean isClosed = true;

    protected IEventListener eventListener = null;
    protected Context context = null;

    public PushSocketChannel(Context context, String host, int port) {
        this.init(context, host, port);
    }

    private void init(Context context, String host, int port) {
        PermissionTool.checkThrow(context, "android.permission.INTERNET");
        this.context = context;
        this.host = host;
        this.port = port;
        this.isClosed = false;
        this.setByteOrder(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * True for null or a zero-length string; hexString2Bytes uses it to return null.
     */
    protected static boolean isEmptyString(String src) {
        return src == null || src.length() <= 0;
    }

    /**
     * Runs until cancelled or until sleepMayInterrupt returns false. It connects before its first
     * sleep, so the first connection attempt follows start() at once rather than after
     * reconnectTime.
     */
    protected class TcpReconnectThread extends AbsThread {
        @Override
        public void run() {
            while (!super.isCanceled()) {
                // While connected, a pass only sleeps; a new attempt happens only after the read
                // thread or a failed connect() leaves this false.
                if (!isConnected) {
                    isConnected = connect();
                    if (isConnected) {
                        // Applies the socket options to the socket underlying the freshly opened
                        // channel before any data is read.
                        setSocket(socketChannel.socket());
                        // onConnected runs on this reconnect thread, so a slow listener delays the
                        // MSG_READ post below.
                        if (eventListener != null) {
                            eventListener.onConnected();
                        }

                        /**
                         * 重新启动连接成功后，启动读取数据的线程...
                         */
                        handler.sendEmptyMessage(MSG_READ);
                    }
                }

                if (DEBUG) {
                    Log.e(TAG, "startReconnect():connectd:" + isConnected);
                    NetworkState networkState = new NetworkState(context);
                    networkState.print(networkState.getActiveNetworkInfo());
                    Log.e(TAG, "startReconnect():start reconnectTime:" + reconnectTime);
                }

                // A false result ends the loop, so the thread stops here as well as on cancel.
                if (sleepMayInterrupt(reconnectTime)) {

                    if (DEBUG) {
                        NetworkState networkState = new NetworkState(context);
                        networkState.print(networkState.getActiveNetworkInfo());
                        Log.e(TAG, "startReconnect():end reconnectTime:" + reconnectTime);
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Options are set in one try block, so a SocketException from any of them skips every option
     * after it. SO_LINGER on with 0 seconds makes close() drop unsent data instead of waiting, and
     * the performance preferences rank bandwidth above latency above connection time.
     */
    protected void setSocket(Socket socket) {
        if (socket != null) {
            try {
                socket.setSoTimeout(readTimeout);
                socket.setKeepAlive(true);
                socket.setTcpNoDelay(true);
                socket.setSoLinger(true, 0);
                socket.setTrafficClass(0x14);
                socket.setPerformancePreferences(0x01, 0x02, 0x03);
            } catch (SocketException e) {
                e.printStackTrace();
            }

            if (DEBUG) {
                Log.e(TAG, "isReconnect:" + isReconnect);
                Log.e(TAG, "reconnectTime:" + reconnectTime);
                Log.e(TAG, "heartbeatTime:" + heartbeatTime);
                Log.e(TAG, "isInputShutdown:" + socket.isInputShutdown());
                Log.e(TAG, "isOutputShutdown:" + socket.isOutputShutdown());
                Log.e(TAG, "close:" + socket.isClosed());
                Log.e(TAG, "isConnected:" + socket.isConnected());
            }
        }
    }

    /**
     * Each call creates a new thread and overwrites reconnectThread, so stopReconnect cancels only
     * the thread from the latest call.
     */
    protected void startReconnect() {
        if (DEBUG) {
            Log.e(TAG, "startReconnect()");
        }

        this.reconnectThread = new TcpReconnectThread();
        this.reconnectThread.start();
    }

    protected void stopReconnect() {
        if (this.reconnectThread != null) {
            this.reconnectThread.cancel();
        }
    }

    /**
     * Sleeps before each tick, so the first onHeartbeat comes no sooner than heartbeatTime after
     * start(); ticks that fall while isConnected is false are skipped. The thread itself writes
     * nothing to the socket: the listener decides what a heartbeat sends.
     */
    protected class TcpHeartbeatThread extends AbsThread {
        @Override
        public void run() {
            while (!super.isCanceled()) {
                if (sleepMayInterrupt(heartbeatTime)) {
                    if (isConnected) {
                        if (eventListener != null) {
                            eventListener.onHeartbeat();
                        }
                    }
                } else {
                    break;
                }
            }
            if (DEBUG) {
                Log.e(TAG, "startHeartbeat():end while");
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this object; construction must happen on a thread that has one, such as the main
     * thread. Each MSG_READ or MSG_HEARTBEAT starts a new TcpReadThread and replaces the
     * readThread reference.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HEARTBEAT:
                case MSG_READ:
                    if (DEBUG) {
                        Log.e(TAG, "handler == MSG_READ.");
                    }
                    startReadThread();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    protected void startHeartbeat() {
        if (DEBUG) {
            Log.e(TAG, "startHeartbeat()");
        }

        this.heartbeatThread = new TcpHeartbeatThread();
        this.heartbeatThread.start();
    }

    protected void stopHeartbeat() {
        if (this.heartbeatThread != null) {
            this.heartbeatThread.cancel();
        }
    }

    /**
     * Loops on select() over the one registered channel, delivers each readable batch to
     * onReceived, and ends on end of stream, on any exception, or on a zero select count.
     */
    protected class TcpReadThread extends AbsThread {
        @Override
        public void run() {


            if (DEBUG) {
                Log.e(TAG, "startReadThread():start while");
                Log.e(TAG, "startReadThread():super.isCanceled():" + super.isCanceled());
            }

            while (!super.isCanceled()) {
                if (DEBUG) {
                    Log.e(TAG, "while() --- start ----");
                }
                try {
                    // With no selector the pass does nothing and the loop goes straight to its
                    // next check.
                    if (selector != null) {

                        if (DEBUG) {
                            Log.e(TAG, "here -1-1-1-1-1-1-1-1-1-1-1-1-1-1.");
                            NetworkState networkState = new NetworkState(context);
                            networkState.print(networkState.getActiveNetworkInfo());
                            Log.e(TAG, "开始执行。。。。select.........");
                        }

                        // Blocks until the channel has data or the selector is woken or closed, as
                        // close() does.
                        int countSelect = selector.select();


                        if (DEBUG) {
                            Log.e(TAG, "select执行完毕。。。。select.........");
                            Log.e(TAG, "selector.select():countSelect:" + countSelect);
                            Log.e(TAG, "here 00000000000000000000000000000.");

                            NetworkState networkState = new NetworkState(context);
                            networkState.print(networkState.getActiveNetworkInfo());

                            printSocketChannel(socketChannel);
                            printSelector(selector);
                            if (socketChannel != null) {
                                printSocket(socketChannel.socket());
                            }
                        }

                        // A count of zero, as when select() returns with no ready key, ends the
                        // loop with a break rather than a cancel.
                        if (countSelect <= 0) {

                            if (DEBUG) {
                                Log.e(TAG, "selector.select() <= 0");
                                printSocketChannel(socketChannel);
                                printSelector(selector);
                                if (socketChannel != null) {
                                    printSocket(socketChannel.socket());
                                }
                                // This assignment sits inside the DEBUG block, so with DEBUG false
                                // a zero count would end the read thread without clearing
                                // isConnected, and the reconnect thread would not reconnect.
                                isConnected = false;
                                Log.e(TAG, "selector.select() <= 0 connected:" + isConnected);
                            }
                            break;
                        }

                        if (DEBUG) {
                            Log.e(TAG, "selector.select() > 0 countSelect:" + countSelect);

                            NetworkState networkState = new NetworkState(context);
                            networkState.print(networkState.getActiveNetworkInfo());

                            Log.e(TAG, "here 111111111111111111111111111.");
                            printSocketChannel(socketChannel);
                            printSelector(selector);
                            if (socketChannel != null) {
                                printSocket(socketChannel.socket());
                            }
                        }


                        // connect() registers only the one channel on a freshly opened selector,
                        // so this set holds at most one key.
                        Set<SelectionKey> selectionKeys = selector.selectedKeys();
                        for (SelectionKey sk : selectionKeys) {

                            if (DEBUG) {
                                Log.e(TAG, "for for for for for selector.selectedKeys()");
                                printSelectionKey(sk);
                            }

                            if (sk.isReadable()) {

                                SocketChannel sc = (SocketChannel) sk.channel();



                                if (DEBUG) {
                                    Log.e(TAG, "here 2222222222222222222222222222222222.");

                                    NetworkState networkState = new NetworkState(context);
                                    networkState.print(networkState.getActiveNetworkInfo());
                                }

                                // Drains every byte ready now; a null pair can only come from a
                                // null channel.
                                Pair<Integer, ByteBuffer> pair = readByteBufferAll(sc);
                                if (pair != null) {
                                    int readCount = pair.first;
                                    if (DEBUG) {
                                        Log.e(TAG, "pair.first:" + pair.first);
                                        Log.e(TAG, "pair.first readCount:" + readCount);
                                    }
                                    // A negative count means the peer closed the stream. The
                                    // cancel takes effect at the loop check, after this key is
                                    // still re-armed and removed below.
                                    if (readCount <= -1) {

                                        if (DEBUG) {
                                            NetworkState networkState = new NetworkState(context);
                                            networkState.print(networkState.getActiveNetworkInfo());

                                            Log.e(TAG, "关闭读线程startReadThread()");
                                        }

                                        isConnected = false;
                                        super.cancel();
                                    }

                                    // A zero count, as when readiness was reported but nothing was
                                    // read, delivers nothing.
                                    if (readCount > 0) {
                                        if (eventListener != null) {
                                            if (DEBUG) {
                                                Log.e(TAG, "execute...........onReceived()--------- start ----------");
                                            }
                                            // Runs on the read thread, so the next select() waits
                                            // until the listener returns.
                                            eventListener.onReceived(readCount, pair.second);

                                            if (DEBUG) {
                                                Log.e(TAG, "execute...........onReceived()--------- end ----------");
                                            }
                                        }
                                    }
                                }

                                if (DEBUG) {
                                    Log.e(TAG, "interestOps (SelectionKey.OP_READ) ............");
                                }
                                sk.interestOps(SelectionKey.OP_READ);
                            }

                            if (DEBUG) {
                                Log.e(TAG, "selectedKeys().remove(sk); ............");
                            }
                            // Removing the key is required: the selector never clears its
                            // selected-key set itself, and a key left in it would not be reported
                            // as newly selected again.
                            selector.selectedKeys().remove(sk);
                        }

                        if (DEBUG) {
                            Log.e(TAG, "here 333333333333333333333333333333333333333.");

                            NetworkState networkState = new NetworkState(context);
                            networkState.print(networkState.getActiveNetworkInfo());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (DEBUG) {
                        Log.e(TAG, "here thorws Exception 44444444444444444444444444444444444.");
                        NetworkState networkState = new NetworkState(context);
                        networkState.print(networkState.getActiveNetworkInfo());
                        Log.e(TAG, "关闭读线程startReadThread()");
                    }
                    isConnected = false;
                    super.cancel();
                }

                if (DEBUG) {
                    Log.e(TAG, "here 55555555555555555555555555555555555.");
                    NetworkState networkState = new NetworkState(context);
                    networkState.print(networkState.getActiveNetworkInfo());
                }

                if (DEBUG) {
                    Log.e(TAG, "while() --- end ----");
                }
            }
            if (DEBUG) {
                Log.e(TAG, "startReadThread():end while");
            }
        }
    }

    protected void startReadThread() {
        if (DEBUG) {
            Log.e(TAG, "startReadThread()");
        }

        // Overwrites readThread, so stopReadThread cancels only the latest read thread.
        this.readThread = new TcpReadThread();
        this.readThread.start();
    }

    protected void stopReadThread() {
        if (this.readThread != null) {
            this.readThread.cancel();
        }
    }

    /**
     * Drains everything the non-blocking channel has ready right now. It returns the total byte
     * count and one buffer holding those bytes in arrival order, or null when sc is null. On end
     * of stream with no bytes read in this call it returns the negative read result with an empty
     * buffer, and the caller treats that as a closed connection.
     */
    protected Pair<Integer, ByteBuffer> readByteBufferAll(SocketChannel sc) throws Exception {
        if (DEBUG) {
            Log.e(TAG, "readBufferByteAll()");
        }
        if (sc != null) {

            List<ByteBuffer> listBuffer = new ArrayList<>();
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_MAX_LEN);
            buffer.order(getByteOrder());
            // flip() then clear() leaves position 0 and limit 1024, ready for the first read.
            buffer.flip();
            buffer.clear();

            int temp;
            int readCount = 0;
            int n = 0;
            if (DEBUG) {
                Log.e(TAG, "readBufferByteAll()1111");
                printSocketChannel(sc);
                Log.e(TAG, "readBufferByteAll()2222");
            }
            // Ends on 0, meaning nothing more is ready now, or on -1 at end of stream. With 2500
            // bytes ready, reads return 1024, 1024 and 452, then 0, giving three chunks and
            // readCount 2500.
            while ((temp = sc.read(buffer)) > 0) {
                n++;
                readCount += temp;
                ByteBuffer tmp = ByteBuffer.allocate(temp);
                tmp.order(getByteOrder());
                tmp.clear();
                // Copies from index 0 of the backing array, which holds this read's bytes because
                // the position was reset to 0 before the read.
                tmp.put(buffer.array(), 0, temp);
                listBuffer.add(tmp);
                if (DEBUG) {
                    Log.e(TAG, "readBufferByteAll(while):listBuffer len:" + listBuffer.size());
                    Log.e(TAG, "readBufferByteAll(while):readCount:" + temp);
                    Log.e(TAG, "readBufferByteAll(while):totalCount:" + readCount);
                    Log.e(TAG, "readBufferByteAll(while):接收到的数据readBuffer:" + PushSocketChannel.bytes2HexString(buffer.array()));
                    Log.e(TAG, "readBufferByteAll(while):接收到的数据appendBuffer:" + PushSocketChannel.bytes2HexString(tmp.array()));
                }
                // Resets position to 0 and limit to capacity so the next read overwrites the chunk
                // just copied.
                buffer.flip();
                buffer.clear();
            }

            if (DEBUG) {
                Log.e(TAG, "readBufferByteAll(while Out break..):n:" + n);
                Log.e(TAG, "readBufferByteAll(while Out break..):totalCount:" + readCount);
                Log.e(TAG, "readBufferByteAll(while Out break..):readCount:" + temp);
            }

            // When the stream ends after bytes were read in this call, those bytes are returned
            // first and the next read reports the end of stream.
            if (temp <= -1 && readCount == 0) {
                ByteBuffer resultBuffer = ByteBuffer.allocate(0);
                return new Pair<>(temp, resultBuffer);
            } else {

                // The result is not flipped: after the puts its position equals readCount, so a
                // listener using relative gets must flip it first or read array() directly. A pass
                // with no bytes and no end of stream returns readCount 0 with a zero-length
                // buffer.
                buffer = ByteBuffer.allocate(readCount);
                buffer.order(getByteOrder());
                if (DEBUG) {
                    Log.e(TAG, "readBufferByteAll(END):listBuffer len:" + listBuffer.size());
                }
                for (ByteBuffer tmp : listBuffer) {
                    if (tmp != null) {
                        if (DEBUG) {
                            Log.e(TAG, "readBufferByteAll(END): put tmp...");
                            Log.e(TAG, "readBufferByteAll(END): put tmp 内容:" + PushSocketChannel.bytes2HexString(tmp.array()));
                        }
                        // Each chunk was allocated exactly temp bytes long, so putting the whole
                        // array appends only that read's bytes.
                        buffer.put(tmp.array());

                        if (DEBUG) {
                            Log.e(TAG, "readBufferByteAll(END):接收到的数据 show ...  resultBuffer:" + PushSocketChannel.bytes2HexString(buffer.array()));
                        }
                    }
                }

                if (DEBUG) {
                    Log.e(TAG, "readBufferByteAll(END):totalCount:" + readCount);
                    Log.e(TAG, "readBufferByteAll(END):resultBuffer.array().length:" + buffer.array().length);
                    Log.e(TAG, "readBufferByteAll(END):接收到的数据resultBuffer:" + PushSocketChannel.bytes2HexString(buffer.array()));
                }
                return new Pair<>(readCount, buffer);
            }
        }
        return null;
    }

    public String getHost() {
        return this.host;
    }

    public int getPort() {
        return this.port;
    }

    public long getReconnectTime() {
        return this.reconnectTime;
    }

    public long getHeartbeatTime() {
        return this.heartbeatTime;
    }

    /**
     * Stored as milliseconds; the heartbeat thread reads the field before each sleep, so a change
     * applies from its next sleep.
     */
    public void setHeartbeatTime(int heartbeatTime) {
        this.heartbeatTime = heartbeatTime;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    /**
     * Takes effect only when setSocket next runs, after the next successful connect().
     */
    public void setReadTimeout(int timeout) {
        this.readTimeout = timeout;
    }

    public void setByteOrder(ByteOrder order) {
        this.byteOrder = order;
    }

    public ByteOrder getByteOrder() {
        return this.byteOrder;
    }

    /**
     * The reconnect thread reads the field before each sleep, so a change applies from its next
     * sleep.
     */
    public void setReconnectTime(int reconnectTime) {
        this.reconnectTime = reconnectTime;
    }

    public static void sendTest() {
    }

    /**
     * Connection happens on the reconnect thread, not here; each call starts new threads, and
     * those from an earlier call keep running.
     */
    public void start() {
        if (isReconnect()) {
            startReconnect();
        }
        startHeartbeat();
    }

    /**
     * Closes any previous channel and selector before opening new ones, so a reconnect does not
     * leave the old selector open. Every failure, including an AssertionError, is logged and
     * yields false, and the reconnect thread tries again after reconnectTime.
     */
    private boolean connect() {
        isConnected = false;
        try {
            if (DEBUG) {
                Log.e(TAG, "connect():111111111111111111");
            }
            closeSocketChannel(socketChannel);
            closeSelector(selector);

            if (DEBUG) {
                Log.e(TAG, "connect():host:" + host + ",port:" + port);
            }

            // open(address) connects in blocking mode and returns only once the connection is made
            // or has failed with an exception.
            socketChannel = SocketChannel.open(new InetSocketAddress(host, port));

            if (DEBUG) {
                Log.e(TAG, "connect():22222222222222222222");
            }

            if (socketChannel != null) {
                socketChannel.finishConnect();

                // Non-blocking mode must be set before register(); registering a blocking channel
                // throws IllegalBlockingModeException.
                socketChannel.configureBlocking(false);

                selector = Selector.open();

                socketChannel.register(selector, SelectionKey.OP_READ);

                // Confirms the result with the channel's own state before setting the field.
                if (isConnected()) {
                    isConnected = true;
                }

            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            if (DEBUG) {
                Log.e(TAG, "connect():printf SocketTimeoutException.. ------ ....");
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (DEBUG) {
                Log.e(TAG, "connect():printf IOException.. ------ ....");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (DEBUG) {
                Log.e(TAG, "connect():printf Exception.. ------ ....");
            }
        } catch (java.lang.AssertionError e) {
            e.printStackTrace();
            if (DEBUG) {
                Log.e(TAG, "connect():printf java.lang.AssertionError.. ------ ....");
            }
        }
        return this.isConnected;
    }

    private boolean sayHello(SocketChannel socketChannel) {
        boolean sayHello = false;
        if (socketChannel != null) {
            int count = 0;
            try {
                ByteBuffer ss = ByteBuffer.allocate(10);
                ss.putInt(0);
                count = socketChannel.write(ss);

                if (DEBUG) {
                    Log.e(TAG, "sayHello():write___count:" + count);
                }
                if (count > 0) {
                    sayHello = true;
                }

            } catch (IOException e) {
                e.printStackTrace();
                sayHello = false;
            }
        }

        if (DEBUG) {
            Log.e(TAG, "sayHello():sayHello:" + sayHello);
        }

        return sayHello;
    }

    /**
     * Reads the channel's own state, which can differ from the isConnected field that the threads
     * act on; with no channel yet it returns false.
     */
    public boolean isConnected() {
        boolean connect = false;
        if (socketChannel != null) {
            connect = socketChannel.isConnected();
        }
        if (DEBUG) {
            Log.e(TAG, "isConnected():connect:" + connect);
        }

        return connect;
    }

    public boolean isReconnect() {
        return this.isReconnect;
    }

    /**
     * A null array returns -1 without touching the channel.
     */
    public int send(byte[] bytes) {
        if (bytes == null) {
            return -1;
        }
        return this.send(ByteBuffer.wrap(bytes));
    }

    /**
     * Returns -1 when there is no channel, when buffer is null or when the write throws; otherwise
     * returns the bytes written. The channel is non-blocking, so the count may be smaller than the
     * buffer's remaining bytes, and the buffer's position shows where a resend should continue.
     */
    public int send(ByteBuffer buffer) {
        int count = -1;
        if (socketChannel != null) {
            if (buffer == null) {
                return -1;
            }

            try {
                count = socketChannel.write(buffer);
                if (DEBUG) {
                    Log.e(TAG, "send:write___:count:" + count);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * The threads read this field on each callback, so a new listener applies from the next event;
     * callbacks run on the reconnect, read and heartbeat threads, not on the handler's thread.
     */
    public void setEventListener(IEventListener listener) {
        this.eventListener = listener;
    }

    public boolean isClosed() {
        return this.isClosed;
    }

    /**
     * Cancelling the threads comes before closing the selector, so a read thread blocked in
     * select() returns into a cancelled loop and stops.
     */
    public void close() {
        if (DEBUG) {
            Log.e(TAG, "close()");
        }
        stopHeartbeat();
        stopReconnect();
        stopReadThread();
        closeSelector(selector);
        closeSocketChannel(socketChannel);
        this.isClosed = true;
    }

    protected void closeSocketChannel(SocketChannel socketChannel) {
        if (DEBUG) {
            Log.e(TAG, "closeSocketChannel()");
        }
        if (socketChannel != null) {
            try {
                socketChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancels only keys in the selected-key set; closing the selector then deregisters every other
     * key, and any failure is logged rather than thrown.
     */
    protected void closeSelector(Selector selector) {
        if (DEBUG) {
            Log.e(TAG, "closeSelector()");
        }
        if (selector != null) {
            try {
                Set<SelectionKey>  keys = selector.selectedKeys();
                for (SelectionKey sk : keys) {
                    if (sk != null) {
                        if (DEBUG) {
                            Log.e(TAG, "closeSelector()--->sk.cancel()");
                        }
                        sk.cancel();
                    }
                }

                selector.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps one hex digit to 0 to 15, for example 'f' to 15, 'B' to 11 and '7' to 7; characters
     * that are not hex digits are masked to four bits instead of rejected.
     */
    private static int parse(char c) {
        int result;
        if (c >= 'a') {
            result = (c - 'a' + 10) & 0x0f;
        } else if (c >= 'A') {
            result = (c - 'A' + 10) & 0x0f;
        } else {
            result = (c - '0') & 0x0f;
        }
        return result;
    }

    /**
     * Writes each byte as two uppercase digits, high nibble first; masking with 0x0f drops the
     * sign bits, so byte -1 becomes "FF" and 0x1A becomes "1A". An empty array gives an empty
     * string.
     */
    public static String bytes2HexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        byte[] hex = "0123456789ABCDEF".getBytes();
        byte[] buffer = new byte[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            buffer[i * 2] = hex[((bytes[i] >> 4) & 0x0f)];
            buffer[i * 2 + 1] = hex[(bytes[i] & 0x0f)];
        }
        return new String(buffer);
    }

    /**
     * Builds length/2 bytes from pairs of digits, so "1A" gives {26} and an odd-length "ABC"
     * ignores the final C and gives one byte 0xAB. Null or empty input returns null.
     */
    public static byte[] hexString2Bytes(String hexString) {
        if (isEmptyString(hexString)) {
            return null;
        }
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0, j = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((parse(hexString.charAt(j++)) << 4) | parse(hexString.charAt(j++)));
        }
        return bytes;
    }

    /**
     * Logs whether or not DEBUG is set; the callers in this class gate it themselves.
     */
    public void printSocketChannel(SocketChannel socketChannel) {
        Log.e(TAG, "------ printSocketChannel() start ------");
        if (socketChannel != null) {
            Log.e(TAG, "printSocketChannel():socketChannel--->isBlocking:" + socketChannel.isBlocking());
            Log.e(TAG, "printSocketChannel():socketChannel--->isConnected:" + socketChannel.isConnected());
            Log.e(TAG, "printSocketChannel():socketChannel--->isConnectionPending:" + socketChannel.isConnectionPending());
            Log.e(TAG, "printSocketChannel():socketChannel--->isOpen:" + socketChannel.isOpen());
            Log.e(TAG, "printSocketChannel():socketChannel--->isRegistered:" + socketChannel.isRegistered());
        }
        Log.e(TAG, "------ printSocketChannel() end ------");
    };

    public void printSelector(Selector selector) {
        Log.e(TAG, "------ printSelector() start ------");
        if (selector != null) {
            Log.e(TAG, "printSelector():selector--->isOpen:" + selector.isOpen());
        }
        Log.e(TAG, "------ printSelector() end ------");
    };

    public void printSelectionKey(SelectionKey selectionKey) {
        Log.e(TAG, "------ printSelectionKey() start ------");
        if (selectionKey != null) {
            Log.e(TAG, "printSelectionKey():selectionKey--->isAcceptable:" + selectionKey.isAcceptable());
            Log.e(TAG, "printSelectionKey():selectionKey--->isConnectable:" + selectionKey.isConnectable());
            Log.e(TAG, "printSelectionKey():selectionKey--->isReadable:" + selectionKey.isReadable());
            Log.e(TAG, "printSelectionKey():selectionKey--->isValid:" + selectionKey.isValid());
            Log.e(TAG, "printSelectionKey():selectionKey--->isWritable:" + selectionKey.isWritable());
        }
        Log.e(TAG, "------ printSelectionKey() end ------");
    };

    /**
     * A SocketException from any getter skips the remaining lines, but the end marker is still
     * logged.
     */
    public void printSocket(Socket socket) {
        Log.e(TAG, "------ printSocket() start ------");
        if (socket != null) {
            try {
                Log.e(TAG, "printSocket():socket--->getSoTimeout:" + socket.getSoTimeout());
                Log.e(TAG, "printSocket():socket--->getKeepAlive:" + socket.getKeepAlive());
                Log.e(TAG, "printSocket():socket--->getLocalPort:" + socket.getLocalPort());
                Log.e(TAG, "printSocket():socket--->getPort:" + socket.getPort());
                Log.e(TAG, "printSocket():socket--->getSoLinger:" + socket.getSoLinger());
                Log.e(TAG, "printSocket():socket--->getOOBInline:" + socket.getOOBInline());
                Log.e(TAG, "printSocket():socket--->getTcpNoDelay:" + socket.getTcpNoDelay());
                Log.e(TAG, "printSocket():socket--->isBound:" + socket.isBound());
                Log.e(TAG, "printSocket():socket--->isClosed:" + socket.isClosed());
                Log.e(TAG, "printSocket():socket--->isConnected:" + socket.isConnected());
                Log.e(TAG, "printSocket():socket--->isInputShutdown:" + socket.isInputShutdown());
                Log.e(TAG, "printSocket():socket--->isOutputShutdown:" + socket.isOutputShutdown());
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "------ printSocket() end ------");

    }

    /**
     * onConnected runs on the reconnect thread, onReceived on the read thread with the unflipped
     * buffer described above, and onHeartbeat on the heartbeat thread.
     */
    public interface IEventListener {
        void onConnected();

        void onReceived(int readCount, ByteBuffer byteBuffer);

        void onHeartbeat();
    }

}
