/*
 * Builds text item views for the wheel. getItem reuses a recycled view or creates one according to
 * itemResourceId, finds its TextView through itemTextResourceId, writes getItemText(index) into it
 * and reapplies the text style. Subclasses supply only the item count and the text.
 * DataSetObservers are kept in a list created on first registration.
 */
package com.bravodex.checktwo.widget.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 文字滚轮适配器的基类：项视图为布局 itemResource(其中 id 为 itemTextResource 的 TextView 显示文字)，
 * 或者直接为一个 TextView；子类只需给出项数和每项文字。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	/** 项视图直接用一个 TextView */
	public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

	/** 没有资源 */
	public static final int NO_RESOURCE = 0;

	/** 默认文字颜色 */
	public static final int DEFAULT_TEXT_COLOR = 0xFF101010;

	/** 默认文字大小(sp) */
	public static final int DEFAULT_TEXT_SIZE = 24;

	/** 直接用 TextView 时的上下内边距(dp) */
	private static final int TEXT_VIEW_PADDING_DP = 8;

	// 文字大小
	private int textSize = DEFAULT_TEXT_SIZE;

	/** 上下文 */
	protected Context context;

	/** 布局加载器 */
	protected LayoutInflater inflater;

	/** 项布局 */
	protected int itemResourceId;

	/** 项布局中显示文字的 TextView 的 id */
	protected int itemTextResourceId;

	// 数据变化监听
	private List<DataSetObserver> datasetObservers;

	/**
	 * 构造：项视图为 TextView
	 */
	protected AbstractWheelTextAdapter(Context context) {
		// This combination makes each item a new bare TextView that is itself the text view.
		this(context, TEXT_VIEW_ITEM_RESOURCE, NO_RESOURCE);
	}

	/**
	 * 构造
	 * 
	 * @param itemResource 项布局
	 * @param itemTextResource 项布局中 TextView 的 id
	 */
	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		itemResourceId = itemResource;
		itemTextResourceId = itemTextResource;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置文字大小(sp)
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	/**
	 * 第 index 项的文字
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Out-of-range indices get no view; WheelView skips a null result.
		if (index >= 0 && index < getItemsCount()) {
			if (convertView == null) {
				// A recycled view is reused as it is; only its text and style are rewritten below.
				convertView = getView(itemResourceId, parent);
			}
			// An item layout of NO_RESOURCE produces no view.
			if (convertView == null) {
				return null;
			}
			TextView textView = getTextView(convertView, itemTextResourceId);
			if (textView != null) {
				CharSequence text = getItemText(index);
				// Null text becomes empty so a recycled view does not keep its previous text.
				if (text == null) {
					text = "";
				}
				textView.setText(text);
				// Styling is reapplied on each bind, so a recycled view always ends up with this
				// adapter's color and size.
				configureTextView(textView);
			}
			return convertView;
		}
		return null;
	}

	/**
	 * Empty slots get no view of their own: a recycled empty view is handed back, and with none
	 * recycled the result is null.
	 */
	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// 空项没有布局
		return convertView;
	}

	/**
	 * 设置文字样式：默认颜色、大小；直接用 TextView 时再设居中、单行和内边距。
	 * 单行用 setLines(1) 而不用 setSingleLine：后者使文字横向滚动，居中要靠绘制前的滚动校正，
	 * 而项视图不挂在窗口上，收不到这一校正，文字会画到视图之外。
	 */
	protected void configureTextView(TextView view) {
		view.setTextColor(DEFAULT_TEXT_COLOR);
		view.setTextSize(textSize);
		// Example: at density 2.0, 8 dp of padding is 16.5, truncated to 16 px above and below.
		if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
			int padding = (int) (TEXT_VIEW_PADDING_DP * context.getResources().getDisplayMetrics().density + 0.5f);
			view.setGravity(Gravity.CENTER);
			view.setLines(1);
			view.setTypeface(Typeface.SANS_SERIF);
			view.setPadding(0, padding, 0, padding);
		}
	}

	/**
	 * 在项视图中找显示文字的 TextView：textResource 为 NO_RESOURCE 时项视图本身须为 TextView
	 */
	private TextView getTextView(View view, int textResource) {
		if (textResource == NO_RESOURCE) {
			// With NO_RESOURCE the item view itself must be the TextView, otherwise no text is
			// set.
			return view instanceof TextView ? (TextView) view : null;
		}
		View found = view.findViewById(textResource);
		return found instanceof TextView ? (TextView) found : null;
	}

	/**
	 * 按资源生成视图
	 */
	private View getView(int resource, ViewGroup parent) {
		switch (resource) {
		case NO_RESOURCE:
			return null;
		case TEXT_VIEW_ITEM_RESOURCE:
			return new TextView(context);
		default:
			// The parent is passed only for layout parameters; with attachToRoot false the view is
			// not added, and WheelView adds it itself.
			return inflater.inflate(resource, parent, false);
		}
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// The list is created only when the first observer registers, so unregistering before that
		// does nothing.
		if (datasetObservers == null) {
			datasetObservers = new LinkedList<DataSetObserver>();
		}
		datasetObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (datasetObservers != null) {
			datasetObservers.remove(observer);
		}
	}
}
