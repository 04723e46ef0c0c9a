/*
 * Holds splash-ad adapters but drives only the first of them: show wires a listener, activity and
 * container into it and starts its load, and the load controller shows an adapter as soon as it
 * reports a loaded ad. onResume and onStop forward lifecycle calls to that same first adapter.
 * With an empty adapter list each of these calls does nothing, and the listener is never called.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.base.adapter.SplashAdAdapter;
import com.lansaren.opensdk.ad.base.listener.SplashListener;
import com.lansaren.opensdk.ad.base.model.AdFormat;

import java.util.List;
import java.util.Set;

class SplashAdCacheGroup extends BaseAdCacheGroup<SplashAdAdapter> {

    @Override
    public LoadController<SplashAdAdapter> createLoadStrategy() {

        return new DefaultLoadController<SplashAdAdapter>(){
            @Override
            public boolean onAdLoaded(SplashAdAdapter adAdapter) {
                boolean loaded = super.onAdLoaded(adAdapter);
                // Display happens right on load rather than on a later show call.
                if (adAdapter.isAdLoaded()) {
                    adAdapter.showAd();
                }
                return loaded;
            }
        };
    }

    @Override
    protected Set<AdPlatform> onInitPlatform() {
        return AdapterConstant.SPLASH_AD_ADAPTERS;
    }

    @Override
    public AdFormat initAdFormat() {
        return AdFormat.SPLASH;
    }

    @Override
    public boolean isAdLoaded() {
        // Always false, so the group never counts as holding a ready splash ad in generic checks,
        // whatever its adapters hold.
        return false;
    }

    public void show(Activity activity, ViewGroup container, SplashListener splashListener) {
        List<SplashAdAdapter> adapterList = getLoadController().getAdapterList();
        if(adapterList.size()>0){
            SplashAdAdapter splashAdAdapter = adapterList.get(0);
            getLoadController().getEventReporter().reportEvent(AdapterConstant.EVENT_LOADING, splashAdAdapter.getAdKey());
            // Listener, activity and container are set before loadAd so they are already in place
            // when the loaded ad is displayed.
            splashAdAdapter.setSplashListener(splashListener);
            splashAdAdapter.setOwnerActivity(activity);
            splashAdAdapter.setContainer(container);
            splashAdAdapter.loadAd();
        }
    }

    public void onResume(Activity activity) {
        List<SplashAdAdapter> adapterList = getLoadController().getAdapterList();
        if (adapterList.size() > 0) {
            SplashAdAdapter splashAdAdapter = adapterList.get(0);
            splashAdAdapter.onResume(activity);
        }
    }

    public void onStop(Activity activity) {
        List<SplashAdAdapter> adapterList = getLoadController().getAdapterList();
        if (adapterList.size() > 0) {
            SplashAdAdapter splashAdAdapter = adapterList.get(0);
            splashAdAdapter.onStop(activity);
        }
    }
}
