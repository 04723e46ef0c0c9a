// Stand-in for AppLovin MAX (com.applovin): a plain replacement with only the members this project's plug-ins call.
package com.applovin.mediation;

/**
 * Hears the load and show events of a MAX ad.
 */
public interface MaxAdListener {

    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
