/*
 * Adapts the Google Mobile Ads rewarded format to RewardAdAdapter. loadAdInternal fetches an ad
 * for the key from getAdKey and stores it in rewardedAd, which isAdLoaded checks and
 * showAdInternal displays. Both load outcomes call cancelTimeoutTask before notifying the base
 * class. Unlike load, the full-screen events are hooked up only at show time, and the reward
 * callback is handed straight to show.
 */
package com.lansaren.opensdk.ad.mediation.admob;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.lansaren.opensdk.ad.base.adapter.RewardAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class EyuRewardAdAdapter extends RewardAdAdapter {

    private RewardedAd rewardedAd;

    public EyuRewardAdAdapter(Context context, AdKey adKey) {
        super(context, adKey);
    }

    @Override
    protected void loadAdInternal() {
        RewardedAd.load(mContext, getAdKey().getKey(),
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        // Qualified with the outer class because the callback parameter has the
                        // same name and would otherwise shadow the field.
                        EyuRewardAdAdapter.this.rewardedAd = rewardedAd;
                        cancelTimeoutTask();
                        notifyOnAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        EyuRewardAdAdapter.this.rewardedAd = null;
                        cancelTimeoutTask();
                        notifyOnAdFailedLoad(loadAdError.getCode(), loadAdError.getMessage() + "_" + loadAdError.getResponseInfo());
                    }
                });
    }

    @Override
    protected void showAdInternal(Activity activity) {
        // Precondition: rewardedAd is non-null, meaning isAdLoaded is true; the callback is set
        // again on every show.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                rewardedAd = null;
                notifyOnAdFailedLoad(adError.getCode(), adError.getMessage());
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Clearing the field here makes isAdLoaded false during playback. The callbacks
                // below never read the field, so the dismissal and reward reports still go
                // through.
                rewardedAd = null;
                notifyOnAdShowed();
                notifyOnImpression();
                notifyOnAdRevenuePaid(null);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                rewardedAd = null;
                notifyOnAdClosed();
            }
        });
        // The reward is reported on its own, through this listener, and not as part of dismissal,
        // so notifyOnRewarded runs only when the SDK says the user earned it.
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                notifyOnRewarded();
            }
        });
    }

    @Override
    public boolean isAdLoaded() {
        return rewardedAd != null;
    }
}
