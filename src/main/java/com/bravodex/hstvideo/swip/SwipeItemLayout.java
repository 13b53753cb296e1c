/*
 * Shows a list row made of one content view and a strip of menu views to its right, and reveals
 * the menu by scrolling the row's own content horizontally, from 0 up to the summed width of the
 * menu views. onInterceptTouchEvent watches each gesture and takes it over once the finger has
 * moved past the touch slop and more sideways than up or down. onTouchEvent then moves the row
 * with the finger and, on release, lets a Scroller animate it open or closed, with computeScroll
 * applying each animation frame. The two touch methods share the down position, the last X, the
 * scroll at down and the dragging flag. The velocity tracker exists only from the first
 * onTouchEvent of a gesture until endTouch.
 */
package com.bravodex.hstvideo.swip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * 侧滑菜单行：第一个子视图为内容，铺满整行；其余子视图为菜单(如删除按钮)，依次排在内容右侧。
 * 向左横向拖动露出菜单，松手后按位置和速度展开或收起；竖向拖动和点击照常交给子视图和列表。
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * Length in milliseconds of each open or close animation passed to Scroller.startScroll.
     */
    private static final int ANIMATION_DURATION = 250;
    /**
     * Fling threshold in dp per second; the constructor turns it into pixels per second for the
     * screen's density.
     */
    private static final int MIN_FLING_VELOCITY_DP = 400;

    /**
     * Animates only the horizontal scroll; computeScroll reads its position on every frame while
     * it runs.
     */
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    /**
     * Null between gestures: obtained on the first onTouchEvent and recycled in endTouch.
     */
    private VelocityTracker velocityTracker;

    private float downX;
    private float downY;
    private float lastX;
    /**
     * Scroll offset when the finger went down; on release, a value above 0 marks a tap on an open
     * row, which only closes it.
     */
    private int downScrollX;
    /**
     * Set by startDragging; cleared on each new down in onInterceptTouchEvent and in endTouch.
     */
    private boolean isDragging = false;

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The cast truncates: at density 1.5 this gives 600 px/s, at 2.75 it gives 1100.
        minFlingVelocity = (int) (MIN_FLING_VELOCITY_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 菜单的总宽度(内容之外的子视图)
     */
    public int getMenuWidth() {
        // Uses measured widths, so the sum is only valid after a measure pass; with just the
        // content child it is 0, and then open() does nothing.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    /**
     * 展开菜单(动画)
     */
    public void open() {
        // Example: two visible menu views 80 and 120 px wide make the row scroll to 200.
        smoothScrollTo(getMenuWidth());
    }

    /**
     * 立即收起菜单(列表复用行视图时调用)
     */
    public void close() {
        // The running animation is stopped first; otherwise the next computeScroll would move the
        // row away from 0 again.
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    /**
     * 收起菜单(动画)
     */
    public void smoothClose() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // Stopping the running animation makes the new one start from wherever the row is now.
        scroller.forceFinished(true);
        int dx = x - getScrollX();
        if (dx == 0) {
            return;
        }
        // Example: closing from scroll 60 starts at 60 with dx -60 and reaches 0 after 250 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, ANIMATION_DURATION);
        // The redraw this requests calls computeScroll, which keeps requesting frames until the
        // Scroller is done.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Returns true while the animation runs, including the frame that reaches the end, so the
        // final position is always applied.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children the ViewGroup's default sizing is used.
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        // First pass: measure the content with the parent's specs to learn the size it wants,
        // which then sets the row's size.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);

        // The content fills the row; each menu view is as tall as the row and as wide as it wants.
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        // Second pass: force the content to exactly the row's inner size; Math.max(0, ...) keeps
        // the size from going negative when padding exceeds the row.
        content.measure(MeasureSpec.makeMeasureSpec(Math.max(0, contentWidth), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, contentHeight), MeasureSpec.EXACTLY));
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            // Only a positive width is taken as a fixed size; MATCH_PARENT, WRAP_CONTENT and 0 all
            // become UNSPECIFIED, so the menu view takes the width it wants.
            int menuWidthSpec = lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(Math.max(0, contentHeight), MeasureSpec.EXACTLY));
        }
        // The menu widths are not added to the row's size, so the menu lies outside the row's
        // bounds until the row scrolls.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getChildAt(0);
        content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        int x = left + content.getMeasuredWidth();
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            // Menu views are placed one after another from the content's right edge: content
            // ending at 720 with menus 80 and 120 wide gives 720–800 and 800–920.
            menu.layout(x, top, x + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
            x += menu.getMeasuredWidth();
        }
        // A row laid out again keeps its scroll within the (possibly new) menu width.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Each gesture's state is reset here, because this method sees every down before any
            // child does.
            downX = lastX = ev.getX();
            downY = ev.getY();
            downScrollX = getScrollX();
            isDragging = false;
            // Stopping an animation leaves the row where it is now, so the finger takes over from
            // that spot.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            // A tap on the content of an open row only closes it.
            if (getScrollX() > 0 && ev.getX() + getScrollX() < getWidth()) {
                return true;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            // Moves that are small or mostly vertical are not taken, so the list can still scroll;
            // once this returns true the children receive a cancel.
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                startDragging(ev);
                return true;
            }
            break;
        default:
            break;
        }
        return false;
    }

    private void startDragging(MotionEvent ev) {
        isDragging = true;
        lastX = ev.getX();
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps the parent list from taking back the rest of the gesture for vertical
            // scrolling.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event of the gesture, the down included, is fed to the tracker so the release
        // velocity covers the whole gesture.
        velocityTracker.addMovement(ev);

        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = ev.getX();
            downY = ev.getY();
            downScrollX = getScrollX();
            // Reached when no child took the down or when it was intercepted; returning true keeps
            // the rest of the gesture coming here.
            return true;
        case MotionEvent.ACTION_MOVE:
            // When no child took the down, no intercept check runs, so the slop test is repeated
            // here.
            if (!isDragging) {
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDragging(ev);
                }
            }
            if (isDragging) {
                // A leftward move opens the row: at scroll 50, a finger moving from 300 to 280
                // gives 70, which is then clamped to the range 0 to menu width.
                int target = (int) (getScrollX() - (ev.getX() - lastX));
                target = Math.max(0, Math.min(getMenuWidth(), target));
                scrollTo(target, 0);
                // lastX is updated only while dragging, so the drag counts from the point where
                // the slop was crossed, which startDragging recorded.
                lastX = ev.getX();
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (isDragging) {
                // Units of 1000 give pixels per second; a negative X velocity means a leftward
                // fling.
                velocityTracker.computeCurrentVelocity(1000);
                float vx = velocityTracker.getXVelocity();
                // A fast fling decides the outcome whatever the position; otherwise the halfway
                // point does: with a 200 px menu, scroll 101 opens and 100 closes.
                if (vx < -minFlingVelocity) {
                    open();
                } else if (vx > minFlingVelocity) {
                    smoothClose();
                } else if (getScrollX() > getMenuWidth() / 2) {
                    open();
                } else {
                    smoothClose();
                }
            } else if (downScrollX > 0) {
                // Tap on the content of an open row.
                smoothClose();
            } else if (!performClick() && getParent() instanceof AdapterView) {
                // Tap on a closed row whose content takes no clicks: the row's or the list's click.
                AdapterView<?> list = (AdapterView<?>) getParent();
                // The row's position in the adapter view is looked up at the moment of the tap, so
                // a reused row reports its current item.
                int position = list.getPositionForView(this);
                list.performItemClick(this, position, list.getItemIdAtPosition(position));
            }
            endTouch();
            return true;
        case MotionEvent.ACTION_CANCEL:
            // A cancel carries no usable fling, so only the halfway rule settles the row.
            if (getScrollX() > getMenuWidth() / 2) {
                open();
            } else {
                smoothClose();
            }
            endTouch();
            return true;
        default:
            // Other actions, such as extra pointers, are consumed and do nothing.
            return true;
        }
    }

    private void endTouch() {
        isDragging = false;
        if (velocityTracker != null) {
            // Recycling returns the tracker to its pool; setting the field to null makes the next
            // gesture obtain a new one.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the Scroller makes computeScrollOffset return false, so no more animation
        // frames are requested for a detached row.
        scroller.forceFinished(true);
        super.onDetachedFromWindow();
    }
}
