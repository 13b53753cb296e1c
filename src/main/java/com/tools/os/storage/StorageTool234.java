/*
 * Answers volume questions on devices below API 14 by treating the primary external storage
 * directory as the only volume. Every path check compares case-insensitively against that
 * directory, and state comes from Environment.getExternalStorageState.
 */
package com.tools.os.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * API 14 以下使用：只处理主外部存储(Environment.getExternalStorageDirectory)。<br>
 *
 */
public class StorageTool234 extends AbsStorageTool {


    /** 调试TAG */
    private static final String TAG = StorageTool234.class.getSimpleName();

    public StorageTool234(Context context){
        super(context);
        init(context);
    }

    private void init(Context context){

    }

    @Override
    public String[] getVolumePaths() {
        // Always one element, which is null when getPrimaryPath returns null.
        String[] arrays ={
            getPrimaryPath(),
        };
        return arrays;
    }


    @Override
    public String getVolumeState(String volumePath) {
        // Any path other than the primary one, or an empty path, has no state and gets null.
        if(!isEmptyString(volumePath)) {
            if (volumePath.equalsIgnoreCase(getPrimaryPath())) {
                return Environment.getExternalStorageState();
            }
        }

        return null;
    }

    @Override
    public boolean isPrimary(String volumePath) {
        if (!isEmptyString(volumePath)) {
            if (volumePath.equalsIgnoreCase(getPrimaryPath())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getPrimaryPath() {
        File file = Environment.getExternalStorageDirectory();
        if(null == file){
            return null;
        }
        return file.getAbsolutePath();
    }

    @Override
    public boolean isMounted(String volumePath) {
        String state = getVolumeState(volumePath);
        if(!isEmptyString(state)){
            // Matches the value of Environment.MEDIA_MOUNTED; read-only and all other states count
            // as unmounted.
            if(state.equalsIgnoreCase("mounted"))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Every path, even one that is not a volume, is reported as external, and
     * getInternalStoragePath is null.
     */
    @Override
    public boolean isInternalStorage(String volumePath) {
        return false;
    }

    @Override
    public boolean isExternalStorage(String volumePath) {
        return true;
    }

    @Override
    public String getInternalStoragePath(){
        return null;
    }

    @Override
    public String getExternalStoragePath(){
        return getPrimaryPath();
    }

}
