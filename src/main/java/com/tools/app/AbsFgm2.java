/*
 * Base fragment that wraps fragment transactions, manages an optional wait-and-retry fragment
 * inside a container view, and drives one background loader whose byte result is checked before it
 * reaches the subclass. onCreate fills the activity, context and manager fields, so the
 * transaction and loader helpers must run only after it. onViewCreated runs the three abstract
 * init hooks, and onDestroyView destroys the loader. The loader flow runs from restartLoader to
 * onCreateLoader, where the subclass hooks run, then to onLoadFinished, which decodes and
 * shape-checks the body before calling onFinishedLoader. Tapping the wait fragment calls
 * startLoader with the last loader id.
 */
package com.tools.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.bravodex.checktwo.R;
import com.tools.content.res.ResManager;
import com.tools.json.GJson;
import com.tools.lang.reflect.ReflectTool;
import com.tools.net.http.HttpTool;
import com.tools.os.Build;
import com.tools.os.Charset;
import com.tools.task.AbsTaskLoaderHttpWait;
import com.tools.task.LoaderConfig;
import com.tools.util.Log;

import java.lang.reflect.Method;

/**
 * Fragment抽象类
 *
 */
public abstract class AbsFgm2 extends Fragment {
	/**
	 * Tag for every log line written by this class, including those from the anonymous loader and
	 * callbacks.
	 */
	private static final String TAG = AbsFgm2.class.getSimpleName();
	/**
	 * Switch for the Log.d calls; with true, every guarded debug line is written.
	 */
	private static final boolean D = true;
	/**
	 * ui, context and both managers stay null until onCreate, so helpers that use them throw if
	 * called earlier.
	 */
	protected FragmentActivity ui = null;
	protected Context context = null;
	/**
	 * Set from the activity's support fragment manager, so the helpers below act on activity-level
	 * transactions and not on this fragment's child manager.
	 */
	protected FragmentManager fragmentManager = null;
	protected LoaderManager loaderManager = null;
	
	public AbsFgm2(){
		super();
	}
	
	/**
	 * The three hooks run in the order init calls them, after the view exists, so initControl can
	 * look up views and initControlEvent can bind to them.
	 */
	protected abstract void initControl();
	protected abstract void initControlEvent();
	protected abstract void initMember();
	
	private void init(){
		Log.e(TAG, "init()");
		initControl();
		initControlEvent();
		initMember();
	}
	
	/**
	 * Only null or length zero count as empty; a string of spaces is not empty.
	 */
	protected static boolean isEmptyString(String src){
		return src == null || src.length() <= 0;
	}
	
	/**
	 * Each call begins a new transaction, and the caller must commit it.
	 */
	protected FragmentTransaction getTransaction(){
		return fragmentManager.beginTransaction();
	}
	
	/**
	 * Picks the add form from the inputs. An empty tag adds into the container even if its id is
	 * 0. A tag with an id of 0 or less adds the fragment with no container, for example addFgm(0,
	 * f, "x"). Otherwise it adds into the container with the tag. A null fragment does nothing.
	 * commit() schedules the change and does not apply it at once.
	 */
	protected void addFgm(int containerViewId, Fragment fragment, String tag){
		if(fragment != null){
			final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			if(isEmptyString(tag)){
				fragmentTransaction.add(containerViewId, fragment);
			}else{
				if(containerViewId <= 0){
					fragmentTransaction.add(fragment, tag);
				}else{
					fragmentTransaction.add(containerViewId, fragment, tag);
				}
			}
			fragmentTransaction.commit();
		}
	}
	/**
	 * Passes a null tag, so it always takes the container-only branch above.
	 */
	protected void addFgm(int containerViewId, Fragment fragment){
		this.addFgm(containerViewId, fragment, null);
	}
	
