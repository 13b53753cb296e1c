/*
 * Wraps the HTTP loader from AbsTaskLoaderHttp with a ProgressDialog that appears when a load is
 * forced and disappears when the loader delivers a result, is canceled, abandoned or reset. The
 * dialog is built lazily in showWaitDialog and the field is set back to null on each dismissal or
 * user cancel, so each later forced load builds a new one. Closing the dialog with the back key
 * cancels the load through cancelLoad(). The flags dialogShowable and dialogCloseable decide
 * whether the dialog appears and whether the user may close it, and both may change while it is
 * showing.
 */
package com.tools.task;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.bravodex.checktwo.R;
import com.tools.util.Log;
import com.tools.widget.UiUtils;

/**
 * 带等待对话框的HTTP异步加载器：开始加载时显示等待对话框，得到结果、取消或重置时关闭。
 */
public abstract class AbsTaskLoaderHttpWait<D> extends AbsTaskLoaderHttp<D> {

	private static final String TAG = AbsTaskLoaderHttpWait.class.getSimpleName();

	// 字段与辅助方法均为private：子类多为界面中的匿名类，不遮蔽外部类的同名成员
	private FragmentActivity ui = null;
	private String message = null;
	/**
	 * Null when no dialog exists; only showWaitDialog sets it, and dismissWaitDialog and the
	 * cancel listener clear it.
	 */
	private ProgressDialog dialog = null;
	/**
	 * 是否显示等待对话框
	 */
	private boolean dialogShowable = true;
	/**
	 * 等待对话框能否由用户关闭（返回键），关闭即取消加载
	 */
	private boolean dialogCloseable = true;

	/**
	 * 等待对话框显示默认的“正在加载”
	 */
	public AbsTaskLoaderHttpWait(FragmentActivity ui) {
		// Resource ID 0 makes loadMessage fall back to the default loading string.
		this(ui, 0);
	}

	/**
	 * @param message 等待对话框的提示文字
	 */
	public AbsTaskLoaderHttpWait(FragmentActivity ui, String message) {
		super(ui);
		this.ui = ui;
		this.message = message;
	}

	/**
	 * @param messageResId 等待对话框的提示文字的资源ID，0时为默认的“正在加载”
	 */
	public AbsTaskLoaderHttpWait(FragmentActivity ui, int messageResId) {
		// loadMessage runs before this(...) so it has to be static; with a null ui it yields null,
		// and showWaitDialog then refuses to show anything.
		this(ui, loadMessage(ui, messageResId));
	}

	private static String loadMessage(FragmentActivity ui, int resId) {
		if (ui == null) {
			return null;
		}
		// For example new AbsTaskLoaderHttpWait(ui) passes 0, so the text becomes
		// R.string.loading.
		return ui.getString(resId != 0 ? resId : R.string.loading);
	}

	/**
	 * 设置是否显示等待对话框；对话框已显示时设为false即关闭
	 */
	public void setDialogShowable(boolean enable) {
		dialogShowable = enable;
		// Only false acts at once; true does not show a dialog now and takes effect at the next
		// onForceLoad.
		if (!enable) {
			dismissWaitDialog();
		}
	}

	/**
	 * 设置等待对话框能否由用户关闭，关闭时取消加载；对话框已显示时立即生效
	 */
	public void setDialogCloseable(boolean enable) {
		dialogCloseable = enable;
		// If the dialog is not built yet, showWaitDialog applies the flag before each show.
		if (dialog != null) {
			dialog.setCancelable(enable);
		}
	}

	private void showWaitDialog() {
		// A finishing activity cannot host a dialog window, so the load goes on without one.
		if (ui == null || ui.isFinishing()) {
			Log.e(TAG, "showWaitDialog():ui is null or finishing");
			return;
		}
		if (dialog == null) {
			dialog = new ProgressDialog(ui);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setIndeterminate(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					Log.e(TAG, "onCancel():user closed the wait dialog");
					// Cleared so later dismissWaitDialog calls skip the closed dialog and the next
					// load builds a fresh one.
					dialog = null;
					cancelLoad();
				}
			});
		}
		// A repeated forced load while the dialog is up leaves it as it is.
		if (!dialog.isShowing()) {
			dialog.setCancelable(dialogCloseable);
			dialog.show();
			// Set after show() so the ProgressDialog's own layout, installed on first show, does
			// not replace the loading view.
			dialog.setContentView(UiUtils.getLoadingAnim(ui, message));
		}
	}

	private void dismissWaitDialog() {
		if (dialog != null) {
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (RuntimeException e) {
				// 所属Activity已销毁
				Log.exception(TAG, e);
			}
			// Reset even when dismiss threw, so a dialog tied to a destroyed activity is never
			// reused.
			dialog = null;
		}
	}

	/**
	 * 开始一次加载（主线程）：显示等待对话框
	 */
	@Override
	protected void onForceLoad() {
		super.onForceLoad();
		if (dialogShowable) {
			showWaitDialog();
		}
	}

	@Override
	public void deliverResult(D data) {
		// Every way a load ends closes the dialog before the base class hands on the outcome.
		dismissWaitDialog();
		super.deliverResult(data);
	}

	@Override
	public void onCanceled(D data) {
		dismissWaitDialog();
		super.onCanceled(data);
	}

	@Override
	protected void onAbandon() {
		dismissWaitDialog();
		super.onAbandon();
	}

	@Override
	protected void onReset() {
		dismissWaitDialog();
		super.onReset();
	}
}
