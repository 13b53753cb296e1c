/*
 * Shows playback of one recorded video clip in an activity with a title bar and a
 * VideoBackSurfaceView. The row passed in the intent extras supplies the time range, device id and
 * channel. initdata copies these onto the view's player object, after initControl has looked up
 * the view and the plate number. Rotating the device switches between a portrait layout with the
 * title bar and a landscape full-screen layout; in landscape the back key rotates back instead of
 * leaving. GetMeidaServerInfo fetches gateway settings over HTTP, and together with showAlert it
 * forms a retry-or-leave loop on failure, while onDestroy stops playback.
 */
package com.bravodex.checktwo.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.GetMediaServerInfo2Bean;
import com.bravodex.checktwo.http.bean.VideoPlaybackSet2Bean;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.widget.AlertDialog;
import com.bravodex.checktwo.widget.ToastL;
import com.bravodex.hstvideo.newfunction.OnButtonClick;
import com.bravodex.hstvideo.newfunction.VideoBackSurfaceView;
import com.tools.app.AbsUI2;
import com.tools.app.Config;
import com.tools.app.TitleBar;
import com.tools.json.GJson;
import com.tools.net.NetworkState;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.task.AbsTaskHttpWait;
import com.tools.util.Log;

/*
 * 名字 	VideoPlaybackUI
 * 内容	视频回放
 */
public class VideoPlaybackUI extends AbsUI2 {
    private String TAG = VideoPlaybackUI.class.getSimpleName();

    private TitleBar titleBar = null;

    private VideoBackSurfaceView vbsv_playback;

