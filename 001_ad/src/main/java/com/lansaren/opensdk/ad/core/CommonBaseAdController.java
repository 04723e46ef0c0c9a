/*
 * Contract for per-format ad controllers: init with a listener, load, show and loaded checks keyed
 * by place id, and activity lifecycle hooks.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.EyuAdListener;

interface CommonBaseAdController {

    void init(EyuAdListener adsListener);

    void loadAd(String adPlaceId);

    void loadAllAd(String adPlaceId);

    void show(Activity activity, String adPlaceId);

    /**
     * BaseAdController passes this runnable to the cache group's show as its dismiss runnable.
     */
    void show(Activity activity, String adPlaceId, Runnable closeFinish);

    void show(Activity activity, ViewGroup viewGroup, String adPlaceId, Object extra);

    boolean isAdLoaded(String placeId);

    void onResume(final Activity activity);

    void onPause(final Activity activity);

    void onStop(final Activity activity);

    void onDestroy(final Activity activity);
}
