/*
 * Wraps the Google Mobile Ads interstitial format behind the InterstitialAdAdapter base class.
 * loadAdInternal requests an ad for the key from getAdKey and keeps the result in mInterstitialAd,
 * which isAdLoaded checks and showAdInternal displays. Load and full-screen callbacks are passed
 * on to the base class through its notify methods. The held ad is cleared once it shows, fails to
 * show or is dismissed, so isAdLoaded turns false after a show and another load is needed before
 * the next one.
 */
package com.lansaren.opensdk.ad.mediation.admob;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.lansaren.opensdk.ad.base.adapter.InterstitialAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class EyuInterstitialAdAdapter extends InterstitialAdAdapter {

    /**
     * Null until a load succeeds, and null again after a load failure or any full-screen event;
     * isAdLoaded depends only on this field.
     */
    private InterstitialAd mInterstitialAd;

    public EyuInterstitialAdAdapter(Context context, AdKey adKey) {
        super(context, adKey);
    }

    @Override
    protected void loadAdInternal() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(mContext, getAdKey().getKey(), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                // The full-screen callback is attached as soon as the ad arrives and before
                // notifyOnAdLoaded, so it is in place before anything is told the ad can be shown.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        mInterstitialAd = null;
                        notifyOnAdFailedLoad(adError.getCode(), adError.getMessage() + "_" + adError.getMessage());
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared when the ad appears rather than on dismissal, so isAdLoaded is
                        // already false while the ad is still on screen.
                        mInterstitialAd = null;
                        notifyOnAdShowed();
                        notifyOnImpression();
                        notifyOnAdRevenuePaid(null);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mInterstitialAd = null;
                        notifyOnAdClosed();
                    }
                });
                notifyOnAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
                notifyOnAdFailedLoad(loadAdError.getCode(), loadAdError.getMessage() + "_" + loadAdError.getResponseInfo());
            }
        });
    }

    @Override
    protected void showAdInternal(Activity activity) {
        // Precondition: a load has succeeded and no show has started since, otherwise
        // mInterstitialAd is null here.
        mInterstitialAd.show(activity);
    }

    @Override
    public boolean isAdLoaded() {
        return mInterstitialAd != null;
    }

    @Override
    protected void destroyAd() {
    }
}