    /**
     * Row read from the intent in initdata; it stays null if the extra is absent, and it is still
     * handed to the view in that case.
     */
    private VideoPlaybackSet2Bean.Row databean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ui_videoplayback);
        super.onCreate(savedInstanceState);
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setSlideFinishEnabled(false);
    }

    @Override
    protected void initControl() {
        titleBar = new TitleBar();
        // Replaces the field default; getStringExtra yields null when the intent has no such
        // extra.
        plateNumber = getIntent().getStringExtra("PlateNumber");
        vbsv_playback = (VideoBackSurfaceView) findViewById(R.id.vbsv_playback);

    }

    @Override
    protected void initControlEvent() {
        if (Config.getVersionDevelop() == Config.VersionDevelop.Alphal) {
        }


        // The callback passes a null view to ask for audio: the icon switches to the volume image
        // and audio is opened on the player object. A non-null view is ignored here, whatever open
        // says.
        vbsv_playback.setOnClickVoiceListener(new OnButtonClick() {
            @Override
            public void setOnButtonClick(View v, boolean open) {
                if (v == null) {
                    vbsv_playback.btn_one_voice.setImageResource(R.drawable.vb_volume);
                    vbsv_playback.getOneVO().setOpenAudio();
                }

            }

        });

    }

    @Override
    protected void initMember() {
        super.addFgm(R.id.titleBar, titleBar);
        super.setSlideFinishEnabled(false);

        // initdata needs vbsv_playback and plateNumber, both set in initControl, so it can only
        // work after that has run.
        initdata();
    }

    @Override
    public void onAttachedToWindow() {
        {
            titleBar.setTitle(getString(R.string.video_playback));
            // Left slot 1 of the title bar becomes the back button, which simply closes the
            // activity.
            super.setViewVisibility(titleBar.getLeftView(1), true);
            titleBar.getLeftView(1).setBackgroundResource(R.drawable.tools_btn_back_selector);
            titleBar.getLeftView(1).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();

                }
            });

        }
        super.onAttachedToWindow();
    }

    private void initdata() {

        Bundle bundle = getIntent().getExtras();
        // Requires the intent to carry extras; the row is looked up under this exact key and is
        // null if nothing was stored there.
        databean = (VideoPlaybackSet2Bean.Row) bundle.getSerializable("VIDEO_PLAYBACK_DATA_ONE");
        if (databean != null) {
            vbsv_playback.setStartAndEndTime(databean.getStartTime(), databean.getEndTime());
            // The device id serves as sim, as streaming media id and as sim on the player, and
            // media type "04" replaces the "00" field default.
            sim = databean.getDeviceid();
            medioType = "04";
            vbsv_playback.getOneVO().setMediaType(medioType);
            vbsv_playback.getOneVO().setStreamingMediaID(sim);
            vbsv_playback.getOneVO().setSim(sim);
            vbsv_playback.getOneVO().setChannel(databean.getChannelId());
            vbsv_playback.setPlateNumber(plateNumber);
        }
        // These two calls run whether or not a row was found, so the view always receives
        // databean, even when it is null.
        vbsv_playback.getOneVO().setDatabean(databean);
        vbsv_playback.setDatabean(ui, databean);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the current resource orientation rather than newConfig; an orientation that is
        // neither landscape nor portrait leaves the layout unchanged.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FullScreen();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            cancelFullScreen();
        }

    }

    /**
     * Hides the title bar fragment and lets the view expand; cancelFullScreen is its exact
     * reverse.
     */
    private void FullScreen() {

        if (titleBar != null) {
            super.hideFgm(titleBar);
        }
        vbsv_playback.setFullScreen();

    }

    private void cancelFullScreen() {
        if (titleBar != null) {
            super.showFgm(titleBar);
        }
        vbsv_playback.cancelFullScreen();
    }


    /**
     * Needs a live connection: when offline it shows a toast and the retry dialog, and returns
     * without starting the task.
     */
    protected void GetMeidaServerInfo() {
        if (!(new NetworkState(context).isConnected())) {
            ToastL.ShowConnect();
            showAlert();
            return;
        }

        AbsTaskHttpWait<String, String, String> gettask = new AbsTaskHttpWait<String, String, String>(ui, "加载中...") {

            @Override
            protected String doInBackground(String... params) {
                Log.e(TAG, "doInBackground()");
                http.setSessionId(HttpRam.getSessionId());
                String url = HTTPURL.getGetMeidaServerInfo();
                Log.e(TAG, "url==============" + url);
                // Runs on the worker thread; the raw reply bytes are converted from the server
                // text charset to the local one before being returned for parsing.
                byte[] bytes = http.doGet(url);
                String resultClose = Charset.convertString(bytes, HttpRam.getTextcharset(), HttpRam.getLocalcharset());
                return resultClose;
            }

            @Override
            protected void onHttpFailed(HttpTool.Error error, Exception exception, int responseCode, byte[] out) {
                Log.e(TAG, "onHttpFailed():error:" + error + ",responseCode:" + responseCode);
                showAlert();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String result) {
                Log.e(TAG, "onPostExecute():result:" + result);
                // A null or empty body, a body that does not parse, and a reply without data all
                // end in the retry dialog.
                if (result == null) {
                    showAlert();
                } else if (result.length() == 0) {
                    showAlert();
                } else {
                    GetMediaServerInfo2Bean vbean = GJson.parseObject(result, GetMediaServerInfo2Bean.class);
                    if (vbean != null) {
                        if (vbean.getData() != null) {
                            // Gateway address, port, user and password replace the field defaults.
                            // The player is rebound to the row only when the address is non-empty;
                            // an empty address shows no dialog either.
                            ip = vbean.getData().getRows().getMediaServerName();//视频网关ip
                            port = vbean.getData().getRows().getMediaTCPPort();//视频网关port

                            username = vbean.getData().getRows().getMediaUserName();//视频网关用户名
                            userpwd = vbean.getData().getRows().getMediaPassword();//视频网关密码
                            if (!TextUtils.isEmpty(ip)) {
                                vbsv_playback.getOneVO().setDatabean(databean);
                                vbsv_playback.setDatabean(ui, databean);
                            }
                        } else {
                            showAlert();
                        }
                    } else {
                        showAlert();
                    }
                }
                super.onPostExecute(result);
            }
        };
        gettask.setDialogShowable(true);
        gettask.setDialogCloseable(false);
        gettask.execute();
    }

    private void showAlert() {
        final AlertDialog alertDialog = new AlertDialog(ui, 0);
        alertDialog.setCancelText("离    开");
        alertDialog.setConfirmText("重    试");
        alertDialog.setTitle("初始化失败");
        alertDialog.setContent("视频信息初始化失败，是否重试？");
        // Retry dismisses first and then calls GetMeidaServerInfo, which may open a fresh dialog,
        // so repeated failures chain one dialog after another. Leave dismisses and closes the
        // activity.
        alertDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                GetMeidaServerInfo();
            }
        });
        alertDialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }

    public void onClickBottom(View id) {

    }

    /**
     * Picks the requested orientation from the title bar state: visible (portrait layout) requests
     * sensor landscape, hidden (full screen) requests sensor portrait. Example: in landscape,
     * FullScreen has hidden the bar, so a call asks for portrait.
     */
    private void PorL() {
        if (!titleBar.isHidden()) //横屏
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else //竖屏
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape the back key only rotates back through PorL; the activity closes only from
        // portrait, and any other orientation ignores the key.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            PorL();

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            super.onBackPressed();
        }
    }


    @Override

    protected void onPause() {

        super.onPause();


    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the base teardown runs.
        vbsv_playback.stop();
        super.onDestroy();

    }

    /**
     * Gateway settings with defaults, overwritten by GetMeidaServerInfo from the server reply.
     */
    private String ip = "192.168.20.32";
    private int port = 9999;
    private String username = "demo_user";
    private String userpwd = "YOUR_PASSWORD";

    /**
     * sim and medioType are overwritten in initdata when a row is present; plateNumber is
     * overwritten in initControl.
     */
    private String sim = "10000000001";
    private String plateNumber = "粤B";
    private String medioType = "00";

    @Override
    protected void onStartLoader() {

    }

    /**
     * No loader work is done: the loader hooks are empty and this one returns null.
     */
    @Override
    protected byte[] doInBackgroundLoader() {
        return null;
    }

    @Override
    protected void onFinishedLoader(Loader<byte[]> loader, byte[] out) {

    }

}
