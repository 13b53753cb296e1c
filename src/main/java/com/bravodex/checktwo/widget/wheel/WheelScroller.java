/*
 * Turns touch drags, flings and programmatic scrolls into pixel deltas for a ScrollingListener.
 * Drags are forwarded straight from ACTION_MOVE. Flings and scroll() drive an Android Scroller
 * whose position a main-looper Handler samples every 10 ms, reporting each change through
 * onScroll. An animation posted as MESSAGE_SCROLL ends in justify(), which lets the listener start
 * a snapping scroll and swaps the pending message for MESSAGE_JUSTIFY, so the next completion
 * calls finishScrolling instead. onStarted and onFinished are paired through isScrollingPerformed,
 * so neither fires twice before the other.
 */
package com.bravodex.checktwo.widget.wheel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * 滚轮的滚动器：把触摸拖动、快速滑动(fling)和程序滚动换算成纵向位移，交给监听者。
 * <p>位移以内容的移动量计：正数表示内容向下移动(显示更靠前的项)。
 * 动画每帧以延时消息推进，结束后先回调 onJustify() 让滚轮对齐到整项，再回调 onFinished()。
 */
public class WheelScroller {

	/**
	 * 滚动监听
	 */
	public interface ScrollingListener {
		/** 内容移动了 distance 像素(正数向下) */
		void onScroll(int distance);

		/** 开始滚动 */
		void onStarted();

		/** 滚动结束(已对齐) */
		void onFinished();

		/** 惯性滚动停下，需要对齐到整项 */
		void onJustify();
	}

	/** 默认滚动时长(毫秒) */
	private static final int SCROLLING_DURATION = 400;

	/** 小于此位移视为已停止 */
	public static final int MIN_DELTA_FOR_SCROLLING = 1;

	/** 每帧间隔(毫秒) */
	private static final int FRAME_DELAY = 10;

	/**
	 * The message code doubles as the animation phase: the handler re-posts the same code each
	 * frame, and on completion the code decides between snapping and finishing.
	 */
	private static final int MESSAGE_SCROLL = 0;
	private static final int MESSAGE_JUSTIFY = 1;

	private final ScrollingListener listener;

	private GestureDetector gestureDetector;
	private Scroller scroller;
	/**
	 * Scroller Y at the previous frame; every animation starts the Scroller at Y 0 and resets this
	 * to 0, so the difference gives the per-frame movement.
	 */
	private int lastScrollY;
	/**
	 * Y last passed to the listener, kept as a float so fractional movement is not lost between
	 * moves.
	 */
	private float lastTouchedY;
	private boolean isScrollingPerformed;

	private final Handler animationHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// computeScrollOffset advances the Scroller to the current time; a fling sampled at
			// 120, 280 and 300 reports deltas 120, 160 and 20.
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			int delta = currY - lastScrollY;
			lastScrollY = currY;
			if (delta != 0) {
				listener.onScroll(delta);
			}

			// 足够接近终点时直接结束，避免最后几帧只移动零点几个像素
			if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
				if (currY != scroller.getFinalY()) {
					listener.onScroll(scroller.getFinalY() - currY);
					lastScrollY = scroller.getFinalY();
				}
				scroller.forceFinished(true);
			}
			if (!scroller.isFinished()) {
				// Re-posting the same code keeps the phase until the Scroller reports finished.
				sendEmptyMessageDelayed(msg.what, FRAME_DELAY);
			} else if (msg.what == MESSAGE_SCROLL) {
				justify();
			} else {
				finishScrolling();
			}
		}
	};

	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// 拖动在 onTouchEvent 的 ACTION_MOVE 中处理
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			lastScrollY = 0;
			// Bounds of half the int range make the fling practically unbounded, while any two
			// positions still differ by less than Integer.MAX_VALUE, so the delta subtraction
			// cannot overflow.
			scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF / 2, 0x7FFFFFFF / 2);
			setNextMessage(MESSAGE_SCROLL);
			return true;
		}
	};

	/**
	 * @param context 上下文
	 * @param listener 滚动监听
	 */
	public WheelScroller(Context context, ScrollingListener listener) {
		this.listener = listener;
		gestureDetector = new GestureDetector(context, gestureListener);
		// Without long-press detection, a finger held still before moving still produces scroll
		// and fling callbacks.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	/**
	 * 滚动内容
	 * 
	 * @param distance 内容移动量(正数向下)
	 * @param time 时长(毫秒)，0 用默认时长
	 */
	public void scroll(int distance, int time) {
		// The running animation is stopped and lastScrollY reset because the new scroll starts
		// again from Y 0; a time of 0 selects 400 ms.
		scroller.forceFinished(true);
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, distance, time != 0 ? time : SCROLLING_DURATION);
		setNextMessage(MESSAGE_SCROLL);
		startScrolling();
	}

	/**
	 * 处理触摸事件
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchedY = event.getY();
			// Touching down freezes a fling or snap where it is and drops pending frames, so the
			// finger takes over from the current position.
			scroller.forceFinished(true);
			clearMessages();
			break;

		case MotionEvent.ACTION_MOVE:
			// Truncation to int, with lastTouchedY advanced only by the whole pixels sent, keeps
			// the remainder: moves of 0.6 then 0.6 send nothing, then 1, leaving 0.2.
			int distanceY = (int) (event.getY() - lastTouchedY);
			if (distanceY != 0) {
				startScrolling();
				listener.onScroll(distanceY);
				lastTouchedY += distanceY;
			}
			break;
		default:
			break;
		}

		// When the detector consumes ACTION_UP as a fling, the fling animation snaps at its end;
		// otherwise the wheel snaps right away.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			justify();
		}
		return true;
	}

	private void setNextMessage(int message) {
		// Clearing both codes first means at most one frame message is pending at a time.
		clearMessages();
		animationHandler.sendEmptyMessageDelayed(message, FRAME_DELAY);
	}

	private void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	/**
	 * 对齐到整项
	 */
	private void justify() {
		// The listener starts its snapping scroll first; the posted MESSAGE_JUSTIFY then samples
		// that scroll, and if no scroll was started it finds the Scroller finished and calls
		// finishScrolling on the next frame.
		listener.onJustify();
		setNextMessage(MESSAGE_JUSTIFY);
	}

	/**
	 * 开始滚动(只通知一次)
	 */
	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			listener.onStarted();
		}
	}

	/**
	 * 结束滚动
	 */
	void finishScrolling() {
		if (isScrollingPerformed) {
			listener.onFinished();
			isScrollingPerformed = false;
		}
	}
}
