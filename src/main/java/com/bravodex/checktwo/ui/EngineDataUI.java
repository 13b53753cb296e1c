/*
 * Shows live engine readings for one car: it fetches them over HTTP and draws them as gauges, a
 * mileage counter and a scrolling label/value list. initMember starts createEngineTask, whose
 * background step sends a GET request for the car id passed in the intent. Its onPostExecute
 * parses the reply into an OBD2Bean and hands it to initView. initView rebuilds the list and sets
 * the gauge pointers from the same data. Readings equal to 255 or 65535 are shown as "无效" and put
 * their pointer at its resting angle.
 */
package com.bravodex.checktwo.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.OBD1Bean;
import com.bravodex.checktwo.http.bean.OBD2Bean;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.widget.EngineView;
import com.bravodex.checktwo.widget.FuelMeterView;
import com.bravodex.checktwo.widget.RevolutionsView;
import com.tools.app.AbsUI2;
import com.tools.app.Config;
import com.tools.app.TitleBar;
import com.tools.bean.BeanTool;
import com.tools.json.GJson;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.task.AbsTaskHttpWait;

import java.util.Locale;

/**
 * 实时发动机数据
 */
public class EngineDataUI extends AbsUI2 {

    private static final String TAG = EngineDataUI.class.getSimpleName();
    /**
     * Gauge and list views, looked up by id in initControl and written only by initView and the
     * delayed scroll in initMember.
     */
    private EngineView ev_speed;
    private RevolutionsView rv_revolutions;
    private FuelMeterView fmv_fuelmeter;
    private HorizontalScrollView hsv_view;
    private LinearLayout ll_engine_list;
    private TextView tv_mile;

    /**
     * Created in initControl and attached in initMember; onAttachedToWindow then sets its title
     * and back button.
     */
    private TitleBar titleBar = null;//标题栏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ui_engine);
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void initControl() {

        titleBar = new TitleBar();
        ev_speed = (EngineView) findViewById(R.id.ev_speed);
        rv_revolutions = (RevolutionsView) findViewById(R.id.rv_revolutions);
        fmv_fuelmeter = (FuelMeterView) findViewById(R.id.fmv_fuelmeter);
        hsv_view = (HorizontalScrollView) findViewById(R.id.hsv_view);
        ll_engine_list = (LinearLayout) findViewById(R.id.ll_engine_list);
        tv_mile = (TextView) findViewById(R.id.tv_mile);

    }

    @Override
    protected void initControlEvent() {

        if (Config.getVersionDevelop() == Config.VersionDevelop.Alphal) {

        }
    }

