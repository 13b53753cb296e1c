/*
 * Shows up to four live video views of one vehicle in a one, two, three or four pane layout, lets
 * the user pick panes from a channel popup, takes one pane full screen by rotating to landscape,
 * and keeps audio on a single pane. The lists screenlist and noscreenlist hold the shown and
 * hidden views in display order. Each pane-count change fills those lists first and then calls
 * controlscreenNO, which sets each view's mode, stops and hides the rest through setGone, and
 * places the shown views with setChannel. A loader fetches media server details and passes the
 * address and port to every view, while onPause stops all views and sends a close request for
 * channels 1 to 4. Full screen state is kept in isclocked, screennum and the static FullChange
 * flags, so leaving landscape can rebuild the last layout and restart the views that were playing.
 */
package com.bravodex.checktwo.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.VideoClose1Bean;
import com.bravodex.checktwo.http.bean.VideoOpen1Bean;
import com.bravodex.checktwo.http.bean.VideoOpen2Bean;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.ram.LoaderID;
import com.bravodex.hstvideo.newfunction.FullChange;
import com.bravodex.hstvideo.newfunction.MySurfaceView1076;
import com.bravodex.hstvideo.newfunction.OnButtonClick;
import com.bravodex.hstvideo.newfunction.OnVideoChange;
import com.tools.app.AbsUI2;
import com.tools.app.TitleBar;
import com.tools.bean.BeanTool;
import com.tools.json.GJson;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.task.AbsTaskHttpWait;

import java.util.ArrayList;
import java.util.List;

public class CarVideoSurveillanceUI1706 extends AbsUI2 {
	public static final String TAG = CarVideoSurveillanceUI1706.class.getSimpleName();

	private TitleBar titleBar = null;

	/**
	 * Parent of the four views and the three divider views; setChannel applies new layout params
	 * through its updateViewLayout, which only accepts views that are direct children of this
	 * layout.
	 */
	private RelativeLayout rl_allscreen;
	private ImageButton btn_one;
	private ImageButton btn_two;
	private ImageButton btn_three;
	private ImageButton btn_four;
	/**
	 * Thin divider views: setChannel gives line1 and line3 a width of 2 px as vertical separators
	 * and line2 a height of 2 px as the horizontal one, and controlscreenNO hides whichever the
	 * pane count does not use.
	 */
	private TextView tv_four_line1;
	private TextView tv_four_line2;
	private TextView tv_four_line3;
	private MySurfaceView1076 one_mysurfaceview;
	private MySurfaceView1076 two_mysurfaceview;
	private MySurfaceView1076 three_mysurfaceview;
	private MySurfaceView1076 four_mysurfaceview;
	/**
	 * Channel picker built once in initPopupWindow and reused; popWindows is its inflated content.
	 */
	private PopupWindow mPopupWindow;
	View popWindows;
	private ImageView ibtn_choose1;
	private ImageView ibtn_choose2;
	private ImageView ibtn_choose3;
	private ImageView ibtn_choose4;
	/**
	 * Check state of the four channel rows in the popup; showPopupWindow clears all of them on
	 * each opening, and the OK handler turns them into the new screenlist.
	 */
	private boolean isclicked1 = false;
	private boolean isclicked2 = false;
	private boolean isclicked3 = false;
	private boolean isclicked4 = false;
	/**
	 * Number (1 to 4) of the view that last asked for full screen; FullScreen keeps that view and
	 * stops the others, and cancelFullScreen restores it. Starts at 1, matching the initial
	 * one-pane layout.
	 */
	private int isclocked = 1;
	/**
	 * Pane count last applied by controlscreenNO; cancelFullScreen passes it back in to rebuild
	 * the same layout after leaving landscape.
	 */
	private int screennum = 1;
	int loader_id = LoaderID.Video_Surveillance_Loader_ID;
	/**
	 * Shown views in display order; controlscreenNO and setChannel read them by index, so for a
	 * count n the list must hold at least n entries. For example, count 3 reads indexes 0 to 2.
	 */
	private List<MySurfaceView1076> screenlist = new ArrayList<MySurfaceView1076>();
	/**
	 * Views left out of the layout; setGone stops and hides each one.
	 */
	private List<MySurfaceView1076> noscreenlist = new ArrayList<MySurfaceView1076>();

