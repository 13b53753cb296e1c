/*
 * Hosts one video pane with its control bar, passing the pane's start, stop, audio and snapshot
 * buttons to a VideoOperate that does the playback work, and sizes the pane for a portrait grid or
 * a landscape screen. Construction inflates the layout, registers a volume observer and fetches
 * the AudioManager, then looks up the views and attaches listeners. The control bar is shown by
 * starthandler and hidden by a runnable posted after showtime. Audio state is reported to an
 * optional OnButtonClick callback. The orientation and window calls cast the context to Activity,
 * so this view must be built with an Activity context, and stop() unregisters the volume receiver.
 */
package com.bravodex.hstvideo.newfunction;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.hstvideo.BaseSurfaceView;
import com.bravodex.hstvideo.intenet.VideoOperate;
import com.bravodex.hstvideo.receiver.VolumeChangeObserver;

import org.jetbrains.annotations.Nullable;

public class MySurfaceView extends RelativeLayout {
    private String TAG = MySurfaceView.class.getSimpleName();

    /**
     * Milliseconds the control bar stays visible after the last starthandler call; 5000 means it
     * hides 5 s after the most recent tap.
     */
    private int showtime = 5000;

    private TextView tv_one_zhegai;
    private ImageButton btn_one_start;
    private ImageButton btn_one_stop;
    private ImageButton btn_one_camera;
    public ImageButton btn_one_fullscreen;
    public ImageButton btn_one_voice;
    private RelativeLayout rl_one_screen;
    private ImageButton ibtn_max_play;

    public BaseSurfaceView sv_one_screen;// 画面
    private LinearLayout ll_one_progress;
    private TextView tv_tip;
    private LinearLayout ll_left_empty;
    private LinearLayout ll_bottom_empty;
    private VideoOperate oneVO;
    private LinearLayout ll_one_controller;

    private Context mcontext;

    private OrientationEventListener mOrientationListener;//屏幕方向改变监听器
    /**
     * Orientation this view last requested or accepted from the sensor; isFullscreenClicked uses
     * it to choose which way to switch.
     */
    private boolean mIsLand = false;//是否为横屏
    /**
     * Set by the fullscreen button and cleared by the orientation listener once the sensor agrees.
     * mClickLand and mClickPort go false after a button request and back to true when the device
     * is physically turned to match.
     */
    private boolean mClick = false;
    private boolean mClickLand = true;
    private boolean mClickPort = true;
    private VolumeChangeObserver volumeChangeObserver;
    private SettingsContentObserver mSettingsContentObserver;
    /**
     * Defaults only; getScreenWH overwrites both before every layout pass in setScreen.
     */
    private int ScreenH = 1920;
    private int ScreenW = 1280;

    /**
     * setScreen handles only 1, 2 and 4; any other value leaves the surface width as it was and
     * sets its height from that width.
     */
    private int screenModel = 4;//1:1画面，2:2画面，4:4画面
    /**
     * Passed to ScreenShot by the camera button; replaced through setPlateNumber.
     */
    private String plateNumber = "粤B";

    OnButtonClick onButtonClick;

    AudioManager audioManager;

    public MySurfaceView(Context context) {
        super(context);
        mcontext = context;
        init();
    }

