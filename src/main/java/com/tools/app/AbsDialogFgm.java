/*
 * Abstract dialog fragment that runs an HTTP request through the activity's support LoaderManager
 * and shows a wait fragment inside a container of its own layout while the request runs. onCreate
 * stores the activity, the application context and the child fragment manager. onViewCreated then
 * runs the subclass hooks initControl, initControlEvent and initMember in that order.
 * setWaitViewId swaps the container's children for the WaitFgm, and tapping the WaitFgm restarts
 * the loader with the stored loaderId. When loading ends, the body must be non-empty JSON or XML
 * before the wait view is hidden; otherwise retry text stays on it, and onDestroyView destroys the
 * loader.
 */
package com.tools.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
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
 * DialogFragment封装
 */
public abstract class AbsDialogFgm extends DialogFragment
{
	private static final boolean D = false;
	private static final String TAG = AbsDialogFgm.class.getSimpleName();

	/**
	 * Activity
	 */
	protected FragmentActivity ui = null;

	/**
	 * Context
	 */
	protected Context context = null;

	/**
	 * Fragment管理器
	 */
	protected FragmentManager fragmentManager = null;

	/**
	 * Loader管理器
	 */
	protected LoaderManager loaderManager = null;

	/**
	 * Loader的ID
	 */
	protected int loaderId = 0;

	/**
	 * Loader回调函数
	 */
	protected LoaderManager.LoaderCallbacks<byte[]> loaderCallbacks = null;

	/**
	 * TaskLoader对象
	 */
	protected AbsTaskLoaderHttpWait<byte[]> taskLoader = null;

	/**
	 * 等待界面对象（ListFragment），对象不为null并不表示其可见
	 */
	protected WaitFgm waitFgm = null;

	/**
	 * 等待界面对象（ListFragment）所要置入的父控件
	 */
	protected int waitViewId = 0;

	/**
	 * Loader配置对象
	 */
	protected LoaderConfig loaderConfig = new LoaderConfig();

	/**
	 * 初始化，由onViewCreated()调用
	 */
	private void init()
	{
		// Controls are set up first, then their events, then members, so events can refer to views
		// found in initControl; runs after the view exists because onViewCreated calls it.
		initControl();
		initControlEvent();
		initMember();
	}

	/**
	 * 判断字符串为null与长度是否大于0
	 * @param src -- 输入字符串
	 * @return 字符串为null与长度小于1，则返回true，否则返回false
	 */
	protected static boolean isEmptyString(String src)
	{
		// A String's length is never negative, so this is true only for null or "", e.g. "" gives
		// true and " " gives false.
		return ((src == null) || (src.length() <= 0));
	}

	/**
	 * 获取FragmentTransaction
	 * @return FragmentTransaction对象
	 */
	protected FragmentTransaction getTransaction()
	{
		// Each call begins a new transaction that the caller must fill and commit itself.
		return fragmentManager.beginTransaction();
	}

	/**
	 * 加入Fragment
	 * @param containerViewId -- 父层ViewGroup的ID<br>
	 * containerViewId <= 0<br>
	 * 调用FragmentTransaction.add(Fragment fragment, String tag)<br>
	 * containerViewId > 0<br>
	 * 调用FragmentTransaction.add(int containerViewId, Fragment fragment, String tag)
	 * @param fragment -- Fragment对象
	 * @param tag -- 字符串值<br>
	 * 此参数若为null值，则调用FragmentTransaction.add(int containerViewId,
	 * Fragment fragment)
	 */
	protected void addFgm(int containerViewId, Fragment fragment, String tag)
	{
		if(fragment != null)
		{
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// An empty tag always uses add(containerViewId, fragment), whatever the id; only a
			// non-empty tag with id <= 0 adds without a container, e.g. addFgm(0, f, "x") adds f
			// with no view parent.
			if(isEmptyString(tag) == true)
			{
				fragmentTransaction.add(containerViewId, fragment);
			}
			else
			{
				if(containerViewId <= 0)
				{
					fragmentTransaction.add(fragment, tag);
				}
				else
				{
					fragmentTransaction.add(containerViewId, fragment, tag);
				}
			}
			// commit() only schedules the transaction, so the fragment's isAdded() can still be
			// false right after this returns.
			fragmentTransaction.commit();
		}
	}

