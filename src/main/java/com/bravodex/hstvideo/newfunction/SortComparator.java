/*
 * Sorts File or MyImageBean.MyImage items in descending order of the number their file name holds
 * before the first dot. Both arguments are cast according to the left one's type. Names that do
 * not parse as a long count as 0.
 */
package com.bravodex.hstvideo.newfunction;

import com.bravodex.checktwo.bean.MyImageBean;

import java.io.File;
import java.util.Comparator;

/**
 * 按照文件明进行排序
 */
public class SortComparator implements Comparator {

    public int compare(Object lhs, Object rhs) {
        File file1 = null;
        File file2 = null;
        if (lhs instanceof File) {
            file1 = (File) lhs;
            file2 = (File) rhs;
        } else {
            file1 = ((MyImageBean.MyImage) lhs).getFile();
            file2 = ((MyImageBean.MyImage) rhs).getFile();

        }
        //降序排序
        return Long.compare(getFilename(file2), getFilename(file1));
    }

    private long getFilename(File file) {
        // "1700.jpg" gives 1700, while "a.jpg" or ".jpg" fail to parse and give 0, sorting after
        // every positive name.
        String name = file.getName().split("\\.")[0];
        long sj = 0;
        try {
            sj = Long.parseLong(name);
        } catch (Exception e) {
        }
        return sj;
    }
}
