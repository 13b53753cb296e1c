/*
 * A PopupWindow month calendar: the constructor parses the initial date, builds a fixed 6-by-7
 * grid of cells, and shows the popup under the anchor. showMonth moves shownYear and shownMonth by
 * a month and fillMonth relabels the same cells, so no views are created after init. A day cell or
 * the Today button leads to onDaySelected, which stores the date, dismisses the popup and calls
 * back with getDate(). Months are 0-based in the fields and 1-based in strings.
 */
package com.tools.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.tools.util.Log;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日历选择弹出框
 * 	1、构造时即在anchor下方显示（anchor未挂载到窗口时，挂载后再显示）。
 * 	2、初始日期为“yyyy-MM-dd”（月、日可不补零），无法解析时为今天。
 * 	3、点击某天后回调DateChangeCallBack.onChangeDate("yyyy-MM-dd")并关闭。
 */
public class PopupWindows extends PopupWindow {
	
	private static final String TAG = PopupWindows.class.getSimpleName();
	
	/**
	 * 日期选择回调
	 */
	public interface DateChangeCallBack {
		/**
		 * @param date 格式“yyyy-MM-dd”
		 */
		void onChangeDate(String date);
	}
	
	/**
	 * Starts on Sunday; indexes 0 and 6 are the weekend and are drawn red.
	 */
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	private static final int ROWS = 6;
	
	private final Context context;
	private final View anchor;
	private final DateChangeCallBack callBack;
	
	private TextView monthView;
	private LinearLayout daysView;
	
	/**
	 * 已选日期（初始日期）
	 */
	private int selectedYear, selectedMonth, selectedDay;
	/**
	 * 当前显示的年月（月份从0开始）
	 */
	private int shownYear, shownMonth;
	
