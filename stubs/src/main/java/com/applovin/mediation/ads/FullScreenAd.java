// Stand-in for AppLovin MAX (com.applovin): a plain replacement with only the members this project's plug-ins call.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * The full-screen ad shared by the interstitial and the rewarded ad: ready after a successful load,
 * and no longer ready once shown.
 */
abstract class FullScreenAd<L extends MaxAdListener> {

    final AdEvents<L> events;
    /** The loaded ad not yet shown; null when not ready. */
    private MaxAd readyAd;

    FullScreenAd(String adUnitId) {
        events = new AdEvents<>(adUnitId);
    }

    /** The listener may be null: then nothing is reported. */
    public void setListener(L listener) {
        events.setListener(listener);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        events.setRevenueListener(listener);
    }

    /** Answers on the main looper; on success the ad is ready before onAdLoaded. */
    public void loadAd() {
        events.load(ad -> readyAd = ad);
    }

    public boolean isReady() {
        return readyAd != null;
    }

    /** Plays the ready ad through on the main looper; with none ready reports onAdDisplayFailed. */
    public void showAd() {
        MaxAd ad = readyAd;
        readyAd = null;
        if (ad == null) {
            events.reportNotReady();
        } else {
            playThrough(ad);
        }
    }

    /** Stops all callbacks, including those of a load or show in progress. */
    public void destroy() {
        readyAd = null;
        events.destroy();
    }

    /** Posts the steps of a shown ad in order: displayed, revenue, hidden. */
    void playThrough(MaxAd ad) {
        events.report(l -> l.onAdDisplayed(ad));
        events.reportRevenue(ad);
        events.report(l -> l.onAdHidden(ad));
    }
}
