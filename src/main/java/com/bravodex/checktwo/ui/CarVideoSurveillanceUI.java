/*
 * Shows live video for one vehicle across eight channel views, with one to four of them laid out
 * at a time in a RelativeLayout grid. screenlist holds the shown views in grid order and
 * noscreenlist holds the rest. The preset buttons and the channel popup refill both lists and then
 * call controlscreenNO, which sizes the shown views, stops and hides the others through setGone,
 * and places views and divider lines through setChannel. A view's fullscreen button stores its
 * index in isclocked and flips the orientation; onConfigurationChanged then enters or leaves full
 * screen, using static FullChange flags to restart the views that were playing. Audio is kept on
 * one view at a time, and onPause stops every view and sends a close request for the device's
 * video on a background task.
 */
package com.bravodex.checktwo.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.GetMediaServerInfo2Bean;
import com.bravodex.checktwo.http.bean.VideoClose1Bean;
import com.bravodex.checktwo.http.bean.VideoOpen1Bean;
import com.bravodex.checktwo.http.bean.VideoOpen2Bean;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.ram.LoaderID;
import com.bravodex.checktwo.widget.AlertDialog;
import com.bravodex.checktwo.widget.ToastL;
import com.bravodex.hstvideo.newfunction.FullChange;
import com.bravodex.hstvideo.newfunction.MySurfaceView;
import com.bravodex.hstvideo.newfunction.OnButtonClick;
import com.bravodex.hstvideo.newfunction.OnVideoChange;
import com.tools.app.AbsUI2;
import com.tools.app.TitleBar;
import com.tools.bean.BeanTool;
import com.tools.json.GJson;
import com.tools.net.NetworkState;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.task.AbsTaskHttpWait;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle order comes from AbsUI2: initControl finds and configures the views, initControlEvent
 * wires listeners, initMember attaches the title bar fragment, and onAttachedToWindow fills in the
 * title bar's buttons.
 */
public class CarVideoSurveillanceUI extends AbsUI2 {

