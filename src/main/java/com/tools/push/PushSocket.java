/*
 * Keeps one TCP connection to the host and port given by PushSocketConfig, reconnects when it
 * drops, and passes received bytes to an IEventListener. start() launches a reconnect thread and a
 * heartbeat thread. After each successful connect(), the reconnect thread posts Msg_Socket_Read to
 * the Handler, which starts a read thread. That read thread gathers bytes with readByteBufferAll
 * and calls onReceived. When a read fails and the urgent-byte probe in isInline() also fails,
 * Msg_Network_Error makes the Handler close the socket and clear isConnected, and the reconnect
 * loop then connects again. The socket field and the isConnected flag are shared by all these
 * threads, and the hex and ByteBuffer helpers at the end are static.
 */
package com.tools.push;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.tools.thread.AbsThread;
import com.tools.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class PushSocket {
	private static final String TAG = PushSocket.class.getSimpleName();
	
	private static final boolean DEBUG = true;
	
	/**
	 * Codes passed to IEventListener.onError: Error_Network comes from the Handler on
	 * Msg_Network_Error, and Error_Socket_Read_Timeout comes from the read thread on a
	 * SocketTimeoutException.
	 */
	public static final int Error_Network = 1; 					// 网络错误
	public static final int Error_Socket_Read_Timeout = 2; 		// Socket数据读超时错误
	
	/**
	 * Handler message codes; handleMessage has cases only for Msg_Socket_Read and
	 * Msg_Network_Error, so any other code just reaches super.handleMessage.
	 */
	protected static final int Msg_Reconnect = 2;				// 重连接
	protected static final int Msg_Socket_Read = 3;				// 读到数据
	protected static final int Msg_Network_Error = 4;	 		// 网络错误
	
	/**定义一个 socket*/
	protected Socket socket = null;
	
	/**定义一个重连线程*/
	protected AbsThread reconnectThread = null;
	
	/**定义一个读线程*/
	protected AbsThread readThread = null;
	
	/**定义一个心跳线程*/
	protected AbsThread heartbeatThread = null;
	
	/**
	 * Chunk size for each read(). readByteBufferAll joins several chunks, so a reply longer than
	 * 128 bytes still comes back whole if it arrives within its polling window. The byteBuffer
	 * field is filled by __test__startReadThread and __test__1_readByteBufferAll.
	 */
	public static final int BUFFER_MAX_LEN = 128;
	protected byte[] byteBuffer = new byte[BUFFER_MAX_LEN];
	
	/**
	 * isConnected drives every loop: the reconnect thread calls connect() only while it is false,
	 * the read loop runs only while it is true, and send() writes only when it is true.
	 * connectedCount grows by one per successful reconnect, and heartbeatCount is reset there.
	 */
	protected boolean isConnected = false;
	protected int connectedCount = 0;
	protected int heartbeatCount = 0;

	/**
    * <p>说明：</p>
    *	定义一个监听器
    */
	protected IEventListener eventListener = null;
	
	/**
     * <p>说明：</p>
     *	Android系统中的上下文语境
     */
	protected Context context = null;
	
	/**
	* <p>说明：</p>
	*	Socket配置
	*/
	protected PushSocketConfig pushSocketConfig = null;
	
	/**
	 * 
	* <p>说明：</p>
	*	Handler
	 */
	private Handler handler = new Handler() {
		// Runs on the Looper thread this Handler was bound to when PushSocket was constructed, so
		// the read thread is started and torn down from that thread rather than from the reconnect
		// or read thread.
		public void handleMessage(final Message message) {
			switch (message.what) {
				case Msg_Socket_Read: {
					if (DEBUG) Log.e(TAG, "message == Msg_read.");
					
					// 进行读数据
					startReadThread();
					
				} break;
				case Msg_Network_Error: {
					if (DEBUG) Log.e(TAG, "message == Msg_Network_Error.");
					
					// The socket is closed first, so a read blocked in the read thread ends with
					// an exception. Clearing the flag afterwards is what lets the reconnect loop
					// call connect() on its next pass.
					closeSocket(socket);
					stopReadThread();
					
					setConnected(false);
					
					if (eventListener != null) {
						eventListener.onError(Error_Network);
					}
				} break;
			}  
			super.handleMessage(message);     
		}
	};
	
	// ---------------------------------------------------------------------------------------------------------------------
	
	public PushSocket(Context context, PushSocketConfig pushSocketConfig) {
		// Only the config is kept; the context argument is not stored, so the context field stays
		// null. The Handler field initializer has already run by now, on the constructing thread.
		this.init(context, pushSocketConfig);
	}
	
	/**
	 * Builds a 10-byte little-endian frame (4-byte length 10, 2-byte message type, 4-byte zero)
	 * and sends it. Since 4 + 2 + 4 = 10 equals capacity, the buffer ends exactly full.
	 */
	private void __test__sendHeartbeat() {
		final short ITSMSG_TEST = 0x1002;
		final int ITSMSG_HEADER_SIZE = 0x0A;

		int capacity = ITSMSG_HEADER_SIZE;
		if (DEBUG) Log.e(TAG, "onHeartbeat():capacity:" + capacity);
		
		ByteBuffer byteBuffer = ByteBuffer.allocate(capacity);
		
		// 构造字节缓冲区的搬运方式
		// --- Endian [ɛndiən] 大端, 小端 ---
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		
		byteBuffer.putInt(capacity);
		byteBuffer.putShort(ITSMSG_TEST);
		byteBuffer.putInt(0x00);
		
		// 发送或读取之前要先调用flip()进行转换
		byteBuffer.flip();
		
		if (DEBUG) Log.e(TAG, "onHeartbeat():发送的数据:" 
				+  PushSocketChannel.bytes2HexString(byteBuffer.array()));
		
		int count = send(byteBuffer);
		if (DEBUG) Log.e(TAG, "onHeartbeat():成功发送的数量...count():"  + count);
		if (DEBUG) Log.e(TAG, "onHeartbeat():连接成功次数:" + connectedCount
				+ ",一共发送心跳的次数:" + (++heartbeatCount));
		if (DEBUG) Log.e(TAG, "onHeartbeat():...end...");
	}
	
	/**
     * <p>说明：</p>
     * 配置
     */
	private void init(final Context context, final PushSocketConfig pushSocketConfig) {
		this.setPushSocketConfig(pushSocketConfig);
	}

	/**
     * <p>说明：</p>
     * 是否为空字符串
     */
	protected static boolean isEmptyString(final String string) {
		return string == null || string.length() <= 0;
	}
	
	/**
     * <p>说明：</p>
     * 有Message的形式来发送
     */
	protected void sendMessage(final int what) {
		if (this.handler != null) {
			this.handler.sendEmptyMessage(what);
		}
	}
	
	/**
	 * @return the pushSocketConfig
	 */
	public PushSocketConfig getPushSocketConfig() {
		return pushSocketConfig;
	}

	/**
	 * @param pushSocketConfig the pushSocketConfig to set
	 */
	public void setPushSocketConfig(PushSocketConfig pushSocketConfig) {
		this.pushSocketConfig = pushSocketConfig;
	}
	
	/**
	 * @return the socket
	 */
	public Socket getSocket() {
		return socket;
	}

	/**
	 * @param socket the socket to set
	 */
	protected void setSocket(final Socket socket) {
		if (DEBUG) Log.e(TAG, "setSocket()");
		
		// All options are set in one try block, so a SocketException from one setter skips the
		// rest. Because setSoTimeout(0) makes reads block with no time limit, the read thread's
		// SocketTimeoutException branch is not reached with these settings.
		if (socket != null) {
			try {
				// 不要超时
				socket.setSoTimeout(0);
				// 不检测心跳
				socket.setKeepAlive(false);
				// 不延迟
				socket.setTcpNoDelay(true);
				// With linger on, close() waits up to 3 seconds for unsent data before returning.
				socket.setSoLinger(true, 3);
				// 低延迟、高可靠
				socket.setTrafficClass(0x14);
				
				// 吞吐量
				socket.setPerformancePreferences(1, 2, 3);
				// Leaving OOB inline off is the precondition isInline() checks before it sends its
				// urgent byte.
				socket.setOOBInline(false);
			} catch (SocketException e) {
				e.printStackTrace();
			}
			this.printSocket(socket);
		}
	}

	/**
     * <p>说明：</p>
     * 开启重连
     */
	protected void startReconnect() {
		// Each call makes a new thread and overwrites reconnectThread without cancelling the
		// previous one. socket.connect in connect() has no timeout, so a single pass can block for
		// as long as the OS connect attempt lasts.
		if (DEBUG) Log.e(TAG, "startReconnect()");
		
		// 重连
		reconnectThread = new AbsThread() {
			@Override
			public void run() {
				
				if (DEBUG) Log.e(TAG, "startReconnect()...开始while...");
				
				while (!super.isCanceled()) {
					if (!isConnected()) {
						connect();
						
						// Order matters here. Options are applied to the freshly connected socket,
						// and onConnected returns before Msg_Socket_Read is posted. Because the
						// read thread starts only from the Handler, the listener always sees
						// onConnected before any onReceived for this connection.
						if (isConnected()) {
							// 心跳记数重置
							PushSocket.this.heartbeatCount = 0;
							// 连接次数
							PushSocket.this.connectedCount++;
							
							// 给Socket设置参数
							setSocket(PushSocket.this.socket);
							
							if (eventListener != null) {
								eventListener.onConnected();
							}
							
							// 发送通知
							sendMessage(Msg_Socket_Read);
						}
					}
					// The same sleep runs whether or not a connect happened, so a dropped
					// connection is retried at most reconnectTime after the flag was cleared. A
					// false return from sleepMayInterrupt ends the loop.
					if (!sleepMayInterrupt(PushSocket.this.getPushSocketConfig().getReconnectTime())) {
						break;
					}
				}
				
				if (DEBUG) Log.e(TAG, "startReconnect()...结束while...");
			}
		};
		
		reconnectThread.start();
	}
	
	/**
     * <p>说明：</p>
     * 关闭重连
     */
	protected void stopReconnect() {
		if (DEBUG) Log.e(TAG, "stopReconnect()");
		if (reconnectThread != null) {
			reconnectThread.cancel();
		}
	}
	
	/**
     * <p>说明：</p>
    * 开启心跳
     */
	protected void startHeartbeat() {
		// The loop only times the heartbeat. It sleeps first, then calls onHeartbeat on this
		// thread when connected and a listener is set, and the listener decides what, if anything,
		// to send.
		if (DEBUG) Log.e(TAG, "startHeartbeat()");
		
		// 心跳
		heartbeatThread = new AbsThread() {
			@Override
			public void run() {
				if (DEBUG) Log.e(TAG, "startHeartbeat()...开始while...");
				
				while (!super.isCanceled()) {
					if (DEBUG) Log.e(TAG, "startHeartbeat()...入口while...");
					
					if (!sleepMayInterrupt(PushSocket.this.getPushSocketConfig().getHeartbeatTime())) {
						break;
					}
					
					if (isConnected() && eventListener != null) {
						if (DEBUG) Log.e(TAG, "startHeartbeat():isConnected()" + isConnected());
						
						// 通知回调
						eventListener.onHeartbeat();
					}
					
					if (DEBUG) Log.e(TAG, "startHeartbeat()...出口while...");
				}
				
				if (DEBUG) Log.e(TAG, "startHeartbeat()...结束while...");
			}
		};

		heartbeatThread.start();
	}
	
	/**
     * <p>说明：</p>
    * 关闭心跳
     */
	protected void stopHeartbeat() {
		if (DEBUG) Log.e(TAG, "stopHeartbeat()");
		if (heartbeatThread != null) {
			heartbeatThread.cancel();
		}
	}
	
	/**
     * <p>说明：</p>
    * 启动读线程
     */
	protected void __test__startReadThread() {
		if (DEBUG) Log.e(TAG, "startReadThread()");
		
		readThread = new AbsThread() {
			
			@Override
			public void run() {
				if (DEBUG) Log.e(TAG, "startReadThread()...开始while...");

				// The condition reads the readThread field, not this thread instance, so it tests
				// the cancel flag of whichever read thread was started last.
				while ((!readThread.isCanceled()) && isConnected()) {
					if (DEBUG) Log.e(TAG, "startReadThread()...入口while...");
					
					int readCount = -1;
					try {
						// 简单测试
						
						if (DEBUG) Log.e(TAG, "开始读.......");
						
						if (DEBUG) Log.e(TAG, "socket.getInputStream().available()有效的:" + socket.getInputStream().available());
						
						readCount = socket.getInputStream().read(byteBuffer);
						
						if (DEBUG) Log.e(TAG, "readCount:" + readCount);
					} catch (SocketTimeoutException e) {
						if (DEBUG) Log.e(TAG, "读----发生了超时.....");
						readCount = 0;
						// 此处是超时, 不能在这地方进行重连
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if (DEBUG) Log.e(TAG, "结束读.......");
					
					if (DEBUG) Log.e(TAG, "readCount222:" + readCount);
					
					if (readCount > 0) {
						// 收到数据
						if (eventListener != null) {
							// The listener receives the whole 128-byte shared array. Only the
							// first readCount bytes come from this read, and the next read
							// overwrites them.
							eventListener.onReceived(readCount, byteBuffer);
						}
					} else if (readCount <= -1) {
						// 网络错误
						sendMessage(Msg_Network_Error);
					}
					
					if (DEBUG) Log.e(TAG, "startReadThread()...出口while...");
				}
				
				if (DEBUG) Log.e(TAG, "startReadThread()...结束while...");
			}
		};
		
		readThread.start();
	}
	
	/**
     * <p>说明：</p>
    * 启动读线程
     */
	protected void startReadThread() {
		if (DEBUG) Log.e(TAG, "startReadThread()");
		
		readThread = new AbsThread() {
			
			@Override
			public void run() {
				if (DEBUG) Log.e(TAG, "startReadThread()...开始while...");

				while ((!readThread.isCanceled()) && isConnected()) {
					if (DEBUG) Log.e(TAG, "startReadThread()...入口while...");
					
					// 读取数据个数
					int readCount = -1;
					PacketInfo result = null;
					
					try {
						if (DEBUG) Log.e(TAG, "... 开始 readByteBufferAll ....");
						result = readByteBufferAll(socket);
					} catch (SocketTimeoutException e) {
						if (DEBUG) Log.e(TAG, "读......发生了超时......");
						readCount = 0;
						if (eventListener != null) {
							eventListener.onError(Error_Socket_Read_Timeout);
						}
						
						// 此处是超时, 不能在这地方进行重连
						e.printStackTrace();
						if (DEBUG) Log.e(TAG, "isInline():" + isInline());
						
					} catch (Exception e) {
						if (DEBUG) Log.e(TAG, "读......发生了其它异常......");
						
						// 错误为-1
						readCount = -1;
						
						e.printStackTrace();
						if (DEBUG) Log.e(TAG, "isInline():" + isInline());
					}
						
					if (result != null) {
						// 读取数据个数
						readCount = result.getCount();			
						
						if (readCount > 0) {
							// 收到数据
							if (eventListener != null) {
								if (DEBUG) Log.e(TAG, "execute...........onReceived()--------- start ----------");
								eventListener.onReceived(readCount, result.getBytes());
								if (DEBUG) Log.e(TAG, "execute...........onReceived()--------- end ----------");
							}
						}
					}
					
					
					if (DEBUG) Log.e(TAG, "startReadThread()....readCount:"  + readCount);
					
					// A -1 alone does not end the connection: the urgent-byte probe runs first,
					// and the loop reads again if it succeeds. Until the Handler processes
					// Msg_Network_Error, isConnected() stays true, so the loop may run again
					// before the teardown.
					if (readCount <= -1) {
						if (DEBUG) Log.e(TAG, "但是readCount<0");
						
						if (!isInline()) {
							// 网络错误
							sendMessage(Msg_Network_Error);
						}
					}
					
					if (DEBUG) Log.e(TAG, "startReadThread()...出口while...");
				}
				
				if (DEBUG) Log.e(TAG, "startReadThread()...结束while...");
			}
		};
		
		readThread.start();
	}
	
	/**
     * <p>说明：</p>
    * 关闭读线程
     */
	protected void stopReadThread() {
		if (DEBUG) Log.e(TAG, "stopReadThread()");
		if (readThread != null) {
			readThread.cancel();
		}
	}
	
	/**
	 * Holds the result of one readByteBufferAll call. count is the total bytes (>0), 0, or the -1
	 * returned at end of stream. bytes and byteBuffer share one array when count > 0 and are null
	 * otherwise, and byteOrder is copied from the config.
	 */
	public class PacketInfo {
		private int count = 0;
		private byte[] bytes = null;
		private ByteOrder byteOrder = null;
		private ByteBuffer byteBuffer = null;
		
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public byte[] getBytes() {
			return bytes;
		}
		public void setBytes(byte[] bytes) {
			this.bytes = bytes;
		}
		public ByteOrder getByteOrder() {
			return byteOrder;
		}
		public void setByteOrder(ByteOrder byteOrder) {
			this.byteOrder = byteOrder;
		}
		public ByteBuffer getByteBuffer() {
			return byteBuffer;
		}
		public void setByteBuffer(ByteBuffer byteBuffer) {
			this.byteBuffer = byteBuffer;
		}
		
	}
	
	/**
	 * Collects one burst of data. It blocks on a first read of up to 128 bytes, then repeatedly
	 * sleeps 100 ms and reads again while available() > 0. A message is therefore delimited by a
	 * pause, not a length field. For example, 300 bytes arriving together read as 128, then 128,
	 * then 44, and count is 300. A null socket returns null, which the read thread treats as -1.
	 */
	protected PacketInfo readByteBufferAll(Socket socket) throws Exception {
		if (DEBUG) Log.e(TAG, "--- readByteBufferAll() start ---");
	
		PacketInfo packetInfo = null;
		
		if (socket != null) {
			
			if (DEBUG) Log.e(TAG, "socket.isInputShutdown():" + socket.isInputShutdown());
			if (DEBUG) Log.e(TAG, "socket.isOutputShutdown():" + socket.isOutputShutdown());
			
			ByteArrayOutputStream basOutput = new ByteArrayOutputStream();
			
			if (DEBUG) Log.e(TAG, "...start...bufferedInput...read...");
			int totalCount = 0;
			int readCount = 0;

			packetInfo = new PacketInfo();
			
			byte[] bytes = new byte[BUFFER_MAX_LEN];
			readCount = socket.getInputStream().read(bytes);
			if (readCount > 0) {
				// count 赋值
				if (DEBUG) Log.e(TAG, "readCount > 0");
				totalCount += readCount;
				
				// 写入第一次的数据
				basOutput.write(bytes, 0, readCount);
				// 刷新缓冲区
				basOutput.flush();
				
				if (DEBUG) Log.e(TAG, "...第一次socket.read()...readCount:" + readCount);
				
				if (DEBUG) Log.e(TAG, "bytes2HexString:" + bytes2HexString(
						readCount, bytes));
				
				// The pause gives later TCP segments time to arrive before available() is checked,
				// and it adds at least 100 ms to every message. An InterruptedException here
				// propagates, and the read thread then counts the pass as -1.
				Thread.sleep(100);
				
				if (DEBUG) Log.e(TAG, "...下面通过available来判断是否还有数据...start...");
				while (true) {
					int available = socket.getInputStream().available();
					// available() counts bytes readable without blocking, so 0 ends the burst
					// instead of blocking again.
					if (available <= 0) {
						break;
					}
					if (DEBUG) Log.e(TAG, "......进入while.......");
					if (DEBUG) Log.e(TAG, "...available...:" + available);
					
					byte[] tmpBytes = new byte[BUFFER_MAX_LEN];
					// At most 128 bytes are read per pass even when more are available; the loop
					// picks up the rest.
					readCount = socket.getInputStream().read(tmpBytes);
					if (DEBUG) Log.e(TAG, "...readCount...:" + readCount);
					
					if (readCount > 0) {
						totalCount += readCount;
						
						// 写入后续的数据
						basOutput.write(tmpBytes, 0, readCount);
						// 刷新缓冲区
						basOutput.flush();
						
						if (DEBUG) Log.e(TAG, "...第二次socket.read()...readCount:" + readCount);
						
						if (DEBUG) Log.e(TAG, "bytes2HexString:" + bytes2HexString(
								readCount, tmpBytes));
					}
					
					Thread.sleep(100);
					
					if (DEBUG) Log.e(TAG, "......出去while.......");
				}
				if (DEBUG) Log.e(TAG, "...下面通过available来判断是否还有数据...end...");
				if (DEBUG) Log.e(TAG, "...totalCount...:" + totalCount);
			
				int capacity = basOutput.size();
				if (DEBUG) Log.e(TAG, "...capacity...:" + capacity);
				
				// capacity equals totalCount because every positive read was written to basOutput.
				// The byte order affects only how the ByteBuffer reads multi-byte values, not the
				// stored bytes.
				ByteBuffer resultByteBuffer = ByteBuffer.allocate(capacity);
				resultByteBuffer.order(pushSocketConfig.getByteOrder());
				resultByteBuffer.put(basOutput.toByteArray());
			
				packetInfo.setCount(capacity);
				packetInfo.setBytes(resultByteBuffer.array());
				packetInfo.setByteOrder(pushSocketConfig.getByteOrder());
				packetInfo.setByteBuffer(resultByteBuffer);
				
			} else if (readCount == 0) {
				if (DEBUG) Log.e(TAG, "readCount == 0");
				if (DEBUG) Log.e(TAG, "...readCount...:" + readCount);
				
				// count 赋值
				packetInfo.setCount(0);
				packetInfo.setBytes(null);
				packetInfo.setByteOrder(pushSocketConfig.getByteOrder());
				packetInfo.setByteBuffer(null);
			} else {
				if (DEBUG) Log.e(TAG, "readCount < 0");
				if (DEBUG) Log.e(TAG, "...readCount...:" + readCount);
				
				// count 赋值
				packetInfo.setCount(readCount);
				packetInfo.setBytes(null);
				packetInfo.setByteOrder(pushSocketConfig.getByteOrder());
				packetInfo.setByteBuffer(null);
			}
			
			if (DEBUG) Log.e(TAG, "...totalCount...:" + totalCount);
			
			if (packetInfo.getCount() > 0) {
				if (DEBUG) Log.e(TAG, "最后得到bytes2HexString:" + bytes2HexString(packetInfo.getBytes()));
			}
			
			basOutput.close();
			
			if (DEBUG) Log.e(TAG, "--- readByteBufferAll() end ---");
		}
		
		return packetInfo;
	}
	
//--------------------------------------------------------------------------------------------------------
	protected Pair<Integer, ByteBuffer> __test__2_readByteBufferAll(Socket socket) throws Exception {
		Log.e(TAG, "readByteBufferAll()");
		if (socket != null) {
			BufferedInputStream bufferedInput = new BufferedInputStream(socket.getInputStream());
			
			ByteArrayOutputStream basOutput = new ByteArrayOutputStream();
			
			if (DEBUG) Log.e(TAG, "...start...bufferedInput...read...");
			int c = bufferedInput.read();
			if (DEBUG) Log.e(TAG, "...end...bufferedInput...read....");
			
			if (DEBUG) Log.e(TAG, "read111->c:" + c);

			if (DEBUG) Log.e(TAG, "...start...while.......");
			
			while (c != -1) {
				basOutput.write(c);
				if (DEBUG) Log.e(TAG, "read第二次...");
				c = bufferedInput.read();
				
				if (DEBUG) Log.e(TAG, "read222->c:" + c);
			}
			if (DEBUG) Log.e(TAG, "...end...while.......");
			
			bufferedInput.close();
			
			byte[] resultByteArray = basOutput.toByteArray();
			if (resultByteArray != null) {
				if (DEBUG) Log.e(TAG, "resultByteArray size:" + resultByteArray.length);
			} else {
				if (DEBUG) Log.e(TAG, "resultByteArray size == null");
			}
		}
		
		return null;
	}
//--------------------------------------------------------------------------------------------------------
	
//--------------------------------------------------------------------------------------------------------
	protected Pair<Integer, ByteBuffer> __test__1_readByteBufferAll(Socket socket) throws Exception {
		Log.e(TAG, "readByteBufferAll()");
		Pair<Integer, ByteBuffer> result = null;
		
		if (socket != null) {
			List<ByteBuffer> listByteBuffer = new ArrayList<ByteBuffer>();
			int readCount = 0; 
			int totalCount = 0; // 总的字节数
			int n = 0; // n累加计数
			
			int available = socket.getInputStream().available();
			if (DEBUG) Log.e(TAG, "socket.getInputStream().available():" + available);
			
			if (available >= 0) {
				// 第一次读取
				readCount = socket.getInputStream().read(byteBuffer);
				if (DEBUG) Log.e(TAG, "socket.getInputStream().readCount():" + readCount);
				
				ByteBuffer tmpByteBuffer = ByteBuffer.allocate(readCount);
				tmpByteBuffer.order(pushSocketConfig.getByteOrder());
				tmpByteBuffer.clear();
				tmpByteBuffer.put(byteBuffer, 0, readCount);
				
				// 放到list队列中去
				listByteBuffer.add(tmpByteBuffer);
				
				totalCount += readCount;
				if (DEBUG) Log.e(TAG, "readByteBufferAll():totalCount:" + totalCount);
				
				// 通过available判断是否还有数据
				while (true) {
					available = socket.getInputStream().available();
					if (available <= 0) {
						break;
					}
					if (DEBUG) Log.e(TAG, "readByteBufferAll()...入口while...");
					if (DEBUG) Log.e(TAG, "socket.getInputStream().available():" + available);
					
					byte[] tmpBytes = new byte[available];
					readCount = socket.getInputStream().read(tmpBytes);
					if (DEBUG) Log.e(TAG, "socket.getInputStream().readCount():" + readCount);
					
					n++;
					if (DEBUG) Log.e(TAG, "readByteBufferAll():n++");
					
					totalCount += readCount;
					if (DEBUG) Log.e(TAG, "readByteBufferAll():totalCount:" + totalCount);
					
					tmpByteBuffer = ByteBuffer.allocate(readCount);
					tmpByteBuffer.order(pushSocketConfig.getByteOrder());
					tmpByteBuffer.clear();
					tmpByteBuffer.put(tmpBytes, 0, readCount);
					
					// 放到list队列中去
					listByteBuffer.add(tmpByteBuffer);
					
					if (DEBUG) Log.e(TAG, "readByteBufferAll(while):listBuffer len:" + listByteBuffer.size());
					if (DEBUG) Log.e(TAG, "readByteBufferAll(while):totalCount:" + totalCount);
					
					readCount = 0;
				}
			}
			
			if (DEBUG) Log.e(TAG, "readByteBufferAll(while Out break..):n:" + n);
			if (DEBUG) Log.e(TAG, "readByteBufferAll(while Out break..):totalCount:" + totalCount);
			if (DEBUG) Log.e(TAG, "readByteBufferAll(while Out break..):readCount:" + readCount);
		
			if (readCount <= -1) {
				ByteBuffer resultErrorBuffer = ByteBuffer.allocate(0);
				
				result = new Pair<Integer, ByteBuffer>(readCount, resultErrorBuffer);
				
			} else {
				ByteBuffer resultBuffer = ByteBuffer.allocate(totalCount);
				resultBuffer.order(pushSocketConfig.getByteOrder());
				
				if (DEBUG) Log.e(TAG, "readByteBufferAll(END):listBuffer len:" + listByteBuffer.size());
				
				for (ByteBuffer tmp: listByteBuffer) {
					if (tmp != null) {
						if (DEBUG) Log.e(TAG, "readByteBufferAll(END): put tmp...");
						if (DEBUG) Log.e(TAG, "readByteBufferAll(END): put tmp 内容:" + PushSocketChannel.bytes2HexString(tmp.array()));
						
						// 获取缓冲区数据
						resultBuffer.put(tmp.array());
						
						if (DEBUG) Log.e(TAG, 
								"readByteBufferAll(END):接收到的数据 show..." +
								"resultBuffer:" + 
								PushSocketChannel.bytes2HexString(resultBuffer.array()));
					}
				}
				
				if (DEBUG) Log.e(TAG, "readByteBufferAll(END):totalCount:" + totalCount);
				if (DEBUG) Log.e(TAG, "readByteBufferAll(END):resultBuffer.array().length:" + resultBuffer.array().length);
				
				if (DEBUG) Log.e(TAG, 
						"readByteBufferAll(END):接收到的数据" +
						"resultBuffer:" + 
						PushSocketChannel.bytes2HexString(resultBuffer.array()));
				
				result = new Pair<Integer, ByteBuffer>(totalCount, resultBuffer);
			}
		}
		
		return result;
	}
//--------------------------------------------------------------------------------------------------------
	
	public void start() {
		if (DEBUG) Log.e(TAG, "start()");
		
		// 开启重连
		startReconnect();
		// 开启心跳
		startHeartbeat();
	}
	
	/**
     * <p>说明：</p>
    * 连接并设置 socket
     *
     * @return 是否连接上
     */
	public boolean connect() {
		if (DEBUG) Log.e(TAG, "connect()");
		
		// 设置成未连接上
		setConnected(false);
		try {
			// close
			closeSocket(socket);
			this.getPushSocketConfig().print();
			
			// 构造一个 socket
			socket = null;
			socket = new Socket();
			
			SocketAddress remoteAddr = new InetSocketAddress(
					this.getPushSocketConfig().getHost(), 
					this.getPushSocketConfig().getPort());
			
			if (socket != null) {
				if (DEBUG) Log.e(TAG, "connect()...开始...");
				socket.connect(remoteAddr);
				if (DEBUG) Log.e(TAG, "connect()...结束...");
				
				// 连接上
				setConnected(true);
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (AssertionError e) {
			e.printStackTrace();
			if (DEBUG) Log.e(TAG, "connect():printf java.lang.AssertionError.. ------ ....");
		}
		
		return this.isConnected();
	}
	
	/**
	 * Liveness probe. When OOB inline is off, it sends one urgent byte and returns true only if
	 * the write raised no exception. A null socket, OOB inline being on, or any exception gives
	 * false.
	 */
	public boolean isInline() {
		boolean isInline = false;
		
		if (socket != null) {
			
			try {
				if (!socket.getOOBInline()) {
					if (DEBUG) Log.i(TAG, "socket.sendUrgentData(0xFF)");
					socket.sendUrgentData(-1);
					isInline = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (DEBUG) Log.e(TAG, "isInline():isInline:" + isInline);
		}
		
		return isInline;
	}
	
	/**
	 * <p>说明：</p>
     * 发送成功字节个数
     * @param bytes
     * @return >= 0 成功
     */
	public int send(final byte[] bytes) {
		if (DEBUG) Log.e(TAG, "send()");
		
		int count = 0;
		if (this.socket != null && isConnected()) {
			if (bytes != null && bytes.length > 0) {
				count = -1;
				try {
					OutputStream outputStream = this.socket.getOutputStream();
					if (outputStream != null) {
						outputStream.write(bytes);
						outputStream.flush();
						count = bytes.length;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if (count <= -1) {
				// 网络错误
				sendMessage(Msg_Network_Error);
			}
		}
		return count;
	}
	
	/**
	 * <p>说明：</p>
	 * 发送成功字节个数
     * @param byteBuffer
     * @return >= 0 成功
     */
	public int send(ByteBuffer byteBuffer) {
		// Sends the whole backing array, ignoring position and limit. array() throws for direct or
		// read-only buffers.
		return byteBuffer == null ? 0 : this.send(byteBuffer.array());
	}
	public void setEventListener(final IEventListener eventListener) {
		this.eventListener = eventListener;
	}
	
	/**
	 * 
	* <p>说明：</p>
	* 是否连接上 
	 */
	public boolean isConnected() {
		if (DEBUG) Log.e(TAG, "isConnected():" + isConnected);
		return isConnected;
	}
	/**
	 * @param isConnected the isConnected to set
	 */
	private void setConnected(final boolean isConnected) {
		this.isConnected = isConnected;
	}

	/**
	 * 
	* <p>说明：</p>
	* 关闭端口 
	 */
	protected void closeSocket(Socket socket) {
		if (DEBUG) Log.e(TAG, "closeSocket()");
		
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 
	* <p>说明：</p>
	* 关闭所有连接
	 */
	public void close() {
		if (DEBUG) Log.e(TAG, "close()");
		
		this.setConnected(false);
		this.stopHeartbeat();
		this.stopReconnect();
		this.stopReadThread();
		
		this.closeSocket(socket);
	}
	
	/**
     * <p>说明：</p>
     * 印出socket
     *
     * @param socket
     */
	public void printSocket(final Socket socket) {
		if (DEBUG) Log.e(TAG, "------ printSocket() start ------");
		
		if (socket != null) {
			try {
				
				if (DEBUG) Log.e(TAG, "------ 远程域名和端口 ------");
				
				SocketAddress socketAddress = socket.getRemoteSocketAddress();
				if (socketAddress != null) {
					if (DEBUG) Log.e(TAG, "socketAddress.toString():" + socketAddress.toString());
				}
				
				InetAddress inetAddress = socket.getInetAddress();
				if (inetAddress != null) {
					if (DEBUG) Log.e(TAG, "inetAddress.getHostName():" + inetAddress.getHostName());
					if (DEBUG) Log.e(TAG, "inetAddress.getHostAddress():" + inetAddress.getHostAddress());
					if (DEBUG) Log.e(TAG, "inetAddress.getCanonicalHostName():" + inetAddress.getCanonicalHostName());
				}
				if (DEBUG) Log.e(TAG, "socket.getPort():" + socket.getPort());
				
				if (DEBUG) Log.e(TAG, "------ 本地域名和端口 ------");
				
				SocketAddress localSocketAddress = socket.getLocalSocketAddress();
				if (localSocketAddress != null) {
					if (DEBUG) Log.e(TAG, "localSocketAddress.toString():" + localSocketAddress.toString());
				}
				
				InetAddress localInetAddress = socket.getLocalAddress();
				if (localInetAddress != null) {
					if (DEBUG) Log.e(TAG, "localInetAddress.getHostName():" + localInetAddress.getHostName());
					if (DEBUG) Log.e(TAG, "localInetAddress.getHostAddress():" + localInetAddress.getHostAddress());
					if (DEBUG) Log.e(TAG, "localInetAddress.getCanonicalHostName():" + localInetAddress.getCanonicalHostName());
				}
				if (DEBUG) Log.e(TAG, "socket.getLocalPort():" + socket.getLocalPort());
				
				if (DEBUG) Log.e(TAG, "socket.getSoTimeout()读超时:" + socket.getSoTimeout());					
				if (DEBUG) Log.e(TAG, "socket.getSoLinger():" + socket.getSoLinger());
				if (DEBUG) Log.e(TAG, "socket.getReceiveBufferSize():" + socket.getReceiveBufferSize());
				if (DEBUG) Log.e(TAG, "socket.getSendBufferSize():" + socket.getSendBufferSize());
				if (DEBUG) Log.e(TAG, "socket.getTrafficClass():" + socket.getTrafficClass());
				if (DEBUG) Log.e(TAG, "socket.getKeepAlive():" + socket.getKeepAlive());
				if (DEBUG) Log.e(TAG, "socket.getOOBInline():" + socket.getOOBInline());
				if (DEBUG) Log.e(TAG, "socket.getReuseAddress():" + socket.getReuseAddress());
				if (DEBUG) Log.e(TAG, "socket.getTcpNoDelay():" + socket.getTcpNoDelay());
				
				if (DEBUG) Log.e(TAG, "socket.isBound():" + socket.isBound());
				if (DEBUG) Log.e(TAG, "socket.isClosed()网络断开了，则无法判断:" + socket.isClosed());
				if (DEBUG) Log.e(TAG, "socket.isConnected()网络断开了，则无法判断:" + socket.isConnected());
				
				if (DEBUG) Log.e(TAG, "socket.isInputShutdown():" + socket.isInputShutdown());
				if (DEBUG) Log.e(TAG, "socket.isOutputShutdown():" + socket.isOutputShutdown());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (DEBUG) Log.e(TAG, "------ printSocket() end ------");
	}
	
	/**
	* <p>说明：</p>
	* 事件监听器
	*/
	public interface IEventListener {
		
		/**
		 * 
		* <p>说明：</p>
		* 连接成功
		 */
		void onConnected();
		
		/**
		 * 
		* <p>说明：</p>
		* 服务器关掉了端口
		*/
		void onClosed();
		
		/**
		 * <p>说明：</p>
		 * 有错误发生
		 * @param what
		 */
		void onError(int what);
		
		/**
		 * 
		* <p>说明：</p>
		* 心跳
		*/
		void onHeartbeat();
		
		/**
		 * 
		* <p>说明：</p>
		* 读到的数据
		 * @param count
		 * @param bytes
		 */
		void onReceived(int count, byte[] bytes);
	}
	
	// ---------------------------------------------------------------------------------------------------------------------
	
	/**
     * <p>说明：</p>
    * ByteBuffer转成bytes
     */
	public static byte[] byteBuffer2Bytes(final ByteBuffer byteBuffer) {
		return byteBuffer == null ? null : byteBuffer.array();
	}
	
	/**
     * <p>说明：</p>
    * 将一个ByteBuffer转成字符串
     */
	public static String byteBuffer2HexString(final ByteBuffer byteBuffer) {
		return bytes2HexString(byteBuffer2Bytes(byteBuffer));
	}
	
	/**
	 * 
	* <p>说明：</p>
	* byte数组装成ByteBuffer
	 */
	public static ByteBuffer bytes2ByteBuffer(final byte[] bytes, final ByteOrder byteOrder) {
		ByteBuffer byteBuffer;
		if (byteOrder == null || bytes == null) {
			byteBuffer = null;
		} else {
			int capacity = bytes.length;
			if (capacity <= 0) {
				byteBuffer = null;
			} else {
				byteBuffer = ByteBuffer.wrap(bytes);
				
				if (byteBuffer == null) {
					byteBuffer = null;
				} else {
					byteBuffer.order(byteOrder);
				}
			}
		}
		return byteBuffer;
	}
	
	/**
     * <p>说明：</p>
    * byte数组转成byte数组
     */
	public static byte[] bytes2Bytes(final byte[] bytes, final ByteOrder byteOrder) {
		byte[] outBytes = null;
		if (bytes != null && byteOrder != null) {
			ByteBuffer byteBuffer = bytes2ByteBuffer(bytes, byteOrder);
			if (byteBuffer != null) {
				byteBuffer.order(byteOrder);
			}
			outBytes = byteBuffer2Bytes(byteBuffer);
		}
		return outBytes;
	}

	/**
	 * 
	* <p>说明：</p>
	* 十六进制字符转为对应的数值
	 */
	private static int parse(final char c) {
		return c >= 'a' ? (c - 'a' + 10) & 0x0f
				: c >= 'A' ? (c - 'A' + 10) & 0x0f 
						: (c - '0') & 0x0f;
	}
	
	/**
     * <p>说明：</p>
    * 将数据转为16进制
     */
	public static String bytes2HexString(final byte[] bytes) {
		return bytes == null ? null : bytes2HexString(bytes.length, bytes);
	}
	
	/**
	 * Writes two uppercase characters per byte, high nibble first, for the first count bytes. The
	 * mask removes sign extension, so byte -1 gives 15 and 15, that is "FF". Null is returned for
	 * count <= 0, for count > length or for a null array, so an empty array gives null rather than
	 * "".
	 */
	public static String bytes2HexString(int count, final byte[] bytes) {
		String string = null;
		if ((count > 0) && (bytes != null) && (count <= bytes.length)) {
			byte[] hex = "0123456789ABCDEF".getBytes();
			byte[] buff = new byte[2 * count];
			for (int i = 0; i < count; i++) {
				buff[2 * i] = hex[(bytes[i] >> 4) & 0x0f];
				buff[2 * i + 1] = hex[bytes[i] & 0x0f];
			}
			string = new String(buff);
		}
		return string;
	}
	
	/**
	 * <p>说明：</p>
	 *	字符串转为byte数组 
	 */
	public static byte[] hexString2Bytes(final String hexString) {
		byte[] bytes = null;
		if (isEmptyString(hexString)) {
			bytes = null;
		} else {
			bytes = new byte[hexString.length() / 2];
			int j = 0;
			for (int i = 0; i < bytes.length; i++) {
				char c0 = hexString.charAt(j++);
				char c1 = hexString.charAt(j++);
				bytes[i] = (byte) ((parse(c0) << 4) | parse(c1));
			}
		}
		return bytes;
	}
}
