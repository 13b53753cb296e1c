/*
 * Reports storage volumes and partition sizes for an Android device. At construction it picks a
 * version-specific delegate, and that delegate answers every volume question: paths, state,
 * primary, internal versus external. Size queries run here through StatFs on any path and return
 * byte counts, with -1 standing for an empty path or a StatFs that could not be built. Static
 * helpers scale byte counts to KB, M and G by powers of 1024, optionally rounded half-up, and the
 * print methods write all of this to the log at error level for diagnostics.
 */
package com.tools.os.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.tools.lang.reflect.ReflectTool;
import com.tools.os.Build;
import com.tools.util.Log;

import java.io.File;
import java.math.BigDecimal;

/**
 * 内外置SD卡+手机内部存储：<br>
 * 能读取剩余可用空间,总的有效可用空间，及总的存储空间大小；<br>
 * 读取单元：KB,M,G<br>
 * <br>
 * StorageTool序列：<br>
 * StorageTool,StorageTool234,StorageTool4
 *
 * <br>
 * StorageTool序列(android版本)：<br>
 * API 14 以下：StorageTool234<br>
 * API 14 及以上：StorageTool4<br>
 *
 */
public class StorageTool {


    /** 调试TAG */
    private static final String TAG = StorageTool.class.getSimpleName();

    /**
     * Sentinel returned by the size getters when the path is empty or StatFs fails; getUsedSize
     * compares against it, so real sizes must stay at or above zero.
     */
    private static final long errorSize = -1;

    /**
     * Delegate chosen once in init; every volume method forwards to it, so it must be set before
     * any of them runs.
     */
    protected  AbsStorageTool storageTool = null;

    public StorageTool(Context context){
        init(context);
    }

    private void init(Context context){
        int apiVersion = Build.VERSION.SDK_INT;
        // Below API 14 only StorageTool234 is used, which handles just the primary external
        // storage; level 14 itself and above go to StorageTool4.
        if (apiVersion < 14) {
            storageTool = new StorageTool234(context);
        } else {
            storageTool = new StorageTool4(context);
        }
    }

    /**
     * Treats null and zero-length strings as empty; a string of spaces counts as non-empty.
     */
    protected static boolean isEmptyString(String src){
        if(null == src || src.length() <= 0){
            return true;
        }
        return false;
    }

    public String[] getVolumePaths() {
        return storageTool.getVolumePaths();
    }

    public int getVolumeCount(){
        // Stays 0 when the delegate returns null, so the count never throws on a missing array.
        int result = 0;
        String[] paths = getVolumePaths();
        if(null != paths){
            result = paths.length;
        }
        return result;
    }

    public String getVolumeState(String volumePath){
        return storageTool.getVolumeState(volumePath);
    }

    public boolean isPrimary(String volumePath){
        return storageTool.isPrimary(volumePath);
    }

    public String getPrimaryPath(){
        return storageTool.getPrimaryPath();
    }

    public boolean isMounted(String volumePath) {
        return storageTool.isMounted(volumePath);
    }

    /**
     * 至少内外置SD卡中一个，可用或挂载。
     *
     * @return 外置SD卡已挂载时返回其路径，否则内置存储已挂载时返回其路径，都未挂载返回null
     */
    public String getMountedPath(){
        // External storage is tried before internal. With the StorageTool234 delegate the internal
        // path is null and isMounted(null) is false, so the result is the primary path or null.
        String path = getExternalStoragePath();
        if (isMounted(path)) {
            return path;
        }
        path = getInternalStoragePath();
        if (isMounted(path)) {
            return path;
        }
        return null;
    }

    public boolean isInternalStorage(String volumePath) {
        return storageTool.isInternalStorage(volumePath);
    }

    public boolean isExternalStorage(String volumePath) {
        return storageTool.isExternalStorage(volumePath);
    }

    public String getInternalStoragePath(){
        return storageTool.getInternalStoragePath();
    }

    public String getExternalStoragePath(){
        return storageTool.getExternalStoragePath();
    }


