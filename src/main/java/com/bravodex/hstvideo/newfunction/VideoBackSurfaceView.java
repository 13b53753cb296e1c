/*
 * Turns a RelativeLayout into a video replay player: it inflates the player layout, wraps the
 * surface and buttons in a VideoOperate, and maps each button press to local playback calls or to
 * a replay-control HTTP request. Playback position comes in through a progress broadcast and is
 * shown on a SeekBar whose range is the number of seconds between the start and end times.
 * Dragging the bar blocks those broadcast updates through isTouch until the server answers. Sizing
 * the surface depends on screen size, orientation and screenModel, and setScreen is rerun on every
 * change to them. Callers must supply the activity and record through setDatabean before any
 * server request is sent, and call stop to release the receivers.
 */
package com.bravodex.hstvideo.newfunction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.ReplayCotrol1Bean;
import com.bravodex.checktwo.http.bean.ReplayCotrol2Bean;
import com.bravodex.checktwo.http.bean.VideoPlaybackSet2Bean;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.widget.ToastL;
import com.bravodex.hstvideo.BaseSurfaceView;
import com.bravodex.hstvideo.intenet.VideoOperate;
import com.bravodex.hstvideo.receiver.ProgressBroadcastManager;
import com.bravodex.hstvideo.receiver.VolumeChangeObserver;
import com.bravodex.hstvideo.tcpsocket.Constant;
import com.tools.bean.BeanTool;
import com.tools.json.GJson;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.task.AbsTaskHttpWait;
import com.tools.util.DatetimeUtil;

import java.lang.reflect.Field;
import java.util.Date;

import org.jetbrains.annotations.Nullable;

public class VideoBackSurfaceView extends RelativeLayout {
    private  String TAG=VideoBackSurfaceView.class.getSimpleName();
    private Context  mcontext;
    private FragmentActivity ui;
    /*widget*/
    public BaseSurfaceView sv_one_screen;//屏幕
    private RelativeLayout rl_one_screen;//屏幕的相对布局
    private android.widget.Button btn_one_bs;//倍数
    private ImageButton btn_one_start;//开始
    private ImageButton btn_one_stop;//停止
    private ImageButton btn_one_camera;//截图
    public ImageButton btn_one_fullscreen;//全屏
    private ImageButton btn_one_nexttrack;//下一个
    private ImageButton btn_one_prevtrack;//上一个
    public ImageButton btn_one_voice;//声音
    private LinearLayout ll_one_progress;//usb、联网检测
    private TextView tv_one_zhegai;//屏幕上方的黑色text
    private TextView tv_tip;//usb、联网检测时间
    /**
     * Time in milliseconds that the controller bar stays visible after the last interaction before
     * runnable hides it.
     */
    private int showtime = 10000;
    private boolean mIsLand = false;//false 是竖屏  true 是横屏
    private boolean mClick = false;//点击按钮
    private boolean mClickLand = true;//点击竖屏
    private boolean mClickPort = true;//点击横屏
    /**
     * Starting guesses only; getScreenWH overwrites both with the real display metrics before
     * every layout calculation.
     */
    private int ScreenH = 1920;
    private int ScreenW = 1280;

    private ImageButton ibtn_max_play;//大图标播放
    /* manager*/
    private VideoOperate oneVO;//视频1
    private OrientationEventListener mOrientationListener;//获取手机的方向 横竖屏
    private SettingsContentObserver mSettingsContentObserver;


    /*propertys*/
    private int screenModel=1;
    private String plateNumber="粤B";

