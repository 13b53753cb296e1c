/*
 * Manual test screen for PushSocket: its buttons start, close, query and send on a socket that is
 * created on the first start press from a fixed config. The listener installed in initPushSocket
 * answers each connection with a login frame and each heartbeat with a test frame. Both frames
 * begin with a 10-byte header of a 4-byte total length, a 2-byte message type and a 4-byte zero
 * field, written in the config's byte order and followed by an optional body.
 */
package com.tools.push;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.bravodex.checktwo.R;
import com.tools.app.AbsUI2;
import com.tools.app.AppInfo;
import com.tools.json.GJson;
import com.tools.net.NetworkState;
import com.tools.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TestPushSocketUI extends AbsUI2 {

	private static final String TAG = TestPushSocketUI.class.getSimpleName();
	private static final boolean D = false;
	private static final boolean S = false;

	public static final int ITSMSG_HEADER_SIZE = 10;
	public static final short ITSMSG_LOGIN = (short)1;
	/**
	 * A response code is the request code with bit 15 set: (1 << 15) + 1 = 32769 = 0x8001, kept in
	 * an int because it is above the short maximum of 32767.
	 */
	public static final int ITSMSG_LOGIN_RESP = (1<<15) + 1;

	/**
	 * The matching response 0x8031 is 32817, too large for a short, so it is declared as a char,
	 * whose 16 bits are unsigned.
	 */
	public static final short ITSMSG_OBD_PUSH_MESSAGE = (short)0x1031;// 推送消息 //
														// 4145(自定义下行)
	public static final char ITSMSG_OBD_PUSH_MESSAGE_RESP = 0x8031;// 4145|(1<<15)(自定义上行)

	public static final short ITSMSG_TEST = 0x1002;// 测试
	public static final int ITSMSG_TEST_RESP = (1<<15) + 2;// 2|(1<<15)

	
	private String host = "push.example";
	private int port = 2295;

	private Button button_start = null;
	private Button button_close = null;

	private Button button_isInline = null;
	private Button button_send = null;

	private Button button_isConnected = null;
	private Button button_printSocket = null;

	private Button button_stopReadTask = null;
	private Button button_closeSocket = null;
	private Button button_wakeLock_acquire = null;
	private Button button_wakeLock_isHeld = null;
	private Button button_wakeLock_release = null;

	
	/**
	 * Null until the first start press; later presses reuse the same instance, so the config is
	 * only built once per screen instance.
	 */
	protected PushSocket pushSocket = null;

	@Override
	protected void onCreate(Bundle paramBundle) {

		setContentView(R.layout.tools_ui_test_push_socket);

		super.onCreate(paramBundle);
	}

	@Override
	protected void initControl() {

		button_start = (Button) findViewById(R.id.button_start);
		button_close = (Button) findViewById(R.id.button_close);

		button_isInline = (Button) findViewById(R.id.button_isInline);
		button_send = (Button) findViewById(R.id.button_send);

		button_isConnected = (Button) findViewById(R.id.button_isConnected);
		button_printSocket = (Button) findViewById(R.id.button_printSocket);

		button_stopReadTask = (Button) findViewById(R.id.button_stopReadTask);
		button_closeSocket = (Button) findViewById(R.id.button_closeSocket);
		
		button_wakeLock_acquire = (Button) findViewById(R.id.button_wakeLock_acquire);
		button_wakeLock_isHeld = (Button) findViewById(R.id.button_wakeLock_isHeld);
		button_wakeLock_release = (Button) findViewById(R.id.button_wakeLock_release);

	}

	@Override
	protected void initControlEvent() {

		
		button_start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pushSocket == null) {
					initPushSocket();
				}

				// Non-null here because initPushSocket always assigns the result of a constructor
				// call.
				pushSocket.start();
			}
		});

		button_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pushSocket != null) {
					pushSocket.close();
				}
			}
		});

		button_isInline.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pushSocket != null) {

					pushSocket.isInline();

				}
			}
		});

		button_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pushSocket != null) {
					// A raw 10-byte test payload: bytes 0 to 2 are 1, 2 and 3, and bytes 3 to 9
					// stay zero from array creation; it is sent without the length and type
					// framing that the listener uses.
					byte[] data = new byte[ITSMSG_HEADER_SIZE];
					data[0] = 0x01;
					data[1] = 0x02;
					data[2] = 0x03;
					pushSocket.send(data);
				}
			}
		});

		
		
		button_isConnected.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pushSocket != null) {

					pushSocket.isConnected();

				}
			}
		});

		button_printSocket.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pushSocket != null) {

					pushSocket.printSocket(pushSocket.getSocket());
				}
			}
		});

		
		button_stopReadTask.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (pushSocket != null) {
				}
			}
		});
		
		button_closeSocket.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (pushSocket != null) {
				}
			}
		});
		
		button_wakeLock_acquire.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		button_wakeLock_isHeld.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		button_wakeLock_release.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		

	}

	@Override
	protected void initMember() {

	}

	@Override
	public void onAttachedToWindow() {

		super.onAttachedToWindow();
	}

	@Override
	protected void onStartLoader() {

	}

	@Override
	protected byte[] doInBackgroundLoader() {

		return null;
	}

	@Override
	protected void onFinishedLoader(Loader<byte[]> loader, byte[] data) {

	}

	
	/**
	 * Fills the config completely before handing it to the PushSocket constructor, then installs
	 * the listener; it uses a 10000 ms connect timeout, a read timeout of 0, a reconnect interval
	 * of 10 * 1000 and a heartbeat of 2 * 60 * 1000 = 120000.
	 */
	private void initPushSocket(){
		
		PushSocketConfig config = new PushSocketConfig();
		config.setHost(this.host);
		config.setPort(this.port);
		config.setConnectTimeout(10 * 1000);
		config.setReadTimeout(0);
		config.setReconnectTime(10 * 1000);
		config.setHeartbeatTime(2 * 60 * 1000);
		config.setByteOrder(ByteOrder.LITTLE_ENDIAN);// 传输数据时为低字节序
		
		pushSocket = new PushSocket(context, config);
		
		if (pushSocket != null) {
			
			pushSocket.setEventListener(new PushSocket.IEventListener() {
				
				@Override
				public void onReceived(int count, byte[] bytes) {

					Log.e(TAG, "onReceive():bytes2HexString:" + PushSocket.bytes2HexString(bytes));
				}
				
				@Override
				public void onHeartbeat() {
					
					// Header-only frame: the length field carries 10, the header size itself,
					// because there is no body.
					int len = ITSMSG_HEADER_SIZE;
					ByteBuffer buffer = ByteBuffer.allocate(len);
					// The order must be set before any put, since a new ByteBuffer is big-endian;
					// little-endian writes the length 10 as 0A 00 00 00.
					buffer.order(pushSocket.getPushSocketConfig().getByteOrder());
					buffer.putInt(len);
					buffer.putShort(ITSMSG_TEST);
					buffer.putInt(0);
					// flip sets the limit to the 10 bytes written and moves the position back to
					// 0, so the whole frame is readable; without it the remaining count would be
					// 0.
					buffer.flip();
					
					pushSocket.send(buffer);
				}
				
				@Override
				public void onError(int code) {
					
				}
				
				@Override
				public void onConnected() {
					
					// The login body is a JSON object with the user name, password, network type
					// string and app version.
					JsonObject jsonObject = new JsonObject();
					
					String username = "demo_user";
					String password = "PASSWORD_PLACEHOLDER";
					jsonObject.addProperty("username", username);
					jsonObject.addProperty("password", password);
					jsonObject.addProperty("NetworkType",
							new NetworkState(context).getTypeString());
					jsonObject.addProperty("version", new AppInfo(context).getVersion());
					
					String userinfo = GJson.toJsonString(jsonObject);
					
					// The total length counts the encoded body plus the 10-byte header, so a
					// 40-byte JSON string gives 50 and fills the buffer exactly; getBytes is
					// called again below with the same default charset, so both byte counts agree.
					int len = userinfo.getBytes().length + ITSMSG_HEADER_SIZE;
					ByteBuffer buffer = ByteBuffer.allocate(len);
					buffer.order(pushSocket.getPushSocketConfig().getByteOrder());
					buffer.putInt(len); //4
					buffer.putShort(ITSMSG_LOGIN); //2
					buffer.putInt(0); //4
					buffer.put(userinfo.getBytes());
					buffer.flip();
					
					pushSocket.send(buffer);
				}
				
				@Override
				public void onClosed() {
					
				}
				
			});
		}
	}
	
	
}
