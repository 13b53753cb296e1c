/*
 * Shared string constants used as keys, plus ISNEXT, a mutable static flag that starts false and
 * is shared by the whole process.
 */
package com.bravodex.checktwo;

public class Constant {

    public static final String VIDEO_PLAYBACK_DATA = "VIDEO_PLAYBACK_DATA";//页面传值实体类跳转页面
    public static final String VIDEO_PLAYBACK_DATA_ONE="VIDEO_PLAYBACK_DATA_ONE";
    public static final String SIM = "Sim";//sim卡号
    public static final String PLATENUMBER = "PlateNumber";//车牌号
    public static final String CHANNELID = "channelId";
    public static final String CATE = "Cate";
    public static final String MILEAGE = "Mileage"; //最新的里程
    public static final String CARID = "CarID"; //车ID


    public static boolean ISNEXT = false;//默认false




}
