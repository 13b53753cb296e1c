package com.bravodex.checktwo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bravodex.checktwo";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "CheckCar";
    public static final int VERSION_CODE = 26;
    public static final String VERSION_NAME = "3.4.0";
}
