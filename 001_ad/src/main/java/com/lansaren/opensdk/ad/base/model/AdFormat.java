package com.lansaren.opensdk.ad.base.model;

/**
 * 广告类型. The label is the cache type written in the config, compared ignoring case.
 */
public enum AdFormat {
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
    REWARDED_INTERSTITIAL("rewardedInterstitial"),
    NATIVE("native"),
    BANNER("banner"),
    SPLASH("splash");

    private final String label;

    AdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
