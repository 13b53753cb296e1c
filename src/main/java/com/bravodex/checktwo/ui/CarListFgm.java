/*
 * Pages through the monitored vehicles from the server, one request per page, filtered by a status
 * and a plate number set through the filter dialog and cancel listeners. reloadViewPager()
 * restarts at page one. The loader builds its query from currIndex, pageSize, status_id and
 * filterEditNum, and onFinishedLoader() works out the page count, fills the current page and sends
 * MSG_LOADED_INFO. That message starts a Timer whose ticks post MSG_RELOAD_INFO, which reloads the
 * current page; swiping to another page does the same. The Timer thread and the main thread share
 * RELOAD_REFRESH, and loadHandler carries every step between threads.
 */
package com.bravodex.checktwo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.CarList1Bean;
import com.bravodex.checktwo.http.bean.CarList2Bean;
import com.bravodex.checktwo.http.bean.ShowCarInfo2Bean;
import com.bravodex.checktwo.operate.HttpOperate;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.ram.LoaderID;
import com.bravodex.checktwo.ram.SharePresSet;
import com.bravodex.checktwo.ui.CarListFilterDialogF.DialogEditListener;
import com.bravodex.checktwo.ui.CarListUI.CancleListener;
import com.tools.app.AbsFgm2;
import com.tools.bean.BeanTool;
import com.tools.json.GJson;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.share.SharePresSingle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 车辆列表页：按状态和车牌分页查询监控车辆，每页一个CarListView，左右滑动翻页，并按设置的间隔定时刷新。
 */
public class CarListFgm extends AbsFgm2 {
	private static final String TAG = CarListFgm.class.getSimpleName();

	private static final int MSG_LOADED_INFO = 2;
	private static final int MSG_RELOAD_INFO = 3;
	private static final int MSG_START_LOADER = 5;

	/** 每页的行数，CarListView按列表实际高度只会调大它 */
	public static int itemCount = 6;

	private LinearLayout linear_carlist_pager;
	private ViewPager viewPager;
	private final List<View> pageViews = new ArrayList<View>();

	private int currIndex = 0;
	/** 本轮分页的每页行数：从第一页重新加载时取itemCount，翻页和定时刷新都用它，页码才对得上 */
	private int pageSize = itemCount;
	private int pageNum = 0;
	/**
	 * Upper bound on pageNum, however large the server's total.
	 */
	private int maxPageNum = 10000;
	private int status_id = 0;
	private String filterEditNum = "";
	/**
	 * True shows the wait view over the list while loading; timer refreshes set it false so the
	 * list updates silently.
	 */
	private boolean RELOAD_REFRESH = false;
	private int loaderID;

