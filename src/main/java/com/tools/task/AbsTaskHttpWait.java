package com.tools.task;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.bravodex.checktwo.R;
import com.tools.util.Log;
import com.tools.widget.UiUtils;

/**
 * 带等待对话框的HTTP异步任务：onPreExecute时显示等待对话框，onPostExecute/onCancelled时关闭。
 * 子类覆盖onPreExecute/onPostExecute时须调用super。
 */
public abstract class AbsTaskHttpWait<Params, Progress, Result> extends AbsTaskHttp<Params, Progress, Result> {

	private static final String TAG = AbsTaskHttpWait.class.getSimpleName();

	// 字段与辅助方法均为private：子类多为Activity中的匿名类，不遮蔽外部类的同名成员
	private FragmentActivity ui = null;
	private String message = null;
	private ProgressDialog dialog = null;
	/**
	 * 是否显示等待对话框
	 */
	private boolean dialogShowable = true;
	/**
	 * 等待对话框能否由用户关闭（关闭即取消任务）
	 */
	private boolean dialogCloseable = true;

	/**
	 * @param ui Activity
	 * @param message 等待对话框的提示文字
	 */
	public AbsTaskHttpWait(FragmentActivity ui, String message) {
		super(ui);
		this.ui = ui;
		this.message = message;
	}

	/**
	 * @param ui Activity
	 * @param messageResId 等待对话框的提示文字的资源ID，0时为默认的“正在加载”
	 */
	public AbsTaskHttpWait(FragmentActivity ui, int messageResId) {
		// A resource ID of 0 falls back to R.string.loading. A null ui gives a null message, but
		// showWaitDialog then returns early, so no dialog is shown.
		this(ui, loadMessage(ui, messageResId));
	}

	private static String loadMessage(FragmentActivity ui, int resId) {
		if (ui == null) {
			return null;
		}
		return ui.getString(resId != 0 ? resId : R.string.loading);
	}

	/**
	 * 设置是否显示等待对话框；对话框已显示时设为false即关闭
	 */
	public void setDialogShowable(boolean enable) {
		dialogShowable = enable;
		if (!enable) {
			dismissWaitDialog();
		}
	}

	/**
	 * 设置等待对话框能否由用户关闭（返回键），关闭时取消任务；对话框已显示时立即生效
	 */
	public void setDialogCloseable(boolean enable) {
		dialogCloseable = enable;
		if (dialog != null) {
			dialog.setCancelable(enable);
		}
	}

	private void showWaitDialog() {
		// No dialog is attached to an Activity that is going away.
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
					// The back key cancels the dialog, and this cancels the task. The task then
					// ends in onCancelled, which dismisses the dialog.
					cancel();
				}
			});
		}
		// This is applied on every show, so a setDialogCloseable call made before execute takes
		// effect.
		dialog.setCancelable(dialogCloseable);
		dialog.show();
		// The content is set after show() so it replaces the layout the dialog builds when it is
		// first shown.
		dialog.setContentView(UiUtils.getLoadingAnim(ui, message));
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
			// The reference is dropped even if dismiss threw, so a later show builds a fresh
			// dialog.
			dialog = null;
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (dialogShowable) {
			showWaitDialog();
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		// Subclasses that override this must call super, or the dialog stays up.
		dismissWaitDialog();
		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled() {
		dismissWaitDialog();
		super.onCancelled();
	}
}
