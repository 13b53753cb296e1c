/*
 * Dialog for filtering a report either by a typed number or by one of four status buttons. Each
 * edit, status change and confirmation goes to two static DialogEditListener slots that every
 * instance shares. show() sets the layout and wires the controls on each call, then restores the
 * radio choice from checkedId. The choice being edited lives in id and is copied into checkedId
 * only when the search button is pressed. The last confirmed non-empty text is kept statically and
 * offered again in a drop-down popup under the number field.
 */
package com.bravodex.checktwo.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.tools.app.AbsUI;
import com.tools.util.Log;
import com.tools.widget.PopupWindowExt;

public class ReportFilterDialogF extends Dialog {
	public static final String TAG = ReportFilterDialogF.class.getSimpleName();
	/**
	 * Static, so the last confirmed search text outlives each dialog instance; only the search
	 * button sets it, and only to a non-empty value.
	 */
	private static String lastEditString = "";
	private Context context;
	private EditText et_report_filter_num;
	private Button btn_search;// 确定搜索按钮
	private RadioGroup rg_report_filter_status;// 状态选择
	private RadioButton rb_report_filter_all, rb_report_filter_in,
			rb_report_filter_out, rb_report_filter_otime;
	private String editTextString = null;
	private int checkedId = 0;
	/**
	 * Index of the button checked right now, 0 to 3 for the all, in, out and otime buttons; it
	 * reaches checkedId only on confirm.
	 */
	int id = 0;
	// 监听事件
	static DialogEditListener dialoglistener = null;
	static DialogEditListener listDialoglistener = null;
	PopupWindowExt popupWindowExt;
	View popupView;
	TextView tv_pop_string;

	public ReportFilterDialogF(Context context) {
		super(context, R.style.tools_filter_dialog);
		this.context = context;
		// 初始化布局
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The popup content is inflated once per dialog and reused by each PopupWindowExt built on
		// edit-field clicks.
		popupView = inflater.inflate(R.layout.ui_popup_edit_list, null);
		tv_pop_string = ((TextView) popupView
				.findViewById(R.id.tv_pop_string));
		this.setCanceledOnTouchOutside(true); // 外部点击取消
	}

	@Override
	public void show() {
		super.show();
		// Content and listeners are set after super.show() on every show, so the view fields stay
		// null until the first show().
		setContentView(R.layout.report_filter_dialog);
		et_report_filter_num = (EditText) findViewById(R.id.et_report_filter_num);
		btn_search = (Button) findViewById(R.id.btn_report_filter_ok);
		rb_report_filter_all = (RadioButton) findViewById(R.id.rb_report_filter_all);
		rb_report_filter_in = (RadioButton) findViewById(R.id.rb_report_filter_in);
		rb_report_filter_out = (RadioButton) findViewById(R.id.rb_report_filter_out);
		rb_report_filter_otime = (RadioButton) findViewById(R.id.rb_report_filter_otime);
		rb_report_filter_all.setOnCheckedChangeListener(checkedChangeListener);
		rb_report_filter_in.setOnCheckedChangeListener(checkedChangeListener);
		rb_report_filter_out.setOnCheckedChangeListener(checkedChangeListener);
		rb_report_filter_otime
				.setOnCheckedChangeListener(checkedChangeListener);
		// Must follow the button lookups, since setRadioButton touches all four buttons and fires
		// checkedChangeListener.
		initMember();
		initControlEvent();
	}

	private void initMember() {
		setRadioButton(checkedId);
	}

