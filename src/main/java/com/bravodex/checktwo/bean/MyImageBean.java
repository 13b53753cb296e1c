package com.bravodex.checktwo.bean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的图片：一个车牌目录(Constant.DIRPATH/车牌)及其中的截图。
 * model：0 普通，1 编辑中未选中，2 编辑中已选中。
 */
public class MyImageBean {

    private int model;//显示模式
    private File file;//车牌目录
    private String plateNO;//车牌号
    /**
     * The list starts empty, so a new bean can be filled with add without calling setList first.
     */
    private List<MyImage> list = new ArrayList<MyImage>();//目录中的图片

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getPlateNO() {
        return plateNO;
    }

    public void setPlateNO(String plateNO) {
        this.plateNO = plateNO;
    }

    /**
     * The list is handed out as is, so callers remove entries from it directly.
     */
    public List<MyImage> getList() {
        return list;
    }

    /**
     * The given list is kept, not copied, so later changes through either reference show in both.
     */
    public void setList(List<MyImage> list) {
        this.list = list;
    }

    /**
     * 一张截图(目录中的 <毫秒>.jpg)
     */
    public static class MyImage {

        private int model;//显示模式，同 MyImageBean
        private File file;//图片文件

        public int getModel() {
            return model;
        }

        public void setModel(int model) {
            this.model = model;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }
    }
}