	/**
	 * 加入Fragment<br>
	 * 调用addFgm(int containerViewId, Fragment fragment, String tag)，tag参数为null值
	 * @param containerViewId -- 父层ViewGroup的ID
	 * @param fragment -- Fragment对象
	 */
	protected void addFgm(int containerViewId, Fragment fragment)
	{
		addFgm(containerViewId, fragment, null);
	}

	/**
	 * 移除Fragment<br>
	 * 执行FragmentTransaction.remove(Fragment fragment)
	 * @param fragment -- Fragment对象
	 */
	protected void removeFgm(Fragment fragment)
	{
		if(fragment != null)
		{
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.remove(fragment);
			fragmentTransaction.commit();
		}
	}

	/**
	 * 隐藏Fragment<br>
	 * 执行FragmentTransaction.hide(Fragment fragment)
	 * @param fragment -- Fragment对象
	 */
	protected void hideFgm(Fragment fragment)
	{
		if(fragment != null)
		{
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.hide(fragment);
			fragmentTransaction.commit();
		}
	}

	/**
	 * 显示Fragment<br>
	 * 执行FragmentTransaction.show(Fragment fragment)
	 * @param fragment -- Fragment对象
	 */
	protected void showFgm(Fragment fragment)
	{
		if(fragment != null)
		{
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.show(fragment);
			fragmentTransaction.commit();
		}
	}

	/**
	 * 替换父层ViewGroup的Fragment
	 * @param containerViewId -- 父层ViewGroup的ID
	 * @param fragment -- Fragment对象
	 * @param tag -- 字符串值<br>
	 * 此参数若为null值，则调用FragmentTransaction.replace(int containerViewId,
	 * Fragment fragment)
	 */
	protected void replaceFgm(int containerViewId, Fragment fragment, String tag)
	{
		// A non-positive container id or a null fragment makes the call do nothing, since replace
		// needs a real container.
		if((containerViewId > 0) && (fragment != null))
		{
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			if(isEmptyString(tag) == true)
			{
				fragmentTransaction.replace(containerViewId, fragment);
			}
			else
			{
				fragmentTransaction.replace(containerViewId, fragment, tag);
			}
			fragmentTransaction.commit();
		}
	}

	/**
	 * 替换父层ViewGroup的Fragment<br>
	 * 调用replaceFgm(int containerViewId, Fragment fragment, String tag)，tag参数为null值
	 * @param containerViewId -- 父层ViewGroup的ID
	 * @param fragment -- Fragment对象
	 */
	protected void replaceFgm(int containerViewId, Fragment fragment)
	{
		replaceFgm(containerViewId, fragment, null);
	}

	/**
	 * 设置View对象可见性
	 * @param view -- View对象
	 * @param enable -- true值代表可见，否则不可见
	 */
	public void setViewVisibility(View view, boolean enable)
	{
		// A null view is reported by printing a new NullPointerException's stack trace rather than
		// throwing it, so the caller keeps running.
		if(view == null)
		{
			(new NullPointerException("view == null")).printStackTrace();
		}
		else
		{
			if(enable == true)
			{
				view.setVisibility(View.VISIBLE);
			}
			else
			{
				// Hiding goes through GONE, not INVISIBLE, so the view also gives up its layout
				// space.
				setViewVisibilityGONE(view);
			}
			// invalidate() asks for a redraw after the visibility change.
			view.invalidate();
		}
	}

