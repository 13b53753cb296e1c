package com.bravodex.checktwo.widget.wheel.adapters;

import android.content.Context;

/**
 * 数字滚轮适配器：依次显示 minValue 到 maxValue，可用格式串(如 "%02d")格式化
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	// 取值范围
	private int minValue;
	private int maxValue;

	// 格式串
	private String format;

	/**
	 * 构造
	 * 
	 * @param minValue 最小值
	 * @param maxValue 最大值
	 * @param format 格式串，null 时直接显示数字
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			// With "%02d", value 5 shows as "05".
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// Range is inclusive. For example, 1..12 gives 12 items, and index 0 shows minValue.
		return maxValue - minValue + 1;
	}
}
