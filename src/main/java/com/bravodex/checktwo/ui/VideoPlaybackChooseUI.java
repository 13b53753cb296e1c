/*
 * Shows a list of video playback records handed over by the launching screen, together with that
 * vehicle's plate, channel number and a vehicle-type icon. Tapping a record opens VideoPlaybackUI
 * with the chosen row added to the intent. When the screen resumes after such a tap, it sends one
 * replay control request to the server for that row and then clears the selection. The selection
 * index isChoose is shared between the click handler, onResume and the background task, and it
 * links them in that order.
 */
package com.bravodex.checktwo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.adapter.PlayBackDataAdapter;
import com.bravodex.checktwo.http.bean.ReplayCotrol1Bean;
import com.bravodex.checktwo.http.bean.VideoPlaybackSet2Bean;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.tools.app.AbsUI;
import com.tools.app.AbsUI2;
import com.tools.app.AppInfo;
import com.tools.app.Config;
import com.tools.app.TitleBar;
import com.tools.bean.BeanTool;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.task.AbsTaskHttpWait;
import com.tools.util.Log;

import java.io.Serializable;
import java.util.List;

public class VideoPlaybackChooseUI extends AbsUI2 {
    private TitleBar titleBar =null;
    /**
     * Holds the launching intent, so the list-click handler forwards all the original extras plus
     * the chosen row.
     */
    private Intent intent;
    private TextView tv_carplate,tv_channelId;
    private ListView lv_playback_data;
    private List<VideoPlaybackSet2Bean.Row> list;//视频回放数据列表
    private ImageView iv_cartype;

    private int isChoose = -1;//选中某一项

    private PlayBackDataAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views exist before initControl looks
        // them up with findViewById.
        this.setContentView(R.layout.ui_videoplaybackchoose);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void initControl() {
        intent = this.getIntent();
        titleBar = new TitleBar();

        tv_carplate = (TextView) findViewById(R.id.tv_carplate);
        tv_channelId = (TextView) findViewById(R.id.tv_channel);
        lv_playback_data = (ListView) findViewById(R.id.lv_playback_data);

        iv_cartype = (ImageView) findViewById(R.id.iv_cartype);
    }

