/*
 * Base FragmentActivity. In onCreate it stores itself, the application Context, the fragment and
 * loader managers and the screen width, builds the right-fling detector, registers with UIManager
 * and then runs the three init hooks. Besides static helpers for starting activities, it manages a
 * wait fragment placed into a container chosen with setWaitViewId, and one HTTP loader whose
 * callbacks createLoader builds once. startLoader or restartLoader runs the subclass's
 * doInBackgroundLoader off the main thread. onHttpFailed and onLoadFinished turn failures and
 * unusable bodies into retry text on the wait view, and a tap there restarts the last loader id.
 * onDestroy destroys that loader and unregisters from UIManager.
 */
package com.tools.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.bravodex.checktwo.R;
import com.tools.content.res.ResManager;
import com.tools.json.GJson;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.task.AbsTaskLoaderHttpWait;
import com.tools.task.LoaderConfig;
import com.tools.util.Log;

/**
 * Activity抽象类
 * 	1、子类须在调用super.onCreate()之前调用setContentView()。
 * 	2、super.onCreate()中依次调用initControl()、initControlEvent()、initMember()。
 * 	3、创建时加入UIManager管理，销毁时移出。
 * 	4、提供Fragment管理、等待提示（WaitFgm）与HTTP加载器（Loader）。
 */
public abstract class AbsUI2 extends FragmentActivity {
	private static final String TAG = AbsUI2.class.getSimpleName();
	/**
	 * Gates only the debug-level logging; the Log.e and Log.i calls run regardless.
	 */
	private static final boolean D = true;
	
	/**
	 * Activity（即this）
	 */
	protected FragmentActivity ui = null;
	/**
	 * Application Context
	 */
	protected Context context = null;
	/**
	 * Both managers are null until onCreate, so the Fragment helpers can't be used before it.
	 */
	protected FragmentManager fragmentManager = null;
	protected LoaderManager loaderManager = null;
	/**
	 * 屏幕宽度（像素）
	 */
	protected int width = 0;
	
	/**
	 * 是否允许侧滑（从左向右滑动）退出activity，默认允许
	 */
	private boolean slideFinishEnabled = true;
	/**
	 * 退出activity时是否使用动画，默认使用
	 */
	private boolean backAnimationEnabled = true;
	/**
	 * Created in onCreate; until then dispatchTouchEvent skips it.
	 */
	private GestureDetector slideDetector = null;
	
	protected abstract void initControl();
	protected abstract void initControlEvent();
	protected abstract void initMember();
	
	/**
	 * Runs from the end of onCreate in a fixed order: controls, then their listeners, then member
	 * data.
	 */
	private void init(){
		Log.e(TAG, "init()");
		initControl();
		initControlEvent();
		initMember();
	}
	
	/**
	 * 判断字符串是否为空（null或长度为0）
	 * @param src
	 * @return
	 */
	public static boolean isEmptyString(String src){
		// A string of spaces counts as non-empty.
		return src == null || src.length() <= 0;
	}
	
	// ##############################################################################
	// ############################### 启动与关闭UI ###############################
	// ##############################################################################
	
	/**
	 * 启动UI
	 * @param context 非Activity的Context时加上FLAG_ACTIVITY_NEW_TASK
	 * @param clazz
	 */
	public static void startUI(Context context, Class<?> clazz){
		// Every public overload ends in the private startUI, with flags 0 unless a clear variant
		// adds some.
		startUI(context, clazz, null);
	}
	
	/**
	 * 启动UI
	 * @param context 非Activity的Context时加上FLAG_ACTIVITY_NEW_TASK
	 * @param clazz
	 * @param intent 携带参数的意图，可为null
	 */
	public static void startUI(Context context, Class<?> clazz, Intent intent){
		startUI(context, clazz, intent, 0);
	}
	
