// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a plain replacement with only the members this project's plug-ins call.
package com.google.android.gms.ads.nativead;

/**
 * A loaded native ad, its texts made from the ad unit id.
 */
public class NativeAd {

    private final String adUnitId;

    /** Made by {@code AdLoader}; public only because the loader lives in another package. */
    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return adUnitId;
    }

    public String getBody() {
        return "Native ad for " + adUnitId;
    }

    public String getCallToAction() {
        return "Install";
    }

    public void destroy() {
    }

    /**
     * Hears a native ad loaded by an {@code AdLoader}.
     */
    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
