/*
 * Holds the event-name suffixes and fixed event names used for ad analytics, class-name templates
 * for per-platform adapters and SDK initializers, and the sets of platforms listed for each ad
 * format. The sets are filled once in the static initializer, and all except
 * MEDIATOR_SDK_INITIALIZER are visible only inside this package.
 */
package com.lansaren.opensdk.ad.core;

import com.lansaren.opensdk.ad.AdPlatform;

import java.util.HashSet;
import java.util.Set;

public class AdapterConstant {
    /**
     * Suffixes that AdEventReporter appends to a cache id; they are not final, and its filter
     * compares against whatever values they hold when it runs.
     */
    public static String EVENT_LOADING = "_LOADING";
    public static String EVENT_SHOW = "_SHOW";
    public static String EVENT_LOAD_FAILED = "_LOAD_FAILED";
    public static String EVENT_LOAD_SUCCESS = "_LOAD_SUCCESS";
    public static String EVENT_REWARDED = "_REWARDED";
    public static String EVENT_CLICKED = "_CLICKED";
    /**
     * Logged as a whole event name, not as a suffix, when a default native ad is clicked.
     */
    public static String EVENT_DEFAULT_AD_CLICKED = "EVENT_DEFAULT_AD_CLICKED";


    /**
     * Templates for fully qualified class names; String.format with one platform string fills the
     * package segment after mediation, so a value "x" gives
     * com.lansaren.opensdk.ad.mediation.x.EyuSplashAdAdapter.
     */
    public static final String SPLASH_AD_FORMAT = "com.lansaren.opensdk.ad.mediation.%s.EyuSplashAdAdapter";
    public static final String INTERSTITIAL_AD_FORMAT = "com.lansaren.opensdk.ad.mediation.%s.EyuInterstitialAdAdapter";
    public static final String BANNER_AD_FORMAT = "com.lansaren.opensdk.ad.mediation.%s.EyuBannerAdAdapter";
    public static final String REWARD_AD_FORMAT = "com.lansaren.opensdk.ad.mediation.%s.EyuRewardAdAdapter";
    public static final String INTER_REWARD_AD_FORMAT = "com.lansaren.opensdk.ad.mediation.%s.EyuInterRewardAdAdapter";
    public static final String NATIVE_AD_FORMAT = "com.lansaren.opensdk.ad.mediation.%s.EyuNativeAdAdapter";
    public static final String SDK_INITIALIZER_FORMAT = "com.lansaren.opensdk.ad.mediation.%s.EyuSdkInitializer";

    /**
     * Full event name used by AdEventReporter.reportImpression, not combined with a cache id.
     */
    public static String EVENT_AD_IMPRESSION = "eyu_ad_impression";

    /**
     * Plain HashSets, so iteration order is unspecified and only membership carries meaning.
     */
    static final Set<AdPlatform> APPLICATION_INIT_PLATFORM;
    static final Set<AdPlatform> SPLASH_AD_ADAPTERS;
    static final Set<AdPlatform> INTERSTITIAL_AD_ADAPTERS;
    static final Set<AdPlatform> INTER_REWARD_AD_ADAPTERS;
    static final Set<AdPlatform> REWARD_AD_ADAPTERS;
    static final Set<AdPlatform> BANNER_AD_ADAPTERS;
    static final Set<AdPlatform> NATIVE_AD_ADAPTERS;
    public static final Set<AdPlatform> MEDIATOR_SDK_INITIALIZER;

    static {
        APPLICATION_INIT_PLATFORM = new HashSet<>();
        // MSDK is the only platform listed for application-time initialization and the only one
        // for splash ads.
        APPLICATION_INIT_PLATFORM.add(AdPlatform.MSDK);

        SPLASH_AD_ADAPTERS = new HashSet<>();
        SPLASH_AD_ADAPTERS.add(AdPlatform.MSDK);

        // The interstitial and rewarded lists hold the same 13 platforms.
        INTERSTITIAL_AD_ADAPTERS = new HashSet<>();
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.FACEBOOK);
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.ADMOB);
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.UNITY);
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.VUNGLE);
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.APPLOVIN);
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.MTG);
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.PANGLE);
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.MAX);
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.TOPON);
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.TRADPLUS);
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.MSDK);
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.GDT);
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.MOPUB);

        // FACEBOOK is the only platform listed for rewarded interstitial.
        INTER_REWARD_AD_ADAPTERS = new HashSet<>();
        INTER_REWARD_AD_ADAPTERS.add(AdPlatform.FACEBOOK);

        REWARD_AD_ADAPTERS = new HashSet<>();
        REWARD_AD_ADAPTERS.add(AdPlatform.FACEBOOK);
        REWARD_AD_ADAPTERS.add(AdPlatform.ADMOB);
        REWARD_AD_ADAPTERS.add(AdPlatform.UNITY);
        REWARD_AD_ADAPTERS.add(AdPlatform.VUNGLE);
        REWARD_AD_ADAPTERS.add(AdPlatform.APPLOVIN);
        REWARD_AD_ADAPTERS.add(AdPlatform.MTG);
        REWARD_AD_ADAPTERS.add(AdPlatform.PANGLE);
        REWARD_AD_ADAPTERS.add(AdPlatform.MAX);
        REWARD_AD_ADAPTERS.add(AdPlatform.TOPON);
        REWARD_AD_ADAPTERS.add(AdPlatform.TRADPLUS);
        REWARD_AD_ADAPTERS.add(AdPlatform.MSDK);
        REWARD_AD_ADAPTERS.add(AdPlatform.GDT);
        REWARD_AD_ADAPTERS.add(AdPlatform.MOPUB);

        // Banner lists 8 platforms; UNITY, VUNGLE, APPLOVIN, MTG and GDT appear for interstitial
        // and rewarded but not here.
        BANNER_AD_ADAPTERS = new HashSet<>();
        BANNER_AD_ADAPTERS.add(AdPlatform.FACEBOOK);
        BANNER_AD_ADAPTERS.add(AdPlatform.ADMOB);
        BANNER_AD_ADAPTERS.add(AdPlatform.MAX);
        BANNER_AD_ADAPTERS.add(AdPlatform.TOPON);
        BANNER_AD_ADAPTERS.add(AdPlatform.TRADPLUS);
        BANNER_AD_ADAPTERS.add(AdPlatform.PANGLE);
        BANNER_AD_ADAPTERS.add(AdPlatform.MSDK);
        BANNER_AD_ADAPTERS.add(AdPlatform.MOPUB);

        // Native is a subset of banner: MAX, TOPON and TRADPLUS are listed for banner but not for
        // native.
        NATIVE_AD_ADAPTERS = new HashSet<>();
        NATIVE_AD_ADAPTERS.add(AdPlatform.FACEBOOK);
        NATIVE_AD_ADAPTERS.add(AdPlatform.ADMOB);
        NATIVE_AD_ADAPTERS.add(AdPlatform.PANGLE);
        NATIVE_AD_ADAPTERS.add(AdPlatform.MSDK);
        NATIVE_AD_ADAPTERS.add(AdPlatform.MOPUB);

        // Public, unlike the other sets; it holds the same 13 platforms as the interstitial list,
        // added in a different order, which a HashSet does not keep.
        MEDIATOR_SDK_INITIALIZER = new HashSet<>();
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.MAX);
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.FACEBOOK);
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.ADMOB);
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.UNITY);
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.VUNGLE);
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.APPLOVIN);
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.MTG);
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.PANGLE);
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.TOPON);
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.TRADPLUS);
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.MSDK);
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.GDT);
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.MOPUB);
    }

}