	public PopupWindows(Context context, View anchor, DateChangeCallBack callBack, String date) {
		// The anchor's context is the activity, which gives the popup the screen's theme.
		super(anchor != null ? anchor.getContext() : context);
		// The same context given to the superclass, used for inflating and measuring.
		this.context = anchor != null ? anchor.getContext() : context;
		this.anchor = anchor;
		this.callBack = callBack;
		// Order matters: fillMonth inside init reads the selected and shown fields, and show needs
		// the content set.
		parseDate(date);
		init();
		show();
	}
	
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}
	
	/**
	 * 解析初始日期，失败时使用今天
	 */
	private void parseDate(String date) {
		// Today stays in place when the date is null, has fewer than three parts, is not numeric
		// or is out of range.
		Calendar today = Calendar.getInstance();
		selectedYear = today.get(Calendar.YEAR);
		selectedMonth = today.get(Calendar.MONTH);
		selectedDay = today.get(Calendar.DAY_OF_MONTH);
		if (date != null) {
			// "-", "/" or a space separate parts, so unpadded month and day work; parts after the
			// third, such as a time, are ignored.
			String[] parts = date.trim().split("[-/ ]");
			if (parts.length >= 3) {
				try {
					int y = Integer.parseInt(parts[0].trim());
					int m = Integer.parseInt(parts[1].trim());
					int d = Integer.parseInt(parts[2].trim());
					Calendar c = Calendar.getInstance();
					c.clear();
					// Day 1 of month m, so getActualMaximum gives that month's length.
					c.set(y, m - 1, 1);
					// A month of 2 with day 30 fails, since February has 28 or 29 days, and the
					// whole date falls back to today.
					if (m >= 1 && m <= 12 && d >= 1 && d <= c.getActualMaximum(Calendar.DAY_OF_MONTH)) {
						selectedYear = y;
						selectedMonth = m - 1;
						selectedDay = d;
					}
				} catch (NumberFormatException e) {
					Log.e(TAG, "parseDate():" + date);
				}
			}
		}
		// The calendar opens on the selected month.
		shownYear = selectedYear;
		shownMonth = selectedMonth;
	}
	
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.tools_popupwindow_calendar, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background lets outside touches and the back key close the popup.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		setFocusable(true);
		
		monthView = (TextView) view.findViewById(R.id.popupwindow_calendar_month);
		daysView = (LinearLayout) view.findViewById(R.id.popupwindow_calendar_days);
		LinearLayout weekView = (LinearLayout) view.findViewById(R.id.popupwindow_calendar_week);
		for (int n = 0; n < WEEK.length; n++) {
			TextView tv = createCell();
			tv.setText(WEEK[n]);
			tv.setTextColor((n == 0 || n == 6) ? Color.rgb(0xE0, 0x40, 0x40) : Color.rgb(0x33, 0x33, 0x33));
			// Width 0 with weight 1 gives seven equal columns.
			weekView.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		
		ImageButton last = (ImageButton) view.findViewById(R.id.popupwindow_calendar_last);
		ImageButton next = (ImageButton) view.findViewById(R.id.popupwindow_calendar_next);
		Button today = (Button) view.findViewById(R.id.popupwindow_calendar_today);
		Button cancel = (Button) view.findViewById(R.id.popupwindow_calendar_cancel);
		last.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMonth(-1);
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMonth(1);
			}
		});
		today.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
				// Today selects and closes at once rather than only moving to the current month.
				onDaySelected(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// Six rows of seven cells cover every month layout.
		for (int r = 0; r < ROWS; r++) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (int c = 0; c < WEEK.length; c++) {
				row.addView(createCell(), new LinearLayout.LayoutParams(0, dp(40), 1));
			}
			daysView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		fillMonth();
	}
	
	private TextView createCell() {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		return tv;
	}
	
	/**
	 * 切换显示的月份
	 * @param offset -1:上一月 1:下一月
	 */
	private void showMonth(int offset) {
		Calendar c = Calendar.getInstance();
		// clear() drops the current time fields and day 1 keeps the month step exact; month 11
		// plus 1 becomes month 0 of the next year.
		c.clear();
		c.set(shownYear, shownMonth, 1);
		c.add(Calendar.MONTH, offset);
		shownYear = c.get(Calendar.YEAR);
		shownMonth = c.get(Calendar.MONTH);
		fillMonth();
	}
	
	/**
	 * 填充当前显示月份的日期
	 */
	private void fillMonth() {
		monthView.setText(String.format(Locale.CHINA, "%d年%02d月", shownYear, shownMonth + 1));
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(shownYear, shownMonth, 1);
		// Weekday of the 1st counted from Sunday, 0 to 6.
		final int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		final int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		Calendar now = Calendar.getInstance();
		final boolean isThisMonth = now.get(Calendar.YEAR) == shownYear && now.get(Calendar.MONTH) == shownMonth;
		final boolean isSelectedMonth = selectedYear == shownYear && selectedMonth == shownMonth;
		for (int r = 0; r < ROWS; r++) {
			LinearLayout row = (LinearLayout) daysView.getChildAt(r);
			for (int col = 0; col < WEEK.length; col++) {
				TextView cell = (TextView) row.getChildAt(col);
				// With offset 3, row 0 column 3 is day 1; a 31-day month with offset 6 ends at
				// cell 36, in the sixth row.
				final int day = r * WEEK.length + col - offset + 1;
				if (day < 1 || day > days) {
					cell.setText("");
					cell.setBackgroundColor(Color.TRANSPARENT);
					// Cells are reused across months, so blank cells lose their listener and stop
					// being clickable.
					cell.setOnClickListener(null);
					cell.setClickable(false);
					continue;
				}
				cell.setText(String.valueOf(day));
				// The selected highlight wins over the today color.
				if (isSelectedMonth && day == selectedDay) {
					cell.setBackgroundColor(Color.rgb(0x44, 0x8E, 0xFA));
					cell.setTextColor(Color.WHITE);
				} else {
					// Text color is reset because the cell may have held the white selected text
					// last month.
					cell.setBackgroundColor(Color.TRANSPARENT);
					boolean isToday = isThisMonth && now.get(Calendar.DAY_OF_MONTH) == day;
					cell.setTextColor(isToday ? Color.rgb(0x2E, 0xA0, 0x43) : Color.rgb(0x33, 0x33, 0x33));
				}
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// day is fixed per cell, while shownYear and shownMonth are read at click
						// time; fillMonth resets every listener when they change.
						onDaySelected(shownYear, shownMonth, day);
					}
				});
			}
		}
	}
	
	/**
	 * 选中某天：回调并关闭
	 * @param month 从0开始
	 */
	private void onDaySelected(int year, int month, int day) {
		selectedYear = year;
		selectedMonth = month;
		selectedDay = day;
		final String date = getDate();
		Log.i(TAG, "onDaySelected():" + date);
		// Dismissed before the callback runs.
		dismiss();
		if (callBack != null) {
			callBack.onChangeDate(date);
		}
	}
	
	/**
	 * 获取已选日期
	 * @return “yyyy-MM-dd”
	 */
	public String getDate() {
		// Adds 1 back to the month; the fixed locale keeps the digits independent of the device
		// locale.
		return String.format(Locale.CHINA, "%04d-%02d-%02d", selectedYear, selectedMonth + 1, selectedDay);
	}
	
	/**
	 * 在anchor下方显示
	 */
	private void show() {
		if (anchor == null) {
			Log.e(TAG, "show():anchor == null");
			return;
		}
		// A window token means the anchor is attached to a window.
		if (anchor.getWindowToken() != null) {
			showAsDropDown(anchor);
		} else {
			// A detached anchor runs posted work once it is attached to a window.
			anchor.post(new Runnable() {
				@Override
				public void run() {
					// Checked again so the popup neither shows twice nor shows on an anchor that
					// is still detached.
					if (anchor.getWindowToken() != null && !isShowing()) {
						showAsDropDown(anchor);
					}
				}
			});
		}
	}
}
