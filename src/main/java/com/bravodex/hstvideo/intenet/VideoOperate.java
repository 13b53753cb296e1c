/*
 * Drives one live or replay video tile. An HTTP request gets the media server's host, port, type
 * and user name. A TCP client then logs in and subscribes to a device channel, and the video and
 * audio packets it receives are reassembled, decoded and drawn. startvideo runs the HTTP task,
 * whose result feeds startvideo1; socket events come back through MyHandler, which sends the login
 * and then the stream subscription in that order. Three looper threads share state with the
 * socket's input queues: one builds whole frames into h264list, one paces those frames to the
 * native player about every 40 ms, and one decodes audio pairs to PCM. stopvideo undoes all of
 * this by quitting the three loopers, clearing the queues and stopping the socket.
 */
package com.bravodex.hstvideo.intenet;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravodex.checktwo.http.bean.ReplayVideo1Bean;
import com.bravodex.checktwo.http.bean.VideoClose1Bean;
import com.bravodex.checktwo.http.bean.VideoOpen1Bean;
import com.bravodex.checktwo.http.bean.VideoOpen2Bean;
import com.bravodex.checktwo.http.bean.VideoPlaybackSet2Bean;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.hstvideo.BaseSurfaceView;
import com.bravodex.hstvideo.tcpsocket.EncodeUtil;
import com.bravodex.hstvideo.G711Decode;
import com.bravodex.hstvideo.MemorySpaceCheck;
import com.bravodex.hstvideo.NativeJNI;
import com.bravodex.hstvideo.newfunction.OnVideoChange;
import com.bravodex.hstvideo.receiver.ProgressBroadcastManager;
import com.bravodex.hstvideo.tcpsocket.ConnectedState;
import com.bravodex.hstvideo.tcpsocket.Constant;
import com.bravodex.hstvideo.tcpsocket.Md5Utils;
import com.bravodex.hstvideo.tcpsocket.MessageListener;
import com.bravodex.hstvideo.tcpsocket.SocketThread;
import com.tools.bean.BeanTool;
import com.tools.json.GJson;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.task.AbsTaskHttpWait;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoOperate {
    private String TAG = VideoOperate.class.getSimpleName();
    private Context mContext;
    private BaseSurfaceView surfaceView;
    private TextView tv_zhegai;
    private LinearLayout ll_progress;
    private TextView tv_tip;
    private ImageButton ibtn_maxplay;
    private ImageButton ibtn_play;
    private ImageButton ibtn_stop;
    /**
     * The open request task is kept so stopvideo and clearCache can disconnect and cancel it while
     * it is still running.
     */
    protected AbsTaskHttpWait<String, String, String> task;
    /**
     * When this is set, the open task asks for a replay of this record instead of live video.
     */
    private VideoPlaybackSet2Bean.Row databean;
    private MyHandler myHandler;
    /**
     * Message codes that the socket callbacks send to myHandler, so that each reaction runs on the
     * thread that built this object.
     */
    private final int CONN_SUCCESS = 0;
    private final int CONN_FAIL = 1;
    private final int CONN_OUTLINE = 2;
    private final int CONN = 3;
    private final int OUT_TIME = 4;
    private SurfaceHolder surfaceViewHolder;
    /**
     * Assembly buffer for one frame. Packet payloads are appended from index 0 until the next
     * frame-start packet flushes them. A frame above 256 KiB makes the copy throw, and geth264
     * catches that by dropping the partial frame.
     */
    private byte[] onedata = new byte[1024 * 256];
    /**
     * Number of bytes of onedata currently filled.
     */
    private int frontlength = 0;
    /**
     * True once a frame-start packet has been seen. Until then geth264 drops every other packet,
     * so decoding never begins in the middle of a group.
     */
    private boolean isstart = false;
    /**
     * True once more than two frames were buffered. It gates frame playback in show and audio in
     * getG726, and it is reported to onvideoChange.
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
    private MyAudioTrack mat;
    /**
     * Assembled frames and their time strings, kept as parallel lists. Every add and remove
     * touches both lists under the h264list lock, so their indexes stay aligned.
     */
    private List<byte[]> h264list = new ArrayList<byte[]>();
    private List<String> timelist = new ArrayList<>();
    private boolean ispause = false;
    /**
     * Set by startvideo and cleared by stopvideo. It blocks a second start and tells late
     * callbacks whether the user still wants this stream.
     */
    private boolean isClicked = false;

    /**
     * Defaults only; handleData replaces host and port with the values from the open response
     * before connecting.
     */
    String ip = Constant.IP;
    int port = Constant.PORT;
    private int screenIndex = 0;
    private int channel = 1;
    private String serviceUser = "media_user";

    /**
     * Rebuilt as sim, an underscore, then channel in connectStreamingMedia.
     */
    private String StreamingMediaID = "000000000000";
    private String mediaType = "04";
    private String sim = "000000000000";
    private SocketThread client;

    private boolean isPlayAudio = false;
    /**
     * Blocks a new ScreenShot request until the first file check of the previous one has run.
     */
    private boolean isscreenshot = false;
    private boolean g726toh264 = false;

    private OnVideoChange onvideoChange;
    /**
     * Audio polling period in milliseconds used by showG726, changed with setTime.
     */
    private int time = 20;

    private File parent = null;
    private Handler h264Handler;
    private Runnable myh264Runnable;
    private Handler g726Handler;
    private Runnable myg726Runnable;
    private Handler showHandler;
    private Runnable myshowRunnable;
    /**
     * Media server type taken from the open response. It selects the subscription type, the video
     * header length and how audio is unpacked.
     */
    private int ipType = 0;

    /**
     * Must run on a thread that has a Looper, because MyHandler and the field handlers bind to the
     * thread that constructs this object; it also touches views, so the UI thread fits. mContext
     * must be a FragmentActivity because both HTTP tasks cast it.
     */
    public VideoOperate(Context mContext, BaseSurfaceView surfaceView, TextView tv_zhegai,
                        LinearLayout ll_progress, TextView tv_tip, ImageButton ibtn_maxplay,
                        ImageButton ibtn_play, ImageButton ibtn_stop, int screenIndex) {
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
        mat = new MyAudioTrack(8000, 4, 2);
        surfaceView.setKeepScreenOn(true);
        surfaceViewHolder = surfaceView.getHolder();
        // The surface callbacks do nothing; frames are drawn onto whatever surface the holder has
        // when show runs.
        surfaceViewHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    public void startvideo() {
        // Repeated taps are ignored until stopvideo clears the flag.
        if (isClicked) {
            return;
        }
        isClicked = true;
        tv_tip.setVisibility(View.GONE);
        ibtn_maxplay.setVisibility(View.GONE);
        ibtn_play.setVisibility(View.GONE);
        ibtn_stop.setVisibility(View.VISIBLE);
        ll_progress.setVisibility(View.VISIBLE);
        // The progress layout's second child holds the status text, but only when it is a
        // TextView.
        if (ll_progress.getChildAt(1) instanceof TextView) {
            ((TextView) ll_progress.getChildAt(1)).setText("开启中...");
        }
        // Audio output is prepared before the request, so getG726 can play as soon as packets
        // arrive.
        mat.init();
        createTask();
    }

    /**
     * 直接开启视频,不需要http请求
     */
    public void startvideo1() {
        // The client is created first so that it exists before the worker threads poll it. Each
        // worker thread prepares its own Looper before its show method creates a Handler, so the
        // no-argument Handler binds to that thread. Looper.loop then blocks until stopvideo quits
        // it, which ends the thread.
        TCPConnect();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                showG726();
                Looper.myLooper();
                Looper.loop();
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                showH264();
                Looper.myLooper();
                Looper.loop();
            }
        }).start();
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
     * Only asks the server to close the channel; local playback, the threads and the socket stay
     * up until stopvideo.
     */
    public void stopvideoTask() {
        createCloseTask(channel);
    }

    /**
     * Returns the tile to its idle state and tears down the session. It is also the failure path
     * for connect errors, timeouts and bad open responses, so it can run when nothing was started,
     * which is why each part is checked for null first.
     */
    public void stopvideo() {
        isClicked = false;

        // Aborts an open request still in flight; a late result is ignored because isClicked is
        // already false.
        if (task != null) {
            task.getHttp().disconnect();
            task.cancel();
        }
        ll_progress.setVisibility(View.GONE);
        // Cancels the 30-second open timeout.
        closehandler();
        tv_zhegai.setVisibility(View.VISIBLE);
        ibtn_maxplay.setVisibility(View.VISIBLE);
        ibtn_play.setVisibility(View.VISIBLE);
        ibtn_stop.setVisibility(View.GONE);
        frontlength = 0;
        isstart = false;
        isstartvideo = false;
        // Reports isstartvideo, now false, so the listener leaves the playing state.
        if (onvideoChange != null) {
            onvideoChange.setOnVideoChangeListener(isstartvideo);
        }
        mat.stop();
        // Removing the pending runnable and quitting each looper ends the three worker threads
        // started by startvideo1. A later start creates fresh threads and handlers.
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
        data = null;
        temp = null;
        temponedata = null;
        listdata = null;
        g726data = null;
        g726data1 = null;
        g726temp = null;
        pcm = null;
        // Both lists are cleared under the same lock that show and geth264 use.
        synchronized (h264list) {
            h264list.clear();
            timelist.clear();
        }
        // Drops the queued socket packets and stops the input thread before closing the
        // connection.
        if (client != null) {
            if (client.getClientInputThread() != null) {
                client.getClientInputThread().allmp4.clear();
                client.getClientInputThread().allg726.clear();
                client.getClientInputThread().setStart(false);
            }
            client.stopSocket();
        }
        Log.e(TAG, "stopvideo");
    }

    /**
     * Discards buffered media without ending the session. The socket, the worker threads and the
     * views stay as they are, and isstartvideo keeps its value. Because isstart is reset, assembly
     * resumes from the next frame-start packet.
     */
    public void clearCache() {
        if (task != null) {
            task.getHttp().disconnect();
            task.cancel();
        }
        frontlength = 0;
        isstart = false;
        if (onvideoChange != null) {
            onvideoChange.setOnVideoChangeListener(isstartvideo);
        }
        data = null;
        temp = null;
        temponedata = null;
        g726data = null;
        g726data1 = null;
        g726temp = null;
        pcm = null;
        synchronized (h264list) {
            h264list.clear();
            timelist.clear();
        }
        if (client != null) {
            if (client.getClientInputThread() != null) {
                client.getClientInputThread().allmp4.clear();
                client.getClientInputThread().allg726.clear();
            }
        }
        Log.e(TAG, "clearCache");

    }


    /**
     * Creates and starts the socket client. Its text messages and connection state are forwarded
     * to myHandler as message codes, which drive the login and subscribe sequence on that
     * handler's thread.
     */
    private void TCPConnect() {
        client = new SocketThread(ip, port, ipType, new MessageListener() {
            @Override
            public void Message(String msg) {
                //"51020400" 流媒体服务器连接
                if (msg.equals("51020400")) {
                    myHandler.sendEmptyMessage(CONN);
                } else if (msg.equals("outOline")) { //服务器断开连接
                    myHandler.sendEmptyMessage(CONN_OUTLINE);
                } else if (msg.equals("outTime")) { //流媒体服务器连接超时
                    myHandler.sendEmptyMessage(OUT_TIME);
                }
            }

        }, new ConnectedState() {
            @Override
            public void IsConnected(boolean flag) {
                if (flag) {
                    myHandler.sendEmptyMessage(CONN_SUCCESS);
                } else {
                    myHandler.sendEmptyMessage(CONN_FAIL);
                }
            }
        });
        client.start();
    }

    /**
     * Sends the login packet: a hex prefix, then the user name padded to 64 bytes with one 0x00
     * followed by 0xFE bytes, then the MD5 of the user name plus ":0", then eight zero hex digits.
     * For the default "media_user" (10 bytes) the padding is 54 bytes: 0x00 followed by 53 × 0xFE.
     * A name of 64 bytes or more sends nothing, and nothing is sent unless the client reports that
     * it has started.
     */
    private void loginServer() {
        byte[] user = serviceUser.getBytes();
        String suser = EncodeUtil.bytes2HexString(user);
        if (user.length < 64) {
            byte[] usertemp = new byte[64 - user.length];
            usertemp[0] = 0x00;
            for (int i = 1; i < usertemp.length; i++) {
                usertemp[i] = (byte) 0xfe;
            }
            String susertemp = EncodeUtil.bytes2HexString(usertemp);
            String ydata = "500301" + suser + susertemp + Md5Utils.md5(serviceUser + ":" + "0") + "00000000";
            byte[] data = EncodeUtil.hexStringToByte(ydata.toUpperCase());
            if (client.isStart()) {
                client.sendMsg(data);
            }
        }

    }


    /**
     * Subscribes to the device channel after the server confirms the login. The ID sim_channel is
     * padded to 64 bytes the same way as the login name, then mediaType and a push type chosen by
     * ipType are appended. With the default sim and channel 1, "000000000000_1" is 14 bytes, so 50
     * padding bytes follow. An ID of 64 bytes or more sends nothing.
     */
    private void connectStreamingMedia() {
        StreamingMediaID = sim + "_" + channel;
        byte[] asd = StreamingMediaID.getBytes();
        String ID = EncodeUtil.bytes2HexString(asd);
        if (asd.length < 64) {
            byte[] asdtemp = new byte[64 - asd.length];
            asdtemp[0] = 0x00;
            for (int i = 1; i < asdtemp.length; i++) {
                asdtemp[i] = (byte) 0xfe;
            }
            String zdtype = "01";

            // 按媒体服务器类型选择下推类型和包头长度
            switch (ipType) {
                case 0:
                    zdtype = "04";
                    header = 0;
                    break;
                case 1:
                    zdtype = "01";
                    header = 26;
                    break;
                case 2:
                    zdtype = "02";
                    header = 0;
                    break;
                case 4:
                    zdtype = "02";
                    header = 0;
                    break;
            }
            String IDtemp = EncodeUtil.bytes2HexString(asdtemp);
            String ydata = "500302" + ID + IDtemp + mediaType + zdtype;
            byte[] data = EncodeUtil.hexStringToByte(ydata.toUpperCase());
            if (client.isStart()) {
                client.sendMsg(data);
            }
        }
    }


    /**
     * Draws frames on its own looper thread, about 25 ticks a second.
     */
    private void show() {
        showHandler = new Handler();
        myshowRunnable = new Runnable() {
            public void run() {
                // Playback starts only after more than two frames are buffered, and the listener
                // is told once.
                if (h264list.size() > 2) {
                    if (!isstartvideo) {
                        isstartvideo = true;
                        if (onvideoChange != null) {
                            onvideoChange.setOnVideoChangeListener(isstartvideo);
                        }
                    }
                }
                long start = System.currentTimeMillis();
                if (isstartvideo) {
                    String frametime = null;
                    // Takes the oldest frame and its time together under the lock. If the queue is
                    // empty, frametime stays null and this tick draws nothing.
                    synchronized (h264list) {
                        if (h264list.size() > 0) {
                            listdata = h264list.get(0);
                            h264list.remove(0);
                            frametime = timelist.get(0);
                            timelist.remove(0);
                        }
                    }
                    if (frametime != null) {
                        // Each popped frame broadcasts its time, which is an empty string unless
                        // geth264 read one.
                        sendTimeBroadcast(frametime);
                        if (listdata != null) {
                            Log.e("@@@@@", "@@@@@@" + listdata.length);
                            if (listdata[0] == 0x00 && listdata[1] == 0x00 && listdata[2] == 0x00 && listdata[3] == 0x01 && listdata[4] == 0x67) {
                                // The native player call is chosen by screenIndex, 0 to 3; any
                                // other value draws nothing.
                                if (screenIndex == 0) {
                                    NativeJNI.play2(listdata, surfaceViewHolder.getSurface(), videoType);
                                } else if (screenIndex == 1) {
                                    NativeJNI.play22(listdata, surfaceViewHolder.getSurface(), videoType);
                                } else if (screenIndex == 2) {
                                    NativeJNI.play23(listdata, surfaceViewHolder.getSurface(), videoType);
                                } else if (screenIndex == 3) {
                                    NativeJNI.play24(listdata, surfaceViewHolder.getSurface(), videoType);
                                }
                            } else {
                                if (screenIndex == 0) {
                                    NativeJNI.play2(listdata, surfaceViewHolder.getSurface(), videoType);
                                } else if (screenIndex == 1) {
                                    NativeJNI.play22(listdata, surfaceViewHolder.getSurface(), videoType);
                                } else if (screenIndex == 2) {
                                    NativeJNI.play23(listdata, surfaceViewHolder.getSurface(), videoType);
                                } else if (screenIndex == 3) {
                                    NativeJNI.play24(listdata, surfaceViewHolder.getSurface(), videoType);
                                }
                            }
                        }
                        // After each frame, hwhandler resizes the surface and hides the loading
                        // overlay on its own thread.
                        hwhandler.sendEmptyMessage(291);
                    }
                }
                // Keeps ticks 40 ms apart. A tick that took 15 ms waits 25 ms more, while a tick
                // that took 50 ms reposts at once.
                long end = System.currentTimeMillis();
                long end_start = (end - start);
                if (end_start > 40) {
                    showHandler.postDelayed(myshowRunnable, 0);
                } else {
                    showHandler.postDelayed(myshowRunnable, 40 - end_start);
                }
            }

        };
        showHandler.postDelayed(myshowRunnable, 0);
    }

    /**
     * Bound to the constructing thread's Looper, so surface sizing and view changes happen there.
     * Messages are ignored after stopvideo. It keeps one layout dimension and derives the other
     * from the decoded size: a layout width of 640 with a 1280×720 stream gives a height of 640 ×
     * 720/1280 = 360. Without a positive width, the height is kept and the width is derived.
     */
    Handler hwhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isClicked) {
                int height = surfaceView.getLayoutParams().height;
                int width = surfaceView.getLayoutParams().width;
                if (screenIndex == 0) {
                    if (width > 0) {
                        height = (int) (width * chufa(NativeJNI.getHeight(),NativeJNI.getWidth()));
                    } else {
                        width =  (int) (height * chufa( NativeJNI.getWidth(),NativeJNI.getHeight()));
                    }
                } else if (screenIndex == 1) {
                    if (width > 0) {
                        height = (int) (width * chufa(NativeJNI.getHeight2(),NativeJNI.getWidth2()));
                    } else {
                        width = (int) (height * chufa( NativeJNI.getWidth2(),NativeJNI.getHeight2()));
                    }
                } else if (screenIndex == 2) {
                    if (width > 0) {
                        height = (int) (width * chufa(NativeJNI.getHeight3(),NativeJNI.getWidth3()));
                    } else {
                        width = (int)(height *chufa(NativeJNI.getWidth3(),NativeJNI.getHeight3()));
                    }
                } else if (screenIndex == 3) {
                    if (width > 0) {
                        height = (int) (width * chufa(NativeJNI.getHeight4(),NativeJNI.getWidth4()));
                    } else {
                        width = (int) (height * chufa(NativeJNI.getWidth4(),NativeJNI.getHeight4()));
                    }
                }
                surfaceViewHolder.setFixedSize(width, height);
                ll_progress.setVisibility(View.GONE);
                // The first drawn frame cancels the 30-second open timeout.
                closehandler();
                tv_zhegai.setVisibility(View.GONE);
            }

        }
    };

    // 除法，除数为0时返回1
    private double chufa(int a,int b){
        // For a 1280×720 stream, chufa(720, 1280) gives 0.5625 and chufa(1280, 720) about 1.78.
        double c = 1;
        if (b!=0){
            c = ((double)a/(double)b);
        }
        return c;
    }

    /**
     * Bytes stripped from the front of each video packet. connectStreamingMedia sets it by ipType
     * before video flows.
     */
    private int header = 26;
    /**
     * Codec id passed to the native player. geth264 sets it to 264 or 265 from the first
     * frame-start packet.
     */
    private int videoType = 264;

    /**
     * Assembles frames on its own looper thread. It reposts with no delay, so packets are consumed
     * as fast as they arrive.
     */
    private void showH264() {
        h264Handler = new Handler();
        myh264Runnable = new Runnable() {
            @Override
            public void run() {
                if (client != null) {
                    if (client.getClientInputThread() != null) {
                        geth264();
                        // When g726toh264 is set, audio is also drained here, in step with video.
                        if (g726toh264) {
                            getG726();
                        }
                    }
                }
                h264Handler.postDelayed(myh264Runnable, 0);
            }
        };
        h264Handler.postDelayed(myh264Runnable, 0);

    }

    /**
     * Milliseconds waited so far for a screenshot file.
     */
    int ScreenShottime = 0;

    /**
     * Handles at most one queued socket packet per call, and only once more than two are queued.
     * The head packet is read, its header bytes are stripped, and its fifth byte after a 00 00 00
     * 01 start decides what happens. 0x67, 0x40, 0x61, 0x41 and 0x02 each close the frame built so
     * far and begin a new one; any other packet is appended. The head packet is removed only after
     * processing.
     */
    private void geth264() {
        try {
            if (client.getClientInputThread().allmp4.size() > 2) {
                data = client.getClientInputThread().allmp4.get(0);
                if (data != null) {
                    String datetime = "";
                    // Only ipType 1 packets carry a time: six bytes at offset 18, read as hex, and
                    // only while the progress receiver is registered.
                    if (header == 26) {
                        if (ProgressBroadcastManager.getInstance().isRegister()) {
                            datetime = getData(data,18,6);
                        }
                    }

                    temp = new byte[data.length - header];
                    System.arraycopy(data, header, temp, 0, data.length - header);

                    // Packets of five bytes or less cannot be tested, so they are appended to the
                    // current frame.
                    if (temp.length > 5) {
                        if (temp[0] == 0x00 && temp[1] == 0x00 && temp[2] == 0x00 && temp[3] == 0x01 && temp[4] == 0x67 || (temp[0] == 0x00 && temp[1] == 0x00 && temp[2] == 0x00 && temp[3] == 0x01 && temp[4] == 0x40)) {
                            // The finished frame is copied out of onedata with the time of the
                            // packet that closes it, then onedata restarts with this packet.
                            if (isstart) {
                                temponedata = new byte[frontlength];
                                System.arraycopy(onedata, 0, temponedata, 0, frontlength);
                                synchronized (h264list) {
                                    h264list.add(temponedata);
                                    timelist.add(datetime);
                                }
                                frontlength = 0;
                                System.arraycopy(temp, 0, onedata, frontlength, temp.length);
                                frontlength += temp.length;
                            } else {
                                // The first such packet starts assembly and fixes videoType: 0x67
                                // gives 264, and 0x40 gives 265.
                                isstart = true;
                                if (temp[4] == 0x67) {
                                    videoType = 264;
                                } else {
                                    videoType = 265;
                                }
                                frontlength = 0;
                                System.arraycopy(temp, 0, onedata, frontlength, temp.length);
                                frontlength += temp.length;
                            }
                        } else if ((temp[0] == 0x00 && temp[1] == 0x00 && temp[2] == 0x00 && temp[3] == 0x01 && temp[4] == 0x61) || (temp[0] == 0x00 && temp[1] == 0x00 && temp[2] == 0x00 && temp[3] == 0x01 && temp[4] == 0x41) || (temp[0] == 0x00 && temp[1] == 0x00 && temp[2] == 0x00 && temp[3] == 0x01 && temp[4] == 0x02)) {
                            // These packets only split frames once assembly has begun; before that
                            // they are dropped.
                            if (isstart) {
                                temponedata = new byte[frontlength];
                                System.arraycopy(onedata, 0, temponedata, 0, frontlength);
                                synchronized (h264list) {
                                    h264list.add(temponedata);
                                    timelist.add(datetime);
                                }
                                frontlength = 0;
                                System.arraycopy(temp, 0, onedata, frontlength, temp.length);
                                frontlength += temp.length;
                            }
                        } else {
                            if (isstart) {
                                System.arraycopy(temp, 0, onedata, frontlength, temp.length);
                                frontlength += temp.length;
                            }
                        }
                    } else {
                        if (isstart) {
                            System.arraycopy(temp, 0, onedata, frontlength, temp.length);
                            frontlength += temp.length;
                        }
                    }
                }

                client.getClientInputThread().allmp4.remove(0);
            }
        } catch (Exception e) {
            frontlength = 0;
            client.getClientInputThread().allmp4.remove(0);
        }
    }

    /**
     * Polls audio on its own looper thread, first after one second and then every time ms; a 20 ms
     * period with a 5 ms decode waits 15 ms more. If the client or its input thread is missing at
     * a tick, nothing is reposted and polling ends.
     */
    private void showG726() {
        g726Handler = new Handler();
        myg726Runnable = new Runnable() {
            @Override
            public void run() {
                if (client != null) {
                    if (client.getClientInputThread() != null) {
                        long start = System.currentTimeMillis();
                        getG726();
                        long end = System.currentTimeMillis();
                        long end_start = (end - start);
                        if (end_start >= time) {
                            g726Handler.postDelayed(myg726Runnable, 0);
                        } else {
                            g726Handler.postDelayed(myg726Runnable, time - end_start);
                        }
                    }
                }
            }
        };
        g726Handler.postDelayed(myg726Runnable, 1000);

    }

    /**
     * Plays two audio packets per call, once more than ten are queued and video is playing. It
     * takes the packets at indexes 8 and 9, joins their payloads, decodes them to PCM according to
     * ipType and plays the result. The pair is removed even when audio is off, so the queue keeps
     * draining.
     */
    public void getG726() {
        try {
            if (10 < client.getClientInputThread().allg726.size() && isstartvideo) {
                g726data = client.getClientInputThread().allg726.get(8);
                g726data1 = client.getClientInputThread().allg726.get(9);

                if (isPlayAudio) {
                    if (g726data != null && g726data1 != null) {
                        // For ipType 1 with the progress receiver registered, 26-byte headers are
                        // stripped and the bytes are played as they are. Otherwise 30-byte headers
                        // are stripped, and byte 9 of the first packet, 86 or 06 in hex, selects
                        // G.711 over the native G.726 decoder.
                        if (ipType == 1) {
                            if (ProgressBroadcastManager.getInstance().isRegister()) {
                                g726temp = new byte[g726data.length + g726data1.length - 52];
                                System.arraycopy(g726data, 26, g726temp, 0, g726data.length - 26);
                                System.arraycopy(g726data1, 26, g726temp, g726data.length - 26, g726data1.length - 26);
                                pcm = g726temp;
                            } else {
                                g726temp = new byte[g726data.length + g726data1.length - 60];
                                System.arraycopy(g726data, 30, g726temp, 0, g726data.length - 30);
                                System.arraycopy(g726data1, 30, g726temp, g726data.length - 30, g726data1.length - 30);
                                byte[] data = new byte[1];
                                System.arraycopy(g726data,9,data,0,data.length);
                                String result = com.bravodex.hstvideo.tcpsocket.EncodeUtil.bytes2HexString(data);
                                if (!TextUtils.isEmpty(result) && (result.equals("86") || result.equals("06"))) {
                                    // G.711 expands each byte to a 16-bit sample, so the output is
                                    // twice the input: two 190-byte packets give 320 payload bytes
                                    // and 640 PCM bytes.
                                    pcm = new byte[g726temp.length * 2];
                                    G711Decode.decode(g726temp,0,g726temp.length,pcm);
                                } else {
                                    pcm = NativeJNI.OneG726Topcm(g726temp);
                                }

                            }

                        } else if (ipType == 0) {
                            // ipType 0 packets carry no header and go whole to the native decoder.
                            g726temp = new byte[g726data.length + g726data1.length];
                            System.arraycopy(g726data, 0, g726temp, 0, g726data.length);
                            System.arraycopy(g726data1, 0, g726temp, g726data.length, g726data1.length);
                            pcm = NativeJNI.OneG726Topcm(g726temp);
                        } else if (ipType == 2) {
                            // ipType 2 reverses the ipType 1 choice: 30-byte headers and G.711
                            // while the receiver is registered, otherwise 26-byte headers and the
                            // third native decoder.
                            if (ProgressBroadcastManager.getInstance().isRegister()) {
                                g726temp = new byte[g726data.length + g726data1.length - 60];
                                System.arraycopy(g726data, 30, g726temp, 0, g726data.length - 30);
                                System.arraycopy(g726data1, 30, g726temp, g726data.length - 30, g726data1.length - 30);
                                pcm = new byte[g726temp.length * 2];
                                G711Decode.decode(g726temp,0,g726temp.length,pcm);
                            } else {
                                g726temp = new byte[g726data.length + g726data1.length - 52];
                                System.arraycopy(g726data, 26, g726temp, 0, g726data.length - 26);
                                System.arraycopy(g726data1, 26, g726temp, g726data.length - 26, g726data1.length - 26);
                                pcm = NativeJNI.OneG726Topcm3(g726temp);
                            }


                        } else if (ipType == 4) {
                            // ipType 4 strips 34-byte headers and always uses G.711.
                            g726temp = new byte[g726data.length + g726data1.length - 68];
                            System.arraycopy(g726data, 34, g726temp, 0, g726data.length - 34);
                            System.arraycopy(g726data1, 34, g726temp, g726data.length - 34, g726data1.length - 34);
                            pcm = new byte[g726temp.length * 2];
                            G711Decode.decode(g726temp, 0, g726temp.length, pcm);

                        }
                        mat.playAudioTrack(pcm, 0, pcm.length);
                    }
                }
                // Index 9 is removed before index 8, because removing 8 first would shift the
                // second packet down and delete the wrong one.
                client.getClientInputThread().allg726.remove(9);
                client.getClientInputThread().allg726.remove(8);

            }
        } catch (Exception e) {
            Log.e(TAG, "error1");
            // On failure the same pair is dropped if it still exists, so a bad packet cannot stall
            // the queue.
            if (client.getClientInputThread().allg726.size() > 9) {
                client.getClientInputThread().allg726.remove(9);
                client.getClientInputThread().allg726.remove(8);
            }
        }
    }


    public void setStopAudio() {
        // Muting only skips playback; getG726 still consumes the packets.
        isPlayAudio = false;
    }

    public void setOpenAudio() {
        isPlayAudio = true;
    }

    public boolean isOpenAudio() {
        return isPlayAudio;
    }

    /**
     * Bound to the constructing thread; it runs the repeated file checks after a screenshot
     * request.
     */
    final Handler ScreenShothandler = new Handler();

    /**
     * Asks the native player for screenIndex to save the current picture as
     * DIRPATH/plateNumber/<epoch ms>.jpg, then checks every second for the file and reports
     * success or timeout in the tip. It does nothing before playback starts, and it refuses a
     * second request while the first check is pending.
     */
    public void ScreenShot(String plateNumber, int type) {
        if (!isstartvideo) {
            return;
        }
        if (isscreenshot) {
            showtip("操作频繁");
            return;
        }
        isscreenshot = true;
        ScreenShottime = 0;
        // The free space is only logged here.
        long f = MemorySpaceCheck.getSystemAvailableSize();
        Log.e(TAG, "计算剩余空间:" + f);
        parent = new File(Constant.DIRPATH + "/" + plateNumber);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        long timer = new Date().getTime();
        String path = Constant.DIRPATH + "/" + plateNumber + "/" + timer + ".jpg";
        if (screenIndex == 0) {
            NativeJNI.screenshot(path);
        } else if (screenIndex == 1) {
            NativeJNI.screenshot2(path);
        } else if (screenIndex == 2) {
            NativeJNI.screenshot3(path);
        } else if (screenIndex == 3) {
            NativeJNI.screenshot4(path);
        }

        // Type 2 also resubmits the last shown frame to the same native player after the capture
        // request.
        if (type == 2) {
            if(listdata!=null){
                if (listdata[0] == 0x00 && listdata[1] == 0x00 && listdata[2] == 0x00 && listdata[3] == 0x01 && listdata[4] == 0x67) {
                    if (screenIndex == 0) {
                        NativeJNI.play2(listdata, surfaceViewHolder.getSurface(), videoType);
                    } else if (screenIndex == 1) {
                        NativeJNI.play22(listdata, surfaceViewHolder.getSurface(), videoType);
                    } else if (screenIndex == 2) {
                        NativeJNI.play23(listdata, surfaceViewHolder.getSurface(), videoType);
                    } else if (screenIndex == 3) {
                        NativeJNI.play24(listdata, surfaceViewHolder.getSurface(), videoType);
                    }
                } else {
                    if (screenIndex == 0) {
                        NativeJNI.play2(listdata, surfaceViewHolder.getSurface(), videoType);
                    } else if (screenIndex == 1) {
                        NativeJNI.play22(listdata, surfaceViewHolder.getSurface(), videoType);
                    } else if (screenIndex == 2) {
                        NativeJNI.play23(listdata, surfaceViewHolder.getSurface(), videoType);
                    } else if (screenIndex == 3) {
                        NativeJNI.play24(listdata, surfaceViewHolder.getSurface(), videoType);
                    }
                }
            }
        }


        ScreenShothandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The guard lifts on the first check, whether or not the file exists yet.
                isscreenshot = false;
                File file = new File(path);
                if (file.exists()) {
                    showtip("截屏成功");
                } else {
                    // The wait grows as t = t + t + 1000: 1000, 3000, 7000, then 15000. The
                    // timeout tip therefore appears on the fourth missing check, about four
                    // seconds after the request.
                    ScreenShottime += ScreenShottime + 1000;
                    if (ScreenShottime >= 10000) {
                        showtip("截屏超时");
                    } else {
                        ScreenShothandler.postDelayed(this, 1000);
                    }
                }
            }
        }, 1000);
    }

    /**
     * Shows a message for 1.5 s. new Handler() binds to the caller's Looper, so this must be
     * called from a looper thread, such as through myHandler or the task callbacks.
     */
    public void showtip(String msg) {
        tv_tip.setText(msg);
        tv_tip.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_tip.setVisibility(View.GONE);
            }
        }, 1500);
    }

    public int getA() {
        return screenIndex;
    }

    public void setA(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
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

    public boolean isstartvideo() {
        return isstartvideo;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * The listener receives isstartvideo when playback begins and when it is stopped or cleared.
     */
    public void setOnvideoChange(OnVideoChange onvideoChange) {
        this.onvideoChange = onvideoChange;
    }

    /**
     * Handles socket events on the constructing thread in the order the protocol needs. A TCP
     * success sends the login, the server's reply code triggers the subscription, and a failure,
     * disconnect or timeout stops the session.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONN_SUCCESS: //服务器连接成功
                    loginServer();
                    break;
                case CONN_FAIL: //服务器连接失败
                    stopvideo();
                    showtip("服务器连接失败");
                    break;
                case CONN_OUTLINE: //服务器断开连接
                    // A disconnect after the user has already stopped shows no tip but still
                    // cleans up.
                    if (isClicked) {
                        showtip("服务器连接断开");
                    }
                    stopvideo();
                    break;
                case CONN: //连接流媒体服务器
                    connectStreamingMedia();
                    break;
                case OUT_TIME: //流媒体服务器连接超时
                    stopvideo();
                    showtip("流媒体服务器连接超时");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Device id used in the open and close requests and in the stream ID; set it before
     * startvideo.
     */
    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setDatabean(VideoPlaybackSet2Bean.Row databean) {
        this.databean = databean;
    }

    public int getIpType() {
        return ipType;
    }

    /**
     * Runs the open request as a task without a dialog. Its background step asks for a replay when
     * databean is set and for live video otherwise, and onPostExecute passes the result to
     * handleData.
     */
    protected void createTask() {
        task = new AbsTaskHttpWait<String, String, String>((FragmentActivity) mContext, "加载中...") {

            @Override
            protected String doInBackground(String... params) {
                com.tools.util.Log.e(TAG, "doInBackground()");
                if (databean != null) {
                    return getPlayBackData(http);
                } else {
                    return getData(http);
                }
            }

            @Override
            protected void onHttpFailed(HttpTool.Error error,
                                        Exception exception, int responseCode, byte[] out) {
                com.tools.util.Log.e(TAG,
                        "onHttpFailed():error:" + error + ",responseCode:"
                                + responseCode);
                // Failures that arrive after the user stopped are ignored.
                if (isClicked) {

                    showtip("开启失败");
                    stopvideo();
                }
            }

            @Override
            protected void onPostExecute(String result) {
                com.tools.util.Log.e(TAG, "onPostExecute():result:" + result);
                // A result arriving after stopvideo is dropped. Otherwise the status text changes
                // and the 30-second timeout starts, but only when the status view exists; without
                // that view, no timeout is armed.
                if (isClicked) {
                    if (ll_progress.getChildAt(1) instanceof TextView) {
                        ((TextView) ll_progress.getChildAt(1)).setText("加载中...");
                        starthandler();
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
        task.setDialogShowable(false);
        task.setDialogCloseable(false);
        task.execute(new String[]{""});
    }

    /**
     * Builds the live-open query from sim and channel, with data type and stream type 0. It sends
     * the query as a GET with the stored session and returns the body converted from the server
     * charset to the local one.
     */
    protected String getData(HttpTool http) {
        http.setSessionId(HttpRam.getSessionId());
        VideoOpen1Bean bean = new VideoOpen1Bean();
        //设备号
        bean.setDeviceId(sim);
        //视频码流通道
        bean.setChannelId(channel);
        //码流数据类型
        bean.setDataType(0);
        //码流类型
        int bit = 0;
        bean.setStreamType(bit);

        String path = BeanTool.toURLEncoder(bean, HttpRam.getUrlcharset());
        String url = HTTPURL.getOpenVideo() + path;
        Log.e(TAG, "url==============" + url);
        byte[] bytes = http.doGet(url);
        String resultOpen = Charset.convertString(bytes,
                HttpRam.getTextcharset(), HttpRam.getLocalcharset());
        return resultOpen;
    }

    /**
     * Works like getData, but asks for a replay of databean's device, channel and time range, with
     * play type and multiple 0.
     */
    protected String getPlayBackData(HttpTool http) {
        http.setSessionId(HttpRam.getSessionId());
        ReplayVideo1Bean bean = new ReplayVideo1Bean();
        bean.setChannelId(databean.getChannelId());
        bean.setDeviceId(databean.getDeviceid());
        bean.setStartTime(databean.getStartTime());
        bean.setEndTime(databean.getEndTime());
        bean.setPlayType(0);
        bean.setMultiple(0);
        String path = BeanTool.toURLEncoder(bean, HttpRam.getUrlcharset());
        String url = HTTPURL.getReplayVideo() + path;
        Log.e(TAG, "url==============" + url);
        byte[] bytes = http.doGet(url);
        String resultOpen = Charset.convertString(bytes,
                HttpRam.getTextcharset(), HttpRam.getLocalcharset());
        return resultOpen;
    }

    /**
     * A null, empty or unparsable result, or a response without data, stops the session. With
     * data, the media server's host, TCP port, type and user name replace the defaults, and
     * startvideo1 connects.
     */
    protected void handleData(String result, HttpTool http) {
        com.tools.util.Log.e(TAG, "result-->" + result);
        if (result == null) {
            stopvideo();
            return;
        }
        if (result.length() == 0) {
            stopvideo();
            return;
        }
        VideoOpen2Bean vbean = GJson.parseObject(result, VideoOpen2Bean.class);
        if (vbean != null) {
            if (vbean.getData() != null) {
                ip = vbean.getData().getMediaServerName();
                port = vbean.getData().getMediaTCPPort();
                ipType = vbean.getData().getMediaType();
                serviceUser = vbean.getData().getMediaUserName();
                startvideo1();
            } else {
                stopvideo();
            }
            // Any result text other than the two success messages is shown, even when the stream
            // was started.
            if (!"开启成功".equals(vbean.getResultInfo())) {
                if (!"操作成功".equals(vbean.getResultInfo())) {
                    showtip(vbean.getResultInfo());
                }
            }
        } else {
            stopvideo();
        }
    }

    /**
     * Re-arms the single 30-second open timeout; removing it first keeps only one pending.
     */
    private void starthandler() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 30000);
    }

    Handler handler = new Handler();
    /**
     * Fires only if no frame reached hwhandler and stopvideo was not called within 30 s.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            stopvideo();
            showtip("流媒体服务器连接超时");
        }
    };

    private void closehandler() {
        handler.removeCallbacks(runnable);
    }



    /**
     * Sends the close request with a dialog that cannot be dismissed. executeOnExecutor with the
     * thread pool lets it run alongside other tasks instead of waiting in the serial queue.
     * channel is passed in, so the request uses the value at call time.
     */
    protected void createCloseTask(final int channel) {
        final AbsTaskHttpWait<String, String, String> closetask = new AbsTaskHttpWait<String, String, String>(
                (FragmentActivity) mContext, "命令下发中...") {

            @Override
            protected String doInBackground(String... params) {
                com.tools.util.Log.e(TAG, "doInBackground()");
                return getCloseData(http, channel);
            }

            @Override
            protected void onHttpFailed(HttpTool.Error error,
                                        Exception exception, int responseCode, byte[] out) {
                com.tools.util.Log.e(TAG,
                        "onHttpFailed():error:" + error + ",responseCode:"
                                + responseCode);
            }

            @Override
            protected void onPostExecute(String result) {
                com.tools.util.Log.e(TAG, "onPostExecute():result:" + result);
                handleCloseData(result, http);
                super.onPostExecute(result);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

        };
        closetask.setDialogShowable(true);
        closetask.setDialogCloseable(false);
        closetask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new String[]{""});
    }

    /**
     * The close query carries only sim and channel.
     */
    private String getCloseData(HttpTool http, int channel) {
        http.setSessionId(HttpRam.getSessionId());
        VideoClose1Bean bean = new VideoClose1Bean();
        //设备号
        bean.setDeviceId(sim);
        //视频码流通道
        bean.setChannelId(channel);
        String path = BeanTool.toURLEncoder(bean, HttpRam.getUrlcharset());
        String url = HTTPURL.getCloseVideo() + path;
        byte[] bytes = http.doGet(url);
        String resultClose = Charset.convertString(bytes,
                HttpRam.getTextcharset(), HttpRam.getLocalcharset());
        return resultClose;
    }

    /**
     * The close result is only logged.
     */
    private void handleCloseData(String result, HttpTool http) {
        com.tools.util.Log.e(TAG, "result-->" + result);
    }

    /**
     * Publishes a frame's time through the progress broadcast manager, under the progress action.
     */
    private void sendTimeBroadcast(String dateTime){
        Intent intent = new Intent();
        intent.setAction(Constant.RECEIVER_PROGRESS);
        intent.putExtra(Constant.PROGRESS,dateTime);
        ProgressBroadcastManager.getInstance().sendBroadcast(intent);
    }

    /**
     * Returns len bytes starting at start as a hex string. geth264 uses it for the six time bytes
     * at offset 18; a packet shorter than start plus len throws.
     */
    private String getData(byte[] temp, int start, int len){
        byte[] data = new byte[len];
        System.arraycopy(temp, start, data, 0, data.length);
        return com.bravodex.hstvideo.tcpsocket.EncodeUtil.bytes2HexString(data);
    }
}
