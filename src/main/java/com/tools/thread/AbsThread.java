package com.tools.thread;

/**
 * <p>说明：</p>
 *	可取消的线程基类：子类在 run() 中循环检查 isCanceled()，用 sleepMayInterrupt() 等待
 */
public abstract class AbsThread extends Thread {

	/** 是否已取消 */
	private volatile boolean canceled = false;

	public AbsThread() {
		super();
	}

	/**
	 * <p>说明：</p>
	 *	取消线程：置取消标志并中断等待中的 sleep
	 */
	public void cancel() {
		this.canceled = true;
		// interrupt wakes a thread blocked in sleep; the flag catches a cancel that arrives while
		// it is not sleeping.
		this.interrupt();
	}

	/**
	 * <p>说明：</p>
	 *	是否已取消
	 */
	public boolean isCanceled() {
		return canceled;
	}

	/**
	 * <p>说明：</p>
	 *	睡眠 ms 毫秒，可被 cancel() 打断
	 * @return true 睡满了时间; false 被中断或已取消(线程应退出)
	 */
	protected boolean sleepMayInterrupt(long ms) {
		if (canceled) {
			return false;
		}
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			return false;
		}
		// The flag is checked again because cancel may have come just as the sleep ended normally.
		return !canceled;
	}
}
