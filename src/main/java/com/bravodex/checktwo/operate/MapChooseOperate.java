/*
 * Persists the chosen map type as an integer in shared preferences. An unset key reads as 0, so 0
 * is the effective default type.
 */
package com.bravodex.checktwo.operate;

import android.util.Log;

import com.bravodex.checktwo.ram.SharePresSet;
import com.tools.share.SharePresSingle;

public class MapChooseOperate {
    private static final String TAG = MapChooseOperate.class.getSimpleName();

    public static void setMapChoose(int type) {
        SharePresSingle.getInstance().putInteger(SharePresSet.keyUseMapType(), type);
        // Reads the value back, so the log shows what was actually stored.
        Log.i(TAG, "设置的地图为：" + getMapChoose());
    }

    public static int getMapChoose() {
        int type = SharePresSingle.getInstance().getInteger(SharePresSet.keyUseMapType(), 0);
        Log.i(TAG, "取到的地图为：" + type);
        return type;
    }
}
