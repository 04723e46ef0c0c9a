/*
 * Passes showAd straight to the plug-in's showAdInternal; unlike the rewarded adapter, it posts no
 * check that the show really happened, and its load and callbacks come from BaseAdAdapter.
 */
package com.lansaren.opensdk.ad.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.lansaren.opensdk.ad.base.model.AdKey;

/**
 * A full-screen ad. Interstitial and rewarded-interstitial plug-ins extend it.
 */
public abstract class InterstitialAdAdapter extends BaseAdAdapter {

    public InterstitialAdAdapter(Context context, AdKey adKey) {
        super(context, adKey);
    }

    public void showAd(Activity activity) {
        showAdInternal(activity);
    }

    protected abstract void showAdInternal(Activity activity);
}