    /**
     * 返回系统数据目录的路径(/data)
     * @return 返回文件绝对路径
     */
    public String getSystemInternalStoragePath(){
        File file = Environment.getDataDirectory();
        if(null == file){
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 返回系统根目录的路径(/system)
     * @return 返回文件绝对路径
     */
    public String getSystemPath(){
        File file = Environment.getRootDirectory();
        if(null == file){
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Building StatFs on a path it cannot stat throws; the exception is printed and null returned,
     * which the size getters turn into -1.
     */
    protected StatFs getStatFs(String path) {
        StatFs statFs = null;
        try {
            statFs = new StatFs(path);
        } catch (Exception e) {
            e.printStackTrace();
            statFs = null;
        }
        return statFs;
    }

    /***
     * 传入的路径所在分区的总存储空间<br>
     *
     * @param path 路径
     * @return 返回大小(以Byte为单位)
     */
    public long getTotalSize(String path) {
        long totalSize = errorSize;
        if(!isEmptyString(path)){
            StatFs statFs = getStatFs(path);
            if (null != statFs) {
                // Both factors are held as long before multiplying, so large partitions do not
                // overflow int: 1,000,000 blocks of 4096 bytes give 4,096,000,000.
                long count = statFs.getBlockCount();
                long blockSize = statFs.getBlockSize();
                totalSize = count * blockSize;
            }

        }
        return totalSize;
    }

    /***
     * 传入的路径所在区的应用程序可以使用的有效存储空间<br>
     *
     * @param path 路径
     * @return 单位为B
     */
    public long getAvailableSize(String path) {
        long availableSize = errorSize;
        if(!isEmptyString(path)){
            StatFs statFs = getStatFs(path);
            if (null != statFs) {
                // Counts only blocks usable by ordinary apps, unlike getFreeBlocks in getFreeSize,
                // which also counts reserved blocks.
                long availableCount = statFs.getAvailableBlocks();
                long blockSize = statFs.getBlockSize();
                availableSize = availableCount * blockSize;
            }
        }
        return availableSize;
    }

    /***
     * 传入的路径所在分区的总可用空间(包括预留的块) <br>
     *
     * @param path 路径
     * @return 返回大小(以Byte为单位)
     */
    public long getFreeSize(String path) {
        long freeSize = errorSize;
        if(!isEmptyString(path)){
            StatFs statFs = getStatFs(path);
            if (null != statFs) {
                long freeCount = statFs.getFreeBlocks();
                long blockSize = statFs.getBlockSize();
                freeSize = freeCount * blockSize;
            }

        }
        return freeSize;
    }

    /***
     * 传入的路径所在分区的已使用空间 <br>
     *
     * @param path 路径
     * @return 返回大小(以Byte为单位)
     */
    public long getUsedSize(String path) {
        long usedSize = errorSize;
        // Used space is total minus app-available space, so reserved blocks count as used: a total
        // of 8,192,000 and an available size of 2,048,000 give 6,144,000. StatFs is built once per
        // getter, so twice here.
        long totalSize = getTotalSize(path);
        if(totalSize > errorSize){
            long availableSize = getAvailableSize(path);
            // Returns -1 rather than a negative result if either size failed or the available size
            // exceeds the total.
            if((availableSize > errorSize) && (totalSize >= availableSize)){
                usedSize = totalSize - availableSize;
            }
        }
        return usedSize;
    }

    public static double toKB(long size){
        // Divides by 1024: 1536 bytes give 1.5. A -1 error size gives a negative fraction.
        return ((double)size) / 1024.0;
    }

    public static double toKB(long size,int retentionNum){
        // new BigDecimal(double) keeps the exact binary value before rounding half-up to
        // retentionNum places: 1500 bytes is 1.46484375 KB, which becomes 1.46 with 2 places.
        BigDecimal big = new BigDecimal(toKB(size));
        return big.setScale(retentionNum,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double toM(long size){
        // Chains through toKB, so 1,048,576 bytes give 1.0.
        return toKB(size) / 1024.0;
    }

    public static double toM(long size,int retentionNum){
        BigDecimal big = new BigDecimal(toM(size));
        return big.setScale(retentionNum,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double toG(long size){
        // Chains through toM, so 1,073,741,824 bytes give 1.0.
        return toM(size) / 1024.0;
    }

    public static double toG(long size,int retentionNum){
        BigDecimal big = new BigDecimal(toG(size));
        return big.setScale(retentionNum,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public void printSize(long size){
        // Logs the same byte count in four units; %f prints six decimals, so small sizes show as
        // 0.000000 in G.
        String sizeStr = "size:%dB,%fKB,%fM,%fG";
        sizeStr = String.format(sizeStr,size,toKB(size),toM(size),toG(size));
        Log.e(TAG,sizeStr);
    }

    /**
     * Logs total, available, free and used sizes for one path, each through printSize(long); an
     * empty or unreadable path shows -1 bytes in every line.
     */
    public void printSize(String path){
        String separatorStr = "------------------ %s ------------------";
        Log.e(TAG,String.format(separatorStr, "start printSize"));
        Log.e(TAG,"路径:" + path);
        Log.e(TAG, "getTotalSize总存储空间大小:");
        printSize(getTotalSize(path));
        Log.e(TAG, "getAvailableSize有效可用存储空间大小:");
        printSize(getAvailableSize(path));
        Log.e(TAG, "getFreeSize有效可用存储空间大小(包括预留无法使用的块" + ")" + ":");
        printSize(getFreeSize(path));
        Log.e(TAG, "getUsedSize已使用存储空间大小:");
        printSize(getUsedSize(path));
        Log.e(TAG,String.format(separatorStr, "end printSize"));
    }

    /**
     * Checks by reflection, using class and method names, whether the platform storage APIs exist
     * on this device, and logs each result as true or false.
     */
    public void printExists(){
        String separatorStr = "------------------ %s ------------------";
        Log.e(TAG,String.format(separatorStr, "start StorageTool exists"));
        String text;

        String environmentStr = "android.os.Environment";
        text = "isMethodExists Environment.isExternalStorageRemovable:"+ReflectTool.isMethodExists(environmentStr,"isExternalStorageRemovable");
        Log.e(TAG,text);

        String storageManagerStr = "android.os.storage.StorageManager";
        text = "isClassExists StorageManager:"+ReflectTool.isClassExists(storageManagerStr);
        Log.e(TAG,text);
        text = "isMethodExists getVolumePaths:"+ReflectTool.isMethodExists(storageManagerStr,"getVolumePaths");
        Log.e(TAG,text);
        text = "isMethodExists getVolumeList:"+ReflectTool.isMethodExists(storageManagerStr,"getVolumeList");
        Log.e(TAG,text);
        text = "isMethodExists getVolumeState:"+ReflectTool.isMethodExists(storageManagerStr,"getVolumeState");
        Log.e(TAG,text);
        String storageVolumeStr = "android.os.storage.StorageVolume";
        text = "isClassExists StorageVolume:"+ReflectTool.isClassExists(storageVolumeStr);
        Log.e(TAG,text);

        String ImountServiceStr = "android.os.storage.IMountService";
        text = "isClassExists IMountService:"+ReflectTool.isClassExists(ImountServiceStr);
        Log.e(TAG,text);

        Log.e(TAG,String.format(separatorStr, "end StorageTool exists"));
    }

    /**
     * Dumps the data and root partitions, then for each volume its sizes, up to ten of its entries
     * and its state flags, then the delegate's chosen paths.
     */
    public void print() {
        String separatorStr = "------------------ %s ------------------";
        Log.e(TAG,String.format(separatorStr, "start StorageTool"));

        printSize(getSystemInternalStoragePath());
        printSize(getSystemPath());

        String[] paths = getVolumePaths();
        if (null != paths && paths.length > 0) {
            int len = paths.length;
            Log.e(TAG,"len:"+len);
            for (String path : paths) {
                Log.e(TAG,"  "+String.format(separatorStr, "start VolumeState"));
                Log.e(TAG,"路径:" + path);
                printSize(path);
                Log.e(TAG,"    "+String.format(separatorStr, "start fileList"));
                File dir = new File(path);
                // list() returns null when the path is not a readable directory, and then no
                // entries are logged.
                String[] fileList = dir.list();
                if(null != fileList){
                    // Caps the listing at ten names so a large volume does not flood the log.
                    int maxNum = 10;
                    int  i = 0;
                    for(String name : fileList){
                        if(i >= maxNum){
                            break;
                        }
                        Log.e(TAG,"fileList:"+name);
                        i += 1;
                    }
                }
                Log.e(TAG,"    "+String.format(separatorStr, "end fileList"));
                Log.e(TAG,"getVolumeState:"+getVolumeState(path));
                Log.e(TAG,"isPrimary:"+isPrimary(path));
                Log.e(TAG,"isMounted:"+isMounted(path));
                Log.e(TAG,"isInternalStorage:"+isInternalStorage(path));
                Log.e(TAG,"isExternalStorage:"+isExternalStorage(path));
                Log.e(TAG,"  "+String.format(separatorStr, "end VolumeState"));
            }

            // These summary lines are logged only when at least one volume path exists.
            Log.e(TAG,"getPrimaryPath:"+getPrimaryPath());
            Log.e(TAG,"getInternalStoragePath:"+getInternalStoragePath());
            Log.e(TAG,"getExternalStoragePath:"+getExternalStoragePath());

            Log.e(TAG,"getSystemInternalStoragePath:"+getSystemInternalStoragePath());
            Log.e(TAG,"getSystemPath:"+getSystemPath());

        }

        Log.e(TAG,String.format(separatorStr, "end StorageTool"));
    }

}