	/**
	 * 设置View对象可见性<br>
	 * 调用View.setVisibility(View.INVISIBLE)
	 * @param view -- View对象
	 */
	public void setViewVisibilityIN(View view)
	{
		if(view == null)
		{
			(new NullPointerException("view == null")).printStackTrace();
		}
		else
		{
			view.setVisibility(View.INVISIBLE);
			view.invalidate();
		}
	}

	/**
	 * 设置View对象可见性<br>
	 * 调用View.setVisibility(View.GONE)
	 * @param view -- View对象
	 */
	public void setViewVisibilityGONE(View view)
	{
		if(view == null)
		{
			(new NullPointerException("view == null")).printStackTrace();
		}
		else
		{
			view.setVisibility(View.GONE);
			view.invalidate();
		}
	}

	/**
	 * 通过反射设置滚屏越界模式<br>
	 * 该函数只能对允许滚屏的控件使用，譬如ScrollView、ListView、Grid等
	 * @param view -- View对象
	 * @param enabled -- true值为OVER_SCROLL_ALWAYS，false值为OVER_SCROLL_NEVER
	 */
	public void setOverScrollEnabled(View view, boolean enabled)
	{
		if(view != null)
		{
			Log.e(TAG, "setOverScrollEnabled()");
			// setOverScrollMode and its constants exist from API 9, and reflection looks them up
			// by name instead of referencing them directly.
			if(9 <= Build.VERSION.SDK_INT)
			{
				final String classPath = "android.view.View";
				final String methodName = "setOverScrollMode";
				String fieldName;
				if(true == enabled)
				{
					fieldName = "OVER_SCROLL_ALWAYS";
				}
				else
				{
					fieldName = "OVER_SCROLL_NEVER";
				}
				Log.e(TAG, "setOverScrollEnabled():fieldName:" + fieldName);

				// 读取常量值
				int value = -1;
				// A null result leaves value at -1, which stops the invoke below.
				Object object = ReflectTool.getStaticFieldValue(classPath, fieldName);
				if(object != null)
				{
					// The boxed constant is turned back into an int by parsing its text.
					value = Integer.valueOf(object.toString());
				}
				// 反射调用类方法
				Method method = ReflectTool.getMethod(classPath, methodName, int.class);
				// Both the method and the constant must resolve; otherwise the view is left
				// unchanged.
				if((method != null) && (value != -1))
				{
					ReflectTool.invokeMethod(view, method, value);
					Log.e(TAG, "setOverScrollEnabled():ReflectTool.invoke(...)");
				}
			}
		}
	}

	/**
	 * 设置Bold字体效果
	 * @param tv -- TextView对象
	 * @param fakeBoldText -- 字体
	 * @param text -- 字符串值
	 */
	public void setBoldText(TextView tv, boolean fakeBoldText, String text)
	{
		if(tv != null)
		{
			// Null or empty text skips both the bold change and setText, leaving the view as it
			// was.
			if(isEmptyString(text) == false)
			{
				setBoldText(tv, fakeBoldText);
				tv.setText(text);
			}
		}
	}

	/**
	 * 设置Bold字体效果
	 * @param tv -- TextView对象
	 * @param fakeBoldText -- 字体
	 */
	public void setBoldText(TextView tv, boolean fakeBoldText)
	{
		if(tv != null)
		{
			TextPaint tp = tv.getPaint();
			// Fake bold is set on the TextView's own paint, so it affects all text drawn by that
			// view.
			tp.setFakeBoldText(fakeBoldText);
		}
	}

	/**
	 * 仅输出
	 */
	private void printWaitFgm()
	{
		// Logs the wait fragment's lifecycle flags only and changes no state.
		Log.d(TAG, "------ printWaitFgm() start ------");
		if(waitFgm != null)
		{
			Log.d(TAG, "isAdded():" + waitFgm.isAdded());
			Log.d(TAG, "isDetached():" + waitFgm.isDetached());
			Log.d(TAG, "isHidden():" + waitFgm.isHidden());
			Log.d(TAG, "isInLayout():" + waitFgm.isInLayout());
			Log.d(TAG, "isRemoving():" + waitFgm.isRemoving());
			Log.d(TAG, "isResumed():" + waitFgm.isResumed());
			Log.d(TAG, "isVisible():" + waitFgm.isVisible());
		}
		Log.d(TAG, "------ printWaitFgm() end ------");
	}

