package com.lansaren.opensdk.ad.base.adapter;

import android.content.Context;
import android.view.View;

import com.lansaren.opensdk.ad.base.model.AdKey;

/**
 * A banner: a view that the SDK puts into the app's container. It counts as loaded from its first
 * successful load on, as the network refreshes it in place.
 */
public abstract class BannerAdAdapter extends BaseAdAdapter {
    private boolean mLoaded;

    public BannerAdAdapter(Context context, AdKey adKey) {
        super(context, adKey);
    }

    public abstract View getAdView();

    @Override
    public boolean isAdLoaded() {
        return mLoaded;
    }

    @Override
    protected void notifyOnAdLoaded() {
        mLoaded = true;
        super.notifyOnAdLoaded();
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
