// Stand-in for AppLovin MAX (com.applovin): a plain replacement with only the members this project's plug-ins call.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * A rewarded ad, one instance per ad unit id. Load it, then show it once per load; a show grants
 * one reward.
 */
public class MaxRewardedAd extends FullScreenAd<MaxRewardedAdListener> {

    private static final MaxReward REWARD = new MaxReward();
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
        this.adUnitId = adUnitId;
    }

    /** The instance for this ad unit id, made on first use or after the previous one was destroyed. */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return INSTANCES.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    /** Also drops this instance, so a later getInstance makes a new one. */
    @Override
    public void destroy() {
        super.destroy();
        synchronized (MaxRewardedAd.class) {
            INSTANCES.remove(adUnitId, this);
        }
    }

    /** Posts displayed, video started, revenue, video completed, rewarded, hidden. */
    @Override
    void playThrough(MaxAd ad) {
        events.report(l -> l.onAdDisplayed(ad));
        events.report(l -> l.onRewardedVideoStarted(ad));
        events.reportRevenue(ad);
        events.report(l -> l.onRewardedVideoCompleted(ad));
        events.report(l -> l.onUserRewarded(ad, REWARD));
        events.report(l -> l.onAdHidden(ad));
    }
}