    public MySurfaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init();
    }

    public MySurfaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        init();
    }

    private void init() {
        // attachToRoot is true, so the inflated children belong to this layout and the
        // findViewById calls in initView can find them.
        LayoutInflater.from(mcontext).inflate(R.layout.surfaceview_item, this, true);

        // Runs before initView, so audioManager is already set when the voice button is first
        // used.
        registerVolumeChangeReceiver();//注册音量监听

        initView();
        initEvent();
    }

    private void initView() {
        ibtn_max_play = (ImageButton) findViewById(R.id.ibtn_max_play);
        btn_one_start = (ImageButton) findViewById(R.id.btn_one_start);
        btn_one_stop = (ImageButton) findViewById(R.id.btn_one_stop);
        btn_one_camera = (ImageButton) findViewById(R.id.btn_one_camera);
        btn_one_fullscreen = (ImageButton) findViewById(R.id.btn_one_fullscreen);
        btn_one_voice = (ImageButton) findViewById(R.id.btn_one_voice);
        tv_one_zhegai = (TextView) findViewById(R.id.tv_one_zhegai);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        ll_one_progress = (LinearLayout) findViewById(R.id.ll_one_progress);
        sv_one_screen = (BaseSurfaceView) findViewById(R.id.sv_one_screen);
        ll_one_controller = (LinearLayout) findViewById(R.id.ll_one_controller);
        rl_one_screen = (RelativeLayout) findViewById(R.id.rl_one_screen);
        ll_bottom_empty = (LinearLayout) findViewById(R.id.ll_bottom_empty);
        ll_left_empty = (LinearLayout) findViewById(R.id.ll_left_empty);
        // The snapshot button is only offered in fullscreen; setFullScreen shows it and
        // cancelFullScreen hides it again.
        btn_one_camera.setVisibility(View.GONE);
        // VideoOperate receives the surface, overlay, progress, tip and button views it updates
        // during playback.
        oneVO = new VideoOperate(mcontext, sv_one_screen, tv_one_zhegai,
                ll_one_progress, tv_tip, ibtn_max_play, btn_one_start,
                btn_one_stop, 0);

        // Sets the voice icon from the audio state VideoOperate starts with.
        if (oneVO.isOpenAudio()) {
            btn_one_voice.setImageResource(R.drawable.audio_on);
        } else {
            btn_one_voice.setImageResource(R.drawable.audio_off);
        }

    }

    private void initEvent() {
        rl_one_screen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 控制栏显示时隐藏，否则显示
                if (ll_one_controller.getVisibility() == View.VISIBLE) {
                    closehandler();
                } else {
                    starthandler();
                }
            }
        });

        // Start, stop, voice and camera clicks all call starthandler, so using a button keeps the
        // bar on screen for another showtime.
        btn_one_start.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                starthandler();
                oneVO.startvideo();
            }
        });

        // The large play button starts playback without showing the control bar.
        ibtn_max_play.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                oneVO.startvideo();
            }
        });

        btn_one_stop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                starthandler();
                oneVO.stopvideo();
                // Stops the playback and also cancels the timed data requests, so nothing keeps
                // running after the stop.
                oneVO.stopvideoTask();// 取消请求数据的定时器
            }
        });

        btn_one_voice.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                starthandler();
                // The callback gets the state audio will be in after this toggle. It is read
                // before the toggle below, hence the negation.
                if (onButtonClick != null) {
                    onButtonClick.setOnButtonClick(v, !oneVO.isOpenAudio());
                }
                if (oneVO.isOpenAudio()) {
                    btn_one_voice.setImageResource(R.drawable.audio_off);
                    oneVO.setStopAudio();

                } else {
                    btn_one_voice.setImageResource(R.drawable.audio_on);
                    oneVO.setOpenAudio();

                    // When audio is switched on while the media stream volume is 0, it is raised
                    // to 5 so the sound can be heard. Flag 0 changes the volume without showing
                    // the system volume panel.
                    if (audioManager != null) {
                        int Volume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        if (Volume==0){
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,5,0);
                        }
                    }
                }
            }
        });

        btn_one_fullscreen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isFullscreenClicked();
            }
        });

        btn_one_camera.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                starthandler();
                oneVO.ScreenShot(plateNumber, 0);
            }
        });

    }

    Handler handler = new Handler();

    /**
     * Hides the control bar; posted by starthandler and cancelled by closehandler.
     */
    Runnable runnable = new Runnable() {

        public void run() {
            ll_one_controller.setVisibility(View.GONE);
        }
    };


    /**
     * Removing the pending runnable before posting again keeps a single hide queued, so each tap
     * restarts the full 5 s countdown instead of letting an earlier timer hide the bar.
     */
    private void starthandler() {
        ll_one_controller.setVisibility(View.VISIBLE);
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, showtime);
    }

    /**
     * Hides at once and cancels the queued hide, so a later timer cannot act on a bar that is
     * already hidden.
     */
    private void closehandler() {
        ll_one_controller.setVisibility(View.GONE);
        handler.removeCallbacks(runnable);
    }

    /**
     * Switches between landscape and portrait through the hosting Activity. Setting mClick and
     * clearing mClickLand or mClickPort stops the orientation listener from undoing the request
     * while the device is still held the old way.
     */
    public void isFullscreenClicked() {
        starthandler();
        mClick = true;
        if (!mIsLand) {
            //竖屏变横屏
            ((Activity) mcontext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mIsLand = true;
            mClickLand = false;
        } else {
            //横屏变竖屏
            ((Activity) mcontext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mIsLand = false;
            mClickPort = false;
        }
    }

    /**
     * Sensor angles from 0 to 30 or 330 and up count as portrait, and 230 to 310 count as
     * landscape. Other angles, including the -1 reported when the angle is unknown, change
     * nothing. For example, after a button switch to landscape with the phone upright (angle 10),
     * mIsLand is true and mClickLand is false, so nothing happens. Turning the phone to 270 sets
     * mClickLand true and clears mClick, and from then on the sensor drives orientation directly.
     */
    private final void startListener() {
        mOrientationListener = new OrientationEventListener(mcontext) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330)) {
                    //竖屏
                    if (mClick) {
                        if (!mIsLand || mClickLand) {
                            mIsLand = false;
                            mClickPort = true;
                            mClick = false;
                        }
                    } else {
                        // Without a pending button request, the sensor alone decides and requests
                        // portrait only if the view is currently landscape.
                        if (mIsLand) {
                            //切换成竖屏
                            ((Activity) mcontext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            mIsLand = false;
                            mClick = false;
                        }
                    }

                } else if (((rotation >= 230) && (rotation <= 310))) {
                    //横屏
                    if (mClick) {
                        if (mIsLand || mClickPort) {
                            mIsLand = true;
                            mClickLand = true;
                            mClick = false;
                        }
                    } else {
                        if (!mIsLand) {
                            //切换成横屏
                            ((Activity) mcontext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            mIsLand = true;
                            mClick = false;
                        }
                    }
                }
            }
        };
        mOrientationListener.enable();
    }

    private void registerVolumeChangeReceiver() {
        volumeChangeObserver = new VolumeChangeObserver(mcontext);
        volumeChangeObserver.setVolumeChangeListener(new VolumeChangeObserver.VolumeChangeListener() {
            @Override
            public void onVolumeChanged(int volume) {
                // Volume 0 shows the no-volume icon and stops audio. Any other volume only
                // notifies the callback and leaves the icon unchanged.
                if (volume == 0) {//静音
                    btn_one_voice.setImageResource(R.drawable.vb_novolume);
                    oneVO.setStopAudio();
                } else {//非静音
                    if (onButtonClick != null) {
                        onButtonClick.setOnButtonClick(null, !oneVO.isOpenAudio());
                    }
                }
            }
        });
        volumeChangeObserver.registerReceiver();
        audioManager = (AudioManager) mcontext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Called from stop(); the observer registered in init stays active until then.
     */
    private void unregisterVolumeChangeReceiver() {
        volumeChangeObserver.unregisterReceiver();
    }

    /**
     * Sets the window fullscreen flag, shows the snapshot button and recomputes the layout for the
     * new screen size.
     */
    public void setFullScreen() {
        btn_one_camera.setVisibility(View.VISIBLE);
        ((Activity) mcontext).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setScreen();
    }

    /**
     * setFlags applies only the bits inside the FLAG_FULLSCREEN mask, so this call clears
     * FLAG_FULLSCREEN and does not set FLAG_FORCE_NOT_FULLSCREEN.
     */
    public void cancelFullScreen() {
        btn_one_camera.setVisibility(View.GONE);
        ((Activity) mcontext).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setScreen();
    }

    /**
     * Reads the default display's pixel size, which swaps width and height when the orientation
     * changes.
     */
    private void getScreenWH() {
        WindowManager wm = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        ScreenW = dm.widthPixels;
        ScreenH = dm.heightPixels;
    }

    /**
     * Keeps the surface at a 360:288 (5:4) aspect. In landscape it fills the screen height, so a
     * 1080 px height gives a width of 1350, and the container takes the whole screen. In portrait
     * with model 4 and ScreenW 1080, the width is 539 and the height is 539*288/360 = 431. The
     * container height is the screen height minus the status bar and 120 dp. With ScreenH 1920, a
     * 63 px status bar and density 3, that is 1920-63-360 = 1497 for model 1, or (1497-2)/2 = 747
     * for models 2 and 4.
     */
    private void setScreen() {
        getScreenWH();
        if (ScreenW > ScreenH) {
            ViewGroup.LayoutParams lp = sv_one_screen.getLayoutParams();
            lp.height = ScreenH;
            lp.width = lp.height * 360 / 288;
            sv_one_screen.setLayoutParams(lp);

            ViewGroup.LayoutParams rlp = rl_one_screen.getLayoutParams();
            rlp.height = ScreenH;
            rlp.width = ScreenW;
            rl_one_screen.setLayoutParams(rlp);
        } else {
            ViewGroup.LayoutParams lp = sv_one_screen.getLayoutParams();
            if (screenModel == 1) {
                lp.width = ScreenW;
            } else if (screenModel == 2) {
                lp.width = ScreenW;
            } else if (screenModel == 4) {
                lp.width = ScreenW / 2 - 1;
            }
            lp.height = lp.width * 288 / 360;
            sv_one_screen.setLayoutParams(lp);

            ViewGroup.LayoutParams rlp = rl_one_screen.getLayoutParams();
            rlp.width = ScreenW;
            if (screenModel == 1) {
                rlp.height = ScreenH - getStatusBarHeight(mcontext) - dip2px(mcontext, 120);
            } else if (screenModel == 2) {
                rlp.height = (ScreenH - getStatusBarHeight(mcontext) - dip2px(mcontext, 120) - 2) / 2;
            } else if (screenModel == 4) {
                rlp.width = ScreenW / 2 - 1;
                rlp.height = (ScreenH - getStatusBarHeight(mcontext) - dip2px(mcontext, 120) - 2) / 2;
            }
            rl_one_screen.setLayoutParams(rlp);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; 120 dp at
        // density 3 gives 360 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 360 px at density 3 gives 120 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取状态栏的高度(像素)
     */
    public static int getStatusBarHeight(Context context) {
        // Reads the platform's internal status_bar_height resource id by reflection, then resolves
        // it to pixels. Any failure prints the stack trace and returns 0, which makes setScreen
        // treat the status bar as having no height.
        Class<?> c = null;

        Object obj = null;

        int x = 0, statusBarHeight = 0;

        try {

            c = Class.forName("com.android.internal.R$dimen");

            obj = c.newInstance();

            x = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());

            statusBarHeight = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return statusBarHeight;

    }

    public VideoOperate getOneVO() {
        return oneVO;
    }

    /**
     * Unregisters the volume receiver and stops playback.
     */
    public void stop() {
        unregisterVolumeChangeReceiver();
        oneVO.stopvideo();
    }

    /**
     * The callback receives the clicked view (null when the volume observer calls it) and the new
     * audio state.
     */
    public void setOnClickVoiceListener(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }


    /**
     * Reapplies the layout at once, so the pane resizes as soon as the grid mode changes.
     */
    public void setScreenModel(int screenModel) {
        this.screenModel = screenModel;
        setScreen();
    }

    /**
     * Used only by the next snapshot taken with the camera button.
     */
    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