	/**
	 * 设置等待界面的ID<br>
	 * 若该参数有效，则自动加入并显示等待界面，否则隐藏等待界面
	 * @param viewId -- ViewID
	 */
	protected void setWaitViewId(int viewId)
	{
		Log.d(TAG, "setWaitViewId()");
		// A positive id is stored before adding and showing because both of those check
		// getWaitViewId().
		if(viewId > 0)
		{
			waitViewId = viewId;
			addWaitFgm();
			showWaitFgm();
		}
		else
		{
			// Hiding runs before the id is overwritten, so the previous container's children are
			// the ones restored.
			hideWaitFgm();
			waitViewId = viewId;
		}
	}

	/**
	 * 获取等待ViewID
	 * @return ViewID
	 */
	protected int getWaitViewId()
	{
		return waitViewId;
	}

	/**
	 * 加入等待界面，点击等待界面时重新开启Loader
	 */
	private void addWaitFgm()
	{
		Log.d(TAG, "addWaitFgm()");

		if(getWaitViewId() > 0)
		{
			// The WaitFgm is created once and reused; its tap callback and the back-stack listener
			// are registered only on that first creation.
			if(waitFgm == null)
			{
				waitFgm = new WaitFgm();
				waitFgm.setOnCallbackListener(new WaitFgm.OnCallbackListener() {

					@Override
					public void onCallback()
					{
						// Reads the loaderId field at tap time, so a retry uses the id of the
						// latest startLoader or restartLoader call.
						startLoader(loaderId);
					}
				});
				// This listener only logs back-stack changes.
				fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

					@Override
					public void onBackStackChanged()
					{
						Log.e(TAG, "addWaitFgm()---addOnBackStackChangedListener:onBackStackChanged()");
					}
				});
			}

