/*
 * Adapts an AppLovin MAX interstitial to InterstitialAdAdapter. loadAdInternal creates one
 * MaxInterstitialAd on the main activity and reuses it for later loads. Its listener passes load,
 * display, click, close and failure events to the base class's notify methods, and passes revenue
 * as an AdRevenue. A timeout during loading destroys the instance and clears it, so the next load
 * builds a new one. showAdInternal uses the field directly, so it must run only after a load has
 * created the instance.
 */
package com.lansaren.opensdk.ad.mediation.max;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.adapter.InterstitialAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.ad.base.model.AdRevenue;

public class EyuInterstitialAdAdapter extends InterstitialAdAdapter {
    private MaxInterstitialAd interstitialAd;

    public EyuInterstitialAdAdapter(Context context, AdKey key) {
        super(context, key);
    }

    @Override
    protected void loadAdInternal() {
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd(getAdKey().getKey(), AdConfigManager.getInstance().getMainActivity());
            interstitialAd.setListener(mMaxAdListener);
            interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    AdRevenue adRevenue = new AdRevenue();
                    adRevenue.setRevenue(ad.getRevenue());
					notifyOnAdRevenuePaid(adRevenue);
                }
            });
        }
        interstitialAd.loadAd();
    }

    @Override
    protected void showAdInternal(Activity activity) {
        // The activity argument is not used; showAd is called on the instance created in
        // loadAdInternal.
        interstitialAd.showAd();
    }

    @Override
    public boolean isAdLoaded() {
        // The null check comes first, so before any load, or after a timeout cleared the field,
        // this reports false instead of throwing.
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void onLoadAdTimeout() {
        // Only a load still in progress is torn down. The listener is detached before destroy so
        // the discarded instance sends no more callbacks to this adapter.
        if (isAdLoading()) {
            if (interstitialAd != null) {
                interstitialAd.setListener(null);
                interstitialAd.destroy();
                interstitialAd = null;
            }
        }
        // Base timeout handling runs after the instance is released.
        super.onLoadAdTimeout();
    }

    @Override
    protected void notifyOnAdClosed() {
        // Releases the ad through the base class's destroyAd before the close goes on to
        // listeners.
        destroyAd();
        super.notifyOnAdClosed();
    }

    private final MaxAdListener mMaxAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            setNetworkName(ad.getNetworkName());
            notifyOnAdLoaded();
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            notifyOnAdShowed();
            notifyOnImpression();
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            // Hiding is treated as closing, so it goes through the notifyOnAdClosed override
            // above.
            notifyOnAdClosed();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            notifyOnAdClicked();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // The failure text joins MAX's message and its load-failure info with "--".
            notifyOnAdFailedLoad(error.getCode(), error.getMessage() + "--" +error.getAdLoadFailureInfo());
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            notifyOnAdShowFailed(error.getCode(), error.getMessage());
        }
    };

}
