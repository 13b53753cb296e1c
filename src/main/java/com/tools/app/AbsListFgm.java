package com.tools.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.BaseAdapter;

import com.tools.util.Log;

import java.util.List;

/**
 * 提供 List 的清空与刷新，实现 View 的初始化
 * 使用说明：
 * 		View创建后，initControl()、initControlEvent()、initMember() 按顺序调用
 *          required：必须由底层来实现
 */
abstract public class AbsListFgm extends ListFragment {
	
	private static final String TAG = AbsListFgm.class.getSimpleName();
	private static final boolean DEBUG = false;
	
	/**
	 * UI THREAD
	 */
	protected FragmentActivity ui = null;
	
	/**
	 * 应用程序上下文
	 */
	protected Context context = null;
	
	
	// ##############################################################################
	// ############################### 可被继承的方法 required ###############################
	// ##############################################################################
	
	/**
	 * 当该方法调用时意味着正在初始化软件控件
	 */
    abstract protected void initControl();
	
	/**
	 * 当该方法调用时意味着正在为控件设置监听器
	 */
    abstract protected void initControlEvent();
	
	/**
	 * 当该方法调用时意味着正在初始化软件材料
	 */
    abstract protected void initMember();
	
	// ##############################################################################
	// ############################### 不可被继承的方法 ###############################
	// ##############################################################################
	
	/**
	 * 初始化
	 */
	private void init() {
		// 初始化软件控件
		initControl();
		
		// 设置监听器
		initControlEvent();
		
		// 初始化软件材料
		initMember();
	}
	
	/**
	 * 获取传递给该Fragment的参数
	 * @return
	 */
	protected Bundle getExtras() {
		Bundle extras = getArguments();
		return extras;
	}
	
	/**
	 * 判断字符串是否为空
	 * @param src
	 * @return
	 */
	protected static boolean isEmptyString(String src) {
		// True for null and for a zero-length string; whitespace-only text counts as non-empty.
		if (src == null || src.length() <= 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 清空ListView列表
	 * @param adapter
	 * @param list
	 */
	public static void clearListView(BaseAdapter adapter, List<?> list) {
		// A null list only skips the clear; the adapter is still notified so the view matches
		// whatever data it holds.
		Log.e(TAG, "clearListView()");
		if (list != null) {
			list.clear();
		}
		// 清除列表后刷新列表
		refreshListView(adapter);
	}
	
	/**
	 * 刷新ListView列表
	 * @param adapter
	 */
	public static void refreshListView(BaseAdapter adapter) {
		Log.e(TAG, "refreshListView()");
		// A null adapter makes this a no-op, so callers may refresh before the adapter is
		// attached.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Fragment被创建
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// UI
		ui = getActivity();
		
		// 应用程序上下文
		context = ui.getApplicationContext();
		
		// ui and context are set before super.onCreate, so getActivity() must already return the
		// host here; subclasses may use both fields from any later callback.
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Fragment的View被创建
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// init() runs after the view exists, so initControl can look up child views; the order is
		// controls, then listeners, then members, and a later step may rely on fields set by an
		// earlier one.
		super.onViewCreated(view, savedInstanceState);
		
		// 初始化
		init();
	}
	
    /**
     * Controls whether the list is being displayed.
     * Fragment未添加时只打印日志。
     * 
     * @param shown If true, the list view is shown; if false, the progress
     * indicator.
     */
    @Override
    public void setListShown(boolean shown) {
    	// Before the fragment is attached the list view does not exist yet, so the call is logged
    	// and dropped instead of reaching the superclass.
    	if (!isAdded()) {
    		Log.i(TAG, "ListFragment未添加。");
    		return;
    	}
    	
    	super.setListShown(shown);
    }
    
    /**
     * 设置列表为空时显示的文本，Fragment未添加时只打印日志。
     */
    @Override
    public void setEmptyText(CharSequence text) {
    	// Same guard as setListShown: text set while detached is lost, not queued.
    	if (!isAdded()) {
    		Log.i(TAG, "ListFragment未添加。");
    		return;
    	}
    	
    	super.setEmptyText(text);
    } 
    
}
