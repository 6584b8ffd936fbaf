package com.dranoto.darkedenmgp12;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.dranoto.darkedenmgp12";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 228;
    public static final String VERSION_NAME = "2.0.19";
}
