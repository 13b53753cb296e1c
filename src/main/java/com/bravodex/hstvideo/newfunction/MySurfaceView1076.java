/*
 * A video tile that inflates its own layout and hands the surface and its control views to one
 * VideoOperate1076, which the buttons then drive. Tapping the picture or any control shows the
 * controller bar, and a delayed task hides it again. A settings observer mutes playback when music
 * volume reaches zero. setScreen sizes the surface to a 360:288 ratio for the current orientation
 * and screen mode. The context must be an Activity, because fullscreen, orientation and sizing
 * cast it to one. Callers should call stop when finished so the observer is unregistered.
 */
package com.bravodex.hstvideo.newfunction;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.hstvideo.intenet.VideoOperate1076;

import org.jetbrains.annotations.Nullable;

import java.lang.reflect.Field;

public class MySurfaceView1076 extends RelativeLayout {
    private Context mcontext;
    private String TAG = MySurfaceView.class.getSimpleName();
    private RelativeLayout rl_one_screen;
    public ImageButton btn_one_voice;
    private ImageButton btn_one_camera;
    public ImageButton btn_one_fullscreen;
    private ImageButton btn_one_stop;
    private ImageButton btn_one_start;
    private ImageButton ibtn_max_play;
    private LinearLayout ll_bottom_empty;
    private LinearLayout ll_left_empty;
    private TextView tv_one_zhegai;
    private TextView tv_tip;
    private LinearLayout ll_one_controller;
    private LinearLayout ll_one_progress;

    public SurfaceView sv_one_screen;

    private VideoOperate1076 oneVO;
    /**
     * Milliseconds the controller stays visible after the last interaction before the runnable
     * hides it.
     */
    private int showtime = 5000;
    /**
     * mIsLand holds the orientation last requested; mClick is set by the fullscreen button until
     * the sensor confirms the matching orientation.
     */
    private boolean mIsLand = false;
    private boolean mClick = false;
    /**
     * Cleared by the fullscreen button for landscape and portrait respectively, so the orientation
     * listener ignores opposite sensor readings until the device is physically turned.
     */
    private boolean mClickLand = true;
    private boolean mClickPort = true;
    private OrientationEventListener mOrientationListener;
    /**
     * Placeholder sizes, overwritten from the display each time setScreen runs.
     */
    private int ScreenH = 1920;
    private int ScreenW = 1280;
    /**
     * 屏幕模式 1 单屏 2，双屏 4 四屏
     */
    private int screenModel = 4;
    /**
     * Passed to ScreenShot until setPlateNumber replaces it.
     */
    private String plateNumber = "粤B";
    /**
     * Registered during init and unregistered only in stop.
     */
    private SettingsContentObserver mSettingsContentObserver;
    /**
     * May be null; every use checks before calling.
     */
    OnButtonClick onButtonClick;

    /**
     * Assigned in registerVolumeChangeReceiver, which runs before initEvent, so the voice button
     * listener can read it.
     */
    AudioManager audioManager;


    public MySurfaceView1076(Context context) {
        super(context);
        mcontext = context;
        init();
    }

    public MySurfaceView1076(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init();
    }

    public MySurfaceView1076(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        init();
    }


    private void init() {
        // Attaching to this view must come before initView, or every findViewById there would
        // return null.
        LayoutInflater.from(mcontext).inflate(R.layout.surfaceview_item, this, true);
        registerVolumeChangeReceiver();
        initView();
        initEvent();
    }