			if(waitFgm != null)
			{
				printWaitFgm();
				// Adding only when not yet added keeps the same instance from being added twice.
				if(waitFgm.isAdded() == false)
				{
					addFgm(waitViewId, waitFgm);
					Log.e(TAG, "addWaitFgm()---11111111111111111()");
					printWaitFgm();
				}
			}
		}
	}

	/**
	 * 显示等待界面
	 */
	private void showWaitFgm()
	{
		Log.d(TAG, "showWaitFgm()");

		if(getWaitViewId() > 0)
		{
			if(waitFgm != null)
			{
				printWaitFgm();
				if(waitFgm.isAdded() == true)
				{
					// Paired with setListShown(true) in setWaitText, false here marks the loading
					// state as opposed to the retry-text state.
					waitFgm.setListShown(false);
					if(waitFgm.isHidden() == true)
					{
						showFgm(waitFgm);
					}
				}

				// Every child of the container, including the wait view once attached, is set GONE
				// here, and the lines below make the wait view visible again.
				hideChildView(waitViewId);
				// isVisible() is false right after hideChildView, so the wait view is set VISIBLE;
				// a null view only produces a printed stack trace.
				if(waitFgm.isVisible() == false)
				{
					if ( null == waitFgm.getView() ) {
						Log.e(TAG,"waitFgm.getView() == null" );
					}else{
						Log.e(TAG,"waitFgm.getView() != null" );
					}
					setViewVisibility(waitFgm.getView(), true);
				}
			}
		}
	}

	/**
	 * 隐藏等待界面
	 */
	private void hideWaitFgm()
	{
		Log.d(TAG, "hideWaitFgm()");

		// After all children are made visible, the wait view alone is set GONE, leaving only the
		// original content showing; a non-positive id finds no container and shows nothing.
		showChildView(waitViewId); // 先显示所有子控件
		if(waitFgm != null)
		{
			setViewVisibilityGONE(waitFgm.getView());
		}
	}

	/**
	 * 移除等待Fragment
	 */
	private void removeWaitFgm()
	{
		Log.d(TAG, "removeWaitFgm()");
		removeFgm(waitFgm);
	}

	/**
	 * 在等待界面显示文本
	 * @param text -- 字符串值
	 */
	protected void setWaitText(String text)
	{
		Log.d(TAG, "setWaitText()");

		if(waitFgm != null)
		{
			// Null text is ignored, and text is applied only while the wait fragment is added.
			if(text != null)
			{
				printWaitFgm();
				if(waitFgm.isAdded() == true)
				{
					// Leaving the loading state lets the empty text appear in place of the
					// progress state.
					waitFgm.setListShown(true);
					waitFgm.setEmptyText(text);
				}
			}
		}
	}

	/**
	 * 获取父控件的ViewGroup
	 * @param containerViewId -- ViewID
	 * @return ViewGroup对象
	 */
	private ViewGroup getContentView(int containerViewId)
	{
		ViewGroup viewGroup = null;

		Log.d(TAG, "getContentView()");
		// A non-positive id or a missing root view yields null; the cast assumes the id names a
		// ViewGroup.
		if(containerViewId > 0)
		{
			View view = getView();
			if(view != null)
			{
				viewGroup = (ViewGroup)view.findViewById(containerViewId);
			}
		}

		return viewGroup;
	}

	/**
	 * 显示指定的ViewGroup的所有子控件
	 * @param parentViewId -- 所欲显示的ViewGroup的ID
	 */
	private void showChildView(int parentViewId)
	{
		Log.d(TAG, "showChildView()");

		ViewGroup contentView = getContentView(parentViewId);
		if(contentView != null)
		{
			int len = contentView.getChildCount();
			Log.d(TAG, "showChildView():len:" + len);
			for(int n = 0; n < len; n++)
			{
				setViewVisibility(contentView.getChildAt(n), true);
			}
		}
	}

	/**
	 * 隐藏指定的ViewGroup的所有子控件
	 * @param parentViewId -- 所欲隐藏的ViewGroup的ID
	 */
	private void hideChildView(int parentViewId)
	{
		Log.d(TAG, "hideChildView()");

		ViewGroup contentView = getContentView(parentViewId);
		if(contentView != null)
		{
			int len = contentView.getChildCount();
			Log.d(TAG, "hideChildView():len:" + len);
			// The container may hold 1 or 2 children, its own content plus the wait view once
			// added; e.g. 2 passes, while 0 or 3 go to Log.throwException.
			if((len < 1) || (len > 2))
			{
				Log.throwException("setWaitViewId()设置的控件只能含有一个子控件");
			}

			for(int n = 0; n < len; n++)
			{
				setViewVisibilityGONE(contentView.getChildAt(n));
			}
		}
	}

	/*************************************************************************************************************
	 * HTTP-Loader Area（start）
	 *************************************************************************************************************/
	/**
	 * 设置Loader配置对象
	 * @param config -- 配置对象
	 */
	protected void setLoaderConfig(LoaderConfig config)
	{
		// A null config is allowed here; onCreateLoader replaces it with a default LoaderConfig.
		loaderConfig = config;
	}

	/**
	 * 获取TaskLoader对象
	 * @return TaskLoader对象
	 */
	protected AbsTaskLoaderHttpWait<byte[]> getTaskLoader()
	{
		return taskLoader;
	}

	/**
	 * 创建Loader回调函数，仅在尚未创建时创建
	 */
	private void createLoader()
	{
		Log.d(TAG, "createLoader()");

		// The callbacks are built once and reused by every restart, so every loader this fragment
		// creates reports to the same onLoadFinished.
		if(loaderCallbacks != null)
		{
			Log.e(TAG, "createLoader() loaderCallbacks != null");
		}
		else
		{
			Log.e(TAG, "createLoader() loaderCallbacks == null");
			loaderCallbacks = new LoaderManager.LoaderCallbacks<byte[]>() {

				@Override
				public Loader<byte[]> onCreateLoader(int id, Bundle args)
				{
					// Runs on each restartLoader and replaces the taskLoader field, which
					// getTaskLoader, startLoader and destroyLoader all read.
					taskLoader = new AbsTaskLoaderHttpWait<byte[]>(ui, R.string.loading) {

						@Override
						protected void onStartLoading()
						{
							// The subclass hook runs before the superclass starts loading.
							onStartLoader();
							super.onStartLoading();
						}

						@Override
						public byte[] loadInBackground()
						{
							// The bytes returned here are the data later handed to onLoadFinished.
							byte[] bytes = doInBackgroundLoader();
							return bytes;
						}

						@Override
						protected void onHttpFailed(HttpTool.Error error, Exception exception, int responseCode,
								byte[] out)
						{
							String errText = null;

							// A status-code error looks up a caption for the code in two parallel
							// arrays, e.g. 404 gives "HTTP状态码错误\n404 - " plus the caption found
							// for 404.
							if(error == HttpTool.Error.ResponseCodeError)
							{
								ResManager resManager = new ResManager(context);
								String text = resManager.parseString(R.array.tools_http_status_code, responseCode,
										R.array.tools_http_status_caption);
								errText = String.format("HTTP状态码错误\n%d - %s\n点击重试", responseCode, text);
							}
							else if(error == HttpTool.Error.NotNetwork)
							{
								errText = String.format("无网络\n点击重试");
							}
							else if(error == HttpTool.Error.ConnectException)
							{
								errText = String.format("连接失败\n点击重试");
							}
							else if(error == HttpTool.Error.ConnectTimeoutException)
							{
								errText = String.format("连接超时\n点击重试");
							}
							else if(error == HttpTool.Error.IOException)
							{
								errText = String.format("连接失败\n点击重试");
							}
							else if(error == HttpTool.Error.InterruptedIOException)
							{
								errText = String.format("连接失败\n点击重试");
							}
							else if(error == HttpTool.Error.SocketException)
							{
								errText = String.format("获取失败\n点击重试");
							}
							else if(error == HttpTool.Error.SocketTimeoutException)
							{
								errText = String.format("获取超时\n点击重试");
							}
							else if(error == HttpTool.Error.OtherException)
							{
								errText = String.format("其它失败\n点击重试");
							}

							// An error that matches none of the branches leaves errText null, and
							// setWaitText ignores null, so the wait view keeps its loading state.
							setWaitText(errText);
						}
					};

					// Covers setLoaderConfig(null) so the getters below have a config to read.
					if(loaderConfig == null)
					{
						loaderConfig = new LoaderConfig();
					}
					Log.i(TAG, "loaderConfig.getDialogCloseable():" + loaderConfig.getDialogCloseable());
					Log.i(TAG, "loaderConfig.getDialogShowable():" + loaderConfig.getDialogShowable());
					// The dialog flags are copied when the loader is created, so a later
					// setLoaderConfig only affects the next restart.
					taskLoader.setDialogCloseable(loaderConfig.getDialogCloseable());
					taskLoader.setDialogShowable(loaderConfig.getDialogShowable());
					return taskLoader;
				}

				@Override
				public void onLoadFinished(Loader<byte[]> loader, byte[] data)
				{
					if(loader != null)
					{
						// Stops the loader so it delivers no further results after this one.
						loader.stopLoading();
					}

					// isWaitGone=true值，等待界面保持显示
					// isWaitGone=false值，等待界面隐藏
					boolean isWaitGone = false;

					// Reads the HttpTool of the loader currently held in taskLoader.
					HttpTool http = getTaskLoader().getHttp();
					HttpTool.Error error = http.getError();
					// Only a Successful result can lead to hiding the wait view; any other error
					// leaves isWaitGone true so onHttpFailed's text stays shown.
					if(error == HttpTool.Error.Successful)
					{
						// The body is decoded from the response header's charset into the platform
						// default charset.
						String text = Charset.convertString(data, http.getConfig().getHeader().getCharset(),
								Charset.defaultCharset());
						if(isEmptyString(text) == true)
						{
							isWaitGone = true;

							if(isFinished() == false)
							{
								setWaitText("HTTP请求成功，但无数据\n点击重试");
							}
						}
						else
						{
							boolean isJSON = false;
							boolean isXML = false;
							int len = text.length();
							// The format is judged by the first and last characters only, e.g.
							// "{...}" or "[...]" count as JSON and "<...>" as XML, while " {}"
							// with a leading space matches neither.
							char start = text.charAt(0);
							char end = text.charAt(len - 1);
							if((start == '{') && (end == '}'))
							{
								isJSON = true;
							}
							else if((start == '[') && (end == ']'))
							{
								isJSON = true;
							}
							else if((start == '<') && (end == '>'))
							{
								isXML = true;
							}

							if(isJSON == true)
							{
								// Text with the shape of JSON is then checked by GJson, e.g.
								// "{abc}" passes the shape check but is rejected if GJson does not
								// accept it.
								boolean isJson = GJson.isJson(text);
								if(isJson == false)
								{
									isWaitGone = true;

									if(isFinished() == false)
									{
										setWaitText("非JSON标准格式\n点击重试");
									}
								}
							}
							else if(isXML == true)
							{
								// XML is not validated further and leads to hiding the wait view.
								isWaitGone = false;
							}
							else if((isJSON == false) && (isXML == false))
							{
								isWaitGone = true;

								if(isFinished() == false)
								{
									setWaitText("非JSON、XML格式\n点击重试");
								}
							}
						}
					}
					else
					{
						// 等待界面保持显示失败原因
						isWaitGone = true;
					}

					// 交由子类处理加载结果
					Log.d(TAG, "onLoadFinished()--->isFinished():" + isFinished());
					// Once the fragment is no longer added, nothing more happens; otherwise
					// onFinishedLoader runs even for failures and rejected formats, so subclasses
					// must check the data themselves.
					if(isFinished() == false)
					{
						if(isWaitGone == false)
						{
							hideWaitFgm();
						}
						onFinishedLoader(loader, data);
					}
				}

				@Override
				public void onLoaderReset(Loader<byte[]> loader)
				{
				}
			};
		}
	}

	/**
	 * 开启Loader<br>
	 * 在Loader没有启动状态下调用restartLoader()方法
	 * @param loaderId -- LoaderID
	 */
	protected void startLoader(int loaderId)
	{
		Log.d(TAG, "startLoader():loaderId:" + loaderId);
		// The id is stored so the WaitFgm retry and destroyLoader use it.
		this.loaderId = loaderId;

		boolean isStarted = false;
		if(taskLoader != null)
		{
			taskLoader.print();
			isStarted = taskLoader.isStarted();
		}
		Log.d(TAG, "startLoader():isStarted:" + isStarted);
		// A loader that is already started keeps running, so repeated calls do not start a second
		// request.
		if(isStarted == false)
		{
			restartLoader(this.loaderId);
		}
	}

	/**
	 * 创建回调函数并重新启动Loader
	 * @param loaderId -- LoaderID
	 */
	protected void restartLoader(int loaderId)
	{
		Log.d(TAG, "restartLoader():loaderId:" + loaderId);
		this.loaderId = loaderId;
		// The callbacks must exist before restartLoader receives them.
		createLoader();
		// restartLoader drops any loader under this id and creates a new one through
		// onCreateLoader.
		ui.getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
	}

	/**
	 * 手动销毁Loader
	 */
	protected void destroyLoader()
	{
		Log.d(TAG, "destroyLoader()");

		if(taskLoader != null)
		{
			taskLoader.print();
			boolean isStarted = taskLoader.isStarted();
			Log.d(TAG, "destroyLoader():isStarted:" + isStarted);
			// The wait view is hidden only if the loader had started.
			if(isStarted == true)
			{
				hideWaitFgm();
			}
		}

		// Destroys the loader under the last stored id, which is 0 if no start or restart ever
		// ran.
		ui.getSupportLoaderManager().destroyLoader(loaderId);
	}

	/**
	 * 判断当前Fragment是否已不再添加到Activity<br>
	 * 通过判断isAdded()<br>
	 * 应用场景：HTTP子线程结束
	 * @return true值，当前Fragment未被添加；<br>
	 * false值，当前Fragment已被添加
	 */
	protected boolean isFinished()
	{
		// True once the fragment is detached, which lets load results that arrive late skip all
		// view updates.
		boolean isPosting = false;
		isPosting = super.isAdded();
		return (isPosting == false);
	}

	/*************************************************************************************************************
	 * HTTP-Loader Area（end）
	 *************************************************************************************************************/

	/**
	 * 输出Toast消息
	 * @param resId -- 字符串ID
	 */
	protected void showToast(int resId)
	{
		// Uses the application context taken in onCreate, so calls must come after onCreate.
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 输出Toast消息
	 * @param text -- 字符串
	 */
	protected void showToast(String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/*************************************************************************************************************
	 * 抽象方法Area（start）
	 *************************************************************************************************************/
	/**
	 * 初始化控件
	 */
	protected abstract void initControl();

	/**
	 * 初始化控件事件
	 */
	protected abstract void initControlEvent();

	/**
	 * 初始化成员变量，界面布局
	 */
	protected abstract void initMember();

	/**
	 * Loader开始加载时调用
	 */
	protected abstract void onStartLoader();

	/**
	 * HTTP后台同步处理
	 * @return 应答数据
	 */
	protected abstract byte[] doInBackgroundLoader();

	/**
	 * HTTP-Loader结束后调用
	 * @param loader -- Loader对象，包括loader=null值
	 * @param data -- 应答数据
	 */
	protected abstract void onFinishedLoader(Loader<byte[]> loader, byte[] data);

	/*************************************************************************************************************
	 * 抽象方法Area（end）
	 *************************************************************************************************************/

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The activity and its application context are captured before super.onCreate; the context
		// serves toasts and ResManager.
		ui = getActivity();
		context = ui.getApplicationContext();
		// Theme 0 lets DialogFragment pick its default theme for the no-title style; setStyle has
		// to be called before the dialog is created.
		int style = DialogFragment.STYLE_NO_TITLE; // 无标题样式
		int theme = 0;
		setStyle(style, theme);
		if(fragmentManager == null)
		{
			// The child FragmentManager is used, so the wait fragment can be placed in a container
			// inside the dialog's own layout.
			fragmentManager = getChildFragmentManager(); // 初始化Fragment管理器
		}
		if(loaderManager == null)
		{
			loaderManager = ui.getSupportLoaderManager(); // 初始化Loader管理器
		}

		super.onCreate(savedInstanceState);
	}

	/**
	 * 在onViewCreated(...)中初始化，此时子控件已创建
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// The dialog closes when the user touches outside it.
		getDialog().setCanceledOnTouchOutside(true); // 設置點擊外部取消關閉Dialog

		super.onViewCreated(view, savedInstanceState);
		// init runs after the superclass call, so the subclass hooks see a fully created view.
		init();
	}

	@Override
	public void onDestroyView()
	{
		// The loader is destroyed before the view is torn down, so hideWaitFgm can still find the
		// container through getView().
		destroyLoader();
		super.onDestroyView();
	}
}