	/**
	 * Each of these helpers commits its own transaction and ignores a null fragment.
	 */
	protected void removeFgm(Fragment fragment){
		if(fragment != null){
			final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.remove(fragment);
			fragmentTransaction.commit();
		}
	}
	/**
	 * hide and show leave the fragment added; only its view's visibility and isHidden() change.
	 */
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
	
	/**
	 * Does nothing unless the container id is positive and the fragment is non-null.
	 */
	protected void replaceFgm(int containerViewId, Fragment fragment, String tag){
		if(containerViewId > 0 && fragment != null){
			final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			if(isEmptyString(tag)){
				fragmentTransaction.replace(containerViewId, fragment);
			}else{
				fragmentTransaction.replace(containerViewId, fragment, tag);
			}
			fragmentTransaction.commit();
		}
	}
	
	protected void replaceFgm(int containerViewId, Fragment fragment){
		this.replaceFgm(containerViewId, fragment, null);
	}
	
	protected void switchFgm(int containerViewIdHide, String tagHide, int containerViewIdShow, String tagShow){
	}
	
	protected void switchFgm(int containerViewIdHide, Fragment fragmentHide, int containerViewIdShow, String tagShow){
	}
	
	/**
	 * Returns the arguments bundle, or null when no arguments were set.
	 */
	protected Bundle getExtras(){
		Bundle extras = super.getArguments();
		return extras;
	}

	/**
	 * 设置View的显示状态
	 * true:显示 false:隐藏（View.GONE）
	 * @param view
	 * @param isVisible
	 */
	public void setViewVisibility(View view, boolean isVisible) {
		// A null view only prints a stack trace; nothing is thrown to the caller.
		if(view == null){
			new NullPointerException("view == null").printStackTrace();
		}else{
			if(isVisible){
				//显示
				view.setVisibility(View.VISIBLE);
			}else{
				//隐藏
				setViewVisibilityGONE(view);
			}
			// Requests a redraw after the visibility change.
			view.invalidate();
		}
	}
	
	/**
	 * 设置View的隐藏状态
	 * 隐藏（View.INVISIBLE）
	 * 占据空间
	 */
	public void setViewVisibilityIN(View view) {
		if(view == null){
			new NullPointerException("view == null").printStackTrace();
		}else{
			//隐藏
			view.setVisibility(View.INVISIBLE);
			view.invalidate();
		}
	}
	
	/**
	 * 设置View的隐藏状态
	 * 隐藏（View.GONE）
	 * 不占据空间
	 */
	public void setViewVisibilityGONE(View view) {
		if(view == null){
			new NullPointerException("view == null").printStackTrace();
		}else{
			//隐藏
			view.setVisibility(View.GONE);
			view.invalidate();
		}
	}
	
	/**
	 * 设置Android 2.3 以上布局的两端紧贴效果
	 * @param view
	 * @param isOverScrollEnabled
	 */
	public void setOverScrollEnabled(View view, boolean isOverScrollEnabled){
		if(view != null){
			Log.e(TAG, "setOverScrollEnabled()");
			// The constant and the method are looked up by name, so the call only happens where
			// they exist. A value of -1 marks a constant that was not found, and the method is
			// invoked only when both are resolved.
			if(Build.VERSION.SDK_INT >= 9){
				String classPath = "android.view.View";
				String methodName = "setOverScrollMode";
				String fieldName = "";
				if(isOverScrollEnabled){
					fieldName = "OVER_SCROLL_ALWAYS";
				}else{
					fieldName = "OVER_SCROLL_NEVER";
				}
				Log.e(TAG, "setOverScrollEnabled():fieldName:" + fieldName);
				int value = -1;
				Object object = ReflectTool.getStaticFieldValue(classPath, fieldName);
				if(object != null){
					// Parses the int constant through its string form.
					value = Integer.valueOf(object.toString());
				}
				Method method = ReflectTool.getMethod(classPath, methodName, new Class[]{int.class});
				if(method != null && value != -1){
					ReflectTool.invokeMethod(view, method, value);
					Log.e(TAG, "setOverScrollEnabled():ReflectTool.invoke(...)");
				}
			}
		}
	}
	
