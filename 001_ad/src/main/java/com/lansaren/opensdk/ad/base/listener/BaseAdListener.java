package com.lansaren.opensdk.ad.base.listener;

import android.os.Bundle;

import com.lansaren.opensdk.ad.base.model.AdRevenue;
import com.lansaren.opensdk.ad.base.model.LoadAdError;

/**
 * What an adapter reports to its cache group, each call naming the adapter.
 */
public interface BaseAdListener<T> {
    void onAdLoaded(T adapter);

    void onAdFailedLoad(T adapter, LoadAdError error);

    void onAdShowed(T adapter, Bundle extraMessage);

    void onAdShowFailed(T adapter, LoadAdError error);

    void onAdRevenuePained(T adapter, AdRevenue adRevenue);

    void onAdClicked(T adapter);

    void onAdClosed(T adapter);

    void onRewarded(T adapter);

    void onImpression(T adapter);
}
