/*
 * Fetches one contract's details by contract number and shows them as a two-column label/value
 * list inside a dialog. showInfo sets the layout, wires the close button, stores the contract
 * number and starts an HTTP task. On a "success" result the task's onPostExecute fills listItem
 * and signals myHandler. The handler builds the list view and only then shows the dialog, so
 * nothing appears until a successful response arrives.
 */
package com.bravodex.checktwo.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.DialogContractList2Bean;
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

public class ContractDialog extends Dialog {

	public static final String TAG = ContractDialog.class.getSimpleName();

	private Context context;
	private String[] keys;
	private ImageView img_close;
	private ListView infoListView;
	private String[] values;
	private String contractNo;
	List<String> infoList;
	/**
	 * Each entry maps "key" to a label and "value" to its text; it is rebuilt on every successful
	 * load and read by the adapter in myHandler.
	 */
	ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
	
	protected LinearLayout linear_show_info_content;
	protected AbsTaskHttp<String, String, String> task;
	private final int LOADED_INFO = 1;

	/**
	 * The dialog is not shown here; it becomes visible only from myHandler once data has loaded.
	 */
	public ContractDialog(Context context) {
		super(context, R.style.tools_filter_dialog);
		this.context = context;
		super.setCanceledOnTouchOutside(true);
	}

	/**
	 * Calling setContentView again gives a fresh layout, so the container starts empty on each
	 * call.
	 */
	public void showInfo(Context context,String contractNo) {
		super.setContentView(R.layout.contract_info_dialog);
		linear_show_info_content = (LinearLayout) super
				.findViewById(R.id.linear_show_info_content);
		img_close = (ImageView) super
				.findViewById(R.id.img_info_dialog_close);
		img_close.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				closeDialog();
			}
		});
		this.contractNo = contractNo;
		execute();
	}

	private void showView() {
		super.show();

	}
	private void closeDialog() {
		super.dismiss();
	}
	Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOADED_INFO:
				// The adapter binds "key" to tv_info_key and "value" to tv_info_value for every
				// map in listItem, so listItem must be filled before this message is handled.
				SimpleAdapter listItemAdapter = new SimpleAdapter(context,
						listItem, // 数据源
						R.layout.show_info_listview_item, // ListItem的XML布局实现
						new String[] { "key", "value" }, new int[] {
								R.id.tv_info_key, R.id.tv_info_value });
				infoListView = new ListView(context);
				infoListView.setAdapter(listItemAdapter);
				infoListView.setCacheColorHint(android.R.color.white);
				infoListView.setClickable(false);
				infoListView.setDividerHeight(0);
				// Adding only into an empty container keeps a single list in the dialog.
				if (linear_show_info_content.getChildCount() == 0) {
					linear_show_info_content.addView(infoListView);
				}
				showView();
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * A fresh task is built on each execute call, and it reads contractNo at run time, so showInfo
	 * must set it first.
	 */
	protected void createTask() {
		task = new AbsTaskHttp<String, String, String>(context) {

			@Override
			protected String doInBackground(String... params) {
				http.setSessionId(HttpRam.getSessionId());
				Log.e(TAG, "http.setSessionId()");
				// The query is the contract-info base URL with "contractNo=" and the raw number
				// appended.
				String url = HTTPURL.getContractinfo()+"contractNo="+contractNo;
				Log.e(TAG, "url:" + url);
				byte[] buff = http.doGet(url,null);
				// The response bytes are converted from the text charset to the local charset
				// before JSON parsing.
				String Res = Charset.convertString(buff,
						HttpRam.getTextcharset(), HttpRam.getLocalcharset());
				return Res;
			}

			@Override
			protected void onHttpFailed(HttpTool.Error error, Exception e,
					int responseCode, byte[] buff) {
				Log.e(TAG, "onHttpFailed():error:" + error + ",responseCode:"
						+ responseCode);
				// Only a missing network gives user feedback; other failures are just logged.
				if (error == HttpTool.Error.NotNetwork) {
					ToastL.ShowConnect();
				}
			}

			@Override
			protected void onPostExecute(String result) {
				Log.e(TAG, "onPostExecute():result:" + result);
				DialogContractList2Bean bean = GJson.parseObject(result,
						DialogContractList2Bean.class);
				// A parse failure is only logged and the dialog stays hidden.
				if (bean == null) {
					Log.e(TAG, "json bean null oTime.");
				} else {
					String errorCode = bean.getResult();
					String errorText = bean.getResultInfo();
					if ("success".equalsIgnoreCase(errorCode)) {
						// These seven labels pair by index with the seven values added to infoList
						// below, so both lists must keep the same order and length.
						keys = new String[] { "编号", "承租方", "联系人", "证件类型", "证件号码",
								"联系电话", "联系地址" };
						infoList = new ArrayList<String>();
						//data获取信息
						infoList.add(bean.getData().getContractNo());
						// An empty string shows as 无; any other value, null included, is kept as
						// it is.
						infoList.add("".equals(bean.getData().getCustomerName())?"无":bean.getData().getCustomerName());
						infoList.add("".equals(bean.getData().getLinkName())?"无":bean.getData().getLinkName());
						infoList.add("".equals(bean.getData().getCertificateType())?"无":bean.getData().getCertificateType());
						infoList.add("".equals(bean.getData().getCertificateNo())?"无":bean.getData().getCertificateNo());
						infoList.add("".equals(bean.getData().getPhone())?"无":bean.getData().getPhone());
						infoList.add("".equals(bean.getData().getAddress())?"无":bean.getData().getAddress());
						// The adapter reads listItem when this message is handled, and listItem is
						// rebuilt below in the same method.
						myHandler.sendEmptyMessage(LOADED_INFO);
						listItem = new ArrayList<HashMap<String, String>>();
						for (int i = 0; i < infoList.size(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("key", keys[i]);
							map.put("value", infoList.get(i));
							listItem.add(map);
						}
					
						super.onPostExecute(result);
					} else if (!isEmptyString(errorCode)
							&& !isEmptyString(errorText)
							&& "error".equalsIgnoreCase(errorCode)
							&& errorText.equalsIgnoreCase("请先登录")) {
						Toast.makeText(context, "Session超时,请先登录.",
								Toast.LENGTH_SHORT).show();
						AbsUI2.startClearTaskUI(context, LoginUI.class);
					}
				}
			}
		};
	}

	/**
	 * Starts a new request, passing an empty string that doInBackground ignores.
	 */
	public void execute() {
		createTask();
		if (task != null) {
			task.execute("");
		}
	}

}
