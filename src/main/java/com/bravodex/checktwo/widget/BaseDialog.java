/*
 * Base for dialogs whose content view is supplied by a subclass through initView. The constructor
 * applies the style, calls initView, sets the result as content and sets the window gravity from
 * the last argument.
 */
package com.bravodex.checktwo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bravodex.checktwo.R;

/** 类 型：控件
 * 名 字：BaseDialog.java
 * 说 明：BaseDialog Dialog 基类  
 */


public abstract class BaseDialog extends Dialog {
    /**
     * Defaults handed on by the short constructor; the long constructor does not apply width or
     * height to the window.
     */
    private static int default_width = 160;
    private static int default_height = 120;

    public BaseDialog(Context context, int center) {
        this(context, default_width, default_height, R.style.dialog, center);
    }

    public Context mContext;
    private View rootView;

    public BaseDialog(Context context, int width, int height, int style, int center) {
        super(context, style);
        this.mContext = context;

        // initView runs inside the constructor, before a subclass's own field initializers, so it
        // must not rely on them.
        rootView = initView(context);
        setContentView(rootView);

        Window window = this.getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = center;
        window.setAttributes(params);
    }

    /**
     * @return 返回当前布局的根view。
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * @return 返回布局view(将dialog中添加组件、事件写入此处)
     */
    protected abstract View initView(Context context);
}
