/*
 * Lists the ad mediation platforms the SDK knows, each pairing a display name with a network key.
 * The key is what netWorkOf matches and what identify returns, while description returns the name.
 */
package com.lansaren.opensdk.ad;

import com.lansaren.opensdk.ad.base.model.Mediator;

/**
 * 广告聚合平台
 *
 */
public enum  AdPlatform implements Mediator {
    ADMOB("admob", "admob"),
    FACEBOOK("facebook", "facebook"),
    MAX("max", "max"),
    /**
     * The name and the network key differ here, as they do for TOPON, so lookups must pass the
     * key, not the name.
     */
    PANGLE("pangle", "wm"),
    UNITY("unity", "unity"),
    VUNGLE("vungle", "vungle"),
    APPLOVIN("applovin", "applovin"),
    MTG("mintegral", "mintegral"),
    GDT("gdt", "gdt"),
    TOPON("topon", "anythink"),
    TRADPLUS("tradplus", "tradplus"),
    MOPUB("mopub", "mopub"),
    MSDK("msdk", "msdk")
    ;

    private final String name;
    private final String network;

    AdPlatform(String name, String network) {
        this.name = name;
        this.network = network;
    }

    public String getName() {
        return name;
    }

    public String getNetwork() {
        return network;
    }

    /**
     * Scans values() in order and calls equals on each constant's key, so a null or unknown key
     * returns null instead of throwing.
     */
    public static AdPlatform netWorkOf(String network) {
        for (AdPlatform adPlatform : AdPlatform.values()) {
            if (adPlatform.network.equals(network)) {
                return adPlatform;
            }
        }
        return null;
    }

    public String identify() {
        return network;
    }

    @Override
    public String description() {
        return name;
    }
}
