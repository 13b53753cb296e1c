/*
 * Lists the device's storage volumes through StorageManager and answers questions about a given
 * path from that list. getVolumes() builds a fresh list of Volume records on every call. It reads
 * them through the public API on 24+ or through reflection on 14–23. It then takes primary state
 * from Environment, and adds the primary directory at index 0 if no volume was marked primary.
 * Every query method walks such a freshly built list, so answers follow mount changes, but each
 * query repeats the system reads. A null context leaves storageManager null, and then only the
 * primary fallback is reported.
 */
package com.tools.os.storage;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.tools.lang.reflect.ReflectTool;
import com.tools.os.Build;
import com.tools.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * API 14 及以上使用：通过 StorageManager 列出内置存储和可移除的存储(SD 卡)。<br>
 * API 24 及以上使用公开的 StorageManager.getStorageVolumes()，
 * API 14~23 通过反射调用隐藏的 getVolumeList()/getVolumeState(String)。
 * 取不到任何卷时只报告主外部存储(Environment.getExternalStorageDirectory)。
 */
public class StorageTool4 extends AbsStorageTool {

    /** 调试TAG */
    private static final String TAG = StorageTool4.class.getSimpleName();

    private static final String Class_StorageManager = "android.os.storage.StorageManager";

    private static final String Class_StorageVolume = "android.os.storage.StorageVolume";

    /**
     * Stays null when the constructor gets a null context; getVolumes() then skips the system
     * reads entirely.
     */
    protected StorageManager storageManager = null;

    public StorageTool4(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (null != context) {
            storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        }
    }

    /** 一个存储卷 */
    protected static class Volume {
        /**
         * path is the lookup key and is always compared ignoring case; state can be null when the
         * reflective call returns nothing.
         */
        String path;
        boolean primary;
        boolean removable;
        String state;
    }

