/*
 * A sticky started service. onCreate opens the database singleton if it is closed and registers
 * with DurableService an intent carrying Command_Start with a 60-second interval, and
 * onStartCommand runs startExecute the first time such a command arrives. Commands travel as an
 * int extra under Key_Command, set by the static sendCommand helpers. onDestroy undoes this in
 * reverse: it cancels the registered intent, clears queued handler messages, closes the database
 * and resets isRunning. Binding hands out a MyServiceImpl.
 */
package com.tools.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.tools.sqlite.SQLiteSingle;
import com.tools.util.Log;

public class SimpleService extends Service {

	private static final String TAG = SimpleService.class.getSimpleName();
	
	private static final boolean D = true;

	public static final String Action = SimpleService.class.getCanonicalName();
	
	public static final int Command_Start = 0x01;
	public static final int Command_Send = 0x02;

	public static final String Key_Command = "Command";
	public static final String Extra_Send = "send";
	
	protected Context context = null;
	/**
	 * Guards startExecute so that repeated Command_Start intents run it only once per service
	 * instance; onDestroy sets it back to false.
	 */
	private boolean isRunning = false;
	
	@Override
	public IBinder onBind(Intent arg0) {
		
		if (D)
			Log.e(TAG, "onBind()");
		
		return new MyServiceImpl();
	}

	@Override
	public void onCreate() {
		
		context = getApplicationContext();
		
		if (D)
			Log.e(TAG, "onCreate()");
		
		if (D)
			Log.e(TAG, "onCreate():SQLiteSingle.getInstance().isOpen():" + SQLiteSingle.getInstance().isOpen());
		
		// Opened only when closed, so a service recreated while the database is still open does
		// not open it a second time.
		if (!SQLiteSingle.getInstance().isOpen()) {
			SQLiteSingle.getInstance().open();
		}
		
		if (D)
			Log.e(TAG, "onCreate():SQLiteSingle.getInstance().isOpen():" + SQLiteSingle.getInstance().isOpen());
		
		// 每分钟定时检查确保service存活
		
		DurableService ds = new DurableService(context);
		
		final long alarmTime = 60 * 1000;
		
		// onDestroy builds the same intent, with the same class and the same extra, to cancel this
		// registration, so the two must be changed together.
		Intent intent = new Intent(context, SimpleService.class);
		intent.putExtra(SimpleService.Key_Command, SimpleService.Command_Start);
		ds.add(intent, alarmTime);

		ds.start();

		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (D)
			Log.e(TAG, "onStartCommand():flags:" + flags + ",startId:" + startId);

		if (intent != null) {

			// The value is -1 when the extra is missing, as with start(context), so such intents
			// change nothing here.
			int command = intent.getIntExtra(SimpleService.Key_Command, -1);
			
			if (D)
				Log.e(TAG, "onStartCommand():cmd:" + command);
			
			if (D)
				Log.e(TAG, "onStartCommand():isRunning:" + isRunning);
			
			// Only Command_Start acts; Command_Send and any other value pass through with no
			// effect.
			if (command == Command_Start && !isRunning) {
				
				isRunning = true;
				startExecute();
			}

			if (D)
				Log.e(TAG, "onStartCommand():isRunning:" + isRunning);
		}

		return START_STICKY;// 异常结束后自动重新启动服务，intent为空
	}