	Timer timer;
	TimerTask timerTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ui_car_listview, container, false);
	}

	@Override
	protected void initControl() {
		linear_carlist_pager = (LinearLayout) ui.findViewById(R.id.linear_carlist_pager);
		viewPager = new ViewPager(ui);
		linear_carlist_pager.addView(viewPager, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	protected void initControlEvent() {
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 滑到哪一页就加载哪一页
				if (position != currIndex) {
					// Only a real change of page gets here: showPage() moves the pager to
					// currIndex itself, and that move must not start a second load.
					currIndex = position;
					RELOAD_REFRESH = true;
					loadHandler.sendEmptyMessage(MSG_RELOAD_INFO);
				}
			}
		});
		CarListFilterDialogF.setListDialoglistener(new DialogEditListener() {
			@Override
			public void editListener(CharSequence s, int start, int before, int count) {
				// Typing only stores the plate; nothing loads until the dialog's onClick.
				filterEditNum = s == null ? "" : s.toString().trim();
			}

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 0全部 1在线 2离线 3报警，选状态时清空车牌
				status_id = checkedId;
				filterEditNum = "";
			}

			@Override
			public void onClick(View view) {
				reloadViewPager();
			}
		});
		CarListUI.setListCancelListener(new CancleListener() {
			@Override
			public void cancle() {
				status_id = 0;
				filterEditNum = "";
				reloadViewPager();
			}
		});
	}

	@Override
	protected void initMember() {
		loaderID = LoaderID.CarListFgm_Loader_ID;
		// pageSize is fixed only here and in reloadViewPager(), so later changes to itemCount
		// apply from the next reload.
		pageSize = itemCount;
		RELOAD_REFRESH = true;
		loadHandler.sendEmptyMessageDelayed(MSG_START_LOADER, 300);
	}

	/**
	 * 重新从第一页加载，先停掉定时刷新
	 */
	public void reloadViewPager() {
		currIndex = 0;
		pageSize = itemCount;
		RELOAD_REFRESH = true;
		// The old timer is cancelled so it cannot post a refresh during the fresh load;
		// MSG_LOADED_INFO starts a new one when this load finishes.
		destroyTimer();
		restartLoader(loaderID);
	}

	@Override
	protected void onStartLoader() {
		if (RELOAD_REFRESH) {
			super.setWaitViewId(R.id.linear_carlist);
		}
	}

	@Override
	protected byte[] doInBackgroundLoader() {
		HttpTool http = super.getTaskLoader().getHttp();
		CarList1Bean bean = new CarList1Bean();
		// 服务器页码从1开始
		bean.setPageIndex(currIndex + 1);
		bean.setPageSize(pageSize);
		bean.setState(status_id);
		bean.setPlateNumber(filterEditNum);
		// The session is read on each load, so every request uses whatever login is current.
		http.setSessionId(HttpRam.getSessionId());
		String url = HTTPURL.getCarlist() + BeanTool.toURLEncoder(bean, HttpRam.getUrlcharset());
		Log.i(TAG, "url:" + url);
		return http.doGet(url, null);
	}

	@Override
	protected void onFinishedLoader(Loader<byte[]> loader, byte[] bytes) {
		String result = Charset.convertString(bytes, HttpRam.getTextcharset(), HttpRam.getLocalcharset());
		CarList2Bean bean = GJson.parseObject(result, CarList2Bean.class);
		if (bean == null) {
			Log.e(TAG, "json bean null.");
			// Even on unparsable data the refresh timer is restarted, so a later tick retries.
			loadHandler.sendEmptyMessage(MSG_LOADED_INFO);
			return;
		}
		if (!"success".equalsIgnoreCase(bean.getResult())) {
			super.setWaitText(bean.getResultInfo());
			HttpOperate.handleHttpErrorCode(ui, bean.getResult(), bean.getResultInfo());
			loadHandler.sendEmptyMessage(MSG_LOADED_INFO);
			return;
		}
		List<ShowCarInfo2Bean> rows = new ArrayList<ShowCarInfo2Bean>();
		if (bean.getData() != null && bean.getData().getRows() != null) {
			rows.addAll(Arrays.asList(bean.getData().getRows()));
		}
		try {
			// A missing data object or a non-numeric total lands in the catch below. Example: a
			// total of 13 with pageSize 6 gives ceil(2.17) = 3 pages.
			int total = Integer.parseInt(bean.getData().getTotal());
			pageNum = (int) Math.ceil((double) total / (double) pageSize);
			if (pageNum > maxPageNum) {
				pageNum = maxPageNum;
			}
		} catch (Exception e) {
			// Without a usable total, any rows count as one page and no rows as zero pages.
			pageNum = rows.size() > 0 ? 1 : 0;
		}
		if (pageNum == 0) {
			// 定时刷新时未设等待提示的容器，先设上才显示得出；车辆可能再出现，照常定时刷新
			super.setWaitViewId(R.id.linear_carlist);
			super.setWaitText("暂无数据");
			loadHandler.sendEmptyMessage(MSG_LOADED_INFO);
			return;
		}
		if (currIndex >= pageNum) {
			// 车辆变少，当前页已不存在：回到第一页
			reloadViewPager();
			return;
		}
		super.setWaitViewId(0);
		showPage(rows);
		loadHandler.sendEmptyMessage(MSG_LOADED_INFO);
	}

	/**
	 * 页数变了就重建各页，当前页换成新加载的CarListView
	 */
	private void showPage(List<ShowCarInfo2Bean> rows) {
		// Every page except the current one is an empty placeholder, and swiping to it triggers
		// its own load. Pages are rebuilt only when the count changes; otherwise the other pages
		// keep their earlier lists.
		if (pageViews.size() != pageNum) {
			pageViews.clear();
			for (int i = 0; i < pageNum; i++) {
				pageViews.add(new LinearLayout(ui));
			}
		}
		CarListView listView = new CarListView(ui, rows, TAG);
		pageViews.set(currIndex, listView);
		pagerAdapter.notifyDataSetChanged();
		listView.myAdapter.notifyDataSetChanged();
		if (viewPager.getCurrentItem() != currIndex) {
			viewPager.setCurrentItem(currIndex, false);
		}
	}

	private final PagerAdapter pagerAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = pageViews.get(position);
			// A View can have only one parent, so it is detached from any earlier container before
			// being added.
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every notifyDataSetChanged() rebuild all pages, so a replaced
			// page view actually shows.
			return POSITION_NONE;
		}
	};

	/**
	 * Bound to the thread that creates the fragment; the Timer thread posts here instead of
	 * touching the loader itself.
	 */
	public Handler loadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOADED_INFO:
				// 刷新间隔由设置界面按账号(游客用游客账号)保存，单位毫秒，默认30秒
				String account = LoginOperate.isVisitorLogin && LoginOperate.visitorInfo != null
						? LoginOperate.visitorInfo.getAccount() : LoginOperate.getCurrentAccount();
				long time = SharePresSingle.getInstance().getLong(
						account + SharePresSet.keyRefreshTimeSeconds(), 30 * 1000);
				// Timer.schedule rejects a period of 0, so a zero setting becomes 1 s.
				if (time == 0) {
					time = 1000;
				}
				refreshInfo(time);
				break;
			case MSG_RELOAD_INFO:
				// While the fragment is hidden, ticks are skipped but the timer keeps running, so
				// refreshing resumes once it is shown.
				if (!isHidden()) {
					restartLoader(loaderID);
				}
				break;
			case MSG_START_LOADER:
				startLoader(loaderID);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void refreshInfo(long time) {
		destroyTimer();
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread and clears RELOAD_REFRESH so this reload shows no wait
				// view.
				RELOAD_REFRESH = false;
				loadHandler.sendEmptyMessage(MSG_RELOAD_INFO);
			}
		};
		// Uses the same delay and period. Because each finished load calls this again, the
		// interval counts from the last completed load.
		timer.schedule(timerTask, time, time);
	}

	private void destroyTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	@Override
	public void onDestroy() {
		// Cancelling here stops ticks from posting to a destroyed fragment.
		destroyTimer();
		super.onDestroy();
	}
}