    private LinearLayout ll_one_controller;//控制条
    private TextView tv_starttime;//开始时间
    private TextView tv_endtime;//结束时间
    private TextView tv_seekbarprogress;//滚动条上的进度时间
    private SeekBar sb_surfaceview;//滚动条
    private LinearLayout ll_bottom_empty;//底部空白
    private LinearLayout ll_leftbottom_empty;//左边底部空白
    private LinearLayout ll_left_empty;//左边空白
    private VideoPlaybackSet2Bean.Row databean;
    /**
     * Kept in the "yyyy-MM-dd HH:mm:ss" form, which the broadcast receiver and the seek bar
     * listener parse to turn the bar's seconds back into a clock time.
     */
    private String startTime="";
    private String endTime="";
    /**
     * Set to true only after the server accepts play type 1 and false after it accepts type 0 or
     * 5, so start and screenshot pick their branch from the server's state.
     */
    private boolean isPause = false;//暂停属性，获取视频服务器信息的时候需要使用
    private boolean isTouch = false;//控制seekbar拖动进度条的时候， 获取进度的广播不会设置seekbar的变化
    /**
     * Speed multiple sent with every replay-control request; the speed button toggles it between 1
     * and 2.
     */
    private int times=1;//播放的倍数


    public VideoBackSurfaceView(Context context) {
        super(context);
        this.mcontext=context;
        init();
    }
    public VideoBackSurfaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mcontext=context;
        init();
    }
    public VideoBackSurfaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext=context;
        init();
    }
    private void init() {
        // Inflation has to come first, because initView looks up every child by id in the tree
        // attached here.
        LayoutInflater.from(mcontext).inflate(R.layout.surfaceview_videoback,this,true);
        // This also assigns audioManager, which the voice button reads later when it unmutes.
        registerVolumeChangeReceiver();//监听系统音量改变
        initView();
        initEvent();
    }


    /**
     * 初始化UI
     */
    private void initView() {
        ibtn_max_play=(ImageButton) findViewById(R.id.ibtn_max_playback);
        //按钮
        btn_one_start = (ImageButton) findViewById(R.id.btn_one_start);//开始
        btn_one_stop=(ImageButton)findViewById(R.id.btn_one_stop);//停止
        btn_one_camera = (ImageButton) findViewById(R.id.btn_one_camera);//截图
        btn_one_fullscreen = (ImageButton) findViewById(R.id.btn_one_fullscreen);//全屏
        btn_one_voice = (ImageButton) findViewById(R.id.btn_one_voice);//声音
        btn_one_prevtrack=(ImageButton)findViewById(R.id.btn_one_prevtrack);//上一个
        btn_one_nexttrack=(ImageButton)findViewById(R.id.btn_one_nexttrack);//下一个
        //控件
        tv_one_zhegai = (TextView) findViewById(R.id.tv_one_zhegai);
        tv_tip = (TextView) findViewById(R.id.tv_tip);

        ll_one_progress = (LinearLayout) findViewById(R.id.ll_one_progress);
        sv_one_screen = (BaseSurfaceView) findViewById(R.id.sv_one_screen);
        ll_one_controller=(LinearLayout) findViewById(R.id.ll_one_controller);
        rl_one_screen=(RelativeLayout) findViewById(R.id.rl_one_screen);

        tv_starttime=(TextView)findViewById(R.id.tv_starttime);//开始时间
        tv_endtime=(TextView)findViewById(R.id.tv_endtime);//结束时间
        tv_seekbarprogress=(TextView)findViewById(R.id.tv_seekbarprogress);//seekbar进度时间
        sb_surfaceview=(SeekBar)findViewById(R.id.sb_surfaceview);//seekbar进度条
        ll_bottom_empty=(LinearLayout)findViewById(R.id.ll_bottom_empty);
        ll_leftbottom_empty=(LinearLayout)findViewById(R.id.ll_leftbottom_empty);
        ll_left_empty=(LinearLayout)findViewById(R.id.ll_left_empty);
        btn_one_bs=(Button)findViewById(R.id.btn_one_bs);//倍数

        // Shows the starting speed, "x1".
        btn_one_bs.setText("x"+times);
        ll_bottom_empty.setVisibility(GONE);
        ll_leftbottom_empty.setVisibility(GONE);
        //装在视屏的控制器
        setScreen();
        // All playback, audio and screenshot calls below go through this object, which also
        // receives the overlay text, progress views and the start and stop buttons.
        oneVO = new VideoOperate(mcontext, sv_one_screen, tv_one_zhegai, ll_one_progress, tv_tip,ibtn_max_play,btn_one_start, btn_one_stop,0);
        //设置声音图片
        if(oneVO.isOpenAudio()){
            btn_one_voice.setImageResource(R.drawable.vb_volume);
        }else{
            btn_one_voice.setImageResource(R.drawable.vb_novolume);
        }
        // Registered after the views exist, because the receiver writes straight to
        // sb_surfaceview.
        registerProgressChangeReceiver();//加载进度条的发送
    }


    private void initEvent(){
        //点击屏幕中间，出现操作用户，再次点击按钮消失
        rl_one_screen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ll_one_controller.getVisibility()==VISIBLE){
                    closehandler();
                }else{
                    starthandler();
                }
            }
        });
        //开始按钮
        btn_one_start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                starthandler();
                // When the server has the replay paused, it is resumed with play type 0; otherwise
                // only local playback is started.
                if(isPause){//暂停状态
                    GetMeidaServerInfo(0, times,"2018-01-29 00:24:00");
                }else{
                    oneVO.startvideo();
                }
            }
        });
        //暂停大按钮
        ibtn_max_play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPause){//暂停状态
                    GetMeidaServerInfo(0, times,"2018-01-29 00:24:00");
                }else{
                    oneVO.startvideo();
                }
            }
        });


        //停止
        btn_one_stop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                starthandler();
                // Play type 1 is sent only while local video is running; a press with nothing
                // playing only shows the controller bar.
                if(oneVO.isstartvideo()){
                    GetMeidaServerInfo(1, times,"2018-01-29 00:24:00");
                }
            }
        });

       //上一个
        btn_one_prevtrack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                starthandler();
                // Previous and next send play types 4 and 3; the reply changes no button state,
                // because onPostExecute only handles types 0, 1 and 5.
                GetMeidaServerInfo(4, times,"2018-01-29 00:24:00");
            }
        });
        //下一个
        btn_one_nexttrack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                starthandler();
                GetMeidaServerInfo(3, times,"2018-01-29 00:24:00");
            }
        });
        //控制声音
        btn_one_voice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                starthandler();
                if(onButtonClick!=null){
                    // The listener gets the state after the toggle: if audio is on now, it
                    // receives false.
                    onButtonClick.setOnButtonClick(v,!oneVO.isOpenAudio());
                }
                if(oneVO.isOpenAudio()){
                    btn_one_voice.setImageResource(R.drawable.vb_novolume);
                    oneVO.setStopAudio();
                }else{
                    btn_one_voice.setImageResource(R.drawable.vb_volume);
                    oneVO.setOpenAudio();
                    // On unmute, a music stream volume of 0 is raised to 5 with flags 0, so the
                    // change shows no system volume UI and the sound can be heard.
                    if(audioManager!=null){
                        int currentVolume2 =  audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);  //获取当前值
                        if(currentVolume2==0){
                            audioManager.setStreamVolume( AudioManager.STREAM_MUSIC , 5 , 0 );
                        }
                    }

                }
            }
        });
        //全屏事件
        btn_one_fullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoBackSurfaceView.this.isFullscreenClicked();
            }
        });
        //截图
        btn_one_camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                starthandler();
                // The second argument to ScreenShot is 2 while paused and 1 otherwise; the plate
                // number given by setPlateNumber goes with it.
                if(isPause){
                    oneVO.ScreenShot(plateNumber,2);
                }else{
                    oneVO.ScreenShot(plateNumber,1);
                }
            }
        });

        sb_surfaceview.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags set isTouch; changes made by code (broadcasts, resets) leave it
                // as it is, so a drag keeps broadcast updates off until it ends.
                if(fromUser){
                    isTouch =fromUser;
                    starthandler();
                }
                // The bar counts seconds from startTime. For example, progress 90 from a start of
                // 10:00:00 puts the label at 10:01:30.
                long longms= DatetimeUtil.String2Milliseconds(startTime)+progress*1000;
                Date tempdate=new Date(longms);
                String dateString= DatetimeUtil.toTimeString(tempdate);
                tv_seekbarprogress.setText(dateString);

                setplace(progress,seekBar.getMax());

                // Progress within 5 seconds of the seekbar max counts as the end of the range. If
                // video is playing, it is stopped and the server is told to stop the replay (play
                // type 2, whose time is not read). The seekbar is reset to 0 either way, and that reset
                // fires this listener again with progress 0.
                if(seekBar.getMax()-progress<=5){//接近结尾时从服务器上获取刷新
                    if(oneVO.isstartvideo()){
                        oneVO.stopvideo();
                        sb_surfaceview.setProgress(0);
                        GetMeidaServerInfo(2, times,dateString);
                    }else{
                        sb_surfaceview.setProgress(0);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e(TAG,"onStopTrackingTouch");
                // Only when getIpType() is 1 is the seek sent to the server as play type 5 with a
                // full date-time; isTouch then stays true until the request ends. For any other
                // type, the drag only clears isTouch.
                if(oneVO.getIpType()==1){
                    long longms= DatetimeUtil.String2Milliseconds(startTime)+seekBar.getProgress()*1000;
                    Date tempdate=new Date(longms);
                    String dateString= DatetimeUtil.toDatetimeString(tempdate);
                    GetMeidaServerInfo(5, times,dateString);
                    setplace(seekBar.getProgress(),seekBar.getMax());
                }else{
                    isTouch =false;
                }
            }
        });
        //切换播放倍数
        btn_one_bs.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                starthandler();
                // Any value other than 1 or 2 falls back to 1. The new multiple applies only to
                // later requests, not to the current stream.
                switch (times){
                    case 1:times=2;break;
                    case 2:times=1;break;
                    default: times=1;break;
                }
                btn_one_bs.setText("x"+times);
            }
        });
    }

    /**
     * Handler created on the thread that builds the view, so the hide runnable runs there and may
     * touch the controller view.
     */
    Handler handler=new Handler();
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            ll_one_controller.setVisibility(GONE);
        }
    };
    /**
     * Removing the pending hide before posting a new one makes each interaction restart the 10
     * second countdown, instead of queueing several hides.
     */
    private void starthandler(){
        ll_one_controller.setVisibility(VISIBLE);
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,showtime);
    }
    private void closehandler(){
        ll_one_controller.setVisibility(GONE);
        handler.removeCallbacks(runnable);
    }
    private void getScreenWH(){
        WindowManager wm = (WindowManager)mcontext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm =new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        ScreenW = dm.widthPixels;//设备的宽度
        ScreenH = dm.heightPixels;//设备的高度
    }
    /**
     * Places the progress label above the thumb: it converts the label width into progress units,
     * centres the label on the progress and clamps it inside the screen. Example: ScreenW 1080,
     * allprogress 600, label 180 px: center = 180*600/1080 = 100, so progress 300 gives
     * (300-50)*1080/600 = 450 px. Progress 10 gives -72, clamped to 0, and the upper clamp is
     * 1080-180 = 900.
     */
    private void setplace(int progress,int allprogress){
        getScreenWH();
        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) tv_seekbarprogress.getLayoutParams();

        // With UNSPECIFIED specs the label measures at its natural size, so the width is known
        // before it is laid out.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        tv_seekbarprogress.measure(w, h); //对TextView进行一次测量操作
        //获取宽高：
        int tvwidth = tv_seekbarprogress.getMeasuredWidth();
        // Integer arithmetic throughout, so any fraction is dropped at each step.
        int center=tvwidth*allprogress/ScreenW;//偏移量为textview的宽度的一半，运算是按照比例
        int marginsLeft=(progress-center/2)*ScreenW/allprogress;
        if(marginsLeft<0){
            marginsLeft=0;
        }else if(marginsLeft>ScreenW-tvwidth){
            marginsLeft=ScreenW-tvwidth;
        }
        lp.setMargins( marginsLeft, 0, 0, 0); //左上右下
        tv_seekbarprogress.setLayoutParams(lp);
    }
    /**
     * 是否全屏显示的点击事件
     */
    public void isFullscreenClicked() {
        starthandler();
        //如果手机是竖屏（false 还要变横屏 ）
        mClick = true;//点击了
        if (!mIsLand) {
            ((Activity) mcontext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mIsLand = true;
            // With mClickLand false, the listener will not clear mClick while the device is still
            // upright; it clears it only once it reports a landscape angle.
            mClickLand = false;
            ll_bottom_empty.setVisibility(VISIBLE);
            ll_leftbottom_empty.setVisibility(VISIBLE);
        } else {
            ((Activity) mcontext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mIsLand = false;
            mClickPort = false;
            ll_bottom_empty.setVisibility(GONE);
            ll_leftbottom_empty.setVisibility(GONE);
        }

        // The screen width has changed, so the label is placed again for the new width.
        setplace(sb_surfaceview.getProgress(),sb_surfaceview.getMax());

    }

    /*********************************监听屏幕旋转**************************************/
    private final void startListener() {
        mOrientationListener = new OrientationEventListener(mcontext) {
            @Override
            public void onOrientationChanged(int rotation) {
                // Angles 0-30 and 330-359 count as portrait and 230-310 as landscape. Other
                // angles, and the -1 that is sent when the device lies flat, change nothing.
                if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330)) {
                    // 设置竖屏
                    if (mClick) {
                        // After a button press, mClick is cleared only once the device matches the
                        // requested orientation; until then the sensor does not force a change.
                        if (!mIsLand || mClickLand) {
                            mClickPort = true;
                            mClick = false;

                            mIsLand = false;
                        }

                    } else {
                        // With no button press pending, turning the device into the portrait band
                        // forces portrait, and the landscape band below forces landscape.
                        if (mIsLand) {
                            ((Activity) mcontext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            mIsLand = false;
                            mClick = false;
                        }
                    }
                } else if (((rotation >= 230) && (rotation <= 310))) {
                    // 设置横屏
                    if (mClick) {
                        if (mIsLand || mClickPort) {
                            mClickLand = true;
                            mClick = false;
                            mIsLand = true;
                        }

                    } else {
                        if (!mIsLand) {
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


    /**************************音量变化的监听****************************************/
    private VolumeChangeObserver volumeChangeObserver;

    private void registerVolumeChangeReceiver(){
        volumeChangeObserver = new VolumeChangeObserver(mcontext);
        volumeChangeObserver.setVolumeChangeListener(new VolumeChangeObserver.VolumeChangeListener() {
            @Override
            public void onVolumeChanged(int volume) {
                // Volume 0 mutes the player and shows the muted icon. A volume above 0 does not
                // turn audio back on; it only tells the listener the opposite of the current audio
                // state.
                if(volume==0){
                    btn_one_voice.setImageResource(R.drawable.vb_novolume);
                    oneVO.setStopAudio();
                }else{
                    if(onButtonClick!=null){
                        onButtonClick.setOnButtonClick(null,!oneVO.isOpenAudio());
                    }

                }
            }
        });
        volumeChangeObserver.registerReceiver();
        audioManager=(AudioManager)mcontext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Must be paired with registerVolumeChangeReceiver; stop is the shown caller.
     */
    private void unregisterVolumeChangeReceiver(){
        volumeChangeObserver.unregisterReceiver();
    }


    /*******************************视频可以全屏实现*********************************/


    /**
     * 设置视频全屏
     */
    public void setFullScreen() {
        // The label is placed before setScreen runs, so it uses the screen width read at the
        // moment of this call.
        setplace(sb_surfaceview.getProgress(),sb_surfaceview.getMax());
        ll_bottom_empty.setVisibility(VISIBLE);
        ll_leftbottom_empty.setVisibility(VISIBLE);
        ((Activity)mcontext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setScreen();
    }

    /**
     * 取消视频全屏
     */
    public void cancelFullScreen() {
        setplace(sb_surfaceview.getProgress(),sb_surfaceview.getMax());
        ll_bottom_empty.setVisibility(GONE);
        ll_leftbottom_empty.setVisibility(GONE);
        ((Activity)mcontext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setScreen();
    }
    /**
     * 根据屏幕宽高和分屏模式screenModel设置播放区域的大小
     */
    private void setScreen(){
        //重新获取窗体属性
        getScreenWH();
        //横屏
        if (ScreenW>ScreenH) {

            //视频高*播放器的宽度（暂定为宽度与设备一直）/视频的宽=播放器的高
            ViewGroup.LayoutParams lp=sv_one_screen.getLayoutParams();
            lp.height=ScreenH;//高
            lp.width= (lp.height*360)/288;//宽需要按照视频的比例，360*288
            sv_one_screen.setLayoutParams(lp);

            ViewGroup.LayoutParams rlp=rl_one_screen.getLayoutParams();
            rlp.height=ScreenH;//高
            rlp.width=ScreenW;//宽
            rl_one_screen.setLayoutParams(rlp);
        } else {//竖屏
            ViewGroup.LayoutParams lp=sv_one_screen.getLayoutParams();
            // In portrait, modes 1 and 2 use the full width, and mode 4 uses half the width less
            // one pixel for the divider. Any other mode keeps the width already in the layout
            // params.
            if(screenModel==1){
                lp.width=ScreenW;//宽
            }else  if(screenModel==2){
                lp.width=ScreenW;//宽
            }else   if(screenModel==4){
                lp.width=ScreenW/2-1;//宽
            }
            // For example, width 1080 gives height 1080*288/360 = 864.
            lp.height=(lp.width*288)/360;//高
            sv_one_screen.setLayoutParams(lp);

            ViewGroup.LayoutParams rlp=rl_one_screen.getLayoutParams();
            rlp.width=ScreenW;//宽
            // Mode 1 gives the container the full height below the status bar. Modes 2 and 4 take
            // half of that height after a 2 px gap, and mode 4 also halves the width.
            if(screenModel==1){
                rlp.height=ScreenH-getStatusBarHeight(mcontext);//高
            }else  if(screenModel==2){
                rlp.height=(ScreenH-getStatusBarHeight(mcontext)-2)/2;//高
            }else   if(screenModel==4){
                rlp.width=ScreenW/2-1;//宽
                rlp.height=(ScreenH-getStatusBarHeight(mcontext)-2)/2;//高
            }
            rl_one_screen.setLayoutParams(rlp);
        }
    }



    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse. For example, 28 px at density 2.75 is 10.18 + 0.5, which
        // truncates to 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * 获取系统状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {

        int statusBarHeight = 0;

        try {

            // Reads the status bar dimension id from the platform's internal resource class by
            // reflection, then converts it to pixels through the app's resources. Any failure
            // along the way leaves the height at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            String x = field.get(obj).toString();
            int y = Integer.parseInt(x);
            statusBarHeight = context.getResources().getDimensionPixelSize(y);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight;
    }







    public VideoOperate getOneVO() {
        return oneVO;
    }

    /**
     * Unregisters both receivers before stopping the video, so no progress or volume callback runs
     * on a stopped player.
     */
    public void stop(){
        unregisterVolumeChangeReceiver();
        ProgressBroadcastManager.getInstance().unregisterReceiver();
        oneVO.stopvideo();
    }
    /**
     * ui must be set before any button reaches GetMeidaServerInfo; with a null ui every server
     * request is skipped without notice. databean supplies the channel and device ids.
     */
    public void setDatabean(FragmentActivity ui,VideoPlaybackSet2Bean.Row databean) {
        this.ui=ui;
        this.databean=databean;
    }

     /*-------------------音量-----------------------*/
    OnButtonClick onButtonClick;//点击音量按钮，同步activity的点击事件
    public void setOnClickVoiceListener(OnButtonClick onButtonClick){
        this.onButtonClick=onButtonClick;
    }

    /*-----------------------设置分屏的模式--------------------------*/
    AudioManager audioManager;

    /**
     * Resizes at once, so changing the mode takes effect without a rotation.
     */
    public void setScreenModel(int screenMode) {
        this.screenModel=screenMode;
        setScreen();
    }
    public void setPlateNumber(String plateNumber){
        this.plateNumber=plateNumber;
    }

    /*------------------------------获取视频的开始时间和结束时间--------------------------------*/
    public void setStartAndEndTime(String starttime,String endtime){
        // If either time is null, the call is ignored and the previous range and labels stay.
        if(starttime!=null
                &&endtime!=null){
            Date startdate=DatetimeUtil.parseDatetime(starttime);
            Date enddate=DatetimeUtil.parseDatetime(endtime);

            this.startTime=starttime;
            tv_starttime.setText(DatetimeUtil.toTimeString(startdate));
            this.endTime=endtime;
            tv_endtime.setText(DatetimeUtil.toTimeString(enddate));
            long maxprogress = 100;
            // The bar's maximum is the range length in seconds; for example, 10:00:00 to 10:10:00
            // gives 600. A zero-length range falls back to 100 so the bar still has a range to
            // move in.
            maxprogress = (enddate.getTime()-startdate.getTime())/1000;
            if (maxprogress == 0) maxprogress = 100;
            sb_surfaceview.setMax((int)maxprogress);
            // Resets the bar and its label to the start of the new range.
            sb_surfaceview.setProgress(0);
            tv_seekbarprogress.setText(DatetimeUtil.toTimeString(startdate));
        }
    }


    //////////分屏界面，加载进度条//////////////////////////////////////////////////////
    private void registerProgressChangeReceiver(){
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(Constant.RECEIVER_PROGRESS);
        ProgressBroadcastManager.getInstance().registerReceiver(mcontext,new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {

                // While the user is dragging or a seek is waiting for the server, broadcasts are
                // dropped so they do not pull the thumb away.
                if(!isTouch){//不是手动点击seekbar往前走

                    String datetime = intent.getStringExtra(Constant.PROGRESS);
                    // A 12-character value is read as yyMMddHHmmss, completed with "20", and
                    // turned into seconds since startTime. For example, a stamp 90 seconds after
                    // the start sets progress 90.
                    if(datetime.length()==12){
                        datetime="20"+datetime;
                        long datetimelong = DatetimeUtil.parseFormatDate("yyyyMMddHHmmss", datetime).getTime();
                        long starttime = DatetimeUtil.parseFormatDate("yyyy-MM-dd HH:mm:ss", startTime).getTime();
                        long progress=(datetimelong-starttime)/1000;
                        sb_surfaceview.setProgress((int) progress);
                    }else{//毫秒
                        try {

                            // Any other length is read as a hexadecimal millisecond count. For
                            // example, "2710" is 10000 ms and gives progress 10. Values that fail
                            // to parse are ignored.
                            int lennn = Integer.parseInt(datetime, 16);
                            sb_surfaceview.setProgress((lennn / 1000));
                        } catch (Exception e) {
                        }
                    }

                }

            }
        },intentFilter);
    }

    //暂停（1），开始（0），拖动进度（5）等操作时访问
    protected void GetMeidaServerInfo(final int playtype,final int multiple,final String dragDroptime){
        // With no activity from setDatabean there is no host for the wait dialog, so nothing is
        // sent.
        if(ui!=null){
            AbsTaskHttpWait<String, String, String> gettask = new AbsTaskHttpWait<String, String, String>(ui, "加载中...") {
                @Override
                protected String doInBackground(String... params) {
                    com.tools.util.Log.e(TAG, "doInBackground()");
                    //设置sessionid
                    http.setSessionId(HttpRam.getSessionId());
                    ReplayCotrol1Bean bean = new ReplayCotrol1Bean();
                    // Without a record, the request goes out with no channel or device id; the
                    // play type, multiple and time are always set.
                    if (databean != null) {
                        bean.setChannelId(databean.getChannelId());
                        bean.setDeviceId(databean.getDeviceid());
                    }
                    bean.setPlayType(playtype);
                    bean.setMultiple(multiple);
                    bean.setDragDropPosition(dragDroptime);
                    // The bean fields become an encoded query string in the configured URL charset
                    // and are appended to the replay-control URL. The request carries the stored
                    // session id.
                    String path = BeanTool.toURLEncoder(bean, HttpRam.getUrlcharset());
                    String url = HTTPURL.getReplayControl() + path;
                    com.tools.util.Log.e(TAG, "url==============" + url);
                    byte[] bytes = http.doGet(url);
                    // The response bytes are converted from the server text charset to the local
                    // charset before they are returned to onPostExecute.
                    String resultClose = Charset.convertString(bytes, HttpRam.getTextcharset(), HttpRam.getLocalcharset());
                    return resultClose;
                }
                @Override
                protected void onHttpFailed(HttpTool.Error error, Exception exception, int responseCode, byte[] out) {
                    com.tools.util.Log.e(TAG, "onHttpFailed():error:" + error + ",responseCode:" + responseCode);
                    // Play type 2 is the automatic stop near the end of the range, so it shows no
                    // toast on failure or success.
                    if(playtype!=2){
                        ToastL.show("操作失败");
                    }
                    // Cleared on failure too, so a failed seek does not leave broadcast progress
                    // updates blocked.
                    isTouch=false;
                }

                @Override
                protected void onPostExecute(String result) {
                    com.tools.util.Log.e(TAG, "onPostExecute():result:" + result);
                    if (result == null) {
                        if(playtype!=2){
                            ToastL.show("操作失败");
                        }
                    } else if (result.length() == 0) {
                        if(playtype!=2){
                            ToastL.show("操作失败");
                        }
                    } else {
                        // The server's result message is shown as the toast; the button and pause
                        // state change only for play types 1, 0 and 5.
                        ReplayCotrol2Bean rbean = GJson.parseObject(result, ReplayCotrol2Bean.class);
                        String msg = rbean.getResultInfo();
                        if(playtype!=2){
                            ToastL.show(msg);
                        }
                        if (playtype == 1) {//暂停的时候，将暂停视频连接，显示开始按钮
                            isPause = true;
                            btn_one_start.setVisibility(VISIBLE);
                            btn_one_stop.setVisibility(GONE);
                            // The paused video's buffered data is cleared, so a later resume does
                            // not show stale frames.
                            oneVO.clearCache();
                        } else if (playtype == 0||playtype == 5) {//开始或拖动进度的时候，显示暂停按钮
                            isPause = false;
                            btn_one_start.setVisibility(GONE);
                            btn_one_stop.setVisibility(VISIBLE);
                        }
                    }
                    isTouch=false;
                    super.onPostExecute(result);
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }
            };
            gettask.setDialogShowable(true);
            // The dialog is shown and cannot be dismissed, so the user cannot start a second
            // control request while this one runs.
            gettask.setDialogCloseable(false);
            gettask.execute();
        }
    }
}
