package com.lansaren.opensdk.ad.mediation.max;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.lansaren.opensdk.ad.mediation.max";
    public static final String BUILD_TYPE = "release";
}
