/*
 * A key name and three distinct int values to pair with it.
 */
package com.bravodex.checktwo.ram;

public class NaviKeyValue {
	public static final String KEY_PLACE = "key_place";

    // 1.表示要跳转到的是 家 的页面
    public static final int VALUE_HOME = 1;
    // 2.关于公司
    public static final int VALUE_COMPANY = 2;
    // 3.常用地址
    public static final int VALUE_COMMON_PLACE = 3;

}
