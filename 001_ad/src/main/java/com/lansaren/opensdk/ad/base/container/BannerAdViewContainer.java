package com.lansaren.opensdk.ad.base.container;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.base.adapter.BannerAdAdapter;

/**
 * The app's ViewGroup that one banner place shows in, and the banner it holds.
 */
public class BannerAdViewContainer {
    private final ViewGroup mContainer;
    private BannerAdAdapter mBannerAdAdapter;
    private boolean mCanShow;
    private boolean mNeedUpdate;

    public BannerAdViewContainer(Activity activity, ViewGroup container) {
        mContainer = container;
    }

    public void setCanShow(boolean canShow) {
        mCanShow = canShow;
    }

    public void setNeedUpdate(boolean needUpdate) {
        mNeedUpdate = needUpdate;
    }

    /**
     * Puts the adapter's view into the container in place of the banner shown before, which is
     * destroyed.
     */
    public void updateBannerAd(BannerAdAdapter adapter) {
        View adView = adapter.getAdView();
        if (mBannerAdAdapter != null && mBannerAdAdapter != adapter) {
            mContainer.removeView(mBannerAdAdapter.getAdView());
            mBannerAdAdapter.destroy();
        }
        mContainer.addView(adView);
        mBannerAdAdapter = adapter;
        mNeedUpdate = false;
    }

    public BannerAdAdapter getBannerAdAdapter() {
        return mBannerAdAdapter;
    }
}