    @Override
    protected void initMember() {

		/* 设置标题栏 */
        super.addFgm(R.id.titleBar, titleBar);

		/* 设置滑动 */
        super.setSlideFinishEnabled(false);

        // Deferred 100 ms instead of run at once. The offset (dip2px(460) - width) / 2 centres the
        // 460dp content horizontally: at density 2 and a width of 720 it scrolls to (920 - 720) /
        // 2 = 100 px.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                hsv_view.smoothScrollTo((dip2px(context, 460) - width) / 2, 0);
                Log.e("@@@@@", width + "");
                Log.e("@@@@@", dip2px(context, 460) + "");
            }
        }, 100);

        // Starts the network fetch; the screen stays empty until the task's onPostExecute calls
        // initView.
        createEngineTask();
    }

    @Override
    public void onAttachedToWindow() {
		/* Title */
        titleBar.setTitle("实时发动机数据");
		// Left view index 1 becomes a back button that closes this screen with finish().
		super.setViewVisibility(titleBar.getLeftView(1), true);
        titleBar.getLeftView(1).setBackgroundResource(R.drawable.tools_btn_back_selector);
        titleBar.getLeftView(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        super.onAttachedToWindow();
    }


    /**
     * dip转换像素值
     */
    public static int dip2px(Context context, float dipValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 460 dip at density 2.0
        // gives 920.5, which becomes 920.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    /**
     * Does nothing if the bean or its data is null, so the previous list and pointers stay as they
     * were.
     */
    private void initView(OBD2Bean data) {
        if (data == null) {
            return;
        }

        if (data.getData() == null) {
            return;
        }

        // Clears old rows first so that repeated calls replace the list rather than append to it.
        ll_engine_list.removeAllViews();

        // label and cont are index-aligned: each label[j] is shown beside cont[j], so a new
        // reading needs an entry at the same position in both arrays.
        String[] label = new String[]{"数据采集时间", "车速", "大气压力", "发动机实际扭矩/指示扭矩",
                "摩擦扭矩", "发动机转速", "发动机燃料流量", "SCR上游NOx传感器输出值", "SCR下游NOx传感器输出值",
                "反应剂余量", "进气量", "SCR入口温度", "SCR出口温度", "DPF压差", "邮箱油位", "发动机冷却液温度"};
        String[] cont = new String[label.length];
        cont[0] = data.getData().getD_Time();
        // Each reading is compared with a sentinel (65535.0 or 255) and shown as "无效"; otherwise
        // it is shown with its unit appended, e.g. 80.0 becomes "80.0km/h".
        cont[1] = data.getData().getD_Motor_Velocity() == 65535.0 ? "无效" : data.getData().getD_Motor_Velocity() + "km/h";
        cont[2] = data.getData().getD_Motor_Pressure() == 255.0 ? "无效" : data.getData().getD_Motor_Pressure() + "kPa";
        cont[3] = data.getData().getD_Motor_TorqueOutput() == 255 ? "无效" : data.getData().getD_Motor_TorqueOutput() + "%";
        cont[4] = data.getData().getD_Motor_FrictionTorque() == 255 ? "无效" : data.getData().getD_Motor_FrictionTorque() + "%";
        cont[5] = data.getData().getD_Motor_Speed() == 65535.0 ? "无效" : data.getData().getD_Motor_Speed() + "rpm";
        cont[6] = data.getData().getD_Motor_FuelFlow() == 65535.0 ? "无效" : data.getData().getD_Motor_FuelFlow() + "L/h";
        cont[7] = data.getData().getD_Motor_SCRAboveReaches() == 65535.0 ? "无效" : data.getData().getD_Motor_SCRAboveReaches() + "ppm";
        cont[8] = data.getData().getD_Motor_SCRLowerReaches() == 65535.0 ? "无效" : data.getData().getD_Motor_SCRLowerReaches() + "ppm";
        cont[9] = data.getData().getD_Motor_ReactantSurplus() == 255.0 ? "无效" : data.getData().getD_Motor_ReactantSurplus() + "%";
        cont[10] = data.getData().getD_Motor_AirInput() == 65535.0 ? "无效" : data.getData().getD_Motor_AirInput() + "kg/h";
        cont[11] = data.getData().getD_Motor_SCREntryTemp() == 65535.0 ? "无效" : data.getData().getD_Motor_SCREntryTemp() + "℃";
        cont[12] = data.getData().getD_Motor_SCRExportTemp() == 65535.0 ? "无效" : data.getData().getD_Motor_SCRExportTemp() + "℃";
        cont[13] = data.getData().getD_Motor_DiffPressure() == 65535.0 ? "无效" : data.getData().getD_Motor_DiffPressure() + "kPa";
        cont[14] = data.getData().getD_Motor_TankLevel() == 255.0 ? "无效" : data.getData().getD_Motor_TankLevel() + "%";
        cont[15] = data.getData().getD_Motor_CoolantTemp() == 255 ? "无效" : data.getData().getD_Motor_CoolantTemp() + "℃";

        for (int j = 0; j < label.length; j++) {
            View view = LayoutInflater.from(ui).inflate(R.layout.item_obd, null);

            TextView tv_label = (TextView) view.findViewById(R.id.tv_label);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

            tv_label.setText(label[j]);
            // cont[0] is the raw time string and may be null, so null is shown as an empty string.
            tv_content.setText(cont[j] == null ? "" : cont[j]);
            ll_engine_list.addView(view);
        }


        // Speedometer angle: from 0 to 184 km/h the angle is 26 + v/4 in float division, so 80
        // km/h gives 46. From 184 to 220 it restarts at (v - 184)/4, so 200 km/h gives 4. Above
        // 220 it is fixed at 9, and negative values or the sentinel give 26.
        if (data.getData().getD_Motor_Velocity() != 65535.0) {

            if (data.getData().getD_Motor_Velocity() >= 0 && data.getData().getD_Motor_Velocity() <= 184) {
                ev_speed.setPointerAngle(26 + (float) data.getData().getD_Motor_Velocity() / 4);
            } else if (data.getData().getD_Motor_Velocity() > 184 && data.getData().getD_Motor_Velocity() <= 220) {
                ev_speed.setPointerAngle((float) (data.getData().getD_Motor_Velocity() - 184) / 4);
            } else if (data.getData().getD_Motor_Velocity() < 0) {
                ev_speed.setPointerAngle(26);
            } else {
                ev_speed.setPointerAngle(9);
            }

        } else {
            ev_speed.setPointerAngle(26);
        }


        // Tachometer: 26 + rpm/200, so 3000 rpm gives 41. Above 7000 rpm it is capped at 61, which
        // equals 26 + 7000/200. Negative values or the sentinel give 26.
        if (data.getData().getD_Motor_Speed() != 65535.0) {
            if (data.getData().getD_Motor_Speed() >= 0 && data.getData().getD_Motor_Speed() <= 7000) {
                rv_revolutions.setPointerAngle(26 + (float) data.getData().getD_Motor_Speed() / 200);
            } else if (data.getData().getD_Motor_Speed() < 0) {
                rv_revolutions.setPointerAngle(26);
            } else {
                rv_revolutions.setPointerAngle(61);
            }

        } else {
            rv_revolutions.setPointerAngle(26);
        }

        // Fuel pointer: 25 + level/10, so 50% gives 30. Above 100 it is capped at 35; negative
        // values or the sentinel give 25.
        if (data.getData().getD_Motor_TankLevel() != 255.0) {
            if (data.getData().getD_Motor_TankLevel() >= 0 && data.getData().getD_Motor_TankLevel() <= 100) {
                fmv_fuelmeter.setPointerAngle(25 + (float) data.getData().getD_Motor_TankLevel() / 10);
            } else if (data.getData().getD_Motor_TankLevel() < 0) {
                fmv_fuelmeter.setPointerAngle(25);
            } else {
                fmv_fuelmeter.setPointerAngle(35);
            }
        } else {
            fmv_fuelmeter.setPointerAngle(25);
        }

        // Second pointer of the fuel meter, driven by coolant temperature: 5 + (t + 40)/25, so 90
        // ℃ gives 5 + 130/25 = 10.2. Above 210 it is capped at 15 (the value at 210). Below -40 it
        // is set to 5. The sentinel gives 6.6.
        if (data.getData().getD_Motor_CoolantTemp() != 255) {
            if (data.getData().getD_Motor_CoolantTemp() >= -40 && data.getData().getD_Motor_CoolantTemp() <= 210) {
                fmv_fuelmeter.setPointerAngle2(5 + (float) (data.getData().getD_Motor_CoolantTemp() + 40) / 25);
            } else if (data.getData().getD_Motor_CoolantTemp() < 0) {
                fmv_fuelmeter.setPointerAngle2(5);
            } else {
                fmv_fuelmeter.setPointerAngle2(15);
            }
        } else {
            fmv_fuelmeter.setPointerAngle2((float) 6.6);
        }


        // The mileage sentinel is 4294967295.0. Any other value is formatted with two decimals in
        // Locale.US, so the decimal separator is always a dot.
        if (data.getData().getD_Motor_Mile() != 4294967295.0) {

            String val = String.format(Locale.US, "%.2f", data.getData().getD_Motor_Mile());
            int vlen = val.length();

            // 左侧补零至 9 位
            if (vlen < 9) {
                // Pads on the left to 9 characters: 1234.5 becomes "1234.50" (7 chars) and then
                // "001234.50". Longer strings are left unchanged.
                for (int i = 0; i < 9 - vlen; i++) {
                    val = "0" + val;
                }
            }

            tv_mile.setText(val);


        } else {
            tv_mile.setText("000000.00");
        }


    }


    /**
     * Loader hooks do no work here; the engine data arrives only through createEngineTask.
     */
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
     * 获取发动机数据
     **/
    protected void createEngineTask() {
        // AbsTaskHttpWait with an empty message. doInBackground runs off the UI thread and returns
        // the decoded response text, or whatever Charset.convertString yields for a failed read.
        AbsTaskHttpWait<String, String, String> closetask = new AbsTaskHttpWait<String, String, String>(ui, "") {
            @Override
            protected String doInBackground(String... params) {
                // The stored session id is attached before the request.
                http.setSessionId(HttpRam.getSessionId());
                // The car id comes from the "CarID" intent extra and is 0 when the extra is
                // absent.
                int carid = getIntent().getIntExtra("CarID", 0);

                OBD1Bean bean = new OBD1Bean();
                bean.setCarId(carid);
                // The OBD1Bean fields are URL-encoded into a query string with the configured URL
                // charset and appended to the motor-info URL.
                String uri = BeanTool.toURLEncoder(bean, HttpRam.getUrlcharset());
                String url = HTTPURL.getGetOBDMotorInfo() + uri;
                com.tools.util.Log.i(EngineDataUI.TAG, "url==============" + url);
                byte[] output = http.doGet(url);
                // The raw bytes are converted from the server text charset to the local charset
                // before parsing.
                String resultClose = Charset.convertString(output, HttpRam.getTextcharset(), HttpRam.getLocalcharset());
                return resultClose;
            }

            @Override
            protected void onHttpFailed(HttpTool.Error error, Exception e, int responseCode, byte[] out) {
                // Failures are only logged, so the user sees no message.
                com.tools.util.Log.e(EngineDataUI.TAG, "onHttpFailed():error:" + error + ",responseCode:" + responseCode);
            }

            @Override
            protected void onPostExecute(String result) {
                com.tools.util.Log.e(EngineDataUI.TAG, "onPostExecute():result:" + result);
                // An empty or null body, or JSON that parses to null, gives the "暂无数据" toast.
                if (result == null) {
                    EngineDataUI.this.showToast("暂无数据");
                } else if (result.length() == 0) {
                    EngineDataUI.this.showToast("暂无数据");
                } else {
                    OBD2Bean vbean = GJson.parseObject(result, OBD2Bean.class);

                    if (vbean == null) {
                        //暂无数据
                        EngineDataUI.this.showToast("暂无数据");
                    } else {
                        // A non-empty server message is shown as a toast before, not instead of,
                        // rendering the data. The view is drawn only when data is present.
                        if (!TextUtils.isEmpty(vbean.getResultInfo())) {
                            EngineDataUI.this.showToast(vbean.getResultInfo());
                        }
                        if (vbean.getData() != null) {
                            initView(vbean);
                        }
                    }
                }
                super.onPostExecute(result);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        };
        // The waiting dialog is neither shown nor closeable, so the fetch runs silently in the
        // background.
        closetask.setDialogShowable(false);
        closetask.setDialogCloseable(false);
        // Uses the thread-pool executor, so this task does not queue behind other AsyncTasks on
        // the default serial executor.
        closetask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }


}
