/*
 * Routes splash display and activity lifecycle calls to the splash cache groups that the base
 * controller keeps in mAdCacheGroupMap. show looks up the group for one place and shows through
 * it. onResume and onStop instead fan out to every group in the map, whatever place it serves.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.base.listener.SplashListener;
import com.lansaren.opensdk.ad.base.model.AdFormat;

/**
 * Splash ads, registered at pre-init. The activity's resume and stop reach the splash adapters.
 */
class SplashAdController extends BaseAdController {

    public SplashAdController(Context context) {
        super(context, AdFormat.SPLASH);
    }

    public void show(Activity activity, ViewGroup container, String adPlaceId, SplashListener splashListener) {
        // The cast relies on every group of this controller being a SplashAdCacheGroup; a group of
        // another kind would throw ClassCastException here.
        SplashAdCacheGroup adCacheGroup = (SplashAdCacheGroup) getAdCacheGroup(adPlaceId);
        // An unknown place id gives null, so the show is dropped and the listener hears nothing.
        if (adCacheGroup != null) {
            adCacheGroup.show(activity, container, splashListener);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (BaseAdCacheGroup<?> adCacheGroup : mAdCacheGroupMap.values()) {
            ((SplashAdCacheGroup) adCacheGroup).onResume(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (BaseAdCacheGroup<?> adCacheGroup : mAdCacheGroupMap.values()) {
            ((SplashAdCacheGroup) adCacheGroup).onStop(activity);
        }
    }
}