	/**
	 * 按意图启动UI（意图中已设置目标）
	 * @param context 非Activity的Context时加上FLAG_ACTIVITY_NEW_TASK
	 * @param intent
	 */
	public static void startUI(Context context, Intent intent){
		// A null intent is logged and ignored instead of throwing.
		if(intent == null){
			Log.exception(TAG, new NullPointerException("intent == null"));
			return;
		}
		startUI(context, null, intent, 0);
	}
	
	/**
	 * 启动UI，并清除其上的所有UI
	 * @param context
	 * @param clazz
	 */
	public static void startClearTopUI(Context context, Class<?> clazz){
		// With SINGLE_TOP, an existing instance brought to the top receives onNewIntent instead of
		// being recreated.
		startUI(context, clazz, null, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}
	
	/**
	 * 在新的任务中启动UI，并清除原任务中的所有UI
	 * @param context
	 * @param clazz
	 */
	public static void startClearTaskUI(Context context, Class<?> clazz){
		startUI(context, clazz, null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	}
	
	private static void startUI(Context context, Class<?> clazz, Intent intent, int flags){
		// A class or an intent must be given; without a context, or with neither, nothing starts.
		if(context == null || (clazz == null && intent == null)){
			Log.exception(TAG, new NullPointerException("context == null || clazz == null"));
			return;
		}
		// The caller's intent keeps its extras and flags; only the target class is set here.
		final Intent target = (intent == null) ? new Intent() : intent;
		if(clazz != null){
			target.setClass(context, clazz);
		}
		if(flags != 0){
			target.addFlags(flags);
		}
		// An application or service context has no task to start into.
		if(!(context instanceof Activity)){
			target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(target);
	}
	
	/**
	 * 关闭UI
	 * @param ui
	 */
	public static void stopUI(FragmentActivity ui){
		if(ui != null){
			ui.finish();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		if(backAnimationEnabled){
			// overridePendingTransition must follow finish() directly for the exit animation to
			// apply.
			overridePendingTransition(R.anim.tools_push_right_in, R.anim.tools_push_right_out);
		}
	}
	
	/**
	 * 设置是否允许侧滑（从左向右滑动）退出activity
	 * @param enabled
	 */
	protected void setSlideFinishEnabled(boolean enabled){
		this.slideFinishEnabled = enabled;
	}
	
	/**
	 * 设置退出activity时是否使用动画（tools_push_right_in/tools_push_right_out）
	 * @param enabled
	 */
	protected void setBackAnimationEnabled(boolean enabled){
		this.backAnimationEnabled = enabled;
	}
	
	/**
	 * 全屏显示（隐藏状态栏），须在setContentView()之后调用
	 */
	protected void setFullScreen(){
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector's result is ignored, so the fling check watches every touch without
		// consuming it, and children still get the event.
		if(slideFinishEnabled && slideDetector != null && ev != null){
			slideDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
	
	private void createSlideDetector(){
		slideDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// GestureDetector may pass a null first event, and the flag is checked again here
				// because it can change after the detector was built.
				if(e1 == null || e2 == null || !slideFinishEnabled){
					return false;
				}
				// Worked example with width 1080: width / 3 is 360, so dx 400 with dy 150 closes
				// the activity (150 < 200), while dy 250 does not.
				final float dx = e2.getX() - e1.getX();
				final float dy = e2.getY() - e1.getY();
				// A mostly horizontal fling to the right over a third of the screen closes the
				// activity, like the back key.
				if(dx > width / 3 && Math.abs(dy) < dx / 2 && velocityX > 0){
					Log.i(TAG, "onFling() slide finish");
					onBackPressed();
					return true;
				}
				return false;
			}
		});
	}
	
	// ##############################################################################
	// ############################### Fragment ###############################
	// ##############################################################################
	
	protected void addFgm(int containerViewId, Fragment fragment){
		if(fragment != null){
			// commit() runs the transaction later on the main thread, so the fragment may not
			// report isAdded() right after this returns.
			final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(containerViewId, fragment);
			fragmentTransaction.commit();
		}
	}
	
	protected void hideFgm(Fragment fragment){
		if(fragment != null){
			final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.hide(fragment);
			fragmentTransaction.commit();
		}
	}
	
	protected void showFgm(Fragment fragment){
		if(fragment != null){
			final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.show(fragment);
			fragmentTransaction.commit();
		}
	}
	
	// ##############################################################################
	// ############################### View ###############################
	// ##############################################################################
	
	/**
	 * 设置View的显示状态
	 * true:显示 false:隐藏（View.GONE）
	 * @param view
	 * @param isVisible
	 */
	public void setViewVisibility(View view, boolean isVisible) {
		if(view == null){
			new NullPointerException("view == null").printStackTrace();
		}else{
			if(isVisible){
				view.setVisibility(View.VISIBLE);
			}else{
				setViewVisibilityGONE(view);
			}
			view.invalidate();
		}
	}
	
	/**
	 * 设置View的隐藏状态
	 * 隐藏（View.GONE），不占据空间
	 */
	public void setViewVisibilityGONE(View view) {
		if(view == null){
			new NullPointerException("view == null").printStackTrace();
		}else{
			view.setVisibility(View.GONE);
			view.invalidate();
		}
	}
	
	protected void showToast(String text){
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	// ##############################################################################
	// ############################### 等待提示 WaitFgm ###############################
	// ##############################################################################
	
	protected WaitFgm waitFgm = null;
	private int waitViewId = 0;
	
	/**
	 * 设置等待提示的界面ID
	 * 大于0时加入并显示等待提示，否则隐藏等待提示
	 */
	protected void setWaitViewId(int waitViewId){
		if(D) Log.d(TAG, "setWaitViewId()");
		// A positive id is stored before adding and showing, because both read it back.
		if(waitViewId > 0){
			this.waitViewId = waitViewId;
			this.addWaitFgm();
			this.showWaitFgm();
		}else{
			// Hiding happens before the id changes, so the old container's children are shown
			// again.
			this.hideWaitFgm();
			this.waitViewId = waitViewId;
		}
	}
	
	/**
	 * 获得等待提示的界面ID
	 */
	protected int getWaitViewId(){
		return this.waitViewId;
	}
	
	/**
	 * 添加等待提示片段，点击等待提示时重新开启加载器
	 */
	private void addWaitFgm(){
		if(D) Log.d(TAG, "addWaitFgm()");
		if(this.getWaitViewId() > 0){
			// One WaitFgm is created and reused. Its retry reads loaderId at tap time, so it
			// restarts whichever loader was started last.
			if(waitFgm == null){
				waitFgm = new WaitFgm();
				waitFgm.setOnCallbackListener(new WaitFgm.OnCallbackListener() {
					@Override
					public void onCallback() {
						// A tap on the wait view retries with the last loader id.
						startLoader(loaderId);
					}
				});
			}
			if(!waitFgm.isAdded()){
				this.addFgm(waitViewId, waitFgm);
			}
		}
	}
	
	/**
	 * 显示等待提示
	 */
	private void showWaitFgm(){
		if(D) Log.d(TAG, "showWaitFgm()");
		if(this.getWaitViewId() > 0 && waitFgm != null){
			// Before the add transaction has run, isAdded() is false and only the container's
			// children are hidden here.
			if(waitFgm.isAdded()){
				waitFgm.setListShown(false);
				if(waitFgm.isHidden()){
					this.showFgm(waitFgm);
				}
			}
			// The container's own children are hidden first and the wait view is shown after, so
			// only the wait view stays visible.
			this.hideChildView(waitViewId);
			if(!waitFgm.isVisible()){
				// getView() is null until the fragment has created its view, and then nothing is
				// shown here.
				final View v = waitFgm.getView();
				if(v != null){
					this.setViewVisibility(v, true);
				}
			}
		}
	}
	
	/**
	 * 隐藏等待提示
	 */
	private void hideWaitFgm(){
		if(D) Log.d(TAG, "hideWaitFgm()");
		// showChildView also shows the wait fragment's own root, since it is a child of the
		// container, so that root is hidden again right after.
		this.showChildView(waitViewId);
		if(waitFgm != null){
			final View v = waitFgm.getView();
			if(v != null){
				this.setViewVisibilityGONE(v);
			}
		}
	}
	
	/**
	 * 设置等待提示的文字（如失败原因与“点击重试”）
	 * @param text-提示的文字
	 */
	protected void setWaitText(String text){
		if(D) Log.d(TAG, "setWaitText()");
		if(waitFgm != null){
			// Null becomes empty text; while the fragment is not added, the text is not applied at
			// all.
			if(text == null){
				text = "";
			}
			if(waitFgm.isAdded()){
				this.showWaitFgm();
				waitFgm.setListShown(true);
				waitFgm.setEmptyText(text);
			}
		}
	}
	
	/**
	 * Returns null for a non-positive id, an id not found in the layout, or a view that is not a
	 * ViewGroup; the show and hide helpers then do nothing.
	 */
	private ViewGroup getContentView(int containerViewId){
		ViewGroup contentView = null;
		if(containerViewId > 0){
			final View v = findViewById(containerViewId);
			if(v instanceof ViewGroup){
				contentView = (ViewGroup) v;
			}
		}
		return contentView;
	}
	
	/**
	 * 显示子控件
	 * @param parentViewId
	 */
	private void showChildView(int parentViewId){
		final ViewGroup viewGroup = this.getContentView(parentViewId);
		if(viewGroup != null){
			final int len = viewGroup.getChildCount();
			for(int n=0; n<len; n++){
				this.setViewVisibility(viewGroup.getChildAt(n), true);
			}
		}
	}
	
	/**
	 * 隐藏定义好的控件之下的子控件
	 * @param parentViewId
	 */
	private void hideChildView(int parentViewId){
		final ViewGroup viewGroup = this.getContentView(parentViewId);
		if(viewGroup != null){
			final int len = viewGroup.getChildCount();
			if(D) Log.d(TAG, "hideChildView():len:" + len);
			// The container holds its own content plus, once added, the wait fragment's view.
			if(len < 1 || len > 2){
				Log.throwException("setWaitViewId()设置的控件只能含有一个子控件");
			}
			for(int n=0; n<len; n++){
				this.setViewVisibilityGONE(viewGroup.getChildAt(n));
			}
		}
	}
	
	// ##############################################################################
	// ############################### Loader AsyncTask 异步加载 ###############################
	// ##############################################################################
	
	/**
	 * 后台加载数据（子线程）
	 */
	protected abstract byte[] doInBackgroundLoader();
	/**
	 * 开始加载数据（主线程）
	 */
	protected abstract void onStartLoader();
	/**
	 * 完成加载数据（主线程）
	 */
	protected abstract void onFinishedLoader(Loader<byte[]> loader, byte[] data);
	
	/**
	 * The last id passed to startLoader or restartLoader; both the retry tap and destroyLoader use
	 * it.
	 */
	private int loaderId = 0;
	private LoaderManager.LoaderCallbacks<byte[]> loaderCallbacks = null;
	private AbsTaskLoaderHttpWait<byte[]> taskLoader = null;
	/**
	 * Read in onCreateLoader, where a null set through the setter is replaced by a default.
	 */
	private LoaderConfig loaderConfig = new LoaderConfig();
	
	/**
	 * 设置异步线程加载器参数对象
	 * @param loaderConfig
	 */
	protected void setLoaderConfig(LoaderConfig loaderConfig){
		this.loaderConfig = loaderConfig;
	}
	
	protected AbsTaskLoaderHttpWait<byte[]> getTaskLoader(){
		return this.taskLoader;
	}
	
	/**
	 * 创建加载器回调，仅在尚未创建时创建
	 */
	private void createLoader(){
		// One callbacks object serves every loader id for the life of the activity.
		if(loaderCallbacks != null){
			return;
		}
		loaderCallbacks = new LoaderManager.LoaderCallbacks<byte[]>(){
			@Override
			public Loader<byte[]> onCreateLoader(int id, Bundle args) {
				if(D) Log.d(TAG, "onCreateLoader():id:" + id);
				// Each created loader replaces taskLoader, so getTaskLoader and onLoadFinished see
				// the newest one.
				taskLoader = new AbsTaskLoaderHttpWait<byte[]>(ui, R.string.loading){
					@Override
					protected void onStartLoading() {
						// The subclass hook runs before loading begins, so it can prepare the
						// wait view or the loader's HTTP settings.
						AbsUI2.this.onStartLoader();
						super.onStartLoading();
					}
					@Override
					public byte[] loadInBackground() {
						return doInBackgroundLoader();
					}
					@Override
					protected void onHttpFailed(HttpTool.Error error, Exception exception, int responseCode, byte[] out){
						if(D) Log.d(TAG, "onHttpFailed():error:" + error + ",responseCode:" + responseCode);
						String errText = null;
						// For ResponseCodeError the code is looked up in the status-code array to
						// pick a caption, so code 404 gives a line of the form "404 - caption".
						// Every other error maps to fixed text, and unknown ones fall to the last
						// branch.
						if(error == HttpTool.Error.ResponseCodeError){
							String text = new ResManager(context).parseString(R.array.tools_http_status_code, responseCode, R.array.tools_http_status_caption);
							errText = String.format("HTTP状态码错误\n%d - %s\n点击重试", responseCode, text);
						}else if(error == HttpTool.Error.NotNetwork){
							errText = "无网络\n点击重试";
						}else if(error == HttpTool.Error.ConnectException){
							errText = "连接失败\n点击重试";
						}else if(error == HttpTool.Error.ConnectTimeoutException){
							errText = "连接超时\n点击重试";
						}else if(error == HttpTool.Error.IOException){
							errText = "连接失败\n点击重试";
						}else if(error == HttpTool.Error.InterruptedIOException){
							errText = "连接失败\n点击重试";
						}else if(error == HttpTool.Error.SocketException){
							errText = "获取失败\n点击重试";
						}else if(error == HttpTool.Error.SocketTimeoutException){
							errText = "获取超时\n点击重试";
						}else{
							errText = "其它失败\n点击重试";
						}
						// Without a wait view the failure is shown as a toast instead.
						if(waitFgm != null && waitFgm.isAdded() && getWaitViewId() > 0){
							setWaitText(errText);
						}else if(!isFinished()){
							showToast("加载失败");
						}
					}
				};
				if(loaderConfig == null){
					loaderConfig = new LoaderConfig();
				}
				// The config is copied into the loader when it is created, so a later
				// setLoaderConfig affects only the next loader.
				taskLoader.setDialogCloseable(loaderConfig.getDialogCloseable());
				taskLoader.setDialogShowable(loaderConfig.getDialogShowable());
				return taskLoader;
			}
			
			@Override
			public void onLoadFinished(Loader<byte[]> loader, byte[] data) {
				if(D) Log.d(TAG, "onLoadFinished()");
				if(loader != null){
					// Stopping the loader once a result arrives makes isStarted() false, which
					// lets a later startLoader, such as the retry tap, restart it.
					loader.stopLoading();
				}
				// true: the wait view stays with the reason; false: it is hidden.
				boolean isShowWaitFgm = false;
				// The result is judged from the newest task loader's HttpTool, not from the loader
				// argument.
				final HttpTool http = getTaskLoader().getHttp();
				final HttpTool.Error error = http.getError();
				if(error == HttpTool.Error.Successful){
					final String resultText = Charset.convertString(data, http.getConfig().getHeader().getCharset(), Charset.defaultCharset());
					// Empty text after conversion also keeps the wait view up with a retry
					// message.
					if(isEmptyString(resultText)){
						isShowWaitFgm = true;
						if(!isFinished()){
							setWaitText("HTTP请求成功，但无数据\n点击重试");
						}
					}else{
						// Only the first and last characters pick the check. "{...}" or "[...]"
						// must pass GJson.isJson, "<...>" is accepted as XML without parsing, and
						// anything else, such as "ok", gets the non-JSON/XML message.
						final char firstChar = resultText.charAt(0);
						final char endChar = resultText.charAt(resultText.length() - 1);
						boolean isVerifyJSON = false;
						boolean isVerifyXML = false;
						if(firstChar == '{' && endChar == '}'){
							isVerifyJSON = true;
						}else if(firstChar == '[' && endChar == ']'){
							isVerifyJSON = true;
						}else if(firstChar == '<' && endChar == '>'){
							isVerifyXML = true;
						}
						if(isVerifyJSON){
							if(!GJson.isJson(resultText)){
								isShowWaitFgm = true;
								if(!isFinished()){
									setWaitText("非JSON标准格式\n点击重试");
								}
							}
						}else if(!isVerifyXML){
							isShowWaitFgm = true;
							if(!isFinished()){
								setWaitText("非JSON、XML格式\n点击重试");
							}
						}
					}
				}else{
					// onHttpFailed has already put the reason on the wait view.
					isShowWaitFgm = true;
				}
				// Nothing is hidden or passed on while the activity is finishing.
				if(!isFinished()){
					if(!isShowWaitFgm){
						hideWaitFgm();
					}
					// Subclasses get every result, failures included, and check the data
					// themselves.
					onFinishedLoader(loader, data);
				}
			}
			
			@Override
			public void onLoaderReset(Loader<byte[]> loader) {
				if(D) Log.d(TAG, "onLoaderReset()");
			}
		};
	}
	
	/**
	 * 开始加载器（加载器未启动时才重新启动）
	 * @param loaderId
	 */
	protected void startLoader(int loaderId){
		if(D) Log.d(TAG, "startLoader():loaderId:" + loaderId);
		// The id is recorded even when nothing restarts; a loader that is still started is left
		// running.
		this.loaderId = loaderId;
		boolean isStarted = false;
		if(taskLoader != null){
			taskLoader.print();
			isStarted = taskLoader.isStarted();
		}
		if(!isStarted){
			this.restartLoader(this.loaderId);
		}
	}
	
	/**
	 * 重新启动加载器
	 * @param loaderId
	 */
	protected void restartLoader(int loaderId){
		if(D) Log.d(TAG, "restartLoader():loaderId:" + loaderId);
		this.loaderId = loaderId;
		this.createLoader();
		// LoaderManager.restartLoader discards any loader with this id and builds a new one
		// through onCreateLoader.
		getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
	}
	
	/**
	 * 销毁加载器（最后一次startLoader/restartLoader的ID）
	 */
	protected void destroyLoader(){
		if(D) Log.d(TAG, "destroyLoader()");
		if(taskLoader != null){
			taskLoader.print();
			// The wait view is hidden only while the loader is still started, that is, before a
			// result has stopped it.
			if(taskLoader.isStarted()){
				this.hideWaitFgm();
			}
		}
		getSupportLoaderManager().destroyLoader(loaderId);
	}
	
	/**
	 * 判断UI是否已结束（正在关闭）
	 * @return true:已结束 false:未结束
	 */
	protected boolean isFinished(){
		return super.isFinishing();
	}
	
	// ##############################################################################
	// ############################### 生命周期 ###############################
	// ##############################################################################
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		// ui and context are set before init runs, because the hooks and the loader callbacks read
		// them.
		ui = this;
		context = getApplicationContext();
		fragmentManager = getSupportFragmentManager();
		loaderManager = getSupportLoaderManager();
		final DisplayMetrics dm = new DisplayMetrics();
		// Width in pixels of the default display, used by the fling threshold.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		createSlideDetector();
		UIManager.getInstance().addUI(this);
		// setContentView() has already run in the subclass, so the controls can be found here.
		this.init();
	}
	
	@Override
	protected void onDestroy() {
		Log.e(TAG, "onDestroy()");
		// The loader is destroyed before super.onDestroy, using the last recorded id.
		this.destroyLoader();
		UIManager.getInstance().removeUI(this);
		super.onDestroy();
	}
}
