/*
 * Draws a vertical picker that keeps the selected item centered between two lines. Item views come
 * from a WheelViewAdapter and sit in a LinearLayout that is never attached to the window, holding
 * a window of indices around currentItem; this view measures, lays out and draws that layout
 * itself, shifted by scrollingOffset. WheelScroller feeds pixel deltas to doScroll, which
 * accumulates scrollingOffset and moves currentItem each time a whole item height is crossed; when
 * motion stops, onJustify scrolls by the distance to the nearest item boundary. Setters only mark
 * itemsDirty and invalidate, and onMeasure or onDraw rebuilds the item views when the range or
 * data changed.
 */
package com.bravodex.checktwo.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：纵向滚动、松手后对齐到整项，中间一行高亮为当前项。
 * <p>支持循环模式(setCyclic)、可见项数(setVisibleItems)、当前项改变监听；
 * 项视图由 {@link WheelViewAdapter} 提供，离开可见范围的项视图会被回收复用。
 */
public class WheelView extends View {

	/** 默认可见项数 */
	private static final int DEF_VISIBLE_ITEMS = 5;

	/** 没有项时的默认项高(dp) */
	private static final int DEF_ITEM_HEIGHT_DP = 36;

	/** 左右留白(px) */
	private static final int PADDING = 4;

	/** 上下渐隐阴影颜色(与背景同色，由不透明到透明) */
	private static final int[] SHADOWS_COLORS = new int[] { 0xEEF4F4F4, 0xAAF4F4F4, 0x00F4F4F4 };

	/** 中间高亮行的上下边线颜色 */
	private static final int CENTER_LINE_COLOR = 0xFF7AA9E6;

	// 当前项
	private int currentItem = 0;

	// 可见项数
	private int visibleItems = DEF_VISIBLE_ITEMS;

	// 项高，0 表示尚未算出
	private int itemHeight = 0;

	// 背景、中间高亮、阴影
	private Drawable wheelBackground;
	/**
	 * These drawables and the paint are created lazily on the first draw by
	 * initResourcesIfNecessary.
	 */
	private Drawable centerDrawable;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;
	private Paint centerLinePaint;

	// 滚动
	private WheelScroller scroller;
	/**
	 * True between the scroller's onStarted and onFinished; while set, ACTION_UP is not treated as
	 * a tap.
	 */
	private boolean isScrollingPerformed;
	/**
	 * Pixel shift of the items from their centered position, positive when content moves down;
	 * doScroll keeps its magnitude below one item height by moving currentItem instead.
	 */
	private int scrollingOffset;

	// 循环
	private boolean isCyclic = false;

	// 项布局：存放可见范围内的项视图，由本控件自行测量、布局和绘制
	private LinearLayout itemsLayout;
	// itemsLayout 第一个子视图对应的项序号(可超出 0..count-1，循环时再取模)
	private int firstItem;
	// 当前已建立的范围，及其是否需要重建
	private int builtFrom = Integer.MIN_VALUE;
	/**
	 * Index range of the last build; when itemsDirty is false and the range is unchanged,
	 * rebuildItems does nothing.
	 */
	private int builtTo = Integer.MIN_VALUE;
	private boolean itemsDirty = true;
	// itemsLayout 各子视图是否为空项
	private final List<Boolean> childEmptyFlags = new ArrayList<Boolean>();

	// 回收的项视图
	private final LinkedList<View> recycledItems = new LinkedList<View>();
	/**
	 * Empty-slot views are pooled apart from real item views so each kind is handed back only to
	 * its own adapter method.
	 */
	private final LinkedList<View> recycledEmptyItems = new LinkedList<View>();

	// 适配器
	private WheelViewAdapter viewAdapter;