    @Override
    protected void initControlEvent() {
        if(Config.getVersionDevelop() == Config.VersionDevelop.Alphal){

        }
        lv_playback_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Kept so that onResume knows, after returning from VideoPlaybackUI, which row to
                // send the control command for.
                isChoose = position;
                Bundle bundle=new Bundle();
                bundle.putSerializable("VIDEO_PLAYBACK_DATA_ONE", (Serializable) list.get(position));
                // putExtras merges into the reused intent, so the next screen gets
                // VIDEO_PLAYBACK_DATA, channelId, PlateNumber and Cate as well as
                // VIDEO_PLAYBACK_DATA_ONE.
                intent.putExtras(bundle);

                AbsUI.startUI(context,VideoPlaybackUI.class,intent);
            }
        });
    }

    @Override
    protected void initMember() {
        super.addFgm(R.id.titleBar, titleBar);
        super.setSlideFinishEnabled(false);

        // initdata reads views found in initControl and the intent stored there, so it has to run
        // after initControl.
        initdata();
    }
    @Override
    public void onAttachedToWindow() {
        titleBar.setTitle(getString(R.string.video_playback_choose));
        // Left slot 1 of the title bar is made visible and used as a back button that just
        // finishes this screen.
        super.setViewVisibility(titleBar.getLeftView(1), true);
        titleBar.getLeftView(1).setBackgroundResource(R.drawable.tools_btn_back_selector);
        titleBar.getLeftView(1).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        super.onAttachedToWindow();
    }

    private void initdata() {
        new AppInfo(this.context);

        // The caller must put a serializable list of rows under this key; a missing key gives a
        // null list, which the adapter receives unchanged.
        list = (List<VideoPlaybackSet2Bean.Row>) intent.getExtras().getSerializable("VIDEO_PLAYBACK_DATA");//获取传递的视频回放数据
        // If the channelId extra is absent, the default 1 is shown as the text "1".
        tv_channelId.setText(""+intent.getIntExtra("channelId",1)+"");
        tv_carplate.setText(intent.getStringExtra("PlateNumber"));

        adapter = new PlayBackDataAdapter(context, list);
        lv_playback_data.setAdapter(adapter);
        int Cate = intent.getIntExtra("Cate",1);//车辆类型 1 小车 2 客车 3 货车
        getCarType(Cate);
    }
    private String getCarType(int Cate) { //车辆类型 1 小车 2 客车 3 货车
        String carType = null;
        switch (Cate){
            case 1:
                carType = "小车";
                // For example, Cate 2 gives the bus icon and the label 客车.
                iv_cartype.setImageResource(R.drawable.icon_car_type_blue);
                break;
            case 2:
                carType = "客车";
                iv_cartype.setImageResource(R.drawable.icon_bus_type_blue);
                break;
            case 3:
                carType = "货车";
                iv_cartype.setImageResource(R.drawable.icon_truck_type_blue);
                break;
            // Any other value, such as 0 or 7, falls back to the small-car icon and label.
            default:
                carType = "小车";
                iv_cartype.setImageResource(R.drawable.icon_car_type_blue);
                break;
        }
        return carType;
    }

    @Override
    protected void onStartLoader() {

    }

    @Override
    protected byte[] doInBackgroundLoader() {
        return null;
    }

    @Override
    protected void onFinishedLoader(Loader<byte[]> loader, byte[] bytes) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // On the first resume isChoose is still -1, so no request is sent until a row has been
        // tapped.
        if(isChoose!=-1){
            if(list!=null&&list.size()>0){
                // Play type 2, multiple 1 and a fixed drag position string are always sent from
                // here.
                GetMeidaServerInfo(2,1,"2018-01-01 12:12:12");
            }
        }
        super.onResume();
    }

    /** 向服务器发送选中项的回放控制命令 */
    protected void GetMeidaServerInfo(final int playtype, final int multiple, final String dragDroptime) {
        AbsTaskHttpWait<String, String, String> gettask = new AbsTaskHttpWait<String, String, String>(ui, "") {
            @Override
            protected String doInBackground(String... params) {
                http.setSessionId(HttpRam.getSessionId());

                ReplayCotrol1Bean bean = new ReplayCotrol1Bean();
                // The row is read again in the background thread, so isChoose must still hold the
                // tapped position when this runs.
                int channelId = list.get(isChoose).getChannelId();
                String deviceId = list.get(isChoose).getDeviceid();

                bean.setChannelId(channelId);
                bean.setDeviceId(deviceId);
                bean.setPlayType(playtype);
                bean.setMultiple(multiple);
                bean.setDragDropPosition(dragDroptime);

                // The bean's fields are URL-encoded with the configured URL charset and appended
                // to the replay control address.
                String path = BeanTool.toURLEncoder(bean, HttpRam.getUrlcharset());

                String url = HTTPURL.getReplayControl() + path;
                byte[] bytes = http.doGet(url);
                // The response bytes are converted from the server text charset to the local
                // charset before they are logged.
                String ResultClose = Charset.convertString(bytes, HttpRam.getTextcharset(), HttpRam.getLocalcharset());
                // The selection is cleared after the request, so a later resume does not send the
                // command a second time.
                isChoose = -1;
                return ResultClose;
            }

            @Override
            protected void onHttpFailed(HttpTool.Error error, Exception e, int responseCode, byte[] msg) {
            }

            @Override
            protected void onPostExecute(String result) {
                Log.e("@@@", "onPostExecute():result:" + result);
                super.onPostExecute(result);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        };
        // A blocking wait dialog is shown, and the user cannot dismiss it while the request runs.
        gettask.setDialogShowable(true);
        gettask.setDialogCloseable(false);
        gettask.execute();
    }
}