	/**
	 * Media server details; onFinishedLoader overwrites these from the open-video response and
	 * pushes the address and port to all four views.
	 */
	private String ip = "192.168.20.68";
	private int port = 9988;
	private String username = "MEDIA_USERNAME_PLACEHOLDER";
	private String userpwd = "MEDIA_PASSWORD_PLACEHOLDER";
	/**
	 * Device id: it forms the stream ids of views two to four and is the device id in every close
	 * request.
	 */
	private String sim = "100000000001";
	private String plateNumber = "粤B";
	private String medioType = "00";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_carvideosurveillance1706);
		// NOSENSOR keeps the screen from following the device sensor, so the orientation changes
		// only when PorL requests landscape or portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initControl() {
		titleBar = new TitleBar();
		Log.e(TAG, "sim=" + sim);
		Log.e(TAG, "plateNumber=" + plateNumber);

		rl_allscreen = (RelativeLayout) findViewById(R.id.rl_allscreen);
		btn_one = (ImageButton) findViewById(R.id.btn_one);
		btn_two = (ImageButton) findViewById(R.id.btn_two);
		btn_three = (ImageButton) findViewById(R.id.btn_three);
		btn_four = (ImageButton) findViewById(R.id.btn_four);
		tv_four_line1 = (TextView) findViewById(R.id.tv_four_line1);

		tv_four_line2 = (TextView) findViewById(R.id.tv_four_line2);
		tv_four_line3 = (TextView) findViewById(R.id.tv_four_line3);

		one_mysurfaceview = (MySurfaceView1076) findViewById(R.id.one_mysurfaceview);
		// Each view gets its index, 0 to 3, in the same order as the pane buttons and popup rows.
		one_mysurfaceview.getOneVO().setA(0);

		two_mysurfaceview = (MySurfaceView1076) findViewById(R.id.two_mysurfaceview);
		two_mysurfaceview.getOneVO().setA(1);
		two_mysurfaceview.getOneVO().setMediaType(medioType);
		// The stream id joins sim and the pane number, e.g. sim + "_3" for view three.
		two_mysurfaceview.getOneVO().setStreamingMediaID(sim + "_2");
		two_mysurfaceview.getOneVO().setSim(sim);
		two_mysurfaceview.setPlateNumber(plateNumber);

		three_mysurfaceview = (MySurfaceView1076) findViewById(R.id.three_mysurfaceview);
		three_mysurfaceview.getOneVO().setA(2);
		three_mysurfaceview.getOneVO().setMediaType(medioType);
		three_mysurfaceview.getOneVO().setStreamingMediaID(sim + "_3");
		three_mysurfaceview.getOneVO().setSim(sim);
		three_mysurfaceview.setPlateNumber(plateNumber);

		four_mysurfaceview = (MySurfaceView1076) findViewById(R.id.four_mysurfaceview);
		four_mysurfaceview.getOneVO().setA(3);
		four_mysurfaceview.getOneVO().setMediaType(medioType);
		four_mysurfaceview.getOneVO().setStreamingMediaID(sim + "_4");
		four_mysurfaceview.getOneVO().setSim(sim);
		four_mysurfaceview.setPlateNumber(plateNumber);

		// Start with view one shown alone, using the same list setup as the one-pane button.
		screenlist.clear();
		noscreenlist.clear();
		screenlist.add(one_mysurfaceview);
		noscreenlist.add(two_mysurfaceview);
		noscreenlist.add(three_mysurfaceview);
		noscreenlist.add(four_mysurfaceview);

		controlscreenNO(1);

		// Built here so that mPopupWindow and the check images exist before the title bar's right
		// button can call showPopupWindow.
		initPopupWindow();
	}

	@Override
	protected void initControlEvent() {
		// Each pane-count button rebuilds both lists in the fixed order one to four, so a count of
		// n always shows the first n views. It then applies that count.
		btn_one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				screenlist.clear();
				noscreenlist.clear();
				screenlist.add(one_mysurfaceview);
				noscreenlist.add(two_mysurfaceview);
				noscreenlist.add(three_mysurfaceview);
				noscreenlist.add(four_mysurfaceview);
				controlscreenNO(1);
			}
		});

		btn_two.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				screenlist.clear();
				noscreenlist.clear();
				screenlist.add(one_mysurfaceview);
				screenlist.add(two_mysurfaceview);
				noscreenlist.add(three_mysurfaceview);
				noscreenlist.add(four_mysurfaceview);
				controlscreenNO(2);
			}
		});

		btn_three.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				screenlist.clear();
				noscreenlist.clear();
				screenlist.add(one_mysurfaceview);
				screenlist.add(two_mysurfaceview);
				screenlist.add(three_mysurfaceview);
				noscreenlist.add(four_mysurfaceview);
				controlscreenNO(3);
			}
		});

		btn_four.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				screenlist.clear();
				noscreenlist.clear();
				screenlist.add(one_mysurfaceview);
				screenlist.add(two_mysurfaceview);
				screenlist.add(three_mysurfaceview);
				screenlist.add(four_mysurfaceview);
				controlscreenNO(4);
			}
		});

		// Each view's full screen button records its number in isclocked and toggles the
		// orientation; the switch to landscape then reaches onConfigurationChanged and FullScreen,
		// which keeps only this view.
		one_mysurfaceview.btn_one_fullscreen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				isclocked = 1;
				PorL();
			}
		});

		two_mysurfaceview.btn_one_fullscreen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View views) {
				isclocked = 2;
				PorL();
			}
		});

		three_mysurfaceview.btn_one_fullscreen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View views) {
				isclocked = 3;
				PorL();
			}
		});

		four_mysurfaceview.btn_one_fullscreen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View views) {
				isclocked = 4;
				PorL();
			}
		});

		// Voice callback. A null view asks setNULL to choose which view gets audio. A true flag
		// means this view turned its audio on, so the other three are stopped and their icons set
		// to off, leaving sound on one view at a time.
		one_mysurfaceview.setOnClickVoiceListener(new OnButtonClick() {

			@Override
			public void setOnButtonClick(View v, boolean flag) {
				if (v == null) {
					setNULL();
				} else if (flag) {
					two_mysurfaceview.getOneVO().setStopAudio();
					three_mysurfaceview.getOneVO().setStopAudio();
					four_mysurfaceview.getOneVO().setStopAudio();
					two_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
					three_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
					four_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
				}

			}
		});

		// Same rule as view one's listener: when this view turns audio on, the other three views
		// are silenced.
		two_mysurfaceview.setOnClickVoiceListener(new OnButtonClick() {

			@Override
			public void setOnButtonClick(View v, boolean flag) {
				if (v == null) {
					setNULL();
				} else if (flag) {
					one_mysurfaceview.getOneVO().setStopAudio();
					three_mysurfaceview.getOneVO().setStopAudio();
					four_mysurfaceview.getOneVO().setStopAudio();
					one_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
					three_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
					four_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
				}

			}
		});

		// Same rule for view three, silencing one, two and four.
		three_mysurfaceview.setOnClickVoiceListener(new OnButtonClick() {

			@Override
			public void setOnButtonClick(View v, boolean flag) {
				if (v == null) {
					setNULL();
				} else if (flag) {
					two_mysurfaceview.getOneVO().setStopAudio();
					one_mysurfaceview.getOneVO().setStopAudio();
					four_mysurfaceview.getOneVO().setStopAudio();
					two_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
					one_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
					four_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
				}

			}
		});

		// Same rule for view four, silencing one, two and three.
		four_mysurfaceview.setOnClickVoiceListener(new OnButtonClick() {

			@Override
			public void setOnButtonClick(View v, boolean flag) {
				if (v == null) {
					setNULL();
				} else if (flag) {
					two_mysurfaceview.getOneVO().setStopAudio();
					three_mysurfaceview.getOneVO().setStopAudio();
					one_mysurfaceview.getOneVO().setStopAudio();
					two_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
					three_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
					one_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
				}

			}
		});

		one_mysurfaceview.getOneVO().setOnvideoChange(new OnVideoChange() {

			@Override
			public void setOnVideoChangeListener(boolean flag) {
				setfrequency();
			}
		});
		two_mysurfaceview.getOneVO().setOnvideoChange(new OnVideoChange() {

			@Override
			public void setOnVideoChangeListener(boolean flag) {
				setfrequency();
			}
		});
		three_mysurfaceview.getOneVO().setOnvideoChange(new OnVideoChange() {

			@Override
			public void setOnVideoChangeListener(boolean flag) {
				setfrequency();
			}
		});
		four_mysurfaceview.getOneVO().setOnvideoChange(new OnVideoChange() {

			@Override
			public void setOnVideoChangeListener(boolean flag) {
				setfrequency();
			}
		});

	}

	/**
	 * The title bar's visibility decides the direction. While the bar is shown (normal layout),
	 * landscape is requested. Once FullScreen has hidden the bar, portrait is requested. This lets
	 * the same call both enter and leave full screen.
	 */
	private void PorL() {
		if (!titleBar.isHidden()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

		}
	}

	/**
	 * Hands audio to one playing view. The first of views one to four that is playing with audio
	 * open keeps it, and the rest are stopped. If no playing view has audio open, the first
	 * playing view gets it. Example: two and four are playing and four has audio open, so four
	 * stays on and one, two and three are set to off. With no view playing, nothing changes.
	 */
	private void setNULL() {
		if (one_mysurfaceview.getOneVO().isstartvideo() && one_mysurfaceview.getOneVO().isOpenAudio()) {
			one_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_on);
			one_mysurfaceview.getOneVO().setOpenAudio();
			two_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
			two_mysurfaceview.getOneVO().setStopAudio();
			three_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
			three_mysurfaceview.getOneVO().setStopAudio();
			four_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
			four_mysurfaceview.getOneVO().setStopAudio();
		} else if (two_mysurfaceview.getOneVO().isstartvideo() && two_mysurfaceview.getOneVO().isOpenAudio()) {
			one_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
			one_mysurfaceview.getOneVO().setStopAudio();
			two_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_on);
			two_mysurfaceview.getOneVO().setOpenAudio();
			three_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
			three_mysurfaceview.getOneVO().setStopAudio();
			four_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
			four_mysurfaceview.getOneVO().setStopAudio();
		} else if (three_mysurfaceview.getOneVO().isstartvideo() && three_mysurfaceview.getOneVO().isOpenAudio()) {
			one_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
			one_mysurfaceview.getOneVO().setStopAudio();
			two_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
			two_mysurfaceview.getOneVO().setStopAudio();
			three_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_on);
			three_mysurfaceview.getOneVO().setOpenAudio();
			four_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
			four_mysurfaceview.getOneVO().setStopAudio();
		} else if (four_mysurfaceview.getOneVO().isstartvideo() && four_mysurfaceview.getOneVO().isOpenAudio()) {
			one_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
			one_mysurfaceview.getOneVO().setStopAudio();
			two_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
			two_mysurfaceview.getOneVO().setStopAudio();
			three_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
			three_mysurfaceview.getOneVO().setStopAudio();
			four_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_on);
			four_mysurfaceview.getOneVO().setOpenAudio();
		} else {// no playing view has audio on: give audio to the first playing one
			if (one_mysurfaceview.getOneVO().isstartvideo()) {
				one_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_on);
				one_mysurfaceview.getOneVO().setOpenAudio();
				two_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
				two_mysurfaceview.getOneVO().setStopAudio();
				three_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
				three_mysurfaceview.getOneVO().setStopAudio();
				four_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
				four_mysurfaceview.getOneVO().setStopAudio();
			} else if (two_mysurfaceview.getOneVO().isstartvideo()) {
				one_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
				one_mysurfaceview.getOneVO().setStopAudio();
				two_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_on);
				two_mysurfaceview.getOneVO().setOpenAudio();
				three_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
				three_mysurfaceview.getOneVO().setStopAudio();
				four_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
				four_mysurfaceview.getOneVO().setStopAudio();
			} else if (three_mysurfaceview.getOneVO().isstartvideo()) {
				one_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
				one_mysurfaceview.getOneVO().setStopAudio();
				two_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
				two_mysurfaceview.getOneVO().setStopAudio();
				three_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_on);
				three_mysurfaceview.getOneVO().setOpenAudio();
				four_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
				four_mysurfaceview.getOneVO().setStopAudio();
			} else if (four_mysurfaceview.getOneVO().isstartvideo()) {
				one_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
				one_mysurfaceview.getOneVO().setStopAudio();
				two_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
				two_mysurfaceview.getOneVO().setStopAudio();
				three_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_off);
				three_mysurfaceview.getOneVO().setStopAudio();
				four_mysurfaceview.btn_one_voice.setImageResource(R.drawable.audio_on);
				four_mysurfaceview.getOneVO().setOpenAudio();
			}

		}
	}

	private void setfrequency() {
	}

	@Override
	protected void initMember() {
		// The title bar fragment is attached to its container here; onAttachedToWindow then sets
		// its title and buttons.
		super.addFgm(R.id.titleBar_cvs, titleBar);
		initdata();
	}

	@Override
	public void onAttachedToWindow() {
		// The title is the plate number, or the fixed fallback text when the plate number is
		// empty.
		if (isEmptyString(plateNumber)) {
			titleBar.setTitle("实时视频");
		} else {
			titleBar.setTitle(plateNumber);
		}
		super.setViewVisibility(titleBar.getLeftView(1), true);
		super.setViewVisibility(titleBar.getRightView(1), true);
		titleBar.getLeftView(1).setBackgroundResource(R.drawable.tools_btn_back_selector);
		titleBar.getRightView(1).setBackgroundResource(R.drawable.status);

		// The left title button closes the screen, and the right one opens the channel picker
		// anchored to it.
		titleBar.getLeftView(1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CarVideoSurveillanceUI1706.this.finish();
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

	private void initdata() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape enters full screen for the view numbered in isclocked, and portrait leaves it;
		// any other orientation changes nothing.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			FullScreen();
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			cancelFullScreen();
		}
	}

	/**
	 * Hides the title bar, which PorL reads to know full screen is on, and hides every divider
	 * line.
	 */
	private void FullScreen() {
		if (titleBar != null) {
			super.hideFgm(titleBar);
		}
		tv_four_line1.setVisibility(View.GONE);
		tv_four_line2.setVisibility(View.GONE);
		tv_four_line3.setVisibility(View.GONE);

		// Records which views are playing before the loop below stops them, because
		// cancelFullScreen restarts views from these flags. The fields are static, so the saved
		// state is shared by every instance of this screen.
		FullChange.isonescreen = one_mysurfaceview.getOneVO().isstartvideo();
		FullChange.istwoscreen = two_mysurfaceview.getOneVO().isstartvideo();
		FullChange.isthreescreen = three_mysurfaceview.getOneVO().isstartvideo();
		FullChange.isfourscreen = four_mysurfaceview.getOneVO().isstartvideo();

		// Only the view numbered isclocked goes full screen; each other view has its video stopped
		// and is hidden together with its surface.
		if (isclocked == 1) {
			one_mysurfaceview.setFullScreen();
		} else {
			one_mysurfaceview.getOneVO().stopvideo();
			one_mysurfaceview.sv_one_screen.setVisibility(View.GONE);
			one_mysurfaceview.setVisibility(View.GONE);
		}
		if (isclocked == 2) {
			two_mysurfaceview.setFullScreen();
		} else {
			two_mysurfaceview.getOneVO().stopvideo();
			two_mysurfaceview.sv_one_screen.setVisibility(View.GONE);
			two_mysurfaceview.setVisibility(View.GONE);
		}
		if (isclocked == 3) {
			three_mysurfaceview.setFullScreen();
		} else {
			three_mysurfaceview.getOneVO().stopvideo();
			three_mysurfaceview.sv_one_screen.setVisibility(View.GONE);
			three_mysurfaceview.setVisibility(View.GONE);
		}
		if (isclocked == 4) {
			four_mysurfaceview.setFullScreen();
		} else {
			four_mysurfaceview.getOneVO().stopvideo();
			four_mysurfaceview.sv_one_screen.setVisibility(View.GONE);
			four_mysurfaceview.setVisibility(View.GONE);
		}
	}

	/**
	 * Order matters. The full-screen view is restored first. controlscreenNO then rebuilds the
	 * layout for screennum, which stops and hides the views in noscreenlist. Only after that are
	 * views restarted from the flags saved by FullScreen.
	 */
	private void cancelFullScreen() {
		if (titleBar != null) {
			super.showFgm(titleBar);
		}

		if (isclocked == 1) {
			one_mysurfaceview.cancelFullScreen();
		} else if (isclocked == 2) {
			two_mysurfaceview.cancelFullScreen();
		} else if (isclocked == 3) {
			three_mysurfaceview.cancelFullScreen();
		} else if (isclocked == 4) {
			four_mysurfaceview.cancelFullScreen();
		}

		controlscreenNO(screennum);

		// Example: in a two-pane layout with views one and two playing, full screen on view two
		// stops view one. On return both flags are true, so both restart.
		if (FullChange.isonescreen) {
			one_mysurfaceview.getOneVO().startvideo();
		}
		if (FullChange.istwoscreen) {
			two_mysurfaceview.getOneVO().startvideo();
		}
		if (FullChange.isthreescreen) {
			three_mysurfaceview.getOneVO().startvideo();
		}
		if (FullChange.isfourscreen) {
			four_mysurfaceview.getOneVO().startvideo();
		}
	}

	private void controlscreenNO(int num) {
		// Stored so cancelFullScreen can reapply the same count later.
		screennum = num;
		// Every view, surface and divider is made visible first, so a view hidden by an earlier
		// layout or by full screen can come back; the switch then hides what this count does not
		// use.
		one_mysurfaceview.setVisibility(View.VISIBLE);
		two_mysurfaceview.setVisibility(View.VISIBLE);
		three_mysurfaceview.setVisibility(View.VISIBLE);
		four_mysurfaceview.setVisibility(View.VISIBLE);
		one_mysurfaceview.sv_one_screen.setVisibility(View.VISIBLE);
		two_mysurfaceview.sv_one_screen.setVisibility(View.VISIBLE);
		three_mysurfaceview.sv_one_screen.setVisibility(View.VISIBLE);
		four_mysurfaceview.sv_one_screen.setVisibility(View.VISIBLE);

		tv_four_line1.setVisibility(View.VISIBLE);
		tv_four_line2.setVisibility(View.VISIBLE);
		tv_four_line3.setVisibility(View.VISIBLE);
		// For counts 1 to 3, the mode goes to screenlist entries by position and setGone hides the
		// rest; count 4 sets the mode on every view and hides nothing. The value matches the share
		// setChannel gives each view: 1 for the lone view, 2 for a full-width row, 4 for a quarter
		// cell. Other counts skip the switch and leave everything visible.
		switch (num) {
		case 1:
			screenlist.get(0).setScreenModel(1);
			setGone();
			// Dividers by count: one pane uses none, two panes keep only the horizontal line2,
			// three panes keep line2 and the vertical line3, and four panes keep all three.
			tv_four_line1.setVisibility(View.GONE);
			tv_four_line2.setVisibility(View.GONE);
			tv_four_line3.setVisibility(View.GONE);
			break;
		case 2:
			screenlist.get(0).setScreenModel(2);
			screenlist.get(1).setScreenModel(2);
			setGone();
			tv_four_line1.setVisibility(View.GONE);
			tv_four_line3.setVisibility(View.GONE);
			break;
		case 3:
			screenlist.get(0).setScreenModel(2);
			screenlist.get(1).setScreenModel(4);
			screenlist.get(2).setScreenModel(4);
			setGone();
			tv_four_line1.setVisibility(View.GONE);
			break;
		case 4:
			one_mysurfaceview.setScreenModel(4);
			two_mysurfaceview.setScreenModel(4);
			three_mysurfaceview.setScreenModel(4);
			four_mysurfaceview.setScreenModel(4);
			break;
		}

		// setChannel takes the count from screenlist.size(), which equals num for every caller
		// here.
		setChannel();

	}

	private void initPopupWindow() {
		popWindows = LayoutInflater.from(context).inflate(R.layout.popupwindow_video_ch, null);
		// Full size and focusable, so the popup takes touch and key input while open.
		mPopupWindow = new PopupWindow(popWindows,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A background drawable is set so that touches outside the window can dismiss it; on older
		// platform versions a PopupWindow without a background ignores them.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
		Button btn_cancle = (Button) popWindows.findViewById(R.id.btn_pop_cancel);
		Button btn_sure = (Button) popWindows.findViewById(R.id.btn_pop_sure);
		ibtn_choose1 = (ImageView) popWindows.findViewById(R.id.ibtn_pop_chose1);
		ibtn_choose2 = (ImageView) popWindows.findViewById(R.id.ibtn_pop_chose2);
		ibtn_choose3 = (ImageView) popWindows.findViewById(R.id.ibtn_pop_chose3);
		ibtn_choose4 = (ImageView) popWindows.findViewById(R.id.ibtn_pop_chose4);

		TextView tv_pop_title = (TextView) popWindows.findViewById(R.id.tv_pop_title);
		TextView view1 = (TextView) popWindows.findViewById(R.id.tv_pop_chose1);
		TextView view2 = (TextView) popWindows.findViewById(R.id.tv_pop_chose2);
		TextView view3 = (TextView) popWindows.findViewById(R.id.tv_pop_chose3);
		TextView view4 = (TextView) popWindows.findViewById(R.id.tv_pop_chose4);

		LinearLayout ll_choose1 = (LinearLayout) popWindows.findViewById(R.id.ll_pop_chose1);
		LinearLayout ll_choose2 = (LinearLayout) popWindows.findViewById(R.id.ll_pop_chose2);
		LinearLayout ll_choose3 = (LinearLayout) popWindows.findViewById(R.id.ll_pop_chose3);
		LinearLayout ll_choose4 = (LinearLayout) popWindows.findViewById(R.id.ll_pop_chose4);

		// The title and both buttons are drawn with fake bold through their Paint objects.
		tv_pop_title.getPaint().setFakeBoldText(true);
		btn_sure.getPaint().setFakeBoldText(true);
		btn_cancle.getPaint().setFakeBoldText(true);

		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismissPopupWindow();
			}
		});

		btn_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The current lists are copied first, so a selection with no channel can put them
				// back unchanged.
				int num = 0;
				List<MySurfaceView1076> oldscreenlist = new ArrayList<MySurfaceView1076>(screenlist);
				List<MySurfaceView1076> oldnoscreenlist = new ArrayList<MySurfaceView1076>(noscreenlist);
				screenlist.clear();
				noscreenlist.clear();
				// The lists are rebuilt in the fixed order one to four. For example, picking
				// channels two and four gives screenlist [two, four], num 2, and a layout with
				// view two above view four.
				if (isclicked1) {
					num++;
					screenlist.add(one_mysurfaceview);
				} else {
					noscreenlist.add(one_mysurfaceview);
				}
				if (isclicked2) {
					num++;
					screenlist.add(two_mysurfaceview);
				} else {
					noscreenlist.add(two_mysurfaceview);
				}
				if (isclicked3) {
					num++;
					screenlist.add(three_mysurfaceview);
				} else {
					noscreenlist.add(three_mysurfaceview);
				}
				if (isclicked4) {
					num++;
					screenlist.add(four_mysurfaceview);
				} else {
					noscreenlist.add(four_mysurfaceview);
				}

				// With nothing chosen, the window stays open and the layout and lists are kept.
				if (num == 0) {
					screenlist.clear();
					screenlist.addAll(oldscreenlist);
					noscreenlist.clear();
					noscreenlist.addAll(oldnoscreenlist);
					showToast("请至少选择一个通道");
				} else {
					controlscreenNO(num);
					dismissPopupWindow();
				}
			}
		});

		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});

		// Each row toggles its flag and swaps the check image. pop_click is the unchecked image
		// that showPopupWindow resets to, and pop_onclick is the checked one.
		ll_choose1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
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
			public void onClick(View arg0) {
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
			public void onClick(View arg0) {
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
			public void onClick(View arg0) {
				if (isclicked4) {
					isclicked4 = false;
					ibtn_choose4.setImageResource(R.drawable.pop_click);
				} else {
					isclicked4 = true;
					ibtn_choose4.setImageResource(R.drawable.pop_onclick);
				}

			}
		});

	}

	/**
	 * Clears all four choices every time the picker opens, so it never starts from the current
	 * layout and the user picks the channels again. Does nothing if the popup was never built.
	 */
	private void showPopupWindow(View v) {
		if (mPopupWindow != null) {
			isclicked1 = false;
			ibtn_choose1.setImageResource(R.drawable.pop_click);
			isclicked2 = false;
			ibtn_choose2.setImageResource(R.drawable.pop_click);
			isclicked3 = false;
			ibtn_choose3.setImageResource(R.drawable.pop_click);
			isclicked4 = false;
			ibtn_choose4.setImageResource(R.drawable.pop_click);

			mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		}
	}

	private void dismissPopupWindow() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Places the shown views with RelativeLayout rules, using the dividers as 2 px separators.
	 * Each params object is set on its view and then applied through updateViewLayout on
	 * rl_allscreen.
	 */
	private void setChannel() {
		int num = screenlist.size();
		// One view: it sits at the parent's top left with no rules.
		if (num == 1) {
			RelativeLayout.LayoutParams param0 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			screenlist.get(0).setLayoutParams(param0);
			rl_allscreen.updateViewLayout(screenlist.get(0), param0);
		} else if (num == 2) {
			RelativeLayout.LayoutParams param0 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			screenlist.get(0).setLayoutParams(param0);
			rl_allscreen.updateViewLayout(screenlist.get(0), param0);

			// Two views: the first on top, line2 below it, and the second below line2.
			RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					2);
			param1.addRule(RelativeLayout.BELOW, screenlist.get(0).getId());
			tv_four_line2.setLayoutParams(param1);
			rl_allscreen.updateViewLayout(tv_four_line2, param1);

			RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			param5.addRule(RelativeLayout.BELOW, R.id.tv_four_line2);
			screenlist.get(1).setLayoutParams(param5);
			rl_allscreen.updateViewLayout(screenlist.get(1), param5);

		} else if (num == 3) {
			RelativeLayout.LayoutParams param0 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			screenlist.get(0).setLayoutParams(param0);
			rl_allscreen.updateViewLayout(screenlist.get(0), param0);
			RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					2);
			param2.addRule(RelativeLayout.BELOW, screenlist.get(0).getId());
			tv_four_line2.setLayoutParams(param2);
			rl_allscreen.updateViewLayout(tv_four_line2, param2);

			RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			param5.addRule(RelativeLayout.BELOW, R.id.tv_four_line2);
			screenlist.get(1).setLayoutParams(param5);
			rl_allscreen.updateViewLayout(screenlist.get(1), param5);

			RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(2,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			param4.addRule(RelativeLayout.BELOW, R.id.tv_four_line2);
			param4.addRule(RelativeLayout.RIGHT_OF, screenlist.get(1).getId());
			tv_four_line3.setLayoutParams(param4);
			rl_allscreen.updateViewLayout(tv_four_line3, param4);

			RelativeLayout.LayoutParams param6 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			param6.addRule(RelativeLayout.BELOW, R.id.tv_four_line2);
			param6.addRule(RelativeLayout.RIGHT_OF, R.id.tv_four_line3);
			screenlist.get(2).setLayoutParams(param6);
			rl_allscreen.updateViewLayout(screenlist.get(2), param6);
		} else {
			RelativeLayout.LayoutParams param0 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			one_mysurfaceview.setLayoutParams(param0);
			rl_allscreen.updateViewLayout(one_mysurfaceview, param0);

			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(2,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.RIGHT_OF, R.id.one_mysurfaceview);
			tv_four_line1.setLayoutParams(param);
			rl_allscreen.updateViewLayout(tv_four_line1, param);

			RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			param1.addRule(RelativeLayout.RIGHT_OF, R.id.tv_four_line1);

			two_mysurfaceview.setLayoutParams(param1);
			rl_allscreen.updateViewLayout(two_mysurfaceview, param1);

			RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					2);
			param2.addRule(RelativeLayout.BELOW, R.id.one_mysurfaceview);
			tv_four_line2.setLayoutParams(param2);
			rl_allscreen.updateViewLayout(tv_four_line2, param2);

			RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			param3.addRule(RelativeLayout.BELOW, R.id.tv_four_line2);

			three_mysurfaceview.setLayoutParams(param3);
			rl_allscreen.updateViewLayout(three_mysurfaceview, param3);

			RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(2,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			param4.addRule(RelativeLayout.BELOW, R.id.tv_four_line2);
			param4.addRule(RelativeLayout.RIGHT_OF, R.id.three_mysurfaceview);
			tv_four_line3.setLayoutParams(param4);
			rl_allscreen.updateViewLayout(tv_four_line3, param4);

			RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			param5.addRule(RelativeLayout.BELOW, R.id.tv_four_line2);
			param5.addRule(RelativeLayout.RIGHT_OF, R.id.tv_four_line3);
			four_mysurfaceview.setLayoutParams(param5);
			rl_allscreen.updateViewLayout(four_mysurfaceview, param5);
		}

	}

	/**
	 * Stops each hidden view's video first, then hides its surface and the view itself.
	 */
	private void setGone() {
		for (int i = 0; i < noscreenlist.size(); i++) {
			noscreenlist.get(i).getOneVO().stopvideo();
			noscreenlist.get(i).sv_one_screen.setVisibility(View.GONE);
			noscreenlist.get(i).setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// In landscape, back leaves full screen through PorL instead of closing; only in portrait
		// does it fall through to the normal back action.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			PorL();
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		// All four views are stopped on the main thread. The close requests are sent from a new
		// thread, so onPause does not wait for them.
		super.onPause();
		one_mysurfaceview.stop();
		two_mysurfaceview.stop();
		three_mysurfaceview.stop();
		four_mysurfaceview.stop();

		// close tasks for all four channels run on their own looper thread
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The thread gets its own Looper before the tasks are created, and loops until the
				// quit runnable below runs.
				Looper.prepare();
				createCloseTask(1);
				createCloseTask(2);
				createCloseTask(3);
				createCloseTask(4);
				final Looper mLooper = Looper.myLooper();
				// SERIAL_EXECUTOR runs its runnables one at a time in submission order. This quit
				// therefore runs only after the background work of the four close requests queued
				// above, and also after anything queued earlier on that shared executor. loop()
				// then returns and the thread ends.
				AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {

					@Override
					public void run() {
						mLooper.quit();
					}
				});
				mLooper.loop();
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops all four views as onPause does, but sends no close requests.
		one_mysurfaceview.stop();
		two_mysurfaceview.stop();
		three_mysurfaceview.stop();
		four_mysurfaceview.stop();

	}

	/**
	 * Builds and starts one close-video request for the given channel (1 to 4) on the shared
	 * serial executor, so several calls in a row run one after another in call order. Both dialog
	 * flags are turned off before execution.
	 */
	protected void createCloseTask(final int channel) {
		AbsTaskHttpWait<String, String, String> closetask = new AbsTaskHttpWait<String, String, String>(ui, "加载中...") {

			@Override
			protected String doInBackground(String... params) {
				com.tools.util.Log.e(CarVideoSurveillanceUI1706.TAG, "doInBackground()");
				return getCloseData(http, channel);
			}

			// A failed request is only logged; nothing retries it.
			@Override
			protected void onHttpFailed(HttpTool.Error error, Exception e, int httpResponseCode, byte[] outputContent) {
				com.tools.util.Log.e(CarVideoSurveillanceUI1706.TAG,
						"onHttpFailed():error:" + error + ",responseCode:" + httpResponseCode);

			}

			@Override
			protected void onPostExecute(String result) {
				// The result is logged here and again by handleCloseData before the base class
				// finishes.
				com.tools.util.Log.e(CarVideoSurveillanceUI1706.TAG, "onPostExecute():result:" + result);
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
		closetask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "");
	}

	/**
	 * Builds the query from a bean holding sim as the device id and the channel number, appends it
	 * to the close-video base URL and sends a GET with the stored session id. The reply bytes are
	 * converted from the server's text charset to the local one.
	 */
	private String getCloseData(HttpTool http, int pager) {
		http.setSessionId(HttpRam.getSessionId());
		VideoClose1Bean bean = new VideoClose1Bean();
		bean.setDeviceId(sim);
		bean.setChannelId(pager);
		String path = BeanTool.toURLEncoder(bean, HttpRam.getUrlcharset());
		String url = HTTPURL.getCloseVideo() + path;
		com.tools.util.Log.i(TAG, "url==============" + url);
		byte[] bytes = http.doGet(url);
		String resultClose = Charset.convertString(bytes, HttpRam.getTextcharset(), HttpRam.getLocalcharset());
		return resultClose;
	}

	private void handleCloseData(String text, HttpTool http) {
		com.tools.util.Log.e(TAG, "result-->" + text);

	}

	@Override
	protected void onStartLoader() {
	}

	/**
	 * Runs as the loader's background work. It sends a GET with the stored session id to the
	 * open-video URL, asking for channel 2 with data type 1 and stream type 0 under a fixed device
	 * id, and passes the raw reply bytes to onFinishedLoader.
	 */
	@Override
	protected byte[] doInBackgroundLoader() {
		HttpTool http = super.getTaskLoader().getHttp();
		http.setSessionId(HttpRam.getSessionId());
		VideoOpen1Bean bean = new VideoOpen1Bean();
		bean.setDeviceId("100000000001");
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
		// The bytes are converted from the server text charset to the local charset; a null or
		// empty result ends here and leaves the current server details in place.
		String result = Charset.convertString(bytes, HttpRam.getTextcharset(), HttpRam.getLocalcharset());
		com.tools.util.Log.i(TAG, "result-->" + result);
		if (result == null || result.length() == 0) {
			return;
		}

		// A parse that yields no bean also leaves the fields unchanged. Otherwise the media server
		// name, TCP port and credentials are stored, and only the name and port are handed to each
		// of the four views.
		VideoOpen2Bean vbean = GJson.parseObject(result, VideoOpen2Bean.class);
		if (vbean != null) {
			ip = vbean.getData().getMediaServerName();
			port = vbean.getData().getMediaTCPPort();
			username = vbean.getData().getMediaUserName();
			userpwd = vbean.getData().getMediaPassword();

			one_mysurfaceview.getOneVO().setIp(ip);
			one_mysurfaceview.getOneVO().setPort(port);

			two_mysurfaceview.getOneVO().setIp(ip);
			two_mysurfaceview.getOneVO().setPort(port);

			three_mysurfaceview.getOneVO().setIp(ip);
			three_mysurfaceview.getOneVO().setPort(port);

			four_mysurfaceview.getOneVO().setIp(ip);
			four_mysurfaceview.getOneVO().setPort(port);
		}
	}
}
