package com.tools.os.storage;

import android.content.Context;

/**
 * 存储卷查询的抽象<br>
 * StorageTool 按系统版本选择 StorageTool234(API 14 以下) 或 StorageTool4(API 14 及以上)，
 * 并把卷的查询委托给它。
 */
public abstract class AbsStorageTool {

    /**
     * Ignores the context. Subclasses such as StorageTool4 take the system services they need from
     * it.
     */
    public AbsStorageTool(Context context) {
    }

    /**
     * Only null and zero-length strings count as empty. Implementations use this to reject a
     * volume path before looking it up.
     */
    protected static boolean isEmptyString(String src) {
        return null == src || src.length() <= 0;
    }

    /** 所有存储卷的路径 */
    public abstract String[] getVolumePaths();

    /** 存储卷的状态，如 Environment.MEDIA_MOUNTED("mounted")；未知的卷返回 null */
    public abstract String getVolumeState(String volumePath);

    /** 是否主存储卷(Environment.getExternalStorageDirectory) */
    public abstract boolean isPrimary(String volumePath);

    /** 主存储卷的路径 */
    public abstract String getPrimaryPath();

    /** 存储卷是否已挂载 */
    public abstract boolean isMounted(String volumePath);

    /** 是否内置(不可移除)存储 */
    public abstract boolean isInternalStorage(String volumePath);

    /** 是否外置(可移除)存储，如 SD 卡 */
    public abstract boolean isExternalStorage(String volumePath);

    /** 内置存储的路径，没有时返回 null */
    public abstract String getInternalStoragePath();

    /** 外置存储的路径，没有时返回 null */
    public abstract String getExternalStoragePath();

}
