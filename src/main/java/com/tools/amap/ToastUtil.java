/*
 * Shows a short Toast from either a text string or a string resource id.
 */
package com.tools.amap;

import android.content.Context;
import android.widget.Toast;

@Deprecated
public class ToastUtil {
    public static void show(Context mContext, String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示Toast
     */
    public static void show(Context mContext, int text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }
}
