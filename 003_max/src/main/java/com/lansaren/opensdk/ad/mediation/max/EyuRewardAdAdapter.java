/*
 * Adapts an AppLovin MAX rewarded ad to RewardAdAdapter. loadAdInternal gets a MaxRewardedAd for
 * the ad key on the main activity, attaches the listeners once, and loads it. The listener passes
 * MAX callbacks, including onUserRewarded, to the base class's notify methods. A timeout during
 * loading destroys and clears the instance. A close does not destroy the ad; it cancels the base
 * class's showing check.
 */
package com.lansaren.opensdk.ad.mediation.max;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.adapter.RewardAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.ad.base.model.AdRevenue;

public class EyuRewardAdAdapter extends RewardAdAdapter {
    private MaxRewardedAd rewardedAd;

    public EyuRewardAdAdapter(Context context, AdKey key) {
        super(context, key);
        // Replaces the base class's checkShowingTime with 5000; notifyOnAdClosed below cancels
        // that check.
        checkShowingTime = 5000 ;
    }

    @Override
    protected void loadAdInternal() {
        if (rewardedAd == null) {
            // Obtained through MaxRewardedAd.getInstance rather than a constructor, keyed by the
            // ad unit id.
            rewardedAd = MaxRewardedAd.getInstance(getAdKey().getKey(), AdConfigManager.getInstance().getMainActivity());
            rewardedAd.setListener(mMaxRewardedAdListener);
            rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    AdRevenue adRevenue = new AdRevenue();
                    adRevenue.setRevenue(ad.getRevenue());
                    notifyOnAdRevenuePaid(adRevenue);
                }
            });

        }
        rewardedAd.loadAd();
    }

    @Override
    protected void showAdInternal(Activity activity) {
        rewardedAd.showAd();
    }

    @Override
    public boolean isAdLoaded() {
        // The null check comes first, so before any load, or after a timeout cleared the field,
        // this reports false.
        return rewardedAd != null && rewardedAd.isReady();
    }

    @Override
    public void onLoadAdTimeout() {
        // Only a load still in progress is torn down. The listener is detached before destroy so
        // late callbacks from the dropped instance do not reach this adapter.
        if (isAdLoading()) {
            if (rewardedAd != null) {
                rewardedAd.setListener(null);
                rewardedAd.destroy();
                rewardedAd = null;
            }
        }
        super.onLoadAdTimeout();
    }

    @Override
    protected void notifyOnAdClosed() {
        // The showing check is cancelled before the close is passed on, because the ad is no
        // longer on screen.
        cancelCheckShowing();
        super.notifyOnAdClosed();
    }

    private final MaxRewardedAdListener mMaxRewardedAdListener = new MaxRewardedAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            setNetworkName(ad.getNetworkName());
            notifyOnAdLoaded();
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            notifyOnAdShowed();
            notifyOnImpression();
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            // Hiding counts as closing and goes through the override above.
            notifyOnAdClosed();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            notifyOnAdClicked();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // Only MAX's message is passed here, without the load-failure info the other adapters
            // add.
            notifyOnAdFailedLoad(error.getCode(), error.getMessage());
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            notifyOnAdShowFailed(error.getCode(), error.getMessage());
        }

        @Override
        public void onRewardedVideoStarted(MaxAd ad) {
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            // The reward is granted on onUserRewarded, not on video completion, whose callback is
            // empty. The reward amount is not passed on.
            notifyOnRewarded();
        }
    };

}
