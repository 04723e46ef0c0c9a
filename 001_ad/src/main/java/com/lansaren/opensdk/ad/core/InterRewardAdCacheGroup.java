/*
 * Serves rewarded interstitial ads through interstitial adapters, taking its platform set and
 * format from constants. show() displays the first loaded adapter in the load controller's list
 * order; if none is loaded, it starts a new load instead.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.base.adapter.InterstitialAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdFormat;

import java.util.Set;

class InterRewardAdCacheGroup extends BaseAdCacheGroup<InterstitialAdAdapter> {

    @Override
    protected Set<AdPlatform> onInitPlatform() {
        return AdapterConstant.INTER_REWARD_AD_ADAPTERS;
    }


    @Override
    public AdFormat initAdFormat() {
        return AdFormat.REWARDED_INTERSTITIAL;
    }

    @Override
    public void show(Activity activity) {
        boolean show = false;
        for (InterstitialAdAdapter adapter : getLoadController().getAdapterList()) {
            if (adapter.isAdLoaded()) {
                adapter.showAd(activity);
                show = true;
                break;
            }
        }
        if (!show) {
            loadAd();
        }
    }

}
