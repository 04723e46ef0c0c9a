/*
 * Loads one Google Mobile Ads native ad for the key's unit id and holds it in mNativeAd, which
 * drives isAdLoaded and the three text getters. A success stores the ad and notifies that it
 * loaded. A failure clears the field and reports the Google error code, with the message and
 * response info. destroyAd releases the ad and clears the field, so the adapter then reads as not
 * loaded.
 */
package com.lansaren.opensdk.ad.mediation.admob;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lansaren.opensdk.ad.base.adapter.NativeAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Adapter for a Google Mobile Ads native ad. The loaded ad's texts are drawn by the SDK's native
 * container.
 */
public class EyuNativeAdAdapter extends NativeAdAdapter {

    private NativeAd mNativeAd;

    public EyuNativeAdAdapter(Context context, AdKey adKey) {
        super(context, adKey);
    }

    @Override
    protected void loadAdInternal() {
        // getKey is the ad unit id passed to AdLoader; mContext comes from the base adapter.
        AdLoader adLoader = new AdLoader.Builder(mContext, getAdKey().getKey())
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        mNativeAd = nativeAd;
                        notifyOnAdLoaded();
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing here makes isAdLoaded answer false after any failed load.
                        mNativeAd = null;
                        // The message joins the error text and the response info with an
                        // underscore.
                        notifyOnAdFailedLoad(loadAdError.getCode(), loadAdError.getMessage() + "_" + loadAdError.getResponseInfo());
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean isAdLoaded() {
        return mNativeAd != null;
    }

    @Override
    public String getTitle() {
        // The text getters need a loaded ad; with mNativeAd null they throw NullPointerException.
        return mNativeAd.getHeadline();
    }

    @Override
    public String getBody() {
        return mNativeAd.getBody();
    }

    @Override
    public String getCallToAction() {
        return mNativeAd.getCallToAction();
    }

    @Override
    protected void destroyAd() {
        // The null check lets destroyAd run before any load or more than once.
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }
}
