/*
 * A dialog for choosing one of four status filters (all, inline, outline, error) and entering a
 * number, which reports each choice to two static listeners. Each option is a radio button plus a
 * text label, both indexed 0 to 3. A checked change forwards the index, and a click closes the
 * dialog. The text field forwards every edit, and the search button closes the dialog. Views are
 * looked up only in show(), so every handler and setRadioButton need the dialog to have been shown
 * first. Shared static state: checkedId picks the option restored on show, the two listeners apply
 * to all instances, and mapRefreshToCar is set on every close.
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
import com.bravodex.checktwo.widget.ToastL;
import com.tools.app.AbsUI;
import com.tools.util.Log;
import com.tools.widget.PopupWindowExt;

public class CarListFilterDialogF extends Dialog {
	public static final String TAG = CarListFilterDialogF.class.getSimpleName();
	private EditText et_carlist_filter_num;
	private Button btn_search;
	private RadioButton rb_carlist_filter_all;
	private RadioButton rb_carlist_filter_inline;
	private RadioButton rb_carlist_filter_outline;
	private RadioButton rb_carlist_filter_error;
	private TextView tv_carlist_filter_all;
	private TextView tv_carlist_filter_inline;
	private TextView tv_carlist_filter_outline;
	private TextView tv_carlist_filter_error;
	private Context context;
	private RadioGroup rg_carlist_filter_status;
	private String editTextString=null;
	/**
	 * Static index of the option checked when the dialog opens; setCheckedId writes it and show()
	 * reads it.
	 */
	public static int checkedId;
	/**
	 * Set to true on every close; nothing in this class sets it back to false.
	 */
	public static boolean mapRefreshToCar=false;

	/**
	 * The popup view is inflated once here, before show(), so it already exists when the number
	 * field is clicked.
	 */
	public CarListFilterDialogF(Context context) {
		super(context, R.style.tools_filter_dialog);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.ui_popup_edit_list, null);
        tv_pop_string = (TextView) popupView.findViewById(R.id.tv_pop_string);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void show() {
		super.show();
		// The content is set after super.show(), so every findViewById must come after it; the
		// fields stay null until the first show.
		setContentView(R.layout.carlist_filter_dialog);
		et_carlist_filter_num = (EditText) findViewById(R.id.et_carlist_filter_num);
		btn_search = (Button) findViewById(R.id.btn_carlist_filter_ok);
		rb_carlist_filter_all = (RadioButton) findViewById(R.id.rb_carlist_filter_all);
		rb_carlist_filter_inline = (RadioButton) findViewById(R.id.rb_carlist_filter_inline);
		rb_carlist_filter_outline = (RadioButton) findViewById(R.id.rb_carlist_filter_outline);
		rb_carlist_filter_error = (RadioButton) findViewById(R.id.rb_carlist_filter_error);

		tv_carlist_filter_all = (TextView) findViewById(R.id.tv_carlist_filter_all);
		tv_carlist_filter_inline = (TextView) findViewById(R.id.tv_carlist_filter_inline);
		tv_carlist_filter_outline = (TextView) findViewById(R.id.tv_carlist_filter_outline);
		tv_carlist_filter_error = (TextView) findViewById(R.id.tv_carlist_filter_error);
		
		// A tap on a radio button triggers both listeners: the checked-change one reports the
		// index, and the click one closes the dialog.
		rb_carlist_filter_all.setOnCheckedChangeListener(checkedChangeListener);
		rb_carlist_filter_inline.setOnCheckedChangeListener(checkedChangeListener);
		rb_carlist_filter_outline.setOnCheckedChangeListener(checkedChangeListener);
		rb_carlist_filter_error.setOnCheckedChangeListener(checkedChangeListener);

		rb_carlist_filter_all.setOnClickListener(listener);
		rb_carlist_filter_inline.setOnClickListener(listener);
		rb_carlist_filter_outline.setOnClickListener(listener);
		rb_carlist_filter_error.setOnClickListener(listener);
		
		tv_carlist_filter_all.setOnClickListener(listener);
		tv_carlist_filter_inline.setOnClickListener(listener);
		tv_carlist_filter_outline.setOnClickListener(listener);
		tv_carlist_filter_error.setOnClickListener(listener);
		// setChecked(true) inside setRadioButton fires checkedChangeListener, so opening the
		// dialog also reports the restored index to the listeners.
		setRadioButton(checkedId);
		initControlEvent();

	}

	private void initControlEvent() {
		et_carlist_filter_num.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.i(TAG, "et_carlist_filter_num onClick");
				if (popupView == null) {
					Log.i(TAG, "et_carlist_filter_num popupView == null");
				} else {
					// The popup takes the edit field's current on-screen width and height.
					popupWindowExt = new PopupWindowExt(popupView, et_carlist_filter_num.getWidth(), et_carlist_filter_num.getHeight());
					tv_pop_string.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popupWindowExt.close();
						}
					});
					
					// The popup is not focusable, so the edit field keeps focus and input.
					popupWindowExt.setFocusable(false);
					
					et_carlist_filter_num.setFocusable(true);
					et_carlist_filter_num.requestFocus();
					et_carlist_filter_num.setFocusableInTouchMode(true);

				}
			}
		});

		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Warns only when the text is non-empty but all whitespace; the dialog closes in
				// every case. For example, "  " shows the toast and then closes, while null or ""
				// just closes.
				if (!AbsUI.isEmptyString(editTextString)&&AbsUI.isEmptyString(editTextString.trim())){
					// 不允许单独输入空格
					ToastL.show("不允许输入空格");
				}
				CloseDialog(v);
			}
		});

		et_carlist_filter_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The text is cached so the search button can check it for blanks.
				editTextString = s.toString();
				if (dialoglistener != null)
					dialoglistener.editListener(s, start, before, count);
				if (listDialoglistener != null)
					listDialoglistener.editListener(s, start, before, count);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Notifies both listeners with the clicked view, sets the refresh flag, clears the cached text
	 * and dismisses the dialog 100 ms later.
	 */
	private void CloseDialog(View view) {
		if (dialoglistener != null)
			dialoglistener.onClick(view);
		if (listDialoglistener != null)
			listDialoglistener.onClick(view);
		mapRefreshToCar=true;
		editTextString=null;	
		rb_carlist_filter_error.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (CarListFilterDialogF.this != null) {
					dismiss();
				}
			}
		}, 100);
	}

	public interface DialogEditListener {
		void editListener(CharSequence s, int start, int before, int count);

		void onCheckedChanged(RadioGroup group, int checkedId);

		void onClick(View view);
	}

	/**
	 * Index of the most recent choice: 0 all, 1 inline, 2 outline, 3 error.
	 */
	int id = 0;
	PopupWindowExt popupWindowExt;
	View popupView;
	TextView tv_pop_string;
	// 重写checkbox 监听
	CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
			// Only the button that became checked acts; uncheck events are ignored.
			if (isChecked) {
				switch (btn.getId()) {
				case R.id.rb_carlist_filter_all:
					id = 0;
					setRadioButton(id);
					Log.i(TAG, "rb_carlist_filter_all");
					break;
				case R.id.rb_carlist_filter_inline:
					id = 1;
					setRadioButton(id);
					Log.i(TAG, "rb_carlist_filter_inline");
					break;
				case R.id.rb_carlist_filter_outline:
					id = 2;
					setRadioButton(id);
					Log.i(TAG, "rb_carlist_filter_outline");
					break;
				case R.id.rb_carlist_filter_error:
					id = 3;
					setRadioButton(id);
					Log.i(TAG, "rb_carlist_filter_error");
					break;
				}
				Log.i(TAG, "OnCheckedChangeListener id:" + id);
				// Any option except "all" (0) clears the number field, which also runs the
				// TextWatcher and its listener calls.
				if(id!=0){
					et_carlist_filter_num.setText("");
				}
				
				if (dialoglistener != null) {
					// The group argument is always null, so receivers get only the index.
					dialoglistener.onCheckedChanged(null, id);
				}
				if(listDialoglistener!=null){
					listDialoglistener.onCheckedChanged(null, id);
				}
			}
		}
	};

	View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// For radio buttons, checkedChangeListener has already handled the selection, so a
			// click only closes the dialog.
			case R.id.rb_carlist_filter_all:
				CloseDialog(rb_carlist_filter_all);
				break;
			case R.id.rb_carlist_filter_inline:
				CloseDialog(rb_carlist_filter_inline);
				break;
			case R.id.rb_carlist_filter_outline:
				CloseDialog(rb_carlist_filter_outline);
				break;
			case R.id.rb_carlist_filter_error:
				CloseDialog(rb_carlist_filter_error);
				break;
			// Labels are not radio buttons, so a label click sets the index and selection itself
			// before closing.
			case R.id.tv_carlist_filter_all:
				id = 0;
				setRadioButton(id);
				Log.i(TAG, "rb_carlist_filter_all");
				CloseDialog(rb_carlist_filter_all);
				break;
			case R.id.tv_carlist_filter_inline:
				id = 1;
				setRadioButton(id);
				Log.i(TAG, "rb_carlist_filter_inline");
				CloseDialog(rb_carlist_filter_inline);
				break;
			case R.id.tv_carlist_filter_outline:
				id = 2;
				setRadioButton(id);
				Log.i(TAG, "rb_carlist_filter_outline");
				CloseDialog(rb_carlist_filter_outline);
				break;
			case R.id.tv_carlist_filter_error:
				id = 3;
				setRadioButton(id);
				Log.i(TAG, "rb_carlist_filter_error");
				CloseDialog(rb_carlist_filter_error);
				break;
			}
		}
	};

	/**
	 * Clears all four buttons and turns all four labels gray, then checks and highlights the one
	 * matching id; any value outside 0 to 3 leaves all of them unchecked and is logged.
	 */
	private void setRadioButton(int id) {

		rb_carlist_filter_all.setChecked(false);
		rb_carlist_filter_inline.setChecked(false);
		rb_carlist_filter_outline.setChecked(false);
		rb_carlist_filter_error.setChecked(false);
		tv_carlist_filter_all.setTextColor(context.getResources().getColor(R.color.txt_gray_666666));
		tv_carlist_filter_inline.setTextColor(context.getResources().getColor(R.color.txt_gray_666666));
		tv_carlist_filter_outline.setTextColor(context.getResources().getColor(R.color.txt_gray_666666));
		tv_carlist_filter_error.setTextColor(context.getResources().getColor(R.color.txt_gray_666666));

		if (id == 0) {
			rb_carlist_filter_all.setChecked(true);
			tv_carlist_filter_all.setTextColor(context.getResources().getColor(R.color.txt_blue_448EFA));
			rb_carlist_filter_all.invalidate();
		} else if (id == 1) {
			rb_carlist_filter_inline.setChecked(true);
			tv_carlist_filter_inline.setTextColor(context.getResources().getColor(R.color.txt_blue_448EFA));
			rb_carlist_filter_inline.invalidate();
		} else if (id == 2) {
			rb_carlist_filter_outline.setChecked(true);
			tv_carlist_filter_outline.setTextColor(context.getResources().getColor(R.color.txt_blue_448EFA));
			rb_carlist_filter_outline.invalidate();
		} else if (id == 3) {
			rb_carlist_filter_error.setChecked(true);
			tv_carlist_filter_error.setTextColor(context.getResources().getColor(R.color.txt_blue_448EFA));
			rb_carlist_filter_error.invalidate();
		} else {
			Log.i(TAG, "RadioButton 错误");
		}

	}

	/**
	 * Static, so a listener set once applies to every instance until it is replaced.
	 */
	static DialogEditListener dialoglistener = null;
	static DialogEditListener listDialoglistener = null;

	public static DialogEditListener getListDialoglistener() {
		return listDialoglistener;
	}

	public static void setListDialoglistener(DialogEditListener listDialoglistener) {
		CarListFilterDialogF.listDialoglistener = listDialoglistener;
	}

	/**
	 * 对外公布的接口
	 * 
	 * @param listener
	 */
	public static void setDialogEditListener(DialogEditListener listener) {
		dialoglistener = listener;
	}

	/**
	 * Instance accessors over the static checkedId, so every instance shares one value.
	 */
	public int getCheckedId() {
		return checkedId;
	}

	public void setCheckedId(int checkedId) {
		CarListFilterDialogF.checkedId = checkedId;
	}

}
