// Stand-in for AppLovin MAX (com.applovin): a plain replacement with only the members this project's plug-ins call.
package com.applovin.sdk;

import android.content.Context;

/**
 * Small helpers for layout.
 */
public class AppLovinSdkUtils {

    private AppLovinSdkUtils() {
    }

    /** Converts {@code dp} to pixels with the display density, rounded. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