	// 监听
	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	// 适配器数据变化
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// When data shrinks, the current item falls back to the last one: with 3 items and
			// currentItem 5 it becomes 2, and with 0 items it becomes 0.
			if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
				currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
			}
			invalidateWheel(false);
		}

		@Override
		public void onInvalidated() {
			invalidateWheel(true);
		}
	};

	/**
	 * 构造：布局文件中使用
	 */
	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	private void initData(Context context) {
		// Field initializers run before the constructor body, so scrollingListener is already set
		// here even though it is declared below.
		scroller = new WheelScroller(getContext(), scrollingListener);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		setClickable(true);
	}

	// 滚动器回调
	private final WheelScroller.ScrollingListener scrollingListener = new WheelScroller.ScrollingListener() {
		@Override
		public void onStarted() {
			isScrollingPerformed = true;
		}

		@Override
		public void onScroll(int distance) {
			doScroll(distance);
		}

		@Override
		public void onFinished() {
			isScrollingPerformed = false;
			scrollingOffset = 0;
			invalidate();
		}

		@Override
		public void onJustify() {
			int distance = getJustifyDistance();
			// Offsets under one pixel need no snapping scroll.
			if (Math.abs(distance) >= WheelScroller.MIN_DELTA_FOR_SCROLLING) {
				scroller.scroll(distance, 0);
			}
		}
	};

	/**
	 * 设置可见项数(至少 1)；决定控件按内容计算的高度
	 */
	public void setVisibleItems(int count) {
		// The lower bound of 1 also keeps getItemHeight's division by visibleItems from dividing
		// by zero.
		visibleItems = Math.max(1, count);
		itemsDirty = true;
		requestLayout();
		invalidate();
	}

	/**
	 * 设置适配器；当前项超出新数据范围时退到最后一项
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		// The observer moves from the old adapter to the new one, so only the current adapter's
		// changes trigger invalidateWheel.
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataObserver);
			int count = viewAdapter.getItemsCount();
			if (currentItem >= count) {
				currentItem = Math.max(0, count - 1);
			}
		}
		// The cached height belonged to the old adapter's views and is measured again from the new
		// ones.
		itemHeight = 0;
		invalidateWheel(true);
	}

	/**
	 * 添加当前项改变监听
	 */
	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * 通知当前项改变
	 */
	protected void notifyChangingListeners(int oldValue, int newValue) {
		// Iterating a copy lets a listener add or remove listeners during the callback.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	/**
	 * 当前项
	 */
	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项
	 * 
	 * @param index 项序号；循环模式下超出范围的序号取模，否则忽略
	 * @param animated 是否滚动过去
	 */
	public void setCurrentItem(int index, boolean animated) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}

		// Cyclic mode wraps with a floor modulo: with 10 items, -1 becomes 9 and 23 becomes 3.
		int itemCount = viewAdapter.getItemsCount();
		if (index < 0 || index >= itemCount) {
			if (isCyclic) {
				index %= itemCount;
				if (index < 0) {
					index += itemCount;
				}
			} else {
				return;
			}
		}
		if (index != currentItem) {
			if (animated) {
				int itemsToScroll = index - currentItem;
				// With 10 items, going from 1 to 9 is 8 steps forward but 10 + 1 - 9 = 2 steps
				// back, so itemsToScroll becomes -2 and the wheel passes through 0 to 9.
				if (isCyclic) {
					// 循环时走较短的方向
					int scroll = itemCount + Math.min(index, currentItem) - Math.max(index, currentItem);
					if (scroll < Math.abs(itemsToScroll)) {
						itemsToScroll = itemsToScroll < 0 ? scroll : -scroll;
					}
				}
				scroll(itemsToScroll, 0);
			} else {
				// Without animation the offset is cleared before listeners run, so they see a
				// settled wheel.
				scrollingOffset = 0;
				int old = currentItem;
				currentItem = index;
				notifyChangingListeners(old, currentItem);
				invalidate();
			}
		}
	}

	/**
	 * 设置当前项(不滚动)
	 */
	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * 设置是否循环：循环时第一项之前接最后一项
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		// Recycled views stay valid when only cyclic mode changes, so caches are kept.
		invalidateWheel(false);
	}

	/**
	 * 使滚轮重建项视图
	 * 
	 * @param clearCaches 是否丢弃已回收的视图
	 */
	public void invalidateWheel(boolean clearCaches) {
		// Clearing the caches also drops the built children and the offset, so the next rebuild
		// fetches every view afresh from the adapter.
		if (clearCaches) {
			recycledItems.clear();
			recycledEmptyItems.clear();
			itemsLayout.removeAllViews();
			childEmptyFlags.clear();
			scrollingOffset = 0;
		}
		itemsDirty = true;
		requestLayout();
		invalidate();
	}

	/**
	 * 滚动若干项
	 * 
	 * @param itemsToScroll 项数，正数向后(序号增大)
	 * @param time 时长(毫秒)，0 用默认时长
	 */
	public void scroll(int itemsToScroll, int time) {
		// Moving forward means content moves up, hence the minus; the current offset is also
		// removed so the scroll ends on a boundary: 2 items at height 40 with offset 10 gives -80
		// - 10 = -90.
		int distance = -itemsToScroll * getItemHeight() - scrollingOffset;
		scroller.scroll(distance, time);
	}

	/* ---------------------------- 尺寸 ---------------------------- */

	private int getDefaultItemHeight() {
		// Converts 36 dp to pixels with rounding: at density 2.0 this is 72.5, truncated to 72.
		return (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 项高：取第一个项视图的测量高度
	 */
	private int getItemHeight() {
		// Fallback order is the cached height, then the first child's measured height, then the
		// view height divided by visibleItems (200 / 5 = 40), then 36 dp; only the child height is
		// cached.
		if (itemHeight != 0) {
			return itemHeight;
		}
		if (itemsLayout.getChildCount() > 0) {
			int h = itemsLayout.getChildAt(0).getMeasuredHeight();
			if (h > 0) {
				itemHeight = h;
				return itemHeight;
			}
		}
		if (getHeight() > 0) {
			return Math.max(1, getHeight() / visibleItems);
		}
		return getDefaultItemHeight();
	}

	/**
	 * 按项高和可见项数得到的期望高度
	 */
	private int getDesiredHeight() {
		// Example: item height 40, 5 visible items and no padding give 200 px, unless the
		// suggested minimum height is larger.
		int desired = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		return Math.max(desired, getSuggestedMinimumHeight());
	}

	/**
	 * 以给定宽度测量并布局项视图
	 */
	private void measureAndLayoutItems(int width) {
		// Width is forced and height left unspecified, so each child takes its natural height and
		// the first child's height becomes the item height.
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, Math.max(0, width), itemsLayout.getMeasuredHeight());
		if (itemsLayout.getChildCount() > 0) {
			int h = itemsLayout.getChildAt(0).getMeasuredHeight();
			if (h > 0) {
				itemHeight = h;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		rebuildItems();

		// 先按内容测量宽度
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int width;
		// Without an exact width, the widest item plus 4 px on each side is used, capped by an
		// AT_MOST limit.
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			width = itemsLayout.getMeasuredWidth() + 2 * PADDING;
			width = Math.max(width, getSuggestedMinimumWidth());
			if (widthMode == MeasureSpec.AT_MOST && widthSize < width) {
				width = widthSize;
			}
		}
		// Items are laid out inside the side padding so the height measured next reflects wrapped
		// text at the final width.
		measureAndLayoutItems(width - 2 * PADDING);

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			// Unless the parent fixes the height, it is the desired height, capped by an AT_MOST
			// limit.
			height = getDesiredHeight();
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Relays the items at the width actually assigned, which can differ from the measured one.
		measureAndLayoutItems(r - l - 2 * PADDING);
	}

	/* ---------------------------- 项视图 ---------------------------- */

	/**
	 * 项序号是否可显示
	 */
	private boolean isValidItemIndex(int index) {
		// An adapter with no items makes every index invalid; cyclic mode makes every index valid,
		// since it is wrapped later.
		return viewAdapter != null && viewAdapter.getItemsCount() > 0
				&& (isCyclic || (index >= 0 && index < viewAdapter.getItemsCount()));
	}

	/**
	 * 需要建立的范围：当前项上下各半屏，再多一项供滚动中露出
	 */
	private int getHalfRange() {
		int h = getItemHeight();
		int visible = visibleItems;
		if (getHeight() > 0 && h > 0) {
			// The range covers the whole view even when it is taller than visibleItems rows:
			// height 200 with item height 40 gives max(5, 6) = 6 rows and half 6 / 2 + 2 = 5, so
			// 11 indices are built.
			visible = Math.max(visible, getHeight() / h + 1);
		}
		return visible / 2 + 2;
	}

	/**
	 * 按当前项重建可见范围内的项视图
	 * 
	 * @return 是否重建了
	 */
	private boolean rebuildItems() {
		if (viewAdapter == null) {
			if (itemsLayout.getChildCount() > 0) {
				recycleAllItems();
				return true;
			}
			return false;
		}
		// Example: currentItem 7 with half 5 builds indices 2 to 12; the same range with clean
		// data skips the rebuild.
		int half = getHalfRange();
		int from = currentItem - half;
		int to = currentItem + half;
		if (!itemsDirty && from == builtFrom && to == builtTo) {
			return false;
		}

		// Every child is recycled first, so createItemView can reuse the views for the new range
		// in order.
		recycleAllItems();
		firstItem = from;
		for (int i = from; i <= to; i++) {
			boolean empty = !isValidItemIndex(i);
			View view = createItemView(i, empty);
			if (view == null) {
				// 空项可以没有视图：开头的空缺让第一项后移
				if (i == firstItem) {
					firstItem++;
				}
				continue;
			}
			// A view can have only one parent, so one still attached elsewhere is detached before
			// adding it here.
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			itemsLayout.addView(view);
			// childEmptyFlags stays parallel to the children so recycling returns each view to the
			// right pool.
			childEmptyFlags.add(empty);
		}
		builtFrom = from;
		builtTo = to;
		itemsDirty = false;
		return true;
	}

	/**
	 * 保证项视图已按当前项建立并以给定宽度布局；项高变化使范围变化时再建一次
	 */
	private void ensureItems(int width) {
		// Building and measuring can change the item height, which changes the range; a second
		// pass rebuilds with the new range, and the loop stops after at most two.
		for (int pass = 0; pass < 2; pass++) {
			int half = getHalfRange();
			boolean rebuilt = rebuildItems();
			if (rebuilt || itemsLayout.getWidth() != width) {
				measureAndLayoutItems(width);
			}
			if (getHalfRange() == half) {
				break;
			}
			itemsDirty = true;
		}
	}

	/**
	 * 取一个项视图(优先复用回收的视图)
	 */
	private View createItemView(int index, boolean empty) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return null;
		}
		if (empty) {
			// poll returns null when the pool is empty, letting the adapter create or omit a view.
			return viewAdapter.getEmptyItem(recycledEmptyItems.poll(), itemsLayout);
		}
		int count = viewAdapter.getItemsCount();
		// Indices outside 0..count-1 occur only in cyclic mode and wrap: with 10 items, -1 maps to
		// 9 and 12 to 2.
		int real = index % count;
		if (real < 0) {
			real += count;
		}
		return viewAdapter.getItem(real, recycledItems.poll(), itemsLayout);
	}

	/**
	 * 把所有项视图放入回收列表
	 */
	private void recycleAllItems() {
		int n = itemsLayout.getChildCount();
		for (int i = 0; i < n; i++) {
			View child = itemsLayout.getChildAt(i);
			// A child without a recorded flag counts as a real item.
			boolean empty = i < childEmptyFlags.size() && childEmptyFlags.get(i);
			if (empty) {
				recycledEmptyItems.add(child);
			} else {
				recycledItems.add(child);
			}
		}
		itemsLayout.removeAllViews();
		childEmptyFlags.clear();
	}

	/* ---------------------------- 绘制 ---------------------------- */

	private void initResourcesIfNecessary() {
		if (wheelBackground == null) {
			wheelBackground = getResources().getDrawable(R.drawable.tools_wheel_bg);
		}
		if (centerDrawable == null) {
			centerDrawable = getResources().getDrawable(R.drawable.tools_wheel_val);
		}
		if (topShadow == null) {
			topShadow = new GradientDrawable(Orientation.TOP_BOTTOM, SHADOWS_COLORS);
		}
		if (bottomShadow == null) {
			bottomShadow = new GradientDrawable(Orientation.BOTTOM_TOP, SHADOWS_COLORS);
		}
		if (centerLinePaint == null) {
			centerLinePaint = new Paint();
			centerLinePaint.setColor(CENTER_LINE_COLOR);
			// Line width is one dp, but at least one pixel on low-density screens.
			centerLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// Nothing is drawn before the view has a size, since the row and shadow positions depend
		// on it.
		if (width == 0 || height == 0) {
			return;
		}
		initResourcesIfNecessary();

		// Items are rebuilt here too, because data or the current item may have changed since the
		// last measure.
		ensureItems(width - 2 * PADDING);

		int h = getItemHeight();
		int centerTop = (height - h) / 2;

		// 背景、中间高亮行
		wheelBackground.setBounds(0, 0, width, height);
		wheelBackground.draw(canvas);
		centerDrawable.setBounds(0, centerTop, width, centerTop + h);
		centerDrawable.draw(canvas);

		// 项：当前项画在中间，加上滚动偏移
		if (viewAdapter != null && viewAdapter.getItemsCount() > 0 && itemsLayout.getChildCount() > 0) {
			canvas.save();
			// The layout is shifted so currentItem lands in the center row: height 200 and item
			// height 40 give centerTop 80, and with firstItem five before currentItem, top = 80 -
			// 200 + scrollingOffset.
			int top = centerTop + (firstItem - currentItem) * h + scrollingOffset;
			canvas.translate(PADDING, top);
			itemsLayout.draw(canvas);
			canvas.restore();
		}

		// 中间行边线
		canvas.drawLine(0, centerTop, width, centerTop, centerLinePaint);
		canvas.drawLine(0, centerTop + h, width, centerTop + h, centerLinePaint);

		// 上下渐隐
		int shadowHeight = Math.min(centerTop, (int) (1.5 * h));
		topShadow.setBounds(0, 0, width, shadowHeight);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, height - shadowHeight, width, height);
		bottomShadow.draw(canvas);
	}

	/* ---------------------------- 滚动与触摸 ---------------------------- */

	/**
	 * 内容移动 delta 像素(正数向下)：越过整项时改变当前项
	 */
	private void doScroll(int delta) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// Example with item height 40: an accumulated offset of 50 gives count 1, moving to the
		// previous item and leaving offset 10; -50 gives count -1 because integer division
		// truncates toward zero.
		scrollingOffset += delta;

		int h = getItemHeight();
		int count = scrollingOffset / h;
		int pos = currentItem - count;
		int itemCount = viewAdapter.getItemsCount();

		if (isCyclic) {
			pos %= itemCount;
			if (pos < 0) {
				pos += itemCount;
			}
		} else if (pos < 0) {
			count = currentItem;
			pos = 0;
		} else if (pos >= itemCount) {
			count = currentItem - itemCount + 1;
			pos = itemCount - 1;
		}

		int offset = scrollingOffset - count * h;
		if (!isCyclic) {
			// 两端只允许拖出小半项，松手后弹回
			int limit = h / 2 - 1;
			if (pos == 0 && offset > limit) {
				offset = limit;
			}
			if (pos == itemCount - 1 && offset < -limit) {
				offset = -limit;
			}
		}
		// setCurrentItem clears scrollingOffset, so the remainder is written only after it.
		if (pos != currentItem) {
			setCurrentItem(pos, false);
		}
		scrollingOffset = offset;
		invalidate();
	}

	/**
	 * 对齐到最近整项所需的移动量
	 */
	private int getJustifyDistance() {
		int offset = scrollingOffset;
		int h = getItemHeight();
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return -offset;
		}
		int itemCount = viewAdapter.getItemsCount();
		boolean canGoBack = isCyclic || currentItem > 0;
		boolean canGoForward = isCyclic || currentItem < itemCount - 1;
		// Past half an item the wheel snaps onward: with height 40 and offset 25 it returns 15,
		// and doScroll then reaches 40, moves to the previous item and leaves offset 0; at offset
		// 15 it returns -15 instead.
		if (offset > h / 2 && canGoBack) {
			// 内容下移超过半项：对齐到上一项
			return h - offset;
		}
		if (offset < -h / 2 && canGoForward) {
			// 内容上移超过半项：对齐到下一项
			return -h - offset;
		}
		return -offset;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are consumed but ignored while disabled or without an adapter.
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Asking the parent not to intercept keeps a scrolling container from taking over a
			// drag on the wheel.
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			break;

		case MotionEvent.ACTION_UP:
			// An ACTION_UP that ends no scroll is a tap; the scroller still gets the event
			// afterwards.
			if (!isScrollingPerformed) {
				onTapped(event.getY());
			}
			break;
		default:
			break;
		}

		return scroller.onTouchEvent(event);
	}

	/**
	 * 点击：把点击的项滚到中间
	 */
	private void onTapped(float y) {
		int h = getItemHeight();
		int distance = (int) y - getHeight() / 2;
		// The tap distance from the center is rounded to whole items: with height 40, 50 px below
		// gives (50 + 20) / 40 = 1, 30 px above gives -1, and 10 px gives 0.
		int items = (distance > 0 ? distance + h / 2 : distance - h / 2) / h;
		int item = currentItem + items;
		if (!isValidItemIndex(item)) {
			return;
		}
		playSoundEffect(SoundEffectConstants.CLICK);
		// A tap on the center row only plays the click sound.
		if (items != 0) {
			scroll(items, 0);
		}
	}
}
