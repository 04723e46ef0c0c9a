// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a plain replacement with only the members this project's plug-ins call.
package com.google.android.gms.ads;

/**
 * Hears the answer to a load: the ad, or the error. Every method does nothing unless overridden.
 *
 * @param <AdT> the kind of ad loaded
 */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
