/*
 * Shows each array element as a wheel item, as bare TextViews: CharSequence elements are returned
 * unchanged, others through toString(), null elements as empty text. A null array counts as zero
 * items, and out-of-range indices yield null.
 */
package com.bravodex.checktwo.widget.wheel.adapters;

import android.content.Context;

/**
 * 数组滚轮适配器：每项显示数组元素的 toString()
 * 
 * @param <T> 元素类型
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	// 元素
	private T[] items;

	/**
	 * 构造
	 * 
	 * @param context 上下文
	 * @param items 元素
	 */
	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (items != null && index >= 0 && index < items.length) {
			T item = items[index];
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			}
			return item == null ? "" : item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}
}
