/*
 * Serves interstitial ads. show() displays the first loaded adapter in the load controller's list
 * order and otherwise starts a load. loadAll() loads each adapter that does not hold an ad yet.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.base.adapter.InterstitialAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.util.Set;

class InterstitialAdCacheGroup extends BaseAdCacheGroup<InterstitialAdAdapter> {

    @Override
    protected Set<AdPlatform> onInitPlatform() {
        return AdapterConstant.INTERSTITIAL_AD_ADAPTERS;
    }

    @Override
    public void loadAll() {
        LogUtil.d(TAG, "loadAllIfNotLoadedExists   adPlaceId" + mAdPlaceId);
        // Calls the adapters directly, outside the controller's round-robin or group logic, and
        // reports a loading event for each load it starts.
        for (InterstitialAdAdapter adapter : getLoadController().getAdapterList()) {
            if (!adapter.isAdLoaded()) {
                adapter.loadAd();
                getLoadController().getEventReporter().reportEvent(AdapterConstant.EVENT_LOADING, adapter.getAdKey());
            }
        }
    }

    @Override
    public AdFormat initAdFormat() {
        return AdFormat.INTERSTITIAL;
    }

    @Override
    public void show(Activity activity) {
        show(activity, null);
    }


    @Override
    public void show(Activity activity, Runnable callback) {
        LogUtil.d(TAG, "showAd");
        boolean show = false;
        for (InterstitialAdAdapter adapter : getLoadController().getAdapterList()) {
            if (adapter.isAdLoaded()) {
                adapter.showAd(activity);
                show = true;
                break;
            }
        }
        // The callback runs only when nothing was shown, so the caller can continue without an ad;
        // after a successful show it is not run here.
        if (!show) {
            loadAd();
            if (callback != null) {
                callback.run();
            }
        }
    }

}
