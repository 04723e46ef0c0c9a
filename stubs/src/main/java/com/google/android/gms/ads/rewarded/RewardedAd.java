// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a plain replacement with only the members this project's plug-ins call.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInSupport;

/**
 * A loaded rewarded ad. Showing plays it through on the main looper and
 * grants one reward.
 */
public class RewardedAd {

    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd(String adUnitId) {
    }

    /** Answers on the main looper: an ad for a non-empty ad unit id, else a load error. */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
            final RewardedAdLoadCallback callback) {
        StandInSupport.load(adUnitId, RewardedAd::new, callback::onAdLoaded, callback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Posts onAdShowedFullScreenContent, the reward, then onAdDismissedFullScreenContent. */
    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        StandInSupport.show(fullScreenContentCallback, () -> {
            if (listener != null) {
                listener.onUserEarnedReward(new RewardItem());
            }
        });
    }
}
