/*
 * Wraps an AppLovin MAX banner view as a BannerAdAdapter. loadAdInternal builds one MaxAdView on
 * the main activity and reuses it for later loads, and the listener field passes MAX callbacks on
 * to the base class's notify methods. destroyAd releases the view and clears it to null.
 * Auto-refresh is off while loading, and turns on only when the ad is displayed or on onResume.
 * onPause turns it off again, so refreshing follows both the ad's display and the host lifecycle.
 */
package com.lansaren.opensdk.ad.mediation.max;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.adapter.BannerAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.ad.base.model.AdRevenue;

public class EyuBannerAdAdapter extends BannerAdAdapter {
	private MaxAdView mAdView;

	public EyuBannerAdAdapter(Context context, AdKey key) {
		super(context, key);
	}

	@Override
	protected void loadAdInternal() {
		// Only the first load creates the view and attaches the listeners, so each view gets them
		// once.
		if (mAdView == null) {
			mAdView = new MaxAdView(getAdKey().getKey(), AdConfigManager.getInstance().getMainActivity());
			// Full parent width and a fixed height of 50 dp in pixels for the device density, e.g.
			// 150 px at density 3.0.
			mAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					AppLovinSdkUtils.dpToPx(mContext, 50)));
			// Refresh stays off until onAdDisplayed turns it on.
			mAdView.stopAutoRefresh();
			mAdView.setListener(mMaxAdViewAdListener);
			mAdView.setRevenueListener(new MaxAdRevenueListener() {
				@Override
				public void onAdRevenuePaid(MaxAd ad) {
					AdRevenue adRevenue = new AdRevenue();
					adRevenue.setRevenue(ad.getRevenue());
					notifyOnAdRevenuePaid(adRevenue);
				}
			});
		}
		mAdView.loadAd();
	}

	@Override
	public View getAdView() {
		return mAdView;
	}
	
	@Override
    protected void destroyAd() {
        if (mAdView != null) {
            mAdView.setListener(null);
            mAdView.destroy();
            // Clearing the field makes the next loadAdInternal build a new view.
            mAdView = null;
        }
        // The released view can no longer finish a load, so the loading flag is cleared.
        isLoading = false;
    }

	@Override
	public void onResume() {
		super.onResume();
		mAdView.startAutoRefresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		mAdView.stopAutoRefresh();
	}
	
	private final MaxAdViewAdListener mMaxAdViewAdListener = new MaxAdViewAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            // Stopped on each load, so a newly loaded banner does not refresh until it is
            // displayed.
            mAdView.stopAutoRefresh();
            setNetworkName(ad.getNetworkName());
            notifyOnAdLoaded();
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            mAdView.startAutoRefresh();
            notifyOnAdShowed();
            notifyOnImpression();
        }

        @Override
        public void onAdExpanded(MaxAd ad) {
        }

        @Override
        public void onAdCollapsed(MaxAd ad) {
        }

        @Override
        public void onAdHidden(MaxAd ad) {
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            notifyOnAdClicked();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // The failure text joins MAX's message and its load-failure info with "--".
            notifyOnAdFailedLoad(error.getCode(), error.getMessage() + "--" +error.getAdLoadFailureInfo());
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            notifyOnAdShowFailed(error.getCode(), error.getMessage());
        }
    };

}
