/*
 * Looks up cars by plate number and keeps a per-account list of past search terms. search() cleans
 * the term, stores it as a SearchInfo row for the current account, redraws the history, hides the
 * keyboard and restarts the loader. The loader sends one car-list request for that plate, and
 * onFinishedLoader() puts the rows into a CarListView. plateNumber carries the term from the UI
 * thread to the background request, so it must be set before restartLoader().
 */
package com.bravodex.checktwo.ui;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.CarList1Bean;
import com.bravodex.checktwo.http.bean.CarList2Bean;
import com.bravodex.checktwo.http.bean.ShowCarInfo2Bean;
import com.bravodex.checktwo.operate.HttpOperate;
import com.bravodex.checktwo.operate.KeyBoardUtils;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.operate.SearchOperate;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.ram.LoaderID;
import com.bravodex.checktwo.sqlite.bean.SearchInfo;
import com.bravodex.checktwo.widget.ToastL;
import com.tools.app.AbsUI2;
import com.tools.bean.BeanTool;
import com.tools.json.GJson;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 按车牌查询车辆：输入框加当前账号的查询历史，查询结果用CarListView显示，点击进入单车监控。
 */
public class SearchHistoryUI extends AbsUI2 {
	private static final String TAG = SearchHistoryUI.class.getSimpleName();

	private EditText edt_search;
	private Button btn_search;
	private ImageView img_search_voice;
	private LinearLayout linear_history;
	private LinearLayout linear_delete_history;

	private String plateNumber = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_searchhistory);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initControl() {
		edt_search = (EditText) findViewById(R.id.edt_search);
		btn_search = (Button) findViewById(R.id.btn_search);
		img_search_voice = (ImageView) findViewById(R.id.img_search_voice);
		linear_history = (LinearLayout) findViewById(R.id.linear_history);
		linear_delete_history = (LinearLayout) findViewById(R.id.linear_delete_history);
	}

	@Override
	protected void initControlEvent() {
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search(edt_search.getText().toString());
			}
		});
		linear_delete_history.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears every stored term for the current account, then redraws the now-empty
				// list.
				SearchOperate.deleteAllSearchInfo(getAccount());
				showHistory();
			}
		});
	}

	@Override
	protected void initMember() {
		// The voice-search icon is hidden; it has no listener.
		img_search_voice.setVisibility(View.GONE);
		showHistory();
	}

	/** 当前账号，游客登录时用游客账号 */
	private String getAccount() {
		// Same account rule CarListFgm uses for its refresh interval, so history is kept per
		// visitor or per logged-in account.
		if (LoginOperate.isVisitorLogin && LoginOperate.visitorInfo != null) {
			return LoginOperate.visitorInfo.getAccount();
		}
		return LoginOperate.getCurrentAccount();
	}

	private void search(String text) {
		String plate = text == null ? "" : text.trim();
		if (isEmptyString(plate)) {
			ToastL.show("请输入车牌号");
			return;
		}
		plateNumber = plate;
		// Writes the trimmed term back into the box; a tapped history entry also lands there.
		edt_search.setText(plate);
		SearchInfo info = new SearchInfo();
		info.setName(getAccount());
		info.setHistory(plate);
		// The term is stored before the request, so it enters the history even if the search then
		// fails or finds nothing.
		SearchOperate.setSearchInfo(info);
		showHistory();
		KeyBoardUtils.closeKeybord(edt_search, ui);
		restartLoader(LoaderID.CarListFgm_Loader_ID);
	}

	/** 列出历史，点一条就查询它，点删除图标删掉它 */
	private void showHistory() {
		linear_history.removeAllViews();
		List<SearchInfo> list = SearchOperate.getALlSearchInfo(getAccount());
		if (list == null) {
			return;
		}
		// Walks the list from last to first, so the rows appear in reverse of the order
		// SearchOperate returns them.
		for (int i = list.size() - 1; i >= 0; i--) {
			// final so that each row's listeners keep their own entry.
			final SearchInfo info = list.get(i);
			View row = getLayoutInflater().inflate(R.layout.search_edittext, linear_history, false);
			TextView name = (TextView) row.findViewById(R.id.tv_history);
			name.setText(info.getHistory());
			name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping re-runs the search, which stores the term again through
					// SearchOperate.
					search(info.getHistory());
				}
			});
			row.findViewById(R.id.delete_imageview).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SearchOperate.deleteSearchInfo(info);
					// Only this entry is deleted; the whole list is then rebuilt from storage.
					showHistory();
				}
			});
			linear_history.addView(row);
		}
	}

	@Override
	protected void onStartLoader() {
		// The wait view covers the result area while the request runs.
		super.setWaitViewId(R.id.linear_search_result);
	}

	@Override
	protected byte[] doInBackgroundLoader() {
		HttpTool http = super.getTaskLoader().getHttp();
		CarList1Bean bean = new CarList1Bean();
		// One request with page 1 and page size 0; state 0 is the value CarListFgm uses for all
		// statuses.
		bean.setPageIndex(1);
		bean.setPageSize(0);
		bean.setState(0);
		bean.setPlateNumber(plateNumber);
		// The session is attached per request so the current login is used.
		http.setSessionId(HttpRam.getSessionId());
		return http.doGet(HTTPURL.getCarlist() + BeanTool.toURLEncoder(bean, HttpRam.getUrlcharset()), null);
	}

	@Override
	protected void onFinishedLoader(Loader<byte[]> loader, byte[] bytes) {
		String result = Charset.convertString(bytes, HttpRam.getTextcharset(), HttpRam.getLocalcharset());
		CarList2Bean bean = GJson.parseObject(result, CarList2Bean.class);
		// Unparsable data is only logged; no wait text is set.
		if (bean == null) {
			Log.e(TAG, "json bean null.");
			return;
		}
		if (!"success".equalsIgnoreCase(bean.getResult())) {
			super.setWaitText(bean.getResultInfo());
			// Besides the server's message being shown, the error code goes to HttpOperate for
			// handling.
			HttpOperate.handleHttpErrorCode(ui, bean.getResult(), bean.getResultInfo());
			return;
		}
		List<ShowCarInfo2Bean> rows = new ArrayList<ShowCarInfo2Bean>();
		if (bean.getData() != null && bean.getData().getRows() != null) {
			rows.addAll(Arrays.asList(bean.getData().getRows()));
		}
		// An empty result leaves the wait view up with the no-data text.
		if (rows.isEmpty()) {
			super.setWaitText("暂无数据");
			return;
		}
		super.setWaitViewId(0);
		// 结果放在等待提示容器的唯一子控件里，等待提示的显示隐藏只切换它
		LinearLayout list = (LinearLayout) findViewById(R.id.linear_search_list);
		// Old results are removed so only the latest search is shown.
		list.removeAllViews();
		list.addView(new CarListView(ui, rows, "CarSearchFgm"),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
}
