package com.lansaren.opensdk.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class SdkUtils {

    /**
     * Reads a string from the application's meta-data in the manifest. Returns null when the
     * application has no such entry.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(LogUtil.TAG, "getMetaData error", e);
            return null;
        }
    }
}
