/*
 * Plays one camera channel on a SurfaceView. startvideo runs an HTTP request for the media server
 * address, then startvideo1 opens a TCP socket thread, logs in, requests a stream and starts three
 * looper threads. One thread joins raw video chunks from the socket's allmp4 queue into whole
 * frames in h264list. Another turns G726 chunks into PCM for the audio track, and a third feeds
 * queued frames to native decoders about 25 times a second. Buffers, flags and h264list are shared
 * under the instance lock, and stopvideo resets them, quits the loopers and restores the buttons.
 */
package com.bravodex.hstvideo.intenet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravodex.checktwo.http.bean.VideoOpen1Bean;
import com.bravodex.checktwo.http.bean.VideoOpen2Bean;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.hstvideo.tcpsocket.EncodeUtil;
import com.bravodex.hstvideo.MemorySpaceCheck;
import com.bravodex.hstvideo.NativeJNI;
import com.bravodex.hstvideo.newfunction.OnVideoChange;
import com.bravodex.hstvideo.tcpsocket.ConnectedState;
import com.bravodex.hstvideo.tcpsocket.Constant;
import com.bravodex.hstvideo.tcpsocket.Md5Utils;
import com.bravodex.hstvideo.tcpsocket.MessageListener;
import com.bravodex.hstvideo.tcpsocket.SocketThread1076;
import com.tools.bean.BeanTool;
import com.tools.json.GJson;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.task.AbsTaskHttpWait;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoOperate1076 {
	/**
	 * Background HTTP task made by createTask; kept so stopvideo can cancel it.
	 */
	protected AbsTaskHttpWait<String, String, String> task;
	private String TAG = VideoOperate1076.class.getSimpleName();
	private Context mContext;
	private SurfaceView surfaceView;
	private TextView tv_tip;															// 提示信息
	private TextView tv_zhegai;
	private LinearLayout ll_progress;
	private ImageButton ibtn_maxplay;
	private ImageButton ibtn_play;
	private ImageButton ibtn_stop;

	private MyAudioTrack mat;
	private SocketThread1076 client;
	private SurfaceHolder surfaceViewHolder;
	/**
	 * Codes the socket callbacks post to MyHandler; each has one case there.
	 */
	private final int CONN_SUCCESS = 0;
	private final int CONN_FAIL = 1;
	private final int CONN_OUTLINE = 2;
	private final int CONN = 3;
	private final int OUT_TIME = 4;
	private MyHandler myHandler;
	private Handler h264Handler;
	private Runnable myh264Runnable;

	private Handler g726Handler;
	private Runnable myg726Runnable;

	private Handler showHandler;
	private Runnable myshowRunnable;

	/**
	 * Buffer for the frame being assembled, 30000 bytes; frontlength counts the bytes used and is
	 * always within its length.
	 */
	private byte[] onedata = new byte[50 * 600];
	private int frontlength = 0;
	/**
	 * Becomes true once a chunk starting 00 00 00 01 67 arrives; until then geth264 discards
	 * chunks.
	 */
	private boolean isstart = false;
	/**
	 * Set by the display loop once more than two frames are queued; gates frame output and audio,
	 * and only stopvideo clears it.
	 */
	private boolean isstartvideo = false;
	private byte[] data = null;
	private byte[] temp = null;
	private byte[] temponedata = null;
	private byte[] listdata = null;
	private byte[] g726data = null;
	private byte[] g726data1 = null;
	private byte[] g726temp = null;
	private byte[] pcm = null;
	/**
	 * FIFO of complete frames: geth264 appends, the display loop removes index 0, both under the
	 * instance lock.
	 */
	private List<byte[]> h264list = new ArrayList<byte[]>();

	private String serviceUser = "demo_user";
	private String sim = "100000000001";
	private boolean ispause = false;
	private boolean isClicked = false;

	String ip = Constant.IP;
	int port = Constant.PORT;
	private boolean isPlayAudio = false;
	private boolean isscreenshot = false;
	/**
	 * When true, each frame-assembly pass also runs getG726.
	 */
	private boolean g726toh264 = false;

	int screenIndex = 0;
	/**
	 * Its bytes are padded to 64 in connectStreamingMedia; the default is 14 bytes.
	 */
	private String StreamingMediaID = "000000000000_1";
	/**
	 * Inserted verbatim as hex text into the stream request, so it must be two hex digits.
	 */
	private String mediaType = "04";

	private OnVideoChange onvideoChange;

	/** 音频数据读取间隔(毫秒) */
	private int time = 20;

	/**
	 * Read by the audio loop on every pass, so a change applies from the next reschedule.
	 */
	public void setTime(int time) {
		this.time = time;
	}

	public void setOnvideoChange(OnVideoChange onvideoChange) {
		this.onvideoChange = onvideoChange;
	}
	public void setServiceUser(String serviceUser) {
		this.serviceUser = serviceUser;
	}

	
	/**
	 * Both MyHandler and the hwhandler field initializer make Handlers on the calling thread, so
	 * this must run on a thread with a Looper, such as the UI thread. The audio track is set for
	 * 8000 Hz, mono, 16-bit PCM.
	 */
	public VideoOperate1076(Context mContext,SurfaceView surfaceView,TextView tv_zhegai,LinearLayout ll_progress ,TextView tv_tip,ImageButton ibtn_maxplay,ImageButton ibtn_play, ImageButton ibtn_stop
			,int screenIndex) {
		super();
		this.mContext = mContext;
		this.surfaceView = surfaceView;
		this.tv_zhegai = tv_zhegai;
		this.ll_progress = ll_progress;
		this.tv_tip = tv_tip;
		this.ibtn_maxplay = ibtn_maxplay;
		this.ibtn_play = ibtn_play;
		this.ibtn_stop = ibtn_stop;
		this.screenIndex = screenIndex;

		myHandler = new MyHandler();
		mat = new MyAudioTrack(8000, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT);

		this.surfaceView.setKeepScreenOn(true);
		surfaceViewHolder = surfaceView.getHolder();
		// The callbacks are empty; the display loop fetches the surface from the holder on every
		// frame.
		surfaceViewHolder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
		});


	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setSim(String sim) {
		this.sim = sim;
	}

	/**
	 * 开启原始数据解析
	 */
	public void startvideo() {
		// isClicked stops a second HTTP task while one is pending; stopvideo clears it.
		if (!isClicked) {
			isClicked = true;
			ibtn_maxplay.setVisibility(View.GONE);
			ibtn_play.setVisibility(View.GONE);
			ibtn_stop.setVisibility(View.VISIBLE);
			ll_progress.setVisibility(View.VISIBLE);
			if (ll_progress.getChildAt(1) instanceof TextView) {
				((TextView) ll_progress.getChildAt(1)).setText("开启中...");
			}
			// The audio track is prepared before the request so the audio loop can play as soon as
			// it starts.
			mat.init();
			createTask();
		}
	}
	
	/**
	 * One worker thread each is used for audio decode, frame assembly and frame display. All three
	 * loop by reposting to their own Handler until stopvideo removes the callbacks and quits their loopers.
	 */
	public void startvideo1() {
		// 连接TCP服务器,并登陆
		TCPConnect();

		/** 获取视频g726 */
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Looper.prepare must come before showG726, which binds a new Handler to this
				// thread; Looper.loop then blocks until stopvideo quits this looper.
				Looper.prepare();
				showG726();
				Looper.myLooper();
				Looper.loop();

			}
		}).start();
		// 把数据H264存储在list中
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				showH264();
				Looper.myLooper();
				Looper.loop();
			}
		}).start();
		// 每次从list中读取一条数据显示到视频中
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				show();
				Looper.myLooper();
				Looper.loop();
			}
		}).start();
		
	}

	

	/**
	 * 关闭原始数据解析
	 */
	public void stopvideo() {
		// Cleared first so late task callbacks and hwhandler see the stopped state and skip their
		// UI work.
		isClicked = false;
		if(task!=null){
			task.cancel();
		}
		ll_progress.setVisibility(View.GONE);
		tv_zhegai.setVisibility(View.VISIBLE);
		ibtn_maxplay.setVisibility(View.VISIBLE);
		ibtn_play.setVisibility(View.VISIBLE);
		ibtn_stop.setVisibility(View.GONE);
		// Reset under the lock used by geth264, getG726 and the display loop, so no pass sees
		// half-reset state.
		synchronized (this) {
		frontlength = 0;
		isstart = false;
		isstartvideo = false;
		}
		if(onvideoChange!=null){
			onvideoChange.setOnVideoChangeListener(isstartvideo);
		}
		mat.stop();
		// Each handler is null until its thread has started; removing the pending runnable and
		// quitting the looper ends that thread.
		if (h264Handler != null) {
			h264Handler.removeCallbacks(myh264Runnable);
			h264Handler.getLooper().quit();
		}
		if (g726Handler != null) {
			g726Handler.removeCallbacks(myg726Runnable);
			g726Handler.getLooper().quit();
		}
		if (showHandler != null) {
			showHandler.removeCallbacks(myshowRunnable);
			showHandler.getLooper().quit();
		}
		synchronized (this) {
		data = null;
		temp = null;
		temponedata = null;
		listdata = null;
		g726data = null;
		g726data1 = null;
		g726temp = null;
		pcm = null;
		h264list.clear();
		}
		// Empties the socket's queued video and audio chunks so a later start does not replay
		// stale data.
		if (client != null) {
			if (client.getClientInputThread() != null) {
				client.getClientInputThread().allmp4.clear();
				client.getClientInputThread().allg726.clear();
				client.getClientInputThread().setStart(false);
			}
		}
	}

	private void TCPConnect() {
		// The listeners run on the socket thread, so they only post codes; MyHandler acts on them
		// on the constructing thread.
		client = new SocketThread1076(ip, port, new MessageListener() {
			@Override
			public void Message(String msg) {
				if (msg.equals("51020400")) {// 登陆服务器成功，获取流媒体
					myHandler.sendEmptyMessage(CONN);
				} else if (msg.equals("outOline")) {
					myHandler.sendEmptyMessage(CONN_OUTLINE);
				} else if (msg.equals("outTime")) {
					myHandler.sendEmptyMessage(OUT_TIME);
				}
			}
		}, new ConnectedState() {
			@Override
			public void IsConnected(boolean conn) {
				if (conn) {
					myHandler.sendEmptyMessage(CONN_SUCCESS);
				} else {
					myHandler.sendEmptyMessage(CONN_FAIL);
				}
			}
		});
		client.start();
	}

	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CONN_SUCCESS:
				com.tools.util.Log.e("@@@",
						"@@run:conn success,to loginserver ");
				// 客户端登录服务器
				loginServer();
				break;
			case CONN_FAIL:// 连接失败
				com.tools.util.Log.e("@@@", "@@run:to connect fail ");
				stopvideo();
				showtip("服务器连接失败");
				break;
			case CONN_OUTLINE:// 断线
				// The tip appears only while playback is still requested, so a disconnect after
				// the user stopped stays silent.
				if (isClicked) {
					showtip("服务器连接断开");
				}
				stopvideo();
				break;
			case CONN:
				com.tools.util.Log.e("@@@",
						"@@run:loginsuccess,to get media data ");
				// 登陆成功后，获取流媒体数据
				connectStreamingMedia();// 请求数据

				break;
			case OUT_TIME:
				stopvideo();
				showtip("流媒体服务器连接超时");
				break;
			}
		}
	}

	/**
	 * 登录服务器
	 */
	private void loginServer() {
		/** 接下来发送登陆服务器命令,并获取流媒体 */
		byte[] user = serviceUser.getBytes();
		String suser = EncodeUtil.bytes2HexString(user);
		// A name of 64 bytes or more sends no login message.
		if (user.length < 64) {
			// 补足64字节：首字节为0，其余为0xFE
			byte[] usertemp = new byte[64 - user.length];
			usertemp[0] = 0;
			for (int i = 1; i < usertemp.length; i++) {
				usertemp[i] = (byte) 0xFE;
			}
			String susertemp = EncodeUtil.bytes2HexString(usertemp);
			String ydata = "500301" + suser + susertemp + Md5Utils.md5(serviceUser + ":" + 0) + "00000000";
			byte[] data = EncodeUtil.hexStringToByte(ydata.toUpperCase());
			// Sends only if the socket thread reports that it has started.
			if (client.isStart()) {
				client.sendMsg(data);
			}
		}
	}

	/** 登陆成功后，获取流媒体数据 */
	private void connectStreamingMedia() {
		// Same layout as loginServer: "500302", the ID bytes, padding to 64 bytes, mediaType, then
		// "02". The 14-byte default ID gets 50 padding bytes.
		byte[] asd = StreamingMediaID.getBytes();

		Log.e(TAG, "@@StreamingMediaID:" + StreamingMediaID);
		String ID = EncodeUtil.bytes2HexString(asd);
		if (asd.length < 64) {
			// 补足64字节：首字节为0，其余为0xFE
			byte[] asdtemp = new byte[64 - asd.length];
			asdtemp[0] = 0;
			for (int i = 1; i < asdtemp.length; i++) {
				asdtemp[i] = (byte) 0xFE;
			}
			String IDtemp = EncodeUtil.bytes2HexString(asdtemp);
			String ydata = "500302" + ID + IDtemp +mediaType+"02";
			Log.e(TAG, "@@connectStreamingMedia:" + ydata);
			byte[] data = EncodeUtil.hexStringToByte(ydata.toUpperCase());
			if (client.isStart()) {
				client.sendMsg(data);
			}
		}
	}

	/** 播放视频 */
	private void show() {
		// Runs on the display thread; each pass outputs at most one frame and reschedules itself
		// for about 40 ms (1000/25) after it started.
		showHandler = new Handler();
		myshowRunnable = new Runnable() {
			@Override
			public void run() {
				if (h264list.size() > 2) {
					isstartvideo = true;
					if(onvideoChange!=null){
						onvideoChange.setOnVideoChangeListener(isstartvideo);
					}
				}
				long start = System.currentTimeMillis();
				synchronized (VideoOperate1076.this) {
				if (isstartvideo) {
					if (h264list.size() > 0) {
						// Frames from geth264 always start with a chunk longer than five bytes, so
						// bytes 0 to 4 can be read safely here.
						listdata = h264list.get(0);
						h264list.remove(0);
						// 调用so
						if (listdata != null) {
							if (listdata[0] == (byte) 0x00
									&& listdata[1] == (byte) 0x00
									&& listdata[2] == (byte) 0x00
									&& listdata[3] == (byte) 0x01
									&& listdata[4] == (byte) 0x67) {

								// screenIndex 0 to 3 picks the native decoder; any other value
								// decodes nothing.
								if (screenIndex == 0) {
									NativeJNI.play2(listdata,
											surfaceViewHolder.getSurface(), 264);
								} else if (screenIndex == 1) {
									NativeJNI.play22(listdata,
											surfaceViewHolder.getSurface(), 264);
								} else if (screenIndex == 2) {
									NativeJNI.play23(listdata,
											surfaceViewHolder.getSurface(), 264);
								} else if (screenIndex == 3) {
									NativeJNI.play24(listdata,
											surfaceViewHolder.getSurface(), 264);
								}

							} else {
								if (screenIndex == 0) {
									NativeJNI.play2(listdata,
											surfaceViewHolder.getSurface(), 264);
								} else if (screenIndex == 1) {
									NativeJNI.play22(listdata,
											surfaceViewHolder.getSurface(), 264);
								} else if (screenIndex == 2) {
									NativeJNI.play23(listdata,
											surfaceViewHolder.getSurface(), 264);
								} else if (screenIndex == 3) {
									NativeJNI.play24(listdata,
											surfaceViewHolder.getSurface(), 264);
								}
							}
						}
						// Asks hwhandler, on the constructing thread, to resize the surface to the
						// latest decoded dimensions.
						hwhandler.sendEmptyMessage(291);
					}
				}
				}
				long end = System.currentTimeMillis();
				long end_start = end - start;
				// Example: a 15 ms pass reschedules after 25 ms; a 50 ms pass reschedules at once.
				if (end_start > 1000 / 25) {
					showHandler.postDelayed(myshowRunnable, 0);
				} else {
					showHandler.postDelayed(myshowRunnable,
							(1000 / 25) - end_start);
				}
			}
		};
		showHandler.postDelayed(myshowRunnable, 0);
	}

	/**
	 * Keeps the surface buffer at the video's aspect ratio. With a positive layout width, height
	 * is width times decoded height over decoded width; otherwise width is derived from height.
	 * Example: width 640 and a 1280x720 stream give height 360. It also hides the progress bar and
	 * the cover.
	 */
	Handler hwhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (isClicked) {
				/** 按视频宽高比设置SurfaceView缓冲区尺寸 */
				int h = surfaceView.getLayoutParams().height;
				int w = surfaceView.getLayoutParams().width;
				if (screenIndex == 0) {
					if (w > 0) {
						h = (int) (w * chufa(NativeJNI.getHeight(),NativeJNI.getWidth()));
					} else {
						w = (int) (h * chufa(NativeJNI.getWidth(), NativeJNI.getHeight()));
					}
				} else if (screenIndex == 1) {
					if (w > 0) {
						h = (int) (w * chufa(NativeJNI.getHeight2(),NativeJNI.getWidth2()));
					} else {
						w = (int) (h * chufa(NativeJNI.getWidth2(), NativeJNI.getHeight2()));
					}
				} else if (screenIndex == 2) {
					if (w > 0) {
						h = (int) (w * chufa(NativeJNI.getHeight3(),NativeJNI.getWidth3()));
					} else {
						w = (int) (h * chufa(NativeJNI.getWidth3(), NativeJNI.getHeight3()));
					}
				} else if (screenIndex == 3) {
					if (w > 0) {
						h = (int) (w * chufa(NativeJNI.getHeight4(),NativeJNI.getWidth4()));
					} else {
						w = (int) (h * chufa(NativeJNI.getWidth4(), NativeJNI.getHeight4()));
					}
				}
				surfaceViewHolder.setFixedSize(w, h);
				ll_progress.setVisibility(View.GONE);
				tv_zhegai.setVisibility(View.GONE);
			}
		};
	};
	
	/**
	 * Returns x/y, or 1 when y is 0, such as before the decoder reports a size, so the layout size
	 * stays as it is.
	 */
	private double chufa(int x,int y){
		double z=1;
		if(y!=0){
			z=(double)x/(double)y;
		}
		return z;
	}

	/** 每次读取一条存储在list中的h264数据 */
	private void showH264() {
		// Reposts with zero delay, so this thread polls continuously; a pass with no client does
		// nothing and still reschedules.
		h264Handler = new Handler();
		myh264Runnable = new Runnable() {
			@Override
			public void run() {
				if (client != null && client.getClientInputThread() != null) {
					geth264();
					if (g726toh264) {
						getG726();
					}
				}
				h264Handler.postDelayed(myh264Runnable, 0);
			}
		};
		h264Handler.postDelayed(myh264Runnable, 0);
	}

	/**
	 * 将h264存储在list中
	 */
	private synchronized void geth264() {
		if (client.getClientInputThread().allmp4.size() != 0) {
			data = client.getClientInputThread().allmp4.get(0);

			if (data != null) {
				temp = new byte[data.length];
				System.arraycopy(data, 0, temp, 0, data.length);
				if (temp.length > 5) {
					if (temp[0] == (byte) 0x00 && temp[1] == (byte) 0x00
							&& temp[2] == (byte) 0x00 && temp[3] == (byte) 0x01
							&& temp[4] == (byte) 0x67) {
						if (isstart) {
							temponedata = new byte[frontlength];
							System.arraycopy(onedata, 0, temponedata, 0,
									frontlength);
							h264list.add(temponedata);
							frontlength = 0;
							appendToFrame(temp);
						} else {
							isstart = true;

							frontlength = 0;
							appendToFrame(temp);
						}
					} else {
						if (temp[0] == (byte) 0x00 && temp[1] == (byte) 0x00
								&& temp[2] == (byte) 0x00
								&& temp[3] == (byte) 0x01
								&& temp[4] == (byte) 0x61) {
							if (isstart) {
								temponedata = new byte[frontlength];
								System.arraycopy(onedata, 0, temponedata, 0,
										frontlength);
								h264list.add(temponedata);
								frontlength = 0;
								appendToFrame(temp);
							}
						} else {
							if (isstart) {
								appendToFrame(temp);
							}
						}
					}

				} else {
					if (isstart) {
						appendToFrame(temp);
					}
				}
			}
			// The head is removed even when it was null, so the queue always advances.
			client.getClientInputThread().allmp4.remove(0);
		}
	}

	/** 将数据追加到当前帧缓冲区，超出缓冲区时丢弃当前帧并等待下一个关键帧 */
	private void appendToFrame(byte[] src) {
		// Compares against the space left. Example: frontlength 29000 and a 2000-byte chunk exceed
		// the 1000 bytes left, so the frame is dropped.
		if (src.length > onedata.length - frontlength) {
			frontlength = 0;
			isstart = false;
			return;
		}
		System.arraycopy(src, 0, onedata, frontlength, src.length);
		frontlength = frontlength + src.length;
	}

	/** 获取G726 */
	private void showG726() {
		// First pass after one second, then every `time` ms minus the pass's own duration. A pass
		// with no client or input thread does not reschedule, which ends this loop.
		g726Handler = new Handler();
		myg726Runnable = new Runnable() {
			public void run() {
				if (client != null && client.getClientInputThread() != null) {
					long start = System.currentTimeMillis();
					getG726();
					long end = System.currentTimeMillis();
					long end_start = end - start;
					if (end_start >= time) {
						g726Handler.postDelayed(myg726Runnable, 0);
					} else {
						g726Handler.postDelayed(myg726Runnable, time - end_start);
					}
				}
			}
		};
		g726Handler.postDelayed(myg726Runnable, 1000);
	}

	public synchronized void getG726() {
		// Waits until more than 10 chunks are queued and video has started. It then takes the
		// chunks at indexes 8 and 9, joins them, decodes them to PCM and plays them.
		if (10 < client.getClientInputThread().allg726.size() && isstartvideo ) {
			g726data = client.getClientInputThread().allg726.get(8);
			g726data1 = client.getClientInputThread().allg726.get(9);

			if (isPlayAudio && g726data != null && g726data1 != null) {
				g726temp = new byte[g726data.length + g726data1.length + 0];

				System.arraycopy(g726data, 0, g726temp, 0, g726data.length + 0);
				System.arraycopy(g726data1, 0, g726temp, g726data.length + 0,
						g726data1.length + 0);
				pcm = NativeJNI.OneG726Topcm(g726temp);
				mat.playAudioTrack(pcm, 0, pcm.length);
			}
			// Index 9 is removed before 8 so that index 8 still points at the right element. Both
			// are dropped even when audio is off, which keeps the queue from growing. Example: 12
			// queued chunks leave 10.
			client.getClientInputThread().allg726.remove(9);
			client.getClientInputThread().allg726.remove(8);
		}
	}

	public void setStopAudio() {
		isPlayAudio = false;
	}

	public void setOpenAudio() {
		isPlayAudio = true;
	}

	public boolean isOpenAudio() {
		return isPlayAudio;
	}

	/**
	 * Works only while video is showing. isscreenshot blocks repeats for one second, and the file
	 * goes to DIRPATH/plateNumber/<millis>.jpg.
	 */
	public void ScreenShot(String plateNumber) {
		if(isstartvideo){
			if (isscreenshot) {
				showtip("操作频繁");
			} else {
				isscreenshot = true;
				// 计算当前可用空间
				long systemSize = MemorySpaceCheck.getSystemAvailableSize();
				Log.e(TAG, "计算剩余空间:" + systemSize);
				parent = new File(Constant.DIRPATH + "/" + plateNumber);
				if (!parent.exists()) {
					parent.mkdirs(); // 创建多层目录
				}
				long timer = new Date().getTime();
				String path = Constant.DIRPATH + "/" + plateNumber + "/"
						+ timer + ".jpg";
				if (screenIndex == 0) {
					NativeJNI.screenshot(path);
				} else if (screenIndex == 1) {
					NativeJNI.screenshot2(path);
				} else if (screenIndex == 2) {
					NativeJNI.screenshot3(path);
				} else if (screenIndex == 3) {
					NativeJNI.screenshot4(path);
				}

				// Created on the calling thread, which therefore needs a Looper.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						isscreenshot = false;
						showtip("截屏成功");
					}
				}, 1000);
			}
		}
	}

	private File parent = null;

	/**
	 * Shows text for 1.5 seconds; each call schedules its own hide.
	 */
	public void showtip(String text) {
		tv_tip.setText(text);
		tv_tip.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				tv_tip.setVisibility(View.GONE);
			}
		}, 1500);
	}
	
	
	protected void createTask(){	
		
		// mContext must be a FragmentActivity for this cast. getData runs in the background and
		// the result goes to handleData only if playback is still requested.
		task = new AbsTaskHttpWait<String, String, String>((FragmentActivity)mContext,  "加载中...") {

			@Override
			protected String doInBackground(String... params) {
				 com.tools.util.Log.e(TAG, "doInBackground()");
				return getData(http);
			}

			@Override
			protected void onHttpFailed(HttpTool.Error error, Exception exception, int responseCode, byte[] out) {
				com.tools.util.Log.e(TAG, "onHttpFailed():error:"+error+",responseCode:"+responseCode);
				if(isClicked){
					showtip("开启失败");
					stopvideo();
				}
			}
			
			@Override
            protected void onPostExecute(String result) {
				com.tools.util.Log.e(TAG, "onPostExecute():result:"+result);
				if(isClicked){
					if (ll_progress.getChildAt(1) instanceof TextView) {
						((TextView) ll_progress.getChildAt(1)).setText("加载中...");
					}
					handleData(result, http);
				}
                super.onPostExecute(result);
            }
			
			@Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
		};
		// No dialog is shown, so the progress row set in startvideo is the only loading indicator.
		task.setDialogShowable(false);
		task.setDialogCloseable(false);
		task.execute("");
		
	}
	

	
	/**
	 * Sends the session ID and a query built from the bean, then converts the response bytes to a
	 * String using the configured charsets.
	 */
	protected String getData(HttpTool http ) {
		http.setSessionId(HttpRam.getSessionId());
		VideoOpen1Bean bean = new VideoOpen1Bean();
		bean.setDeviceId(sim);
		// Example: screenIndex 2 requests channel 3.
		bean.setChannelId(screenIndex+1);//通道值从1开始
		bean.setDataType(0);
		bean.setStreamType(0);
		String path = BeanTool.toURLEncoder(bean, HttpRam.getUrlcharset());
		String url = HTTPURL.getOpenVideo() + path;
		Log.e(TAG, "url==============" + url);

		byte[] bytes = http.doGet(url);
		String resultOpen = Charset.convertString(bytes, HttpRam.getTextcharset(), HttpRam.getLocalcharset());
		return resultOpen;
	}
	

	/**
	 * A null, empty or unparsable result, or one without data, stops playback. Otherwise the
	 * server name and TCP port from the response replace ip and port, including values set with
	 * setIp or setPort, before connecting.
	 */
	protected void handleData(String result, HttpTool http) {
		com.tools.util.Log.e(TAG, "result-->" + result);
		if (result == null) {
			stopvideo();
		} else {
			if (result.length() == 0) {
				stopvideo();
			} else {
				VideoOpen2Bean vbean = GJson.parseObject(result,
						VideoOpen2Bean.class);
				if (vbean != null) {
					if (vbean.getData() != null) {
						ip = vbean.getData().getMediaServerName();
						port = vbean.getData().getMediaTCPPort();
						startvideo1();
					} else {
						stopvideo();
					}
					// Any result message other than the success text is shown as a tip, even when
					// data was present.
					if (!"开启成功".equals(vbean.getResultInfo())) {
						showtip(vbean.getResultInfo());
					}
				} else {
					stopvideo();
				}
			}
		}
	}

	/**
	 * Returns screenIndex, which selects the native decoder, screenshot call and channel.
	 */
	public int getA() {
		return screenIndex;
	}

	public void setA(int screenIndex) {
		this.screenIndex = screenIndex;
	}

	public String getStreamingMediaID() {
		return StreamingMediaID;
	}

	public void setStreamingMediaID(String streamingMediaID) {
		StreamingMediaID = streamingMediaID;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	/**
	 * True once more than two frames have been queued and until stopvideo.
	 */
	public boolean isstartvideo() {
		return isstartvideo;
	}


}