    /**
     * 读取所有存储卷；每次调用都重新读取，以反映插拔 SD 卡后的状态。
     */
    protected List<Volume> getVolumes() {
        List<Volume> list = new ArrayList<Volume>();
        try {
            if (null != storageManager) {
                if (Build.VERSION.SDK_INT >= 24) {
                    readStorageVolumes(list);
                } else {
                    readVolumeList(list);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getVolumes():" + e);
        }

        boolean hasPrimary = false;
        // Every volume flagged primary, not just the first, gets its state from Environment.
        for (Volume volume : list) {
            if (volume.primary) {
                hasPrimary = true;
                // 主存储的状态以 Environment 为准
                volume.state = Environment.getExternalStorageState();
            }
        }
        // For example, with no StorageManager the list is empty, so the result is a single primary
        // entry whose removable flag and state come from Environment.
        if (!hasPrimary) {
            String primaryPath = getPrimaryPath();
            if (!isEmptyString(primaryPath)) {
                Volume volume = new Volume();
                volume.path = primaryPath;
                volume.primary = true;
                volume.removable = Environment.isExternalStorageRemovable();
                volume.state = Environment.getExternalStorageState();
                // Inserting at index 0 puts the primary first in getVolumePaths() and in the
                // first-match searches of getInternalStoragePath() and getExternalStoragePath().
                list.add(0, volume);
            }
        }
        return list;
    }

    /** API 24 及以上 */
    private void readStorageVolumes(List<Volume> list) {
        List<StorageVolume> volumes = storageManager.getStorageVolumes();
        if (null == volumes) {
            return;
        }
        for (StorageVolume storageVolume : volumes) {
            if (null == storageVolume) {
                continue;
            }
            String path = null;
            // StorageVolume.getDirectory() exists only from API 30; on 24–29 the path comes from
            // the hidden getPath() by reflection.
            if (Build.VERSION.SDK_INT >= 30) {
                File dir = storageVolume.getDirectory();
                if (null != dir) {
                    path = dir.getAbsolutePath();
                }
            } else {
                Object object = ReflectTool.invokeMethod(storageVolume,
                        ReflectTool.getMethod(Class_StorageVolume, "getPath"));
                if (null != object) {
                    path = object.toString();
                }
            }
            // Volumes without a path are dropped, so they never appear in any query.
            if (isEmptyString(path)) {
                // 未挂载的卷(API 30+ 没有目录)
                continue;
            }
            Volume volume = new Volume();
            volume.path = path;
            volume.primary = storageVolume.isPrimary();
            volume.removable = storageVolume.isRemovable();
            volume.state = storageVolume.getState();
            list.add(volume);
        }
    }

    /** API 14~23：隐藏方法 */
    private void readVolumeList(List<Volume> list) {
        Method getVolumeList = ReflectTool.getMethod(Class_StorageManager, "getVolumeList");
        Object array = ReflectTool.invokeMethod(storageManager, getVolumeList);
        // A null or non-array result ends reading with nothing added, which leaves the primary
        // fallback in getVolumes().
        if (!(array instanceof Object[])) {
            return;
        }
        Method getPath = ReflectTool.getMethod(Class_StorageVolume, "getPath");
        Method isRemovable = ReflectTool.getMethod(Class_StorageVolume, "isRemovable");
        Method isPrimary = ReflectTool.getMethod(Class_StorageVolume, "isPrimary");
        Method getVolumeState = ReflectTool.getMethod(Class_StorageManager, "getVolumeState", String.class);
        // Read once before the loop and used only when isPrimary() yields null.
        String primaryPath = getPrimaryPath();
        for (Object storageVolume : (Object[]) array) {
            Object path = ReflectTool.invokeMethod(storageVolume, getPath);
            if (null == path || isEmptyString(path.toString())) {
                continue;
            }
            Volume volume = new Volume();
            volume.path = path.toString();
            Object primary = ReflectTool.invokeMethod(storageVolume, isPrimary);
            if (null != primary) {
                // Boolean.TRUE.equals makes any non-Boolean result count as false.
                volume.primary = Boolean.TRUE.equals(primary);
            } else {
                // API 17 以前没有 isPrimary()
                volume.primary = volume.path.equalsIgnoreCase(primaryPath);
            }
            // A null result counts as non-removable, so such a volume is treated as internal
            // storage.
            volume.removable = Boolean.TRUE.equals(ReflectTool.invokeMethod(storageVolume, isRemovable));
            Object state = ReflectTool.invokeMethod(storageManager, getVolumeState, volume.path);
            volume.state = null != state ? state.toString() : null;
            list.add(volume);
        }
    }

    /**
     * Returns the first volume whose path matches ignoring case; a null or empty path returns null
     * without reading volumes.
     */
    protected Volume findVolume(String volumePath) {
        if (isEmptyString(volumePath)) {
            return null;
        }
        for (Volume volume : getVolumes()) {
            if (volumePath.equalsIgnoreCase(volume.path)) {
                return volume;
            }
        }
        return null;
    }

    @Override
    public String[] getVolumePaths() {
        List<Volume> list = getVolumes();
        // Paths keep the list order, so the primary fallback, when inserted, comes first.
        String[] paths = new String[list.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = list.get(i).path;
        }
        return paths;
    }

    @Override
    public String getVolumeState(String volumePath) {
        Volume volume = findVolume(volumePath);
        return null != volume ? volume.state : null;
    }

    @Override
    public boolean isPrimary(String volumePath) {
        Volume volume = findVolume(volumePath);
        return null != volume && volume.primary;
    }

    /**
     * Does not use storageManager, so it works even when the context was null.
     */
    @Override
    public String getPrimaryPath() {
        File file = Environment.getExternalStorageDirectory();
        if (null == file) {
            return null;
        }
        return file.getAbsolutePath();
    }

    @Override
    public boolean isMounted(String volumePath) {
        // An unknown path gives a null state and therefore false.
        String state = getVolumeState(volumePath);
        return !isEmptyString(state) && state.equalsIgnoreCase(Environment.MEDIA_MOUNTED);
    }

    @Override
    public boolean isInternalStorage(String volumePath) {
        // An unknown path is neither internal nor external: both this and isExternalStorage()
        // return false.
        Volume volume = findVolume(volumePath);
        return null != volume && !volume.removable;
    }

    @Override
    public boolean isExternalStorage(String volumePath) {
        Volume volume = findVolume(volumePath);
        return null != volume && volume.removable;
    }

    /** 第一个不可移除的卷 */
    @Override
    public String getInternalStoragePath() {
        // With the fallback inserted, a non-removable primary is the answer before any other
        // volume is checked.
        for (Volume volume : getVolumes()) {
            if (!volume.removable) {
                return volume.path;
            }
        }
        return null;
    }

    /** 第一个可移除的卷(SD 卡) */
    @Override
    public String getExternalStoragePath() {
        // Returns null when every volume is non-removable, for example on a device with no SD card
        // listed.
        for (Volume volume : getVolumes()) {
            if (volume.removable) {
                return volume.path;
            }
        }
        return null;
    }

}
