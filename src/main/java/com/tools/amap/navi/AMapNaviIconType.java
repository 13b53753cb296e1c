/*
 * Defines integer codes for the icon that a navigation step shows: turns, U-turn, straight ahead,
 * entering and leaving a roundabout, arriving at a service area, toll gate, destination, way point
 * or tunnel, keeping left or right, and pedestrian features such as crosswalks and overpasses. The
 * 24 constants cover each value from 0 to 23 exactly once, with 0 meaning no type and 1 the
 * default. Way point is declared out of order with value 10. The codes are plain ints rather than
 * an enum, so nothing restricts callers to these values.
 */
package com.tools.amap.navi;

/**
 * 导航图标类型
 */
public class AMapNaviIconType {

    /**
     * 默认图标
     */
    public static final int IconTypeDefault = 1;
    /** 左转 */
    public static final int IconTypeLeft = 2;
    /** 右转 */
    public static final int IconTypeRight = 3;
    /** 左前方 */
    public static final int IconTypeLeftFront = 4;
    /** 右前方 */
    public static final int IconTypeRightFront = 5;
    /** 左后方 */
    public static final int IconTypeLeftBack = 6;
    /** 右后方 */
    public static final int IconTypeRightBack = 7;
    /** 左掉头 */
    public static final int IconTypeLeftAndAround = 8;
    /** 直行 */
    public static final int IconTypeStraight = 9;
    /** 进入环岛 */
    public static final int IconTypeEnterRoundabout = 11;
    /** 驶出环岛 */
    public static final int IconTypeOutRoundabout = 12;
    /** 到达服务区 */
    public static final int IconTypeArrivedServiceArea = 13;
    /** 到达收费站 */
    public static final int IconTypeArrivedTollGate = 14;
    /** 到达目的地 */
    public static final int IconTypeArrivedDestination = 15;
    /** 到达途经点 */
    public static final int IconTypeArrivedWayPoint = 10;
    /** 到达隧道口 */
    public static final int IconTypeArrivedTunnel = 16;
    /** 靠左行驶 */
    public static final int IconTypeKeepLeft = 17;
    /** 靠右行驶 */
    public static final int IconTypeKeepRight = 18;
    /** 通过人行横道 */
    public static final int IconTypeCrosswalk = 19;
    /** 天桥 */
    public static final int IconTypeOverpass = 20;
    /** 地下通道 */
    public static final int IconTypeUnderpass = 21;
    /** 广场 */
    public static final int IconTypeSquare = 22;
    /** 斜对面 */
    public static final int IconTypeDiagonallyOpposite = 23;
    /**
     * 无类型
     */
    public static final int IconTypeNone = 0;

    /**
     * Holds no state, because every member is a static constant; an instance carries nothing
     * beyond the class itself.
     */
    public AMapNaviIconType() {

    }


}
