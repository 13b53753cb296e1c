/*
 * Process-wide registry of open FragmentActivity instances, held in a list inside a singleton that
 * is created on first use. Activities are added when they are not null and not finishing. They
 * leave the list either silently through removeUI, or through the finish methods, which call
 * finish() on each match and then drop the matches. A match is an exact runtime class, equality
 * with a given activity, or absence from an exclusion list; subclasses of a given class never
 * match.
 */
package com.tools.app;

import android.support.v4.app.FragmentActivity;

import com.tools.util.Log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 管理UI
 * 	1、UI由LinkedList引用管理。
 * 	2、提供多种方法关闭UI。
 */
public class UIManager {
	
	private static final String TAG = UIManager.class.getSimpleName();
	
	private static UIManager instance = null;
	
	private List<FragmentActivity> uiList = new LinkedList<FragmentActivity>();
	
	/**
	 * 获取单例
	 * @return 单例模式
	 */
	public static UIManager getInstance() {
		// Created on the first call; every later call returns the same instance.
		if (instance == null) {
			instance = new UIManager();
		}
		return instance;
	}
	
	private UIManager() {}
	
	public void addUI(FragmentActivity ui) {
		// Skips null and activities that are already finishing. The same activity added twice
		// appears twice.
		if (ui == null || ui.isFinishing()) {
			return;
		}
		uiList.add(ui);
	}
	
	/**
	 * 移出UI（不关闭），由AbsUI2.onDestroy()调用
	 * @param ui
	 */
	public void removeUI(FragmentActivity ui) {
		// remove drops one occurrence per call, so looping until it returns false also clears
		// duplicates added by addUI.
		while (uiList.remove(ui)) {
		}
	}
	
	/**
	 * 删除指定类型的UI
	 * @param clazz
	 */
	public void finish(Class<?> clazz) {
		if (clazz == null) {
			return;
		}
		
		FragmentActivity ui = null;
		List<FragmentActivity> tmpList = new LinkedList<FragmentActivity>();
		for (Iterator<FragmentActivity> iterator = uiList.iterator(); iterator.hasNext();) {
			ui = iterator.next();
			// This is an exact class comparison, so an instance of a subclass of clazz is left
			// open.
			if (ui.getClass() == clazz) {
				tmpList.add(ui);
				ui.finish();
				
				Log.i(TAG, "finish(clazz) ui.getClass():" + ui.getClass().getCanonicalName());
			}
		}
		// Matches are removed after the loop, so uiList is not changed while its iterator is in
		// use, which would make the iterator throw.
		uiList.removeAll(tmpList);
	}
	
	/**
	 * 删除指定的UI
	 * @param ui
	 */
	public void finish(FragmentActivity ui) {
		if (ui == null) {
			return;
		}
		
		FragmentActivity tmpUI = null;
		List<FragmentActivity> tmpList = new LinkedList<FragmentActivity>();
		for (Iterator<FragmentActivity> iterator = uiList.iterator(); iterator.hasNext();) {
			tmpUI = iterator.next();
			if (tmpUI.equals(ui)) {
				tmpList.add(tmpUI);
				tmpUI.finish();
				
				Log.i(TAG, "finish(clazz) tmpUI.equals(ui):" + tmpUI.getClass().getCanonicalName() + " == true");
			}
		}
		uiList.removeAll(tmpList);
	}
	
	/**
	 * 删除全部的UI
	 */
	public void finishAll() {
		FragmentActivity ui = null;
		for (Iterator<FragmentActivity> iterator = uiList.iterator(); iterator.hasNext();) {
			ui = iterator.next();
			ui.finish();
			
			Log.i(TAG, "finishAll() ui.getClass():" + ui.getClass().getCanonicalName());
		}
		// Every entry was finished above, so the whole list is emptied.
		uiList.removeAll(uiList);
	}

	/**
	 * 删除除excludeUI之外的全部UI
	 * @param excludeUI
	 */
	public void finishAll(Class<?>... excludeUI) {
		FragmentActivity ui = null;
		List<FragmentActivity> tmpList = new LinkedList<FragmentActivity>();
		for (Iterator<FragmentActivity> iterator = uiList.iterator(); iterator.hasNext();) {
			ui = iterator.next();
			// Activities whose class is in excludeUI stay open and listed. A null or empty array
			// finishes every entry, because isArrayExists then returns false.
			if (!isArrayExists(ui, excludeUI)) {
				tmpList.add(ui);
				ui.finish();
				
				Log.i(TAG, "finishAll(Class<?>... excludeUI) ui.getClass():" + ui.getClass().getCanonicalName());
			}
		}
		uiList.removeAll(tmpList);
	}
	
	/**
	 * 判断UI的类型是否在excludeUI之中
	 * @param ui
	 * @param excludeUI
	 * @return
	 */
	protected boolean isArrayExists(FragmentActivity ui, Class<?>... excludeUI) {
		boolean status = false;
		if (ui == null || excludeUI == null) {
			return status;
		}

		for (Class<?> obj : excludeUI) { // ,其中`excludeUI`说明其为可变的参数
			Class<?> clazz = (Class<?>) obj;
			if (ui.getClass() == clazz) {
				status = true;
				Log.i(TAG, "isArrayExists() clazz:" + clazz.getCanonicalName() + " == " + status);
				break;
			}
		}
		return status;
	}
	
	public void print() {
		Log.i(TAG, "------ UIManager() start ------");
		Log.i(TAG, "size:" + uiList.size());
		for (FragmentActivity obj : uiList) {
			Log.i(TAG, "getCanonicalName:" + obj.getClass().getCanonicalName() + ",isFinishing:" + obj.isFinishing());
		}
		Log.i(TAG, "------ UIManager() end ------");
	}
	
	public int getUICount() {
		return uiList == null ? 0 : uiList.size();
	}
}