    /**
     * The Handler binds to the looper of the thread that builds the view, so the hide runs on the
     * UI thread.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            ll_one_controller.setVisibility(View.GONE);
        }
    };

    private void initView() {
        // controller
        ibtn_max_play = (ImageButton) findViewById(R.id.ibtn_max_play);
        btn_one_start = (ImageButton) findViewById(R.id.btn_one_start);
        btn_one_stop = (ImageButton) findViewById(R.id.btn_one_stop);
        btn_one_camera = (ImageButton) findViewById(R.id.btn_one_camera);
        btn_one_fullscreen = (ImageButton) findViewById(R.id.btn_one_fullscreen);
        btn_one_voice = (ImageButton) findViewById(R.id.btn_one_voice);
        tv_one_zhegai = (TextView) findViewById(R.id.tv_one_zhegai);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        ll_one_progress = (LinearLayout) findViewById(R.id.ll_one_progress);
        sv_one_screen = (SurfaceView) findViewById(R.id.sv_one_screen);
        ll_one_controller = (LinearLayout) findViewById(R.id.ll_one_controller);
        rl_one_screen = (RelativeLayout) findViewById(R.id.rl_one_screen);
        ll_bottom_empty = (LinearLayout) findViewById(R.id.ll_bottom_empty);
        ll_left_empty = (LinearLayout) findViewById(R.id.ll_left_empty);

        // The capture button is shown only in fullscreen; setFullScreen and cancelFullScreen
        // toggle it.
        btn_one_camera.setVisibility(GONE);

        // Built only after all views are found, because it is given them.
        oneVO = new VideoOperate1076(mcontext, sv_one_screen, tv_one_zhegai, ll_one_progress, tv_tip, ibtn_max_play, btn_one_start, btn_one_stop, 0);

        // Start the voice icon in step with the audio state oneVO reports.
        if (oneVO.isOpenAudio()) {
            btn_one_voice.setImageResource(R.drawable.audio_on);
        } else {
            btn_one_voice.setImageResource(R.drawable.audio_off);
        }

    }

    private void initEvent() {
        // A tap on the picture toggles the controller; showing it restarts the hide timer and
        // hiding it cancels the pending hide.
        rl_one_screen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_one_controller.getVisibility() == View.VISIBLE) {
                    closehandler();
                } else {
                    starthandler();
                }

            }
        });

        btn_one_start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                starthandler();
                oneVO.startvideo();
            }
        });

        // The large play button starts video without revealing the controller.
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
            }
        });
        btn_one_voice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                starthandler();
                // The listener receives the state the toggle is about to produce, which is the
                // inverse of the current one, before the toggle is applied.
                if (onButtonClick != null) {
                    onButtonClick.setOnButtonClick(v, !oneVO.isOpenAudio());
                }
                if (oneVO.isOpenAudio()) {
                    btn_one_voice.setImageResource(R.drawable.audio_off);
                    oneVO.setStopAudio();
                } else {
                    btn_one_voice.setImageResource(R.drawable.audio_on);
                    oneVO.setOpenAudio();
                    if (audioManager != null) {
                        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        // Unmuting at zero music volume would stay silent, so the volume is raised
                        // to 5; flag 0 shows no system volume UI.
                        if (currentVolume == 0) {
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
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
                oneVO.ScreenShot(plateNumber);
            }
        });

    }


    /**
     * Removing the pending runnable before posting makes each interaction restart the full 5000 ms
     * countdown instead of stacking hides.
     */
    private void starthandler() {
        ll_one_controller.setVisibility(View.VISIBLE);
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, showtime);
    }

    private void closehandler() {
        ll_one_controller.setVisibility(View.GONE);
        handler.removeCallbacks(runnable);
    }

    /**
     * 点击全屏按钮动作
     */
    public void isFullscreenClicked() {
        // The first press requests landscape and the next requests portrait; the cleared
        // mClickLand or mClickPort keeps the sensor listener from immediately undoing the request
        // while the device is still held the other way.
        starthandler();
        mClick = true;
        if (!mIsLand) {
            ((Activity) mcontext).setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mIsLand = true;
            mClickLand = false;
        } else {
            ((Activity) mcontext).setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mIsLand = false;
            mClickPort = false;
        }
    }

    private final void startListener() {
        mOrientationListener = new OrientationEventListener(mcontext) {
            @Override
            public void onOrientationChanged(int rotation) {

                // Sensor readings of 0 to 30 or 330 and above count as portrait, and 230 to 310 as
                // landscape; every other angle, and the -1 reported when the device lies flat,
                // changes nothing.
                if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330)) {

                    if (mClick) {
                        // Example: after a press to landscape (mIsLand true, mClickLand false),
                        // portrait readings return early; a later reading of 230 to 310 sets
                        // mClickLand and clears mClick, and only then can portrait readings rotate
                        // back.
                        if (mIsLand && !mClickLand) {
                            return;
                        } else {
                            mClickPort = true;
                            mClick = false;
                            mIsLand = false;
                        }
                    } else {
                        // With no pending button request the sensor drives orientation, requesting
                        // a change only when it differs from mIsLand.
                        if (mIsLand) {

                            ((Activity) mcontext).setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                            mIsLand = false;
                            mClick = false;
                        }
                    }
                } else if (((rotation >= 230) && (rotation <= 310))) {

                    if (mClick) {
                        if (!mIsLand && !mClickPort) {
                            return;
                        } else {
                            mClickLand = true;
                            mClick = false;
                            mIsLand = true;
                        }
                    } else {
                        if (!mIsLand) {
                            ((Activity) mcontext).setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            mIsLand = true;
                            mClick = false;
                        }
                    }
                }
            }
        };
        // No orientation callbacks arrive until the listener is enabled.
        mOrientationListener.enable();
    }

    private void registerVolumeChangeReceiver() {
        audioManager = (AudioManager) mcontext.getSystemService(Context.AUDIO_SERVICE);
        mSettingsContentObserver = new SettingsContentObserver(mcontext, new Handler(), new OnVoiceChange() {
            @Override
            public void setOnVoiceChange(boolean flag) {
                // Only the music stream volume affects the result; the other readings are not
                // used.
                int currentVolume0 = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                int currentVolume1 = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
                int currentVolume2 = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                int currentVolume3 = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int currentVolume4 = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
                // Zero music volume forces mute, while a nonzero volume never unmutes and only
                // reports the inverse of the current audio state with a null view.
                if (currentVolume3 == 0) {
                    btn_one_voice.setImageResource(R.drawable.audio_off);
                    oneVO.setStopAudio();
                } else {
                    if (onButtonClick != null) {
                        onButtonClick.setOnButtonClick(null, !oneVO.isOpenAudio());
                    }
                }
            }
        });
        // Observing the whole Settings.System tree with descendants means any system setting
        // change triggers the callback, not just volume.
        mcontext.getContentResolver()
                .registerContentObserver(Settings.System.CONTENT_URI, true, mSettingsContentObserver);
    }

    private void unregisterVolumeChangeReceiver() {
        mcontext.getContentResolver().unregisterContentObserver(mSettingsContentObserver);
    }

    public void setFullScreen() {
        // Shows the capture button, hides the status bar through the window flag, then recomputes
        // sizes.
        btn_one_camera.setVisibility(VISIBLE);
        ((Activity) mcontext).getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setScreen();
    }

    public void cancelFullScreen() {
        btn_one_camera.setVisibility(GONE);
        ((Activity) mcontext).getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setScreen();
    }

    /**
     * 计算屏幕
     */
    private void setScreen() {
        // Width and height reflect the display's current orientation, so the branch below follows
        // rotation.
        Display display = ((Activity) mcontext).getWindow().getWindowManager().getDefaultDisplay();
        ScreenH = display.getHeight();
        ScreenW = display.getWidth();
        // Landscape: the surface fills the screen height and its width keeps 360:288, e.g. height
        // 1080 gives width 1350; the container fills the whole screen.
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
            // Portrait width by mode: modes 1 and 2 use the full width and mode 4 half minus one
            // pixel, e.g. 1080 gives 539 and height 539*288/360 = 431. Any other mode keeps the
            // existing width.
            if (screenModel == 1)
                lp.width = ScreenW;
            else if (screenModel == 2)
                lp.width = ScreenW;
            else if (screenModel == 4)
                lp.width = (ScreenW / 2 - 1);
            lp.height = lp.width * 288 / 360;
            sv_one_screen.setLayoutParams(lp);

            ViewGroup.LayoutParams rlp = rl_one_screen.getLayoutParams();
            rlp.width = ScreenW;
            // Container height is screen height minus the status bar and 110 dp; modes 2 and 4
            // subtract 2 more and halve the rest for two rows, and other modes leave the height
            // unchanged.
            if (screenModel == 1)
                rlp.height = (ScreenH - getStatusBarHeight(mcontext) - dip2px(mcontext, 110));
            else if (screenModel == 2)
                rlp.height = ((ScreenH - getStatusBarHeight(mcontext) - dip2px(mcontext, 110) - 2) / 2);
            else if (screenModel == 4) {
                rlp.width = (ScreenW / 2 - 1);
                rlp.height = ((ScreenH - getStatusBarHeight(mcontext) - dip2px(mcontext, 110) - 2) / 2);
            }
            rl_one_screen.setLayoutParams(rlp);

        }

    }

    /**
     * px转dp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for positive values, e.g. 331 px at
        // density 2 gives 166.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dp转px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 110 dp at density 2.75 gives 302.5 + 0.5, truncated to 303 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            // The resource id is read by reflection from the platform's internal dimen class; any
            // exception is printed and 0 is returned, so the layouts above then subtract no status
            // bar height.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    public VideoOperate1076 getOneVO() {
        return oneVO;
    }

    /**
     * Call when done with the view; it unregisters the settings observer and stops playback.
     */
    public void stop() {
        unregisterVolumeChangeReceiver();
        oneVO.stopvideo();
    }


    public void setOnClickVoiceListener(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    /**
     * Takes effect at once by recomputing the layout, so the context must already be an Activity.
     */
    public void setScreenModel(int screenModel) {
        this.screenModel = screenModel;
        setScreen();
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

}
