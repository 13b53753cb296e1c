/*
 * Lets a user write and submit feedback text up to 500 characters. The draft is cached under a key
 * made from the account and SharePresSet.keyFeedbackIndex(). initData restores it. saveInfo writes
 * it on back, on state save and on some server errors, and a successful submit clears it. A submit
 * that passes the empty, length and network checks starts the loader. doInBackgroundLoader posts
 * the encoded text, and onFinishedLoader sorts the result code into toasts, finishing the screen,
 * or shared error handling.
 */
package com.bravodex.checktwo.ui;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.InfoFeedback1Bean;
import com.bravodex.checktwo.http.bean.InfoFeedback2Bean;
import com.bravodex.checktwo.http.bean.ResultMsgBean;
import com.bravodex.checktwo.operate.HttpOperate;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.ram.LoaderID;
import com.bravodex.checktwo.ram.SharePresSet;
import com.bravodex.checktwo.widget.ToastL;
import com.tools.app.AbsUI2;
import com.tools.app.TitleBar;
import com.tools.bean.BeanTool;
import com.tools.json.GJson;
import com.tools.net.NetworkState;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.share.SharePresSingle;
import com.tools.task.LoaderConfig;
import com.tools.util.Log;

public class InfoFeedbackUI extends AbsUI2 {
	public static final String TAG = InfoFeedbackUI.class.getSimpleName();
	TitleBar titleBar = null;
	EditText edit_feedback_content;
	TextView tv_feedback_num;
	Button btn_feedback_commit;
	int loader_id = LoaderID.info_feedback_Loader_ID;
    /**
     * Prefix of the draft cache key, so each account keeps its own draft.
     */
    private String account;
    /**
     * Length of the text in chars, updated on every edit and checked against 500 on submit.
     */
    int word_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_info_feedback);
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initControl() {
		titleBar = new TitleBar();
		edit_feedback_content = (EditText) findViewById(R.id.edit_feedback_content);
		tv_feedback_num = (TextView) findViewById(R.id.tv_feedback_num);
		btn_feedback_commit = (Button) findViewById(R.id.btn_feedback_commit);
		
		// Visitors use the visitor account; everyone else uses the current login account.
		if(LoginOperate.isVisitorLogin){
			account = LoginOperate.visitorInfo.getAccount();
		}else{
			account = LoginOperate.getCurrentAccount();
		}

	}

	@Override
	protected void initControlEvent() {
		btn_feedback_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order: empty text, then more than 500 chars, then no network.
				// Only when all pass does the request start.
				if (isEmptyString(edit_feedback_content.getText()
						.toString())) {
					ToastL.show("请输入反馈信息");

				} else if (word_num > 500) {

					ToastL.show("输入范围不能大于500");
				} else {

					NetworkState networkState = new NetworkState(ui);
					boolean isConnected = networkState.isConnected();
					if (!isConnected) {
						ToastL.ShowConnect();
					} else {
						startLoader(loader_id);
					}
				}

			}
		});

		edit_feedback_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Recounts the whole text and shows it as "n/500".
				if (edit_feedback_content != null
						&& edit_feedback_content.getText().toString() != null)
					word_num = edit_feedback_content.getText().toString()
							.length();
				if (tv_feedback_num != null)
					tv_feedback_num.setText(word_num + "/500");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Over 500 only shows a toast; the text is not cut, so the submit check still
				// rejects it.
				if (word_num > 500) {
					ToastL.show("输入内容不能超过五百字");
				}
			}
		});

	}

	@Override
	protected void initMember() {

		// The title bar fragment is added before initData restores the draft.
		super.addFgm(R.id.titleBar, titleBar);
		initData();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.i(TAG, "onSaveInstanceState");
		// The draft is also saved whenever the system saves state.
		saveInfo();
		super.onSaveInstanceState(outState);
	}

	/**
	 * 初始化反馈信息，获取上次反馈信息缓存
	 */
	private void initData() {
		// The lookup returns null when nothing is cached; otherwise the text is restored and the
		// cursor moved to its end.
		String editString = SharePresSingle
				.getInstance()
				.getString(
						account
						+ SharePresSet.keyFeedbackIndex(),
						null);
		if (editString != null) {
			if (edit_feedback_content != null) {
				edit_feedback_content.setText(editString);
				edit_feedback_content.setSelection(edit_feedback_content
						.getText().toString().length());
			}

		}

		// The request shows a wait dialog that the user can close.
		LoaderConfig loaderConfig = new LoaderConfig();

		loaderConfig.setDialogCloseable(true);

		loaderConfig.setDialogShowable(true);

		super.setLoaderConfig(loaderConfig);

	}

	/**
	 * 保存输入框输入的内容并缓存
	 */
	private void saveInfo(){
		
		// Empty text is stored as "" rather than left unchanged, so an old draft does not come
		// back.
		if (edit_feedback_content != null
				&& isEmptyString(edit_feedback_content.getText().toString())) {
			SharePresSingle.getInstance().putString(
					account + SharePresSet.keyFeedbackIndex(), "");
		} else {
			SharePresSingle.getInstance().putString(
					account + SharePresSet.keyFeedbackIndex(),
					edit_feedback_content.getText().toString());
		}
		
	}
	
	@Override
	public void onAttachedToWindow() {

		titleBar.setTitle("信息反馈");
		// Left title slot 1 becomes a back button that goes through onBackPressed, so the draft is
		// saved.
		super.setViewVisibility(titleBar.getLeftView(1),
				true);
		titleBar.getLeftView(1).setBackgroundResource(
				R.drawable.tools_btn_back_selector);

		titleBar.getLeftView(1).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						onBackPressed();

					}
				});

		super.onAttachedToWindow();
	}

	@Override
	public void onBackPressed() {

		// The draft is saved before the screen closes.
		saveInfo();
		
		super.onBackPressed();

	}

	@Override
	protected void onStartLoader() {

	}

	@Override
	protected byte[] doInBackgroundLoader() {

		InfoFeedback1Bean bean = new InfoFeedback1Bean();
		if (edit_feedback_content != null
				&& edit_feedback_content.getText().toString() != null) {
			bean.setContent(edit_feedback_content.getText().toString());
		}

		HttpTool http = super.getTaskLoader().getHttp();
		http.setSessionId(com.bravodex.checktwo.ram.HttpRam.getSessionId());

		// The bean is URL-encoded; the full url built from it is only logged.
		String path = BeanTool.toURLEncoder(bean, HttpRam.getUrlcharset());

		String url = HTTPURL.getFeedBack() + path;
		Log.i(TAG, "url==============" + url);
		Log.i(TAG, "url==HTTPURL.getFeedBack()==" + HTTPURL.getFeedBack());
		Log.i(TAG, "url=====path=========" + path);
		// The encoded parameters are sent as the POST body, as bytes in the charset of the HTTP
		// header config.
		byte[] bytes = http.doPost(HTTPURL.getFeedBack(),
				(Charset.string2Bytes(path, http.getConfig().getHeader()
						.getCharset())));

		return bytes;
	}

	@Override
	protected void onFinishedLoader(Loader<byte[]> loader, byte[] bytes) {
		// The loader is destroyed before the result is handled.
		super.destroyLoader();
		Log.i(TAG, "bytes-->" + bytes);

		String result = Charset.convertString(bytes, HttpRam.getTextcharset(),
				HttpRam.getLocalcharset());

		Log.i(TAG, "result-->" + result);
		InfoFeedback2Bean bean = GJson.parseObject(result,
				InfoFeedback2Bean.class);

		if (bean == null) {

			Log.e(TAG, "json bean null error.");
			ToastL.show("提交失败");

		} else {
			String errorCode = bean.getResult();
			String errorText = bean.getResultInfo();

			// On success the text and the cached draft are cleared before the screen finishes.
			if ("success".equalsIgnoreCase(errorCode)) {

				ToastL.show("提交成功");
				if (edit_feedback_content != null) {
					edit_feedback_content.setText("");
				}
				SharePresSingle.getInstance().putString(
						account
								+ SharePresSet.keyFeedbackIndex(), "");
				finish();

			} else if (ResultMsgBean.VALUE_FAILURE
					.equalsIgnoreCase(errorCode)) {
				ToastL.show("返回失败");
			} else {
				// An error code shows a toast unless the text is "请先登录". That case, and any
				// unknown code, saves the draft and hands off to shared error handling.
				if (ResultMsgBean.VALUE_ERROR
						.equalsIgnoreCase(errorCode)
						&& !"请先登录".equalsIgnoreCase(errorText)) {
					ToastL.show("返回错误");
				} else {
					saveInfo();
					setWaitText(errorText);
					HttpOperate.handleHttpErrorCode(ui, errorCode, errorText);
				}

			}
		}
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		// The loader is released before the activity is torn down.
		super.destroyLoader();
		super.onDestroy();
	}

}