	/**
	 * 设置文字加粗
	 * @param tv
	 * @param isBold
	 * @param text
	 */
	public void setBoldText(TextView tv, boolean isBold, String text){
		// When the text is null or empty, nothing changes, not even the bold state.
		if(tv != null){
			if(!isEmptyString(text)){
				this.setBoldText(tv, isBold);
				tv.setText(text);
			}
		}
	}
	
	/**
	 * 设置文字加粗
	 * @param tv
	 * @param isBold true:加粗 false:取消加粗
	 */
	public void setBoldText(TextView tv, boolean isBold){
		if(tv != null){
			// Fake bold is set on the view's paint, so it affects all text the view draws.
			final TextPaint tp = tv.getPaint();
			tp.setFakeBoldText(isBold);
		}
	}
	
	/**
	 * Created lazily in addWaitFgm and reused afterwards; its callback retries the loader.
	 */
	protected WaitFgm waitFgm = null;
	/**
	 * 0 or less means no wait container is set, and the wait helpers then do nothing.
	 */
	private int waitViewId = 0;
	
	/**
	 * 设置等待提示的界面ID
	 */
	protected void setWaitViewId(int waitViewId){
		if(D) Log.d(TAG, "setWaitViewId()");
		// A positive id is stored before adding the fragment. A non-positive id first hides the
		// wait fragment while the old id is still stored, so the old container's children are
		// restored. Only after that is the new id stored.
		if(waitViewId > 0){
			this.waitViewId = waitViewId;
			this.addWaitFgm();
		}else{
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
	 * 添加等待提示片段
	 */
	private void addWaitFgm(){
		if(D) Log.d(TAG, "addWaitFgm()");
		if(this.getWaitViewId() > 0){
			if(waitFgm == null){
				waitFgm = new WaitFgm();
				// Reads the loaderId field when tapped, so a retry uses the id most recently
				// passed to startLoader or restartLoader.
				waitFgm.setOnCallbackListener(new WaitFgm.OnCallbackListener() {
					@Override
					public void onCallback() {
						startLoader(loaderId);
					}
				});
			}
			// The isAdded check keeps repeated setWaitViewId calls from adding the same fragment
			// twice.
			if(waitFgm != null && !waitFgm.isAdded()){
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
			if(waitFgm.isAdded()){
				waitFgm.setListShown(false);
				if(waitFgm.isHidden()){
					this.showFgm(waitFgm);
				}
			}
			// hideChildView sets every child of the container to GONE, including this fragment's
			// own view. The visibility check below turns that view back on, so that only the wait
			// fragment remains showing.
			this.hideChildView(waitViewId);
			final Fragment fgm = waitFgm;
			if(!fgm.isVisible()){
				this.setViewVisibility(fgm.getView(), true);
			}
		}
	}

	/**
	 * 隐藏等待提示
	 */
	private void hideWaitFgm(){
		if(D) Log.d(TAG, "hideWaitFgm()");
		// Order matters: showChildView makes every child visible, including the wait view, so the
		// wait view is set to GONE after it.
		this.showChildView(waitViewId);
		if(waitFgm != null){
			final Fragment fgm = waitFgm;
			this.setViewVisibilityGONE(fgm.getView());
		}
	}
	
	/**
	 * 去除等待提示片段
	 */
	private void removeWaitFgm(){
		if(D) Log.d(TAG, "removeWaitFgm()");
		this.removeFgm(waitFgm);
	}
	
	/**
	 * 设置等待提示的文字
	 * @param text-提示的文字
	 */
	protected void setWaitText(String text){
		if(D) Log.d(TAG, "setWaitText()");
		if(waitFgm != null){
			// A null text becomes empty, and the text is applied only while the wait fragment is
			// attached.
			if(text == null){
				text = "";
			}
			if(waitFgm.isAdded()){
				// showWaitFgm passes false to setListShown, and then true is set here along with
				// the text, so the fragment ends in its text state.
				this.showWaitFgm();
				waitFgm.setListShown(true);
				waitFgm.setEmptyText(text);
			}
		}
	}
	
	/**
	 * Searches the activity's whole window, so the id only has to be somewhere in it. A
	 * non-positive or missing id gives null, which makes the callers do nothing. An id that
	 * belongs to a non-ViewGroup view makes the cast throw.
	 */
	private ViewGroup getContentView(int containerViewId){
		if(D) Log.d(TAG, "getContentView()");
		ViewGroup contentView = null;
		if(containerViewId > 0){
			Window window = ui.getWindow();
			if(window != null){
				android.view.View decorView = window.getDecorView();
				if(decorView != null){
					contentView = (ViewGroup)decorView.findViewById(containerViewId);
				}
			}
		}
		return contentView;
	}
	
	/**
	 * 显示子控件
	 * @param parentViewId
	 */
	private void showChildView(int parentViewId){
		if(D) Log.d(TAG, "showChildView()");
		final ViewGroup viewGroup = this.getContentView(parentViewId);
		if(viewGroup != null){
			final int len = viewGroup.getChildCount();
			if(D) Log.d(TAG, "showChildView():len:" + len);
			android.view.View v = null;
			for(int n=0; n<len; n++){
				v = viewGroup.getChildAt(n);
				this.setViewVisibility(v, true);
			}
		}
	}
	
	/**
	 * Matches the support library wrapper around fragment views by its class name string, ignoring
	 * case.
	 */
	private boolean isNoSaveStateFrameLayout(View v){
		boolean iret = false;
		if(v != null){
			Class clazz = v.getClass();
			if(clazz != null){
				String classPath = clazz.getCanonicalName();
				if(classPath != null){
					if("android.support.v4.app.NoSaveStateFrameLayout".equalsIgnoreCase(classPath)){
						iret = true;
					}
				}
			}
		}
		return iret;
	}
	
	/**
	 * 隐藏定义好的控件之下的子控件
	 * @param parentViewId
	 */
	private void hideChildView(int parentViewId){
		if(D) Log.d(TAG, "hideChildView()");
		final ViewGroup viewGroup = this.getContentView(parentViewId);
		if(viewGroup != null){
			final int len = viewGroup.getChildCount();
			if(D) Log.d(TAG, "hideChildView():childCount:" + len);
			// 计算实际的子控件数量
			int realLen = 0;
			android.view.View v = null;
			for(int n=0; n<len; n++){
				v = viewGroup.getChildAt(n);
				if(!isNoSaveStateFrameLayout(v)){
					realLen++;
				}
			}
			if(D) Log.d(TAG, "hideChildView():len:" + realLen);
			if(realLen >= 1 && realLen <= 2){
				
			}else{
				Log.throwException("setWaitViewId()设置的控件只能含有一个子控件");
			}
			// Hides every child, wrappers included, not just the counted ones.
			for(int n=0; n<len; n++){
				v = viewGroup.getChildAt(n);
				this.setViewVisibilityGONE(v);
			}
		}
	}
	
	/**
	 * 后台加载数据
	 */
	protected abstract byte[] doInBackgroundLoader();
	/**
	 * 开始加载数据
	 */
	protected abstract void onStartLoader();
	/**
	 * 完成加载数据
	 */
	protected abstract void onFinishedLoader(Loader<byte[]> arg0, byte[] arg1);
	
	/**
	 * The last id given to start or restart; the retry callback and destroyLoader use it.
	 */
	private int loaderId = 0;
	/**
	 * Built once by createLoader and reused for every restart.
	 */
	private LoaderManager.LoaderCallbacks<byte[]> loaderCallbacks = null;
	
	/**
	 * Replaced each time onCreateLoader runs, so getTaskLoader returns the newest loader.
	 */
	private AbsTaskLoaderHttpWait<byte[]> taskLoader = null;
	
	/**
	 * Replaceable through setLoaderConfig; a null value is replaced with a default when the next
	 * loader is created.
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
	 * 创建加载器
	 */
	private void createLoader(){
		if(D) Log.d(TAG, "createLoader()");
		// A second call keeps the existing callbacks, so all loads share one callback object.
		if(loaderCallbacks != null){
			Log.e(TAG, "createLoader() loaderCallbacks != null");
		}else{
			Log.e(TAG, "createLoader() loaderCallbacks == null");
			loaderCallbacks = new LoaderManager.LoaderCallbacks<byte[]>(){
				@Override
				public Loader<byte[]> onCreateLoader(int arg0,
						Bundle arg1) {
					if(D) Log.d(TAG, "onCreateLoader()");
					// restartLoader makes the manager call this again, so every restart builds a
					// fresh loader.
					taskLoader = new AbsTaskLoaderHttpWait<byte[]>(ui, R.string.loading){
						@Override
						protected void onStartLoading() {
							if(D) Log.d(TAG, "onStartLoading()");
							// The subclass hook runs before the superclass starts loading.
							AbsFgm2.this.onStartLoader();
							super.onStartLoading();
						}
						@Override
						public byte[] loadInBackground() {
							if(D) Log.d(TAG, "loadInBackground()");
							// Runs on the loader's background thread, so doInBackgroundLoader must
							// not touch views.
							byte[] data = doInBackgroundLoader();
							return data;
						}
						
						/**
						 * HTTP请求失败
						 * @param error
						 * @param responseCode
						 * @param onLoadInBackgroundDatas
						 */
						@Override
						protected void onHttpFailed(HttpTool.Error error, Exception exception, int responseCode, byte[] onLoadInBackgroundDatas){
							if(D) Log.d(TAG, "onHttpFailed():error:" + error + ",responseCode:" + responseCode);
							if(error == HttpTool.Error.ResponseCodeError){
								String statusCodeText = new ResManager(context).parseString(R.array.tools_http_status_code, responseCode, R.array.tools_http_status_caption);
								String.format("HTTP状态码错误\n%d - %s\n点击重试", responseCode, statusCodeText);
							}else if(error == HttpTool.Error.NotNetwork){
								String.format("无网络\n点击重试");
							}else if(error == HttpTool.Error.ConnectException){
								String.format("连接失败\n点击重试");
							}else if(error == HttpTool.Error.ConnectTimeoutException){
								String.format("连接超时\n点击重试");
							}else if(error == HttpTool.Error.IOException){
								String.format("连接失败\n点击重试");
							}else if(error == HttpTool.Error.InterruptedIOException){
								String.format("连接失败\n点击重试");
							}else if(error == HttpTool.Error.SocketException){
								
							}else if(error == HttpTool.Error.SocketTimeoutException){
								String.format("获取超时\n点击重试");
							}else if(error == HttpTool.Error.OtherException){
								
							}
							// Whatever the error, the user sees the same short toast. reset() then
							// clears the started state, so a later startLoader restarts the
							// loader.
							showToast("加载失败");
							
							// 重置加载器
							this.reset();
						}
					};
					if(loaderConfig == null){
						loaderConfig = new LoaderConfig();
					}
					Log.i(TAG, "loaderConfig.getDialogCloseable():" + loaderConfig.getDialogCloseable());
					Log.i(TAG, "loaderConfig.getDialogShowable():" + loaderConfig.getDialogShowable());
					// Only the closeable flag comes from the config.
					taskLoader.setDialogCloseable(loaderConfig.getDialogCloseable());
					taskLoader.setDialogShowable(true);
					return taskLoader;
				}
				@Override
				public void onLoadFinished(Loader<byte[]> arg0,
						byte[] arg1) {
					if(D) Log.d(TAG, "------ onLoadFinished() start ------");
					if(D) Log.d(TAG, "onLoadFinished():arg0:" + arg0);
					if(D) Log.d(TAG, "onLoadFinished():arg1:" + arg1);
					if(arg0 != null){
						// Stops the delivered loader so it does not deliver again.
						arg0.stopLoading();
					}
					boolean isShowWaitFgm = false;
					// Reads the error from the newest task loader's HttpTool, not from arg0.
					final HttpTool http = getTaskLoader().getHttp();
					final HttpTool.Error error = http.getError();
					if(D) Log.d(TAG, "onLoadFinished():error:" + error.name());
					if(error == HttpTool.Error.Successful){
						// Decodes the bytes from the response header's charset into the platform
						// default charset.
						final String resultText = Charset.convertString(arg1, http.getConfig().getHeader().getCharset(), Charset.defaultCharset());
						if(D) Log.d(TAG, "onLoadFinished():resultText:" + resultText);
						if(!isEmptyString(resultText)){
							if(D) Log.d(TAG, "onLoadFinished():resultText字符串长度>0");
							boolean isVerifyJSON = false;
							boolean isVerifyXML = false;
							final int resultTextLen = resultText.length();
							// The shape is judged only by the first and last characters. "{...}"
							// or "[...]" counts as JSON, "<...>" as XML, and "ok" as neither.
							// Leading or trailing whitespace fails every check.
							final char firstChar = resultText.charAt(0);
							final char endChar = resultText.charAt(resultTextLen - 1);
							if(firstChar == '{' && endChar == '}'){
								isVerifyJSON = true;
							}else if(firstChar == '[' && endChar == ']'){
								isVerifyJSON = true;
							}else if(firstChar == '<' && endChar == '>'){
								isVerifyXML = true;
							}
							if(D) Log.d(TAG, "onLoadFinished():isVerifyJSON:" + isVerifyJSON);
							if(D) Log.d(TAG, "onLoadFinished():isVerifyXML:" + isVerifyXML);
							if(isVerifyJSON){
								// Bracketed text must also pass GJson.isJson; otherwise the wait
								// fragment shows a retry message.
								boolean isJson = GJson.isJson(resultText);
								if(!isJson){
									isShowWaitFgm = true;
									if(!AbsFgm2.this.isFinished()){
										AbsFgm2.this.setWaitText("非JSON标准格式\n点击重试");
									}
								}
							}else if(isVerifyXML){
								// 不做处理
								isShowWaitFgm = false;
							}else if(!isVerifyJSON && !isVerifyXML){
								isShowWaitFgm = true;
								if(!AbsFgm2.this.isFinished()){
									AbsFgm2.this.setWaitText("非JSON、XML格式\n点击重试");
								}
							}
						}else{
							if(D) Log.d(TAG, "onLoadFinished():resultText字符串长度<=0");
							isShowWaitFgm = true;
							if(!AbsFgm2.this.isFinished()){
								AbsFgm2.this.setWaitText("HTTP请求成功，但无数据\n点击重试");
							}
						}
					}else{
						// 不做处理
						isShowWaitFgm = true;
					}
					if(D) Log.d(TAG, "onLoadFinished():isShowWaitFgm:" + isShowWaitFgm);
					if(D) Log.d(TAG, "onLoadFinished()--->isFinished():" + AbsFgm2.this.isFinished());
					
					// When the fragment is detached, nothing runs. Otherwise the wait view is
					// hidden only for accepted content, but onFinishedLoader is still called in
					// every case, including errors and rejected bodies.
					if(!AbsFgm2.this.isFinished()){
						if(!isShowWaitFgm){
							AbsFgm2.this.hideWaitFgm();
						}
						AbsFgm2.this.onFinishedLoader(arg0, arg1);
					}
					if(D) Log.d(TAG, "------ onLoadFinished() end ------");
				}
				@Override
				public void onLoaderReset(Loader<byte[]> arg0) {
					if(D) Log.d(TAG, "onLoaderReset()");
				}
			};
		}
	}
	
	/**
	 * 开始加载器
	 * @param loaderId
	 */
	protected void startLoader(int loaderId){
		if(D) Log.d(TAG, "startLoader():loaderId:" + loaderId);
		this.loaderId = loaderId;
		boolean isStarted = false;
		if(taskLoader != null){
			taskLoader.print();
			// When no loader exists yet, isStarted stays false and a restart happens. A started
			// loader is left running.
			isStarted = taskLoader.isStarted();
		}
		if(D) Log.d(TAG, "startLoader():isStarted:" + isStarted);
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
		// Uses the activity's loader manager, so ids are shared across the activity. restartLoader
		// discards any loader already under this id.
		ui.getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
	}
	
	/**
	 * 销毁加载器
	 * 通常在onDestroyView()中调用
	 */
	protected void destroyLoader(){
		if(D) Log.d(TAG, "destroyLoader()");
		// The wait view is hidden only when the current loader was started.
		if(taskLoader != null){
			taskLoader.print();
			boolean isStarted = taskLoader.isStarted();
			if(D) Log.d(TAG, "destroyLoader():isStarted:" + isStarted);
			if(isStarted){
				this.hideWaitFgm();
			}
		}
		// Destroys the loader under the last stored id.
		ui.getSupportLoaderManager().destroyLoader(loaderId);
	}
	
	/**
	 *  判断是否处于挂载完成的状况
	 * @return true:挂载完成 false:挂载未完成
	 */
	protected boolean isFinished(){
		// true whenever the fragment is not added, both before attaching and after detaching.
		return !super.isAdded();
	}
	
	protected void showToast(int resId){
		// Both toasts use the application context stored in onCreate.
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
	
	protected void showToast(String text){
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onAttach(Activity activity) {
		Log.e(TAG, "onAttach(第一个)");
		/**
		 * Fragment被附加到了一个包含它的Activity上。
			这不会在初始化的时候被调用。
			它很适合检测拥有的所有的Activity是否实现了适当的Fragment回调接口。
			这在回调接口的时候是有用的。
		 */
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e(TAG, "onCreate(第二个)");
		/**
		 * 系统调用了Fragment的onCreate()方法来初始化它，
			注意Fragment的生命周期并不同于Acticity的生命周期。
			这里不要忘记写onCreate()的超类
		 */
		ui = getActivity();
		// The application context is stored for toasts and resource lookups, while ui keeps the
		// activity.
		context = ui.getApplicationContext();
		// Each manager is assigned only while its field is still null.
		if(fragmentManager == null){
			fragmentManager = ui.getSupportFragmentManager();
		}
		if(loaderManager == null){
			loaderManager = ui.getSupportLoaderManager();
		}
		// The fields are set before calling super.
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		Log.e(TAG, "onCreateView(第三个)[被继承类重写]");
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.e(TAG, "onViewCreated(第四个)");
		super.onViewCreated(view, savedInstanceState);
		// init runs after super, once the view passed in here exists, so the subclass hooks can
		// find views in it.
		this.init();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.e(TAG, "onActivityCreated(第五个)");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		Log.e(TAG, "onStart()");
		super.onStart();
	}

	@Override
	public void onResume() {
		Log.e(TAG, "onResume()");
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.e(TAG, "onPause()");
		super.onPause();
	}

	@Override
	public void onStop() {
		Log.e(TAG, "onStop()");
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		Log.e(TAG, "onDestroyView(倒数第三个)");
		/**
		 * 当Fragment的视图被移除时调用。
		 */
		this.destroyLoader();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		Log.e(TAG, "onDestroy(倒数第二个)");
		/**
		 * 当Fragment不再使用时调用。
		 */
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		/**
		 * Fragment与它的Activity解除关联。
			这是在Fragment的onDestroy()之后系统做的最后一次被叫调用。
			在回调完毕之后，Fragment就不再存在了。
		 */
		Log.e(TAG, "onDetach(最后一个)");
		super.onDetach();
	}

}
