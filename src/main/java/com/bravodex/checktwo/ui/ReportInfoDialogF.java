/*
 * Dialog that loads one vehicle's details over HTTP and shows them as a list of labels and values,
 * plus a colour swatch. showInfo sets the layout and starts the request. The dialog appears only
 * after a successful response: onPostExecute fills listItem and carColor and posts LOADED_INFO,
 * and myHandler then builds the list and calls showView. A failed or unsuccessful response never
 * calls showView; an error saying login is needed opens LoginUI instead.
 */
package com.bravodex.checktwo.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.VehicleInfo2Bean;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.widget.ToastL;
import com.tools.app.AbsUI2;
import com.tools.json.GJson;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.task.AbsTaskHttp;
import com.tools.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportInfoDialogF extends Dialog {
	/** 日志标签 */
	public static final String TAG = ReportInfoDialogF.class.getSimpleName();
	/**
	 * Set by showInfo and cleared in showView; showView itself tests Dialog's isShowing() method,
	 * not this field.
	 */
	public boolean isShowing = false;
	private ImageView img_close;
	private TextView et_info_color;
	private LinearLayout linear_show_info_color, linear_show_info_content, linear_color_space;
	private int carID = 101802;
	private String[] keys;
	private String[] values;
	private Context context;
	ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
	List<String> infoList = new ArrayList<String>();
	private ListView infoListView;
	private String carColor = "";

	public ReportInfoDialogF(Context context) {
		super(context, R.style.tools_filter_dialog);
		this.context = context;
		this.setCanceledOnTouchOutside(true); // 外部点击取消
	}

	public void showInfo(Context context, int carID) {
		isShowing = true;
		setContentView(R.layout.show_info_dialog);
		linear_show_info_content = (LinearLayout) findViewById(R.id.linear_show_info_content);
		linear_show_info_color = (LinearLayout) findViewById(R.id.linear_show_info_color);
		linear_color_space = (LinearLayout) findViewById(R.id.linear_color_space);
		img_close = (ImageView) findViewById(R.id.img_info_dialog_close);
		img_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				closeDialog();
			}
		});
		et_info_color = (TextView) findViewById(R.id.et_info_color);
		// Must be set before execute(), since the background request reads it.
		this.carID = carID;
		execute();
	}

	private void showView() {
		// Avoids a second show when the same dialog loads again; an exception from show() is only
		// logged.
		if (!isShowing()) {
			try {
				super.show();
			} catch (Exception e) {
				Log.e(TAG, "showView Exception");
			}
			isShowing = false;
		}
	}

	private void closeDialog() {
		this.dismiss();
	}

	protected AbsTaskHttp<String, String, String> task;

	protected void createTask() {
		task = new AbsTaskHttp<String, String, String>(context) {

			@Override
			protected String doInBackground(String... params) {
				http.setSessionId(HttpRam.getSessionId());
				Log.e(TAG, "http.setSessionId");

				// The id is appended straight after the base URL, e.g. carId=5 for id 5.
				String url = HTTPURL.getVehicleInfo() + "carId=" + carID;
				Log.e(TAG, "url:" + url);
				// The response is converted from the server's text charset to the local one before
				// JSON parsing.
				String result = Charset.convertString(
						http.doGet(url, null), HttpRam.getTextcharset(),
						HttpRam.getLocalcharset());
				return result;
			}

			@Override
			protected void onHttpFailed(HttpTool.Error error, Exception e,
					int responseCode, byte[] out) {
				Log.e(TAG, "onHttpFailed():error:" + error + ",responseCode:" + responseCode);
				// Only a no-network error reaches the user, through ToastL.ShowConnect; other
				// failures are only logged.
				if (error == HttpTool.Error.NotNetwork) {
					ToastL.ShowConnect();
				}
			}

			@Override
			protected void onPostExecute(String result) {

				Log.e(TAG, "onPostExecute():result:" + result);
				VehicleInfo2Bean bean = GJson.parseObject(result,
						VehicleInfo2Bean.class);
				if (bean != null) {
					String errorCode = bean.getResult();
					String errorText = bean.getResultInfo();
					if ("success".equalsIgnoreCase(errorCode) && bean.getData() != null) {

						// keys and infoList are parallel: keys[i] labels infoList.get(i), so both
						// must keep the same order and keys needs at least as many entries.
						keys = new String[] { "所属公司", "车牌号码", "通信号", "车辆类型",
								"车辆品牌", "当前油量", "车架号", "车辆颜色", "车辆状态", "公里数",
								"GPS公里数", "上牌日期" };
						infoList = new ArrayList<String>();
						infoList.add(bean.getData().getComName());
						infoList.add(bean.getData().getPlateNumber());
						infoList.add(bean.getData().getSim());
						infoList.add(bean.getData().getType());
						infoList.add(bean.getData().getModelNumber());
						infoList.add("" + bean.getData().getOil());
						infoList.add(bean.getData().getVin());
						infoList.add(bean.getData().getColor());
						infoList.add(bean.getData().getState());
						infoList.add(bean.getData().getMileage() + "");
						infoList.add(bean.getData().getGpsMileage() + "");
						infoList.add(bean.getData().getRegisterPlateTime());
						carColor = bean.getData().getColorValue();
						listItem = new ArrayList<HashMap<String, String>>();
						for (int i = 0; i < infoList.size(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("key", keys[i]);
							map.put("value", infoList.get(i));
							listItem.add(map);
						}
						myHandler.sendEmptyMessage(LOADED_INFO);
						super.onPostExecute(result);

					} else {
						if (!isEmptyString(errorCode)
								&& !isEmptyString(errorText)) {
							// Only this exact error text shows the timeout toast and opens LoginUI
							// with the task stack cleared; other errors do nothing.
							if ("error".equalsIgnoreCase(errorCode)
									&& (errorText.equalsIgnoreCase("请先登录"))) {
								Toast.makeText(context, "Session超时,请先登录.",
										Toast.LENGTH_SHORT).show();
								// 跳转到登录界面
								AbsUI2.startClearTaskUI(context, LoginUI.class);
							}
						}
					}
				} else {
					Log.e(TAG, "json bean null oTime.");
				}
			}
		};
	}

	public void execute() {
		// Builds a new task on each call, so repeated calls each start their own request.
		createTask();
		if (task != null) {
			task.execute(new String[] { "" });
		}

	}

	private final int LOADED_INFO = 1;
	/**
	 * Built without a Looper argument, so it handles messages on the thread that creates the
	 * dialog.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOADED_INFO: {

				// 生成适配器，数组===》ListItem
				SimpleAdapter listItemAdapter = new SimpleAdapter(context,
						listItem, // 数据源
						R.layout.show_info_listview_item, // ListItem的XML实现
						// 动态数组与ListItem对应的子项
						new String[] { "key", "value" },
						// ListItem的XML文件里面的两个TextView ID
						new int[] { R.id.tv_info_key, R.id.tv_info_value });
				// A new ListView is built on each load but added only while the container is
				// empty, so a reload keeps the first list on screen.
				infoListView = new ListView(context);
				// 添加并且显示
				infoListView.setAdapter(listItemAdapter);
				infoListView.setCacheColorHint(android.R.color.white);
				infoListView.setClickable(false);
				infoListView.setDividerHeight(0);
				if (linear_show_info_content.getChildCount() == 0) {
					linear_show_info_content.addView(infoListView);
				}
				// Index 7 is the entry labelled as the vehicle colour in keys; a null or empty
				// value hides the colour spacer.
				if (infoList.get(7) == null
						|| infoList.get(7).toString().length() == 0) {
					linear_color_space.setVisibility(View.GONE);
				} else {
					linear_color_space.setVisibility(View.VISIBLE);
				}

				// The value goes through Color.parseColor, so it must be a form that method
				// accepts, such as #RRGGBB; an empty value hides the whole colour row instead.
				if (carColor != null && carColor.length() > 0) {
					et_info_color.setBackgroundColor(Color.parseColor(carColor));
				} else {
					linear_show_info_color.setVisibility(View.GONE);
				}
				showView();
				break;
			}
			}
			super.handleMessage(msg);
		}
	};
}
