package com.lansaren.opensdk.ad.base.adapter;

import android.content.Context;

import com.lansaren.opensdk.ad.base.container.NativeAdViewContainer;
import com.lansaren.opensdk.ad.base.model.AdKey;

/**
 * A native ad: its texts are drawn by a NativeAdViewContainer into the app's views.
 */
public abstract class NativeAdAdapter extends BaseAdAdapter {
    private NativeAdViewContainer mContainer;

    public NativeAdAdapter(Context context, AdKey adKey) {
        super(context, adKey);
    }

    public abstract String getTitle();

    public abstract String getBody();

    public abstract String getCallToAction();

    /**
     * Reports the ad shown in this container; showing it again in the same container reports
     * nothing more.
     */
    public void showAd(NativeAdViewContainer container) {
        if (mContainer != container) {
            mContainer = container;
            notifyOnAdShowed();
            notifyOnImpression();
        }
    }
}
