/*
 * Shows live OBD readings for one car as a list of label/value rows. On setup, initControl starts
 * a background HTTP GET whose query is built from the session id and the "CarID" intent extra.
 * onPostExecute parses the JSON reply into OBD2Bean, and initView rebuilds ll_obd_list with one
 * inflated row per entry of a fixed label table. Row 9 is drawn as a bold heading with no value.
 * The loader hooks do no work.
 */
package com.bravodex.checktwo.ui;

import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.OBD1Bean;
import com.bravodex.checktwo.http.bean.OBD2Bean;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.tools.app.AbsUI2;
import com.tools.app.Config;
import com.tools.app.TitleBar;
import com.tools.bean.BeanTool;
import com.tools.json.GJson;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.task.AbsTaskHttpWait;
import com.tools.util.Log;

public class OBDUI extends AbsUI2 {
	private static final String TAG = OBDUI.class.getSimpleName();
	/**
	 * Container that initView clears and refills with one inflated item_obd row per label.
	 */
	private LinearLayout ll_obd_list;

	private TitleBar titleBar = null;// 标题栏

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_obd);
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	@Override
	protected void initControl() {
		titleBar = new TitleBar();
		ll_obd_list = (LinearLayout) findViewById(R.id.ll_obd_list);
		// The fetch starts as soon as the list container has been looked up, so ll_obd_list is set
		// before any result can reach initView.
		createOBDTask();
	}

	@Override
	protected void initControlEvent() {
		if (Config.getVersionDevelop() == Config.VersionDevelop.Alphal) {}
	}

	@Override
	protected void initMember() {
		// Relies on initControl having already created titleBar, since the fragment is placed into
		// the R.id.titleBar container here.
		super.addFgm(R.id.titleBar, titleBar);
		super.setSlideFinishEnabled(false);// 不侧滑退出activity
	}

	/**
	 * 初始化标题栏<code>titleBar</code>.
	 */
	@Override
	public void onAttachedToWindow() {
		// Left slot 1 of the title bar becomes a back button that simply finishes the activity.
		titleBar.setTitle("实时OBD数据");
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
	 * 数据解析
	 */
	private void initView(OBD2Bean bean) {
		// A null bean or null data returns early and leaves the current rows as they are.
		if (bean == null || bean.getData() == null) {
			return;
		}
		// Old rows are removed first, so calling this again replaces the list instead of appending
		// duplicates.
		ll_obd_list.removeAllViews();
		// Labels pair with right by index, 26 entries in all; indices 10 to 25 list the monitors
		// shown under the index 9 heading. A new label needs a matching right entry.
		String[] left =
				{ "数据采集时间", "OBD诊断协议", "MIL状态", "车辆识别码", "软件标定识别码", "标定验证码", "IUPR值", "故障码总数", "故障码信息列表", "诊断支持状态与就绪状态",
						"催化转化器监控", "加热催化转化器监控", "蒸发系统监控", "二次空气系统监控", "A/C系统致冷剂监控", "排气传感器监控", "排气传感器加热器监控",
						"EGR系统和VVT监控", "冷启动辅助系统监控", "增压压力控制系统", "DPF监控", "选择性催化还原系统或NOx吸附器", "NMHC氧化催化器监控", "失火监控", "燃油系统监控",
						"综合成分监控" };
		// Sized from left, so any index never assigned stays null and later shows as an empty
		// string.
		String[] right = new String[left.length];
		// 数据采集时间
		right[0] = bean.getData().getD_Time();
		// OBD诊断协议
		right[1] = bean.getData().getD_OBD_DiagnosticProtocolName();
		// MIL状态
		right[2] = bean.getData().getD_OBD_MILStatusName();
		// 车辆识别码
		right[3] = bean.getData().getD_OBD_VIN();
		// 软件标定识别码
		right[4] = bean.getData().getD_OBD_SoftwareCalibrationNo();
		// 标定验证码
		right[5] = bean.getData().getD_OBD_CVN();
		// IUPR值
		right[6] = bean.getData().getD_OBD_IUPR();
		// 故障码总数
		right[7] = bean.getData().getD_OBD_FaultCodeTotal();
		// 故障信息列表
		right[8] = bean.getData().getD_OBD_FaultCodeList();
		// 诊断支持状态与就绪状态
		right[9] = (bean.getData().getD_OBD_DSustainStatus() == 1 ? "支持" : "不支持");
		// 催化转化器监控
		right[10] = bean.getData().getCatalyst_Status();
		// 加热催化转化器监控
		right[11] = bean.getData().getHeated_catalyst_Status();
		// 蒸发系统监控
		right[12] = bean.getData().getEvaporativ_system_Status();
		// 二次空气系统监控
		right[13] = bean.getData().getAir_system_Status();
		// A/C系统致冷剂监控
		right[14] = bean.getData().getSystem_refrigerant_Status();
		// 排气传感器监控
		right[15] = bean.getData().getGas_Sensor_Status();
		// 排气传感器加热器监控
		right[16] = bean.getData().getGas_Sensor_heater_Status();
		// EGR系统和VVT监控
		right[17] = bean.getData().getSystem_EGR();
		// 冷启动辅助系统监控
		right[18] = bean.getData().getCold_start_Status();
		// 增压压力控制系统
		right[19] = bean.getData().getBoost_pressure_Status();
		// DPF监控
		right[20] = bean.getData().getDiesel_Particulate_Status();
		// 选择性催化还原系统或NOx吸附器
		right[21] = bean.getData().getNOx_converting_Status();
		// NMHC氧化催化器监控
		right[22] = bean.getData().getNMHC_converting_Status();
		// 失火监控
		right[23] = bean.getData().getMisfire_support();
		// 燃油系统监控
		right[24] = bean.getData().getFuel_system_support();
		// 综合成分监控
		right[25] = bean.getData().getComprehensive_component_support();
		for (int i = 0; i < left.length; i++) {
			View view = LayoutInflater.from(ui).inflate(R.layout.item_obd, null);
			TextView tv_label = (TextView) view.findViewById(R.id.tv_label);
			TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
			TextView tv_line = (TextView) view.findViewById(R.id.tv_line);
			// 诊断支持状态与就绪状态
			if (i == 9) {
				tv_label.setText("" + left[i]);
				tv_label.setTextSize(18f);
				Paint paint = tv_label.getPaint();
				paint.setFakeBoldText(true);
				tv_line.setVisibility(View.GONE);
				tv_content.setVisibility(View.GONE);
			} else {
				tv_label.setText(left[i]);
				// A null value becomes "" so the row still shows its label.
				tv_content.setText((right[i] == null ? "" : right[i]));
			}
			ll_obd_list.addView(view);
		}
	}

	/**
	 * 加载OBD实时数据
	 */
	protected void createOBDTask() {
		// doInBackground runs off the UI thread, and onPostExecute runs on it. The http object
		// used below comes from AbsTaskHttpWait.
		AbsTaskHttpWait<String, String, String> closetask =
				new AbsTaskHttpWait<String, String, String>(ui, "") {
					@Override
					protected String doInBackground(String... params) {
						// sessionid
						http.setSessionId(HttpRam.getSessionId());
						// A missing extra falls back to car id 0.
						int carid = getIntent().getIntExtra("CarID", 0);
						OBD1Bean bean = new OBD1Bean();
						bean.setCarId(carid);
						// The bean's fields are URL-encoded with the configured URL charset and
						// appended to the base endpoint.
						String path = BeanTool.toURLEncoder(bean, HttpRam.getUrlcharset());
						String url = HTTPURL.getGetOBDMotorInfo() + path;
						com.tools.util.Log.i(TAG, "url==============" + url);
						byte[] bytes = http.doGet(url);
						// The response bytes are re-decoded from the server's text charset into
						// the local charset before parsing.
						String resultClose =
								Charset.convertString(bytes, HttpRam.getTextcharset(),
										HttpRam.getLocalcharset());
						return resultClose;
					}

					@Override
					protected void onHttpFailed(HttpTool.Error error, Exception exception,
							int responseCode, byte[] out) {
						// Failures are only logged; the user sees no message for them.
						com.tools.util.Log.e(TAG, "onHttpFailed():error:" + error + ",responseCode:"
								+ responseCode);
					}

					@Override
					protected void onPostExecute(String result) {
						com.tools.util.Log.e(TAG, "onPostExecute():result:" + result);
						// A null result, an empty result and JSON that parses to null all end in
						// the same "暂无数据" toast.
						if (result == null) {
							showToast("暂无数据");
						} else if (result.length() == 0) {
							showToast("暂无数据");
						} else {
							OBD2Bean vbean = GJson.parseObject(result, OBD2Bean.class);
							if (vbean != null) {
								// Any non-empty server message is toasted, even when data is also
								// present and gets displayed.
								if (!TextUtils.isEmpty(vbean.getResultInfo())) {
									showToast(vbean.getResultInfo());
								}
								// initView is only reached with non-null data, which matches its
								// own guard.
								if (vbean.getData() != null) {
									com.tools.util.Log.e(TAG,
											"onPostExecute():getData:" + vbean.getData());
									initView(vbean);
								}
							} else {
								showToast("暂无数据");
							}
						}
						super.onPostExecute(result);
					}

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
					}
				};
		// The request runs silently, with no waiting dialog.
		closetask.setDialogShowable(false);
		closetask.setDialogCloseable(false);
		// The thread pool executor lets this run alongside other AsyncTasks instead of queuing on
		// the default serial executor.
		closetask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
	}

	/**
	 * There is no loader work here; the data comes from createOBDTask.
	 */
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
}