	/**
	 * True for null or a zero-length string; a string of spaces counts as non-empty.
	 */
	protected static boolean isEmptyString(String src) {

		if (src == null || src.length() <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Logs when the same what is already queued but enqueues it anyway, so duplicates pile up
	 * instead of replacing each other.
	 */
	protected void __sendMessage(int what) {
		
		if (handler != null) {
			
			if (handler.hasMessages(what))
				Log.e(TAG, "消息队列里已存在:" + what);
			
			handler.sendEmptyMessage(what);
		}
	}
	
	protected void __sendMessageDelayed(int what, long delayMillis){
		
		if(handler != null){
			
			if (handler.hasMessages(what))
				Log.e(TAG, "消息队列里已存在:" + what);
			
			handler.sendEmptyMessageDelayed(what, delayMillis);
		}
	}

	/**
	 * Removes every pending message with this what, including delayed ones.
	 */
	protected void clearMessage(int what){
		if (handler != null) {
			handler.removeMessages(what);
		}
	}
	
	protected final static int Msg_Read_Queue = 0x01;
	protected final static int Msg_Read_Queue2 = 0x02;

	/**
	 * Created with no Looper argument, so it uses the Looper of the thread that constructs the
	 * service; both cases below only log.
	 */
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			
			case Msg_Read_Queue:
				if (D)
					Log.d(TAG, "what == Msg_Read_Queue");
				break;
			case Msg_Read_Queue2:
				if (D)
					Log.d(TAG, "what == Msg_Read_Queue2");
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		}

	};

	protected void startExecute() {
		
	}

	/**
	 * Drops pending messages so none are handled after onDestroy.
	 */
	protected void stopExecute(){
		
		clearMessage(Msg_Read_Queue);
		clearMessage(Msg_Read_Queue2);
	}
	
	public static void start(Context context){
		
		if (D)
			Log.e(TAG, "start()");
		
		// Carries no Key_Command extra, so onStartCommand reads -1 and does nothing; startup work
		// happens in onCreate.
		Intent intent = new Intent(Action).setClass(context, SimpleService.class);
		context.startService(intent);
	}
	
	public static void stop(Context context){
		
		if (D)
			Log.e(TAG, "stop()");
		
		context.stopService(new Intent(Action).setClass(context, SimpleService.class));
	}

	public static void sendCommand(Context context, int command, Intent intent) {
		
		if (D)
			Log.e(TAG, "sendCommand:" + command);
		
		if(intent == null){
			intent = new Intent(Action).setClass(context, SimpleService.class);
		}
		else{
			// Replaces the caller's action and component, so the intent always reaches this service.
			// Extras are kept.
			intent.setAction(Action).setClass(context, SimpleService.class);
		}
		
		// Overwrites any Key_Command the caller's intent already held.
		intent.putExtra(SimpleService.Key_Command, command);
		context.startService(intent);
	}
	
	public static void sendCommand(Context context, int command) {
		sendCommand(context, command, null);
	}

	public class MyServiceImpl extends IMyService.Stub {

		@Override
		public String getValue() throws RemoteException {

			return "AndroidServiceImpl...";
		}

		@Override
		public int max(int a, int b) throws RemoteException {

			// Returns a when the two are equal.
			return a >= b ? a : b;
		}

	}

	
	@Override
	public void onStart(Intent intent, int startId) {
		
		if (D)
			Log.e(TAG, "onStart()");
		
		super.onStart(intent, startId);
	}

	@Override
	public void onRebind(Intent intent) {
		if (D)
			Log.e(TAG, "onRebind()");
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		if (D)
			Log.e(TAG, "onUnbind()");
		return super.onUnbind(intent);
	}

	
	
	@Override
	public void onDestroy() {
		
		if (D)
			Log.e(TAG, "onDestroy()");
		
		// 取消Alarm
		DurableService ds = new DurableService(context);

		// Rebuilt exactly as in onCreate for the cancel call.
		Intent intent = new Intent(context, SimpleService.class);
		intent.putExtra(SimpleService.Key_Command, SimpleService.Command_Start);
		ds.cancel(intent);
		
		stopExecute();

		// Closes the database opened in onCreate, whether or not it is still open.
		SQLiteSingle.getInstance().close();
		
		isRunning = false;

		super.onDestroy();
	}

	@Override
	protected void finalize() throws Throwable {
		if (D)
			Log.e(TAG, "finalize()");
		super.finalize();
	}
}
