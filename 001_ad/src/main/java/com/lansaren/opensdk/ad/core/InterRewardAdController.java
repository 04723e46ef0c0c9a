/*
 * Unlike the base controller, show ignores the dismissed runnable. A place with no cache group is
 * skipped without error; otherwise the group shows with the activity alone.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.content.Context;

import com.lansaren.opensdk.ad.base.model.AdFormat;

/**
 * Rewarded interstitial: its cache group shows through show(Activity), and takes no callback.
 */
class InterRewardAdController extends BaseAdController {

    public InterRewardAdController(Context context) {
        super(context, AdFormat.REWARDED_INTERSTITIAL);
    }

    @Override
    public void show(Activity activity, String adPlaceId, Runnable adDismissedRunnable) {
        BaseAdCacheGroup<?> adCacheGroup = getAdCacheGroup(adPlaceId);
        if (adCacheGroup != null) {
            adCacheGroup.show(activity);
        }
    }
}