	private ImageButton btn_one, btn_two, btn_three, btn_four;
	public static final String TAG = CarVideoSurveillanceUI.class
			.getSimpleName();
	private TextView tv_four_line1, tv_four_line2, tv_four_line3;
	private MySurfaceView one_mysurfaceview, two_mysurfaceview,
			three_mysurfaceview, four_mysurfaceview, five_mysurfaceview,
			six_mysurfaceview, seven_mysurfaceview, eight_mysurfaceview;
	private TitleBar titleBar = null;
	private RelativeLayout rl_allscreen;
	/**
	 * Tick state of the eight popup rows, in channel order. showPopupWindow clears all of them on
	 * each opening, and only the popup's confirm button reads them.
	 */
	private boolean isclicked1 = false, isclicked2 = false, isclicked3 = false,
			isclicked4 = false, isclicked5 = false, isclicked6 = false,
			isclicked7 = false, isclicked8 = false;
	/**
	 * Index into allscreenlist of the view taken full screen. Set by that view's fullscreen button
	 * before the orientation changes, and compared against the loop index in FullScreen and
	 * cancelFullScreen.
	 */
	private int isclocked = 1;
	private PopupWindow mPopupWindow;
	private ImageView ibtn_choose1, ibtn_choose2, ibtn_choose3, ibtn_choose4,
			ibtn_choose5, ibtn_choose6, ibtn_choose7, ibtn_choose8;
	// 选择哪一路显示
	private int screennum = 1;
	View popWindows;
	private AlertDialog alertDialog;
	int loader_id = LoaderID.Video_Surveillance_Loader_ID;
	/**
	 * Order matters: position i here decides the grid slot the view gets in setChannel and the
	 * value passed to setA in controlscreenNO.
	 */
	private List<MySurfaceView> screenlist = new ArrayList<MySurfaceView>();
	private List<MySurfaceView> noscreenlist = new ArrayList<MySurfaceView>();
	/**
	 * Fixed order one to eight, so list index i is channel i + 1 and matches the isclocked index.
	 */
	private List<MySurfaceView> allscreenlist = new ArrayList<MySurfaceView>();
	/**
	 * Media server address, port and credentials start with built-in values and are overwritten by
	 * the GetMeidaServerInfo response or by onFinishedLoader.
	 */
	private String ip = "192.168.20.32";
	private int port = 9999;
	private String username = "media_user";
	private String userpwd = "MEDIA_PASSWORD_PLACEHOLDER";
	/**
	 * Replaced in initControl by the Sim intent extra, which is null when the extra is absent, and
	 * used as the device id in the close request.
	 */
	private String sim = "10000000001";
	private String plateNumber = "粤B";
	/**
	 * Media type string written into every view's settings in initControl.
	 */
	private String medioType = "00";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is in place before the base class's own
		// onCreate runs.
		super.setContentView(R.layout.ui_carvideosurveillance);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);// 不随传感器旋转
		super.onCreate(savedInstanceState);
		 // The translucent status flag lets the layout draw under the status bar.
		 getWindow().addFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	
	}

	@Override
	protected void initControl() {
		titleBar = new TitleBar();
		// getStringExtra returns null when the caller did not put the extra; plateNumber then
		// makes onAttachedToWindow fall back to the default title.
		sim = getIntent().getStringExtra("Sim");
		plateNumber = getIntent().getStringExtra("PlateNumber");
		Log.e(TAG,"sim="+sim);
		Log.e(TAG,"plateNumber="+plateNumber);
		rl_allscreen = (RelativeLayout) findViewById(R.id.rl_allscreen);
		btn_one = (ImageButton) findViewById(R.id.btn_one);
		btn_two = (ImageButton) findViewById(R.id.btn_two);
		btn_three = (ImageButton) findViewById(R.id.btn_three);
		btn_four = (ImageButton) findViewById(R.id.btn_four);

		tv_four_line1 = (TextView) findViewById(R.id.tv_four_line1);
		tv_four_line2 = (TextView) findViewById(R.id.tv_four_line2);
		tv_four_line3 = (TextView) findViewById(R.id.tv_four_line3);

		one_mysurfaceview = (MySurfaceView) findViewById(R.id.one_mysurfaceview);
		two_mysurfaceview = (MySurfaceView) findViewById(R.id.two_mysurfaceview);
		three_mysurfaceview = (MySurfaceView) findViewById(R.id.three_mysurfaceview);
		four_mysurfaceview = (MySurfaceView) findViewById(R.id.four_mysurfaceview);
		five_mysurfaceview = (MySurfaceView) findViewById(R.id.five_mysurfaceview);
		six_mysurfaceview = (MySurfaceView) findViewById(R.id.six_mysurfaceview);
		seven_mysurfaceview = (MySurfaceView) findViewById(R.id.seven_mysurfaceview);
		eight_mysurfaceview = (MySurfaceView) findViewById(R.id.eight_mysurfaceview);

		allscreenlist.clear();
		allscreenlist.add(one_mysurfaceview);
		allscreenlist.add(two_mysurfaceview);
		allscreenlist.add(three_mysurfaceview);
		allscreenlist.add(four_mysurfaceview);
		allscreenlist.add(five_mysurfaceview);
		allscreenlist.add(six_mysurfaceview);
		allscreenlist.add(seven_mysurfaceview);
		allscreenlist.add(eight_mysurfaceview);
		// Every view gets the same media type, device id and plate number, and channel i + 1; for
		// example the fifth view, index 4, is set to channel 5.
		for (int i = 0; i < allscreenlist.size(); i++) {
			allscreenlist.get(i).getOneVO().setMediaType(medioType);
			allscreenlist.get(i).getOneVO().setChannel((i+1));
			allscreenlist.get(i).getOneVO().setStreamingMediaID(sim);
			allscreenlist.get(i).getOneVO().setSim(sim);
			allscreenlist.get(i).setPlateNumber(plateNumber);
		}
		// The screen opens in single-view mode with channel 1, the same state btn_one produces.
		screenlist.clear();
		noscreenlist.clear();
		screenlist.add(one_mysurfaceview);
		noscreenlist.add(two_mysurfaceview);
		noscreenlist.add(three_mysurfaceview);
		noscreenlist.add(four_mysurfaceview);
		noscreenlist.add(five_mysurfaceview);
		noscreenlist.add(six_mysurfaceview);
		noscreenlist.add(seven_mysurfaceview);
		noscreenlist.add(eight_mysurfaceview);
		// 控制处于哪几个屏幕
		controlscreenNO(1);

		initPopupWindow();
	}

	@Override
	protected void initControlEvent() {
		// Each preset button refills screenlist with the first N views in channel order, puts the
		// rest in noscreenlist, and then calls controlscreenNO(N). The lists must be filled first
		// because controlscreenNO reads them.
		btn_one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				screenlist.clear();
				noscreenlist.clear();

				screenlist.add(one_mysurfaceview);

				noscreenlist.add(two_mysurfaceview);
				noscreenlist.add(three_mysurfaceview);
				noscreenlist.add(four_mysurfaceview);
				noscreenlist.add(five_mysurfaceview);
				noscreenlist.add(six_mysurfaceview);
				noscreenlist.add(seven_mysurfaceview);
				noscreenlist.add(eight_mysurfaceview);

				controlscreenNO(1);
			}
		});

		btn_two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				screenlist.clear();
				noscreenlist.clear();
				screenlist.add(one_mysurfaceview);
				screenlist.add(two_mysurfaceview);
				noscreenlist.add(three_mysurfaceview);
				noscreenlist.add(four_mysurfaceview);
				noscreenlist.add(five_mysurfaceview);
				noscreenlist.add(six_mysurfaceview);
				noscreenlist.add(seven_mysurfaceview);
				noscreenlist.add(eight_mysurfaceview);

				controlscreenNO(2);
			}
		});

		btn_three.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				screenlist.clear();
				noscreenlist.clear();
				screenlist.add(one_mysurfaceview);
				screenlist.add(two_mysurfaceview);
				screenlist.add(three_mysurfaceview);
				noscreenlist.add(four_mysurfaceview);
				noscreenlist.add(five_mysurfaceview);
				noscreenlist.add(six_mysurfaceview);
				noscreenlist.add(seven_mysurfaceview);
				noscreenlist.add(eight_mysurfaceview);

				controlscreenNO(3);
			}
		});

		btn_four.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				screenlist.clear();
				noscreenlist.clear();
				screenlist.add(one_mysurfaceview);
				screenlist.add(two_mysurfaceview);
				screenlist.add(three_mysurfaceview);
				screenlist.add(four_mysurfaceview);
				noscreenlist.add(five_mysurfaceview);
				noscreenlist.add(six_mysurfaceview);
				noscreenlist.add(seven_mysurfaceview);
				noscreenlist.add(eight_mysurfaceview);

				controlscreenNO(4);
			}
		});

		// index is copied into a final local so each anonymous listener keeps its own view's
		// position.
		for (int i = 0; i < allscreenlist.size(); i++) {
			final int index = i;
			allscreenlist.get(i).btn_one_fullscreen
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Only the index is stored and the orientation is flipped here; the
							// actual full screen switch runs later in onConfigurationChanged,
							// which reads isclocked.
							isclocked = index;
							PorL();

						}
					});

			// A null view from the audio callback hands audio selection to setNULL. Otherwise,
			// when audio starts on this view, every other view is muted and shows the audio_off
			// icon, so at most one view plays sound.
			allscreenlist.get(i).setOnClickVoiceListener(
					new OnButtonClick() {

						@Override
						public void setOnButtonClick(View v,
								boolean IsStart) {
							if (v == null) {
								setNULL();
							} else {

								if (IsStart) {
									for (int j = 0; j < allscreenlist
											.size(); j++) {
										if (index != j) {
											allscreenlist
													.get(j)
													.getOneVO()
													.setStopAudio();

											allscreenlist
													.get(j).btn_one_voice
													.setImageResource(R.drawable.audio_off);

										}
									}
								}
							}
						}
					});
			// Each view's video start/stop change calls setfrequency.
			allscreenlist.get(i).getOneVO()
					.setOnvideoChange(new OnVideoChange() {

						@Override
						public void setOnVideoChangeListener(boolean IsStart) {

							setfrequency();
						}
					});
		}
	}

	/**
	 * The title bar's hidden state is used as the full screen marker: visible means portrait grid,
	 * so landscape is requested; hidden means full screen, so portrait is requested. The SENSOR
	 * variants allow either side of that orientation.
	 */
	private void PorL() {
		if (!titleBar.isHidden()) {
			// 竖向屏幕
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			// 横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}

	/**
	 * Chooses which view keeps audio. The first pass keeps the first view that is both playing and
	 * already has audio open, and mutes all others. If none qualifies, the second pass gives audio
	 * to the first playing view. Example: views three and five are playing and neither has audio,
	 * so the second pass opens audio on view three and turns the others off. If no view is
	 * playing, nothing is changed.
	 */
	private void setNULL() {
		boolean isauto = false;
		for (int i = 0; i < allscreenlist.size(); i++) {

			if (allscreenlist.get(i).getOneVO().isstartvideo()
					&& allscreenlist.get(i).getOneVO().isOpenAudio()) {
				isauto = true;
				for (int j = 0; j < allscreenlist.size(); j++) {
					if (i != j) {
						allscreenlist.get(j).btn_one_voice
								.setImageResource(R.drawable.audio_off);
						allscreenlist.get(j).getOneVO().setStopAudio();

					} else {
						allscreenlist.get(j).btn_one_voice
								.setImageResource(R.drawable.audio_on);
						allscreenlist.get(j).getOneVO().setOpenAudio();

					}

				}
				// break stops the search after the first match, so only one view is turned on.
				break;
			}
		}
		if (!isauto) {
			for (int j = 0; j < allscreenlist.size(); j++) {
				if (allscreenlist.get(j).getOneVO().isstartvideo()) {

					for (int t = 0; t < allscreenlist.size(); t++) {
						if (j != t) {
							allscreenlist.get(t).btn_one_voice
									.setImageResource(R.drawable.audio_off);
							allscreenlist.get(t).getOneVO()
									.setStopAudio();

						} else {
							allscreenlist.get(t).btn_one_voice
									.setImageResource(R.drawable.audio_on);
							allscreenlist.get(t).getOneVO()
									.setOpenAudio();

						}

					}

					break;
				}
			}
		}

	}

	private void setfrequency() {
	}

	@Override
	protected void initMember() {
		// The title bar fragment is placed into the titleBar_cvs container, and swipe-to-finish is
		// turned off for this screen.
		super.addFgm(R.id.titleBar_cvs, titleBar);
		super.setSlideFinishEnabled(false);
	}

	@Override
	public void onAttachedToWindow() {
		// isEmptyString from the base class decides between the plate number and the default title
		// text.
		if (super.isEmptyString(plateNumber)) {
			titleBar.setTitle("实时视频");
		} else {
			titleBar.setTitle(plateNumber);
		}
		// Slot 1 on both sides of the title bar is shown; the left one closes the activity and the
		// right one opens the channel popup.
		super.setViewVisibility(titleBar.getLeftView(1), true);
		super.setViewVisibility(titleBar.getRightView(1), true);
		titleBar.getLeftView(1).setBackgroundResource(
				R.drawable.tools_btn_back_selector);
		titleBar.getRightView(1).setBackgroundResource(R.drawable.video_n);
		titleBar.getLeftView(1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		titleBar.getRightView(1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopupWindow(v);
			}
		});

		super.onAttachedToWindow();
	}

	/**
	 * Entry point for the media server lookup.
	 */
	private void initdata() {
		GetMeidaServerInfo();
	}

	// 全屏改变时调用(自适应)
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Orientation is read from the current resources. Android only calls this method, instead
		// of recreating the activity, when the manifest declares that the activity handles
		// orientation changes itself.
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		// land为全屏显示
		{
			FullScreen();
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		// 取消全屏
		{
			cancelFullScreen();
		}

	}

	/**
	 * 全屏之前的状态并全屏播放
	 */
	private void FullScreen() {
		// Hides the title bar and dividers, then records in the static FullChange flags whether
		// each of the first four grid slots was playing, so cancelFullScreen can restart them.
		// Only slots present in screenlist are written; flags for higher slots keep older values,
		// but cancelFullScreen checks the list size before reading them.
		if (titleBar != null) {
			super.hideFgm(titleBar);
		}
		tv_four_line1.setVisibility(View.GONE);
		tv_four_line2.setVisibility(View.GONE);
		tv_four_line3.setVisibility(View.GONE);

		if (this.screenlist.size() >= 1)
			FullChange.isonescreen = this.screenlist.get(0).getOneVO()
					.isstartvideo();
		if (this.screenlist.size() >= 2)
			FullChange.istwoscreen = this.screenlist.get(1).getOneVO()
					.isstartvideo();
		if (this.screenlist.size() >= 3)
			FullChange.isthreescreen = this.screenlist.get(2).getOneVO()
					.isstartvideo();
		if (this.screenlist.size() == 4)
			FullChange.isfourscreen = this.screenlist.get(3).getOneVO()
					.isstartvideo();
		// Only the view at isclocked goes full screen; the other seven are stopped and hidden,
		// including views from noscreenlist that were already hidden.
		for (int i = 0; i < allscreenlist.size(); i++) {
			if (i == isclocked) {

				allscreenlist.get(i).setFullScreen();

			} else {
				allscreenlist.get(i).getOneVO().stopvideo();
				allscreenlist.get(i).sv_one_screen.setVisibility(View.GONE);
				allscreenlist.get(i).setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 取消全屏
	 */
	private void cancelFullScreen() {
		// Shows the title bar again, takes the isclocked view out of full screen, rebuilds the
		// grid from screennum, and then restarts the slots whose FullChange flag was true. The
		// restart comes after controlscreenNO, so the views are visible again and back in their
		// grid places when playback resumes.
		if (titleBar != null) {
			super.showFgm(titleBar);
		}
		for (int i = 0; i < allscreenlist.size(); i++) {
			if (i == isclocked) {
				allscreenlist.get(i).cancelFullScreen();
			}
		}
		controlscreenNO(screennum);
		if (this.screenlist.size() >= 1 && FullChange.isonescreen)
			this.screenlist.get(0).getOneVO().startvideo();
		if (this.screenlist.size() >= 2 && FullChange.istwoscreen)
			this.screenlist.get(1).getOneVO().startvideo();
		if (this.screenlist.size() >= 3 && FullChange.isthreescreen)
			this.screenlist.get(2).getOneVO().startvideo();
		if (this.screenlist.size() == 4 && FullChange.isfourscreen)
			this.screenlist.get(3).getOneVO().startvideo();

	}

	/**
	 * Callers pass 1 to 4 and screenlist must hold at least that many views, or the get calls
	 * throw. All eight views and the three divider lines are first made visible; each case then
	 * sets the shown views' models and positions, and setGone stops and hides the views in
	 * noscreenlist.
	 */
	private void controlscreenNO(int count) {
		this.screennum = count;
		one_mysurfaceview.setVisibility(View.VISIBLE);
		two_mysurfaceview.setVisibility(View.VISIBLE);
		three_mysurfaceview.setVisibility(View.VISIBLE);
		four_mysurfaceview.setVisibility(View.VISIBLE);
		five_mysurfaceview.setVisibility(View.VISIBLE);
		six_mysurfaceview.setVisibility(View.VISIBLE);
		seven_mysurfaceview.setVisibility(View.VISIBLE);
		eight_mysurfaceview.setVisibility(View.VISIBLE);

		one_mysurfaceview.sv_one_screen.setVisibility(View.VISIBLE);
		two_mysurfaceview.sv_one_screen.setVisibility(View.VISIBLE);
		three_mysurfaceview.sv_one_screen.setVisibility(View.VISIBLE);
		four_mysurfaceview.sv_one_screen.setVisibility(View.VISIBLE);
		five_mysurfaceview.sv_one_screen.setVisibility(View.VISIBLE);
		six_mysurfaceview.sv_one_screen.setVisibility(View.VISIBLE);
		seven_mysurfaceview.sv_one_screen.setVisibility(View.VISIBLE);
		eight_mysurfaceview.sv_one_screen.setVisibility(View.VISIBLE);

		tv_four_line1.setVisibility(View.VISIBLE);
		tv_four_line2.setVisibility(View.VISIBLE);
		tv_four_line3.setVisibility(View.VISIBLE);
		// Dividers by count: 1 hides all three; 2 keeps only line2, the horizontal one; 3 keeps
		// line2 and line3; 4 keeps all three.
		switch (count) {
		case 1:
			// 一路
			this.screenlist.get(0).setScreenModel(1);
			// setA receives the view's slot index, 0 to count - 1, in screenlist order.
			this.screenlist.get(0).getOneVO()
					.setA(0);
			setGone();
			tv_four_line1.setVisibility(View.GONE);
			tv_four_line2.setVisibility(View.GONE);
			tv_four_line3.setVisibility(View.GONE);
			break;
		case 2:
			// 两路
			this.screenlist.get(0).setScreenModel(2);
			this.screenlist.get(1).setScreenModel(2);
			this.screenlist.get(0).getOneVO()
					.setA(0);
			this.screenlist.get(1).getOneVO()
					.setA(1);
			setGone();
			tv_four_line1.setVisibility(View.GONE);
			tv_four_line3.setVisibility(View.GONE);
			break;
		case 3:
			// 三路
			this.screenlist.get(0).setScreenModel(2);
			// In the three-view layout the first view takes model 2 on top and the two below take
			// model 4, matching the positions set in setChannel.
			this.screenlist.get(1).setScreenModel(4);
			this.screenlist.get(2).setScreenModel(4);
			this.screenlist.get(0).getOneVO()
					.setA(0);
			this.screenlist.get(1).getOneVO()
					.setA(1);
			this.screenlist.get(2).getOneVO()
					.setA(2);
			setGone();
			tv_four_line1.setVisibility(View.GONE);
			break;
		case 4:
			// 四路
			this.screenlist.get(0).setScreenModel(4);
			this.screenlist.get(1).setScreenModel(4);
			this.screenlist.get(2).setScreenModel(4);
			this.screenlist.get(3).setScreenModel(4);
			this.screenlist.get(0).getOneVO()
					.setA(0);
			this.screenlist.get(1).getOneVO()
					.setA(1);
			this.screenlist.get(2).getOneVO()
					.setA(2);
			this.screenlist.get(3).getOneVO()
					.setA(3);
			setGone();
			break;
		}
		// Layout rules are applied last, after the visibility and models are set.
		setChannel();
	}

	private void initPopupWindow() {
		popWindows = LayoutInflater.from(context).inflate(R.layout.popupwindow_video_ch,
				null);
		// The popup fills the window, and focusable true lets it take key events so its back key
		// handler runs.
		mPopupWindow = new PopupWindow(popWindows, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);

		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
		Button btn_cancle = (Button) popWindows.findViewById(R.id.btn_pop_cancel);
		Button btn_sure = (Button) popWindows.findViewById(R.id.btn_pop_sure);

		ibtn_choose1 = (ImageView) popWindows.findViewById(R.id.ibtn_pop_chose1);
		ibtn_choose2 = (ImageView) popWindows.findViewById(R.id.ibtn_pop_chose2);
		ibtn_choose3 = (ImageView) popWindows.findViewById(R.id.ibtn_pop_chose3);
		ibtn_choose4 = (ImageView) popWindows.findViewById(R.id.ibtn_pop_chose4);
		ibtn_choose5 = (ImageView) popWindows.findViewById(R.id.ibtn_pop_chose5);
		ibtn_choose6 = (ImageView) popWindows.findViewById(R.id.ibtn_pop_chose6);
		ibtn_choose7 = (ImageView) popWindows.findViewById(R.id.ibtn_pop_chose7);
		ibtn_choose8 = (ImageView) popWindows.findViewById(R.id.ibtn_pop_chose8);

		TextView tv_pop_title = (TextView) popWindows.findViewById(R.id.tv_pop_title);
		TextView view1 = (TextView) popWindows.findViewById(R.id.tv_pop_chose1);
		TextView view2 = (TextView) popWindows.findViewById(R.id.tv_pop_chose2);
		TextView view3 = (TextView) popWindows.findViewById(R.id.tv_pop_chose3);
		TextView view4 = (TextView) popWindows.findViewById(R.id.tv_pop_chose4);

		LinearLayout ll_choose1 = (LinearLayout) popWindows
				.findViewById(R.id.ll_pop_chose1);
		LinearLayout ll_choose2 = (LinearLayout) popWindows
				.findViewById(R.id.ll_pop_chose2);
		LinearLayout ll_choose3 = (LinearLayout) popWindows
				.findViewById(R.id.ll_pop_chose3);
		LinearLayout ll_choose4 = (LinearLayout) popWindows
				.findViewById(R.id.ll_pop_chose4);
		LinearLayout ll_choose5 = (LinearLayout) popWindows
				.findViewById(R.id.ll_pop_chose5);
		LinearLayout ll_choose6 = (LinearLayout) popWindows
				.findViewById(R.id.ll_pop_chose6);
		LinearLayout ll_choose7 = (LinearLayout) popWindows
				.findViewById(R.id.ll_pop_chose7);
		LinearLayout ll_choose8 = (LinearLayout) popWindows
				.findViewById(R.id.ll_pop_chose8);

		tv_pop_title.getPaint().setFakeBoldText(true);
		btn_sure.getPaint().setFakeBoldText(true);
		btn_cancle.getPaint().setFakeBoldText(true);
		popWindows.setFocusable(true); // 这个很重要
		popWindows.setFocusableInTouchMode(true);
		// Back closes only the popup and consumes the key, so the activity's onBackPressed does
		// not run.
		popWindows.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismissPopupWindow();
					return true;
				}
				return false;
			}
		});

		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});

		btn_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds new lists from the eight tick flags in channel order. Example: ticking 2,
				// 5 and 7 gives screenlist [two, five, seven] and count 3, so the three-view
				// layout shows channel 2 on top. The old lists are copied first so a rejected
				// choice can be restored.
				int count = 0;
				List<MySurfaceView> oldscreenlist = new ArrayList<MySurfaceView>(screenlist);
				List<MySurfaceView> oldnoscreenlist = new ArrayList<MySurfaceView>(noscreenlist);
				screenlist.clear();
				noscreenlist.clear();
				if (isclicked1) {
					// 选中1
					screenlist.add(one_mysurfaceview);
					count++;

				} else {
					noscreenlist.add(one_mysurfaceview);
				}

				if (isclicked2) {
					// 选中2
					screenlist.add(two_mysurfaceview);
					count++;

				} else {
					noscreenlist.add(two_mysurfaceview);
				}
				if (isclicked3) {
					// 选中3
					screenlist.add(three_mysurfaceview);
					count++;

				} else {
					noscreenlist.add(three_mysurfaceview);
				}
				if (isclicked4) {
					// 选中4
					screenlist.add(four_mysurfaceview);
					count++;

				} else {
					noscreenlist.add(four_mysurfaceview);
				}
				if (isclicked5) {
					// 选中5
					screenlist.add(five_mysurfaceview);
					count++;

				} else {
					noscreenlist.add(five_mysurfaceview);
				}
				if (isclicked6) {
					// 选中6
					screenlist.add(six_mysurfaceview);
					count++;

				} else {
					noscreenlist.add(six_mysurfaceview);
				}
				if (isclicked7) {
					// 选中7
					screenlist.add(seven_mysurfaceview);
					count++;

				} else {
					noscreenlist.add(seven_mysurfaceview);
				}
				if (isclicked8) {
					// 选中8
					screenlist.add(eight_mysurfaceview);
					count++;

				} else {
					noscreenlist.add(eight_mysurfaceview);
				}

				// No ticks, or more than four, restores the previous lists and shows a toast while
				// the popup stays open; only a valid count of 1 to 4 rebuilds the grid and closes
				// the popup.
				if (count == 0 || count > 4) {
					screenlist.clear();
					screenlist.addAll(oldscreenlist);
					noscreenlist.clear();
					noscreenlist.addAll(oldnoscreenlist);
				}
				if (count == 0) {
					showToast("\u8bf7\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a\u901a\u9053");

				} else if (count > 4) {
					showToast("\u8bf7\u81f3\u591a\u9009\u62e9\u56db\u4e2a\u901a\u9053");
				} else {
					// 选择屏幕
					controlscreenNO(count);
					dismissPopupWindow();
				}

			}

		});
		// Clears the dimmed background whenever the popup closes, including when it is closed by
		// an outside touch, which skips dismissPopupWindow.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				popWindows.setBackgroundColor(0);
			}
		});

		// Each row toggles its flag and swaps the tick image; the choice only takes effect when
		// confirmed.
		ll_choose1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isclicked1) {
					isclicked1 = false;
					ibtn_choose1.setImageResource(R.drawable.pop_click);
				} else {
					isclicked1 = true;
					ibtn_choose1.setImageResource(R.drawable.pop_onclick);

				}

			}
		});

		ll_choose2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isclicked2) {
					isclicked2 = false;
					ibtn_choose2.setImageResource(R.drawable.pop_click);
				} else {
					isclicked2 = true;
					ibtn_choose2.setImageResource(R.drawable.pop_onclick);

				}

			}
		});

		ll_choose3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isclicked3) {
					isclicked3 = false;
					ibtn_choose3.setImageResource(R.drawable.pop_click);
				} else {
					isclicked3 = true;
					ibtn_choose3.setImageResource(R.drawable.pop_onclick);

				}

			}
		});
		ll_choose4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isclicked4) {
					isclicked4 = false;
					ibtn_choose4.setImageResource(R.drawable.pop_click);
				} else {
					isclicked4 = true;
					ibtn_choose4.setImageResource(R.drawable.pop_onclick);

				}

			}
		});

		ll_choose5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isclicked5) {
					isclicked5 = false;
					ibtn_choose5.setImageResource(R.drawable.pop_click);
				} else {
					isclicked5 = true;
					ibtn_choose5.setImageResource(R.drawable.pop_onclick);

				}

			}
		});

		ll_choose6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isclicked6) {
					isclicked6 = false;
					ibtn_choose6.setImageResource(R.drawable.pop_click);
				} else {
					isclicked6 = true;
					ibtn_choose6.setImageResource(R.drawable.pop_onclick);

				}

			}
		});
		ll_choose7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isclicked7) {
					isclicked7 = false;
					ibtn_choose7.setImageResource(R.drawable.pop_click);
				} else {
					isclicked7 = true;
					ibtn_choose7.setImageResource(R.drawable.pop_onclick);

				}

			}
		});

		ll_choose8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isclicked8) {
					isclicked8 = false;
					ibtn_choose8.setImageResource(R.drawable.pop_click);
				} else {
					isclicked8 = true;
					ibtn_choose8.setImageResource(R.drawable.pop_onclick);

				}

			}
		});

	}

	// push出popwindow
	private void showPopupWindow(View v) {
		// Every opening starts with all eight rows unticked, whatever the current grid is, so the
		// user reselects the channels each time.
		if (mPopupWindow != null) {

			isclicked1 = false;
			ibtn_choose1.setImageResource(R.drawable.pop_click);
			isclicked2 = false;
			ibtn_choose2.setImageResource(R.drawable.pop_click);
			isclicked3 = false;
			ibtn_choose3.setImageResource(R.drawable.pop_click);
			isclicked4 = false;
			ibtn_choose4.setImageResource(R.drawable.pop_click);
			isclicked5 = false;
			ibtn_choose5.setImageResource(R.drawable.pop_click);
			isclicked6 = false;
			ibtn_choose6.setImageResource(R.drawable.pop_click);
			isclicked7 = false;
			ibtn_choose7.setImageResource(R.drawable.pop_click);
			isclicked8 = false;
			ibtn_choose8.setImageResource(R.drawable.pop_click);
			mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			// The dim backdrop, 64 of 255 alpha black, is applied 500 ms after the popup is shown
			// rather than at once.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					popWindows.setBackgroundColor(Color.argb(64, 0, 0, 0));

				}
			}, 500);
		}
	}

	// 隐藏popwindow
	private void dismissPopupWindow() {

		if (mPopupWindow != null) {
			// The backdrop is cleared first, and the dismiss is posted with a 1 ms delay so it
			// runs in a later message, after the background change.
			popWindows.setBackgroundColor(0);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					mPopupWindow.dismiss();

				}
			}, 1);

		}
	}

	/**
	 * Positions the shown views with RelativeLayout rules, using 2-pixel divider lines between
	 * them. For 2, the second view sits below line2, which sits below the first. For 3, the first
	 * view is on top; the second is below line2, line3 is right of the second, and the third is
	 * right of line3. For 4 and above, it is a 2x2 grid: line1 splits the top row, line2 spans
	 * below the first view, and line3 splits the bottom row.
	 */
	private void setChannel() {
		int count = this.screenlist.size();

		if (count == 1) {
			RelativeLayout.LayoutParams param0 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			this.screenlist.get(0).setLayoutParams(param0);

			rl_allscreen.updateViewLayout(this.screenlist.get(0), param0);

		} else if (count == 2) {
			RelativeLayout.LayoutParams param0 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			this.screenlist.get(0).setLayoutParams(param0);

			rl_allscreen.updateViewLayout(this.screenlist.get(0), param0);

			RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 2);

			// BELOW and RIGHT_OF rules refer to view ids, so each view from the layout must have
			// an id; a view's params and the tree's are both updated.
			param1.addRule(RelativeLayout.BELOW, this.screenlist.get(0).getId());
			tv_four_line2.setLayoutParams(param1);
			rl_allscreen.updateViewLayout(tv_four_line2, param1);

			RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			param5.addRule(RelativeLayout.BELOW, R.id.tv_four_line2);
			this.screenlist.get(1).setLayoutParams(param5);

			rl_allscreen.updateViewLayout(this.screenlist.get(1), param5);

		} else if (count == 3) {
			RelativeLayout.LayoutParams param0 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			this.screenlist.get(0).setLayoutParams(param0);

			rl_allscreen.updateViewLayout(this.screenlist.get(0), param0);

			RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 2);

			param2.addRule(RelativeLayout.BELOW, this.screenlist.get(0).getId());
			tv_four_line2.setLayoutParams(param2);
			rl_allscreen.updateViewLayout(tv_four_line2, param2);

			RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			param5.addRule(RelativeLayout.BELOW, R.id.tv_four_line2);
			this.screenlist.get(1).setLayoutParams(param5);

			rl_allscreen.updateViewLayout(this.screenlist.get(1), param5);

			RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(
					2, LayoutParams.WRAP_CONTENT);
			param4.addRule(RelativeLayout.BELOW, R.id.tv_four_line2);

			param4.addRule(RelativeLayout.RIGHT_OF, this.screenlist.get(1)
					.getId());
			tv_four_line3.setLayoutParams(param4);

			rl_allscreen.updateViewLayout(tv_four_line3, param4);

			RelativeLayout.LayoutParams param6 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			param6.addRule(RelativeLayout.BELOW, R.id.tv_four_line2);
			param6.addRule(RelativeLayout.RIGHT_OF, R.id.tv_four_line3);
			this.screenlist.get(2).setLayoutParams(param6);
			rl_allscreen.updateViewLayout(this.screenlist.get(2), param6);

		} else {
			RelativeLayout.LayoutParams param0 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			this.screenlist.get(0).setLayoutParams(param0);

			rl_allscreen.updateViewLayout(this.screenlist.get(0), param0);

			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					2, LayoutParams.WRAP_CONTENT);

			param.addRule(RelativeLayout.RIGHT_OF, this.screenlist.get(0)
					.getId());
			tv_four_line1.setLayoutParams(param);

			rl_allscreen.updateViewLayout(tv_four_line1, param);

			RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			param1.addRule(RelativeLayout.RIGHT_OF, R.id.tv_four_line1);
			this.screenlist.get(1).setLayoutParams(param1);

			rl_allscreen.updateViewLayout(this.screenlist.get(1), param1);

			RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 2);

			param2.addRule(RelativeLayout.BELOW, this.screenlist.get(0).getId());
			tv_four_line2.setLayoutParams(param2);
			rl_allscreen.updateViewLayout(tv_four_line2, param2);

			RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			param3.addRule(RelativeLayout.BELOW, R.id.tv_four_line2);
			this.screenlist.get(2).setLayoutParams(param3);

			rl_allscreen.updateViewLayout(this.screenlist.get(2), param3);

			RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(
					2, LayoutParams.WRAP_CONTENT);
			param4.addRule(RelativeLayout.BELOW, R.id.tv_four_line2);

			param4.addRule(RelativeLayout.RIGHT_OF, this.screenlist.get(2)
					.getId());
			tv_four_line3.setLayoutParams(param4);

			rl_allscreen.updateViewLayout(tv_four_line3, param4);

			RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			param5.addRule(RelativeLayout.BELOW, R.id.tv_four_line2);
			param5.addRule(RelativeLayout.RIGHT_OF, R.id.tv_four_line3);
			this.screenlist.get(3).setLayoutParams(param5);

			rl_allscreen.updateViewLayout(this.screenlist.get(3), param5);
		}
	}

	/**
	 * Stops playback before hiding so views outside the grid do not keep streaming while
	 * invisible.
	 */
	private void setGone() {

		for (int i = 0; i < noscreenlist.size(); i++) {
			noscreenlist.get(i).getOneVO().stopvideo();
			noscreenlist.get(i).sv_one_screen.setVisibility(View.GONE);
			noscreenlist.get(i).setVisibility(View.GONE);

		}
	}

	public void onClickBottom(View v) {
	}

	@Override
	public void onBackPressed() {
		// In landscape, back leaves full screen through PorL instead of closing the activity; only
		// in portrait does it go to the default back handling.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 是横屏显示竖屏幕
			PorL();
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			super.onBackPressed();
		}

	}

	@Override
	protected void onPause() {
		// Stopping the views happens before the close request is sent.
		super.onPause();
		// Every view is stopped here: any four of the eight channels can be showing.
		for (MySurfaceView v : allscreenlist) {
			v.stop();
		}
		// The close request is started on a fresh thread that has its own Looper. The looper is
		// quit once the task has been started, so Looper.loop returns and the thread ends.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				// createCloseTask runs while this thread's Looper is prepared, before it is quit.
				createCloseTask(1);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();

	}

	@Override
	protected void onDestroy() {
		// Every view is stopped again here, since destroy can follow without the grid being rebuilt.
		super.onDestroy();
		for (MySurfaceView v : allscreenlist) {
			v.stop();
		}
	}

	/**
	 * Builds a close request task with no progress dialog and runs it on
	 * AsyncTask.THREAD_POOL_EXECUTOR, so it runs in parallel instead of waiting behind tasks on
	 * the default serial executor. The result is only logged by handleCloseData.
	 */
	protected void createCloseTask(final int channel) {
		AbsTaskHttpWait<String, String, String>closetask = new AbsTaskHttpWait<String, String, String>(
				ui, "") {

			@Override
			protected String doInBackground(String... params) {
				com.tools.util.Log.e(TAG, "doInBackground()");
				return getCloseData(http, channel);
			}

			@Override
			protected void onHttpFailed(HttpTool.Error error, Exception e, int code,
					byte[] bytes) {
				com.tools.util.Log.e(TAG, "onHttpFailed():error:" + error + ",responseCode:"
						+ code);
			}

			@Override
			protected void onPostExecute(String result) {

				com.tools.util.Log.e(TAG, "onPostExecute():result:" + result);
				handleCloseData(result, http);
				super.onPostExecute(result);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		};
		closetask.setDialogShowable(false);
		closetask.setDialogCloseable(false);
		closetask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
	}

	private String getCloseData(HttpTool http, int channel) {

		// The request reuses the session id in HttpRam. The query string is built from the bean
		// holding the device id, sim, and is encoded in the URL charset.
		http.setSessionId(HttpRam.getSessionId());
		VideoClose1Bean bean = new VideoClose1Bean();
		bean.setDeviceId(sim);
		String path = BeanTool.toURLEncoder(bean, HttpRam.getUrlcharset());
		String url = HTTPURL.getCloseAllVideo() + path;
		com.tools.util.Log.i(TAG, "url==============" + url);
		byte[] bytes = http.doGet(url);
		// The response bytes are converted from the server's text charset to the local charset
		// before being returned.
		String resultClose = Charset.convertString(bytes,
				HttpRam.getTextcharset(), HttpRam.getLocalcharset());
		return resultClose;
	}

	private void handleCloseData(String result, HttpTool http) {

		com.tools.util.Log.e(TAG, "result-->" + result);

	}

	@Override
	protected void onStartLoader() {

	}

	@Override
	protected byte[] doInBackgroundLoader() {
		// Sends an open-video request for a fixed device id and channel 2, with data type 1 and
		// stream type 0, and returns the raw response bytes to onFinishedLoader.
		HttpTool http = super.getTaskLoader().getHttp();
		http.setSessionId(HttpRam.getSessionId());
		VideoOpen1Bean bean = new VideoOpen1Bean();
		bean.setDeviceId("100000000002");
		bean.setChannelId(2);
		bean.setDataType(1);
		bean.setStreamType(0);
		String path = BeanTool.toURLEncoder(bean, HttpRam.getUrlcharset());
		String url = HTTPURL.getOpenVideo() + path;
		com.tools.util.Log.i(TAG, "url==============" + url);
		byte[] bytes = http.doGet(url);
		return bytes;
	}

	@Override
	protected void onFinishedLoader(Loader<byte[]> loader, byte[] bytes) {
		com.tools.util.Log.i(TAG, "bytes-->" + bytes);
		String result = Charset.convertString(bytes, HttpRam.getTextcharset(),
				HttpRam.getLocalcharset());
		com.tools.util.Log.i(TAG, "result-->" + result);
		// A null or empty response leaves the media server fields unchanged.
		if (result == null || result.length() == 0) {
			return;
		}
		// When the parsed response has data, the server name, TCP port, user name and password
		// replace the current fields.
		VideoOpen2Bean vbean = GJson.parseObject(result, VideoOpen2Bean.class);
		if (vbean != null && vbean.getData() != null) {
			ip = vbean.getData().getMediaServerName();
			port = vbean.getData().getMediaTCPPort();
			username = vbean.getData().getMediaUserName();
			userpwd = vbean.getData().getMediaPassword();
			for (int i = 0; i < allscreenlist.size(); i++) {
			}

		}

	}

	protected void GetMeidaServerInfo() {
		// With no network, this shows a connection toast and the retry dialog without starting a
		// request.
		if (!new NetworkState(context).isConnected()) {
			ToastL.ShowConnect();
			showAlert();
			return;
		}
		AbsTaskHttpWait<String, String, String> gettask = new AbsTaskHttpWait<String, String, String>(
				ui, "加载中...") {

			@Override
			protected String doInBackground(String... params) {
				com.tools.util.Log.e(TAG, "doInBackground()");
				http.setSessionId(HttpRam.getSessionId());
				String url = HTTPURL.getGetMeidaServerInfo();
				com.tools.util.Log.e(TAG, "url==============" + url);
				byte[] bytes = http.doGet(url);
				String resultClose = Charset.convertString(bytes,
						HttpRam.getTextcharset(), HttpRam.getLocalcharset());
				return resultClose;
			}

			@Override
			protected void onHttpFailed(HttpTool.Error error, Exception e, int code,
					byte[] bytes) {
				com.tools.util.Log.e(TAG, "onHttpFailed():error:" + error + ",responseCode:"
						+ code);
				showAlert();
			}

			@Override
			protected void onPostExecute(String result) {
				com.tools.util.Log.e(TAG, "onPostExecute():result:" + result);
				// A null or empty response, an unparseable body, or a body with no data each open
				// the retry dialog. Otherwise the media server fields are taken from data.rows.
				if (result == null) {
					showAlert();

				} else {
					if (result.length() == 0) {
						showAlert();

					} else {

						GetMediaServerInfo2Bean vbean = GJson.parseObject(result,
								GetMediaServerInfo2Bean.class);
						if (vbean != null) {
							if (vbean.getData()!=null) {
								ip = vbean.getData().getRows().getMediaServerName();
								port = vbean.getData().getRows().getMediaTCPPort();
								username = vbean.getData().getRows().getMediaUserName();
								userpwd = vbean.getData().getRows().getMediaPassword();
								if (!TextUtils.isEmpty(ip)) {

									for (int i = 0; i < allscreenlist.size(); i++) {
									}
								}
							} else {
								showAlert();
							}

						} else {
							showAlert();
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

		gettask.setDialogShowable(true);
		gettask.setDialogCloseable(false);
		gettask.execute();

	}

	private void showAlert() {
		// One dialog is created and reused; if it is already showing, the call returns, so
		// repeated failures do not stack dialogs.
		if (alertDialog == null) {
			alertDialog = new AlertDialog(ui, 0);
		} else {
			if (alertDialog.isshowing()) {
				return;
			}
		}
		alertDialog.setCancelText("离    开");
		alertDialog.setConfirmText("重    试");
		alertDialog.setTitle("初始化失败");
		alertDialog.setContent("视频信息初始化失败，是否重试？");
		// Retry closes the dialog and runs the lookup again, which may show the dialog again on
		// another failure; leave closes the activity.
		alertDialog.setOnConfirmClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				GetMeidaServerInfo();

			}
		});
		alertDialog.setOnCancelClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				finish();

			}
		});
		alertDialog.show();
	}

}