	private void initControlEvent() {
		et_report_filter_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.i(TAG, "et_report_filter_num onTextChanged--"
						+ s.toString());
				if (s != null) {
					editTextString = s.toString();
					int len = editTextString.length();
					et_report_filter_num.setSelection(len);
				}
				// Typing text forces the all button, and the other buttons clear the text, so a
				// number search and a status filter are never combined.
				if (!AbsUI.isEmptyString(editTextString)) {
					rb_report_filter_all.setChecked(true);
				}

				// Empty text closes the popup. Text contained in the popup's current text (typing
				// 12 while it shows 1234) shows lastEditString if that is non-empty. Any other
				// text closes the popup.
				if (AbsUI.isEmptyString(editTextString)) {
					if (popupWindowExt != null) {
						popupWindowExt.close();
					}
				} else if (AbsUI.isEmptyString(editTextString)
						|| tv_pop_string.getText().toString()
								.contains(editTextString)) {
					if (popupWindowExt != null
							&& !AbsUI.isEmptyString(lastEditString)) {
						tv_pop_string.setText(lastEditString);
						if (!popupWindowExt.isShowing()) {
							Log.i(TAG, "!popupWindowExt.isShowing()");
							popupWindowExt
									.showAsDropDown(et_report_filter_num);
						}
					}
				} else {
					if (popupWindowExt != null) {
						popupWindowExt.close();
					}
				}
				if (dialoglistener != null) {
					dialoglistener.editListener(s, start, before, count);
				}
				if (listDialoglistener != null) {
					listDialoglistener.editListener(s, start, before, count);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Log.i(TAG, "et_report_filter_num beforeTextChanged");
			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.i(TAG, "et_report_filter_num afterTextChanged");
			}
		});
		et_report_filter_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "et_report_filter_num onClick");
				if (popupView == null) {
					Log.i(TAG, "et_report_filter_num popupView == null");
				} else {
					if (popupWindowExt != null) {
						popupWindowExt.close();
					}
					// Each click replaces any earlier popup with a new one sized to the number
					// field.
					popupWindowExt = new PopupWindowExt(popupView,
							et_report_filter_num.getWidth(),
							et_report_filter_num.getHeight());
					// Picking the suggestion copies lastEditString into the field, which runs the
					// text watcher above.
					tv_pop_string.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!AbsUI.isEmptyString(lastEditString)) {
								et_report_filter_num.setText(lastEditString);
							}
							popupWindowExt.close();
						}
					});
					// A non-focusable popup leaves focus on the edit field, so typing goes on
					// while the drop-down is open.
					popupWindowExt.setFocusable(false);
					et_report_filter_num.setFocusable(true);
					et_report_filter_num.requestFocus();
					et_report_filter_num.setFocusableInTouchMode(true);

					if (!AbsUI.isEmptyString(lastEditString)) {
						tv_pop_string.setText(lastEditString);
						if (!popupWindowExt.isShowing()) {
							popupWindowExt.showAsDropDown(v);
						}
					}
				}
			}
		});
		// 确定点击监听
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Listeners are notified before lastEditString is updated, so during onClick it
				// still holds the previous search.
				checkedId = id;
				if (dialoglistener != null) {
					dialoglistener.onClick(v);
				}
				if (listDialoglistener != null) {
					listDialoglistener.onClick(v);
				}
				if (!AbsUI.isEmptyString(editTextString)) {
					lastEditString = editTextString;
				}
				if (popupWindowExt != null) {
					popupWindowExt.close();
				}
				if (ReportFilterDialogF.this != null) {
					ReportFilterDialogF.this.dismiss();
				}
			}
		});
	}

	/**
	 * 默认选中
	 * 
	 * @param id
	 */
	private void setRadioButton(int id) {
		// All four are cleared first so that one at most ends up checked, whether or not the
		// layout groups them. An id outside 0 to 3 leaves none checked and is only logged.
		rb_report_filter_all.setChecked(false);
		rb_report_filter_in.setChecked(false);
		rb_report_filter_out.setChecked(false);
		rb_report_filter_otime.setChecked(false);
		if (id == 0) {
			rb_report_filter_all.setChecked(true);
		} else if (id == 1) {
			rb_report_filter_in.setChecked(true);
		} else if (id == 2) {
			rb_report_filter_out.setChecked(true);
		} else if (id == 3) {
			rb_report_filter_otime.setChecked(true);
		} else {
			Log.i(TAG, "RadioButton 错误");
		}
	}

	/**
	 * 添加监听
	 */
	public interface DialogEditListener {

		/**
		 * 确定
		 */
		public void onClick(View v);

		/**
		 * 切换事件
		 */
		public void onCheckedChanged(int id);

		/**
		 * 编辑监听
		 */
		void editListener(CharSequence s, int start, int before, int count);
	}

	public static DialogEditListener getListDialoglistener() {
		return listDialoglistener;
	}

	/**
	 * 这是添加 属性和状态的监听事件
	 * 
	 * @param listDialoglistener
	 */
	public static void setListDialoglistener(
			DialogEditListener listDialoglistener) {
		ReportFilterDialogF.listDialoglistener = listDialoglistener;
	}

	/**
	 * 添加监听
	 * 
	 * @param listener
	 */
	public static void setDialogEditListener(DialogEditListener listener) {
		dialoglistener = listener;
	}

	// 状态改变监听
	CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {// checked
				// A button id not listed here leaves id at its previous value.
				switch (buttonView.getId()) {
				case R.id.rb_report_filter_all:
					id = 0;
					Log.i(TAG, "rb_report_filter_all");
					break;
				case R.id.rb_report_filter_in:
					id = 1;
					Log.i(TAG, "rb_report_filter_in");
					break;
				case R.id.rb_report_filter_out:
					id = 2;
					Log.i(TAG, "rb_report_filter_out");
					break;
				case R.id.rb_report_filter_otime:
					id = 3;
					Log.i(TAG, "rb_report_filter_otime");
					break;
				}
				setRadioButton(id);
				Log.i(TAG, "setRadioButton id:" + id);
				// Any status but all clears the number field, which runs the text watcher with
				// empty text and closes the popup.
				if (id != 0) {
					Log.i(TAG, "onclick id != 0");
					et_report_filter_num.setText("");
				}
				if (dialoglistener != null) {
					dialoglistener.onCheckedChanged(id);
				}
				if (listDialoglistener != null) {
					listDialoglistener.onCheckedChanged(id);
				}
			}
		}
	};

	/**
	 * Returns the status last confirmed with the search button, not the one checked now.
	 */
	public int getCheckedId() {
		return checkedId;
	}

	/**
	 * Takes effect at the next show(), through initMember.
	 */
	public void setCheckedId(int checkedId) {
		this.checkedId = checkedId;
	}
}
