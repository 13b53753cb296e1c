/*
 * Builds a confirm-style popup from the dialog_confirm layout and shows it through a BaseDialog.
 * The constructor that takes a context inflates the layout and hides the title, the content and
 * both buttons. Each title, content or click-listener setter fills in one part, makes it visible
 * and returns this, so calls can be chained. The button text setters only change the label, so a
 * button appears only once its listener is set. show and dismiss check the current state first, so
 * repeated calls do nothing.
 */
package com.bravodex.checktwo.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bravodex.checktwo.R;

/** 类 型：控件
 * 名 字：AlertDialog.java
 * 说 明：自定义Dialog控件【标题、内容、取消确定按钮、取消点击事件、确定点击事件】
 */

public class AlertDialog {
    private BaseDialog mDialog;
    private View mRootView;
    private TextView tvConfirm, tvCancel;
    private TextView tvTitle, tvContent;

    /**
     * Leaves the views and mDialog null; show, dismiss and isshowing then do nothing or return
     * false, while the setters need the views built by the other constructor.
     */
    public AlertDialog() {
    }

    public AlertDialog(Context context, int center) {
        initView(context);
    }

    /**
     * mRootView must be inflated before the BaseDialog is created, because BaseDialog's
     * constructor calls initView at once and sets its result as the content view.
     */
    private void initView(Context context) {
        mRootView = View.inflate(context, R.layout.dialog_confirm, null);

        tvConfirm = (TextView) mRootView.findViewById(R.id.tv_confirm);
        tvCancel = (TextView) mRootView.findViewById(R.id.tv_cancel);
        tvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        tvContent = (TextView) mRootView.findViewById(R.id.tv_content);

        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);

        // Default labels, used if setConfirmText or setCancelText is never called.
        tvConfirm.setText("确定");
        tvCancel.setText("取消");
        tvConfirm.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);

        tvConfirm.getPaint().setFakeBoldText(true);
        tvCancel.getPaint().setFakeBoldText(true);

        // The layout has not been measured yet, so the measured width and height passed here are
        // zero. BaseDialog's constructor does not apply them; size comes from the layout and the
        // dialog style.
        mDialog = new BaseDialog(context, mRootView.getMeasuredWidth(), mRootView.getMeasuredHeight(), R.style.dialog,
                Gravity.CENTER) {
            @Override
            protected View initView(Context context) {
                return mRootView;
            }
        };
    }

    /**
     * 设置确定按钮的点击事件
     *
     * @param listener
     */
    public AlertDialog setOnConfirmClickListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
        tvConfirm.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置取消按钮的点击事件
     *
     * @param listener
     */
    public AlertDialog setOnCancelClickListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
        tvCancel.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置标题
     *
     * @param title
     * @return
     */
    public AlertDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置内容
     *
     * @param content
     * @return
     */
    public AlertDialog setContent(String content) {
        tvContent.setText(content);
        tvContent.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置确定按钮的文字
     *
     * @param confirmText
     */
    public AlertDialog setConfirmText(String confirmText) {
        tvConfirm.setText(confirmText);
        return this;
    }

    /**
     * 设置取消按钮的文字
     *
     * @param cancelText
     */
    public AlertDialog setCancelText(String cancelText) {
        tvCancel.setText(cancelText);
        return this;
    }

    /**
     * 显示弹窗
     */
    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /***
     * 隐藏弹窗
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /***
     * 是否显示
     */
    public boolean isshowing() {
        if (mDialog == null)
            return false;
        return mDialog.isShowing();
    }

    /**
     * 设置是否可以被取消的标志
     *
     * @param able
     */
    public void setCancelable(boolean able) {
        // Needs mDialog, so it must not be called on an instance made with the no-argument
        // constructor.
        mDialog.setCancelable(able);
    }

}
