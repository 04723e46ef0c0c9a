/*
 * Wraps one app view and fills it from whichever native adapter was drawn last, destroying the one
 * it replaces. Clicks are forwarded with the place id, and the can-show and need-update flags are
 * held for the caller, with drawing clearing need-update.
 */
package com.lansaren.opensdk.ad.base.container;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lansaren.opensdk.ad.base.adapter.NativeAdAdapter;
import com.lansaren.opensdk.ad.base.listener.DefaultNativeClickListener;

/**
 * The view a native ad is drawn into: its views named eyu_native_title, eyu_native_body and
 * eyu_native_cta get the ad's texts. A click on it while it holds an ad goes to the
 * DefaultNativeClickListener.
 */
public class NativeAdViewContainer {
    private final View mAdView;
    private NativeAdAdapter mNativeAdAdapter;
    private DefaultNativeClickListener mAdsListener;
    private Activity mOwner;
    private String mAdPlaceId;
    private boolean mCanShow;
    private boolean mNeedUpdate;

    public NativeAdViewContainer(View adView) {
        mAdView = adView;
        // The listener reads the fields at click time, so the adapter, click listener and place id
        // can be set after construction; a click before any ad is drawn does nothing.
        mAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNativeAdAdapter != null && mAdsListener != null) {
                    mAdsListener.onDefaultNativeAdClicked(mNativeAdAdapter, mAdPlaceId);
                }
            }
        });
    }

    /**
     * Draws the adapter's ad in place of the one shown before, which is destroyed.
     */
    public void updateNativeAd(NativeAdAdapter adapter) {
        // Drawing the same adapter again does not destroy it, it only redraws the texts.
        if (mNativeAdAdapter != null && mNativeAdAdapter != adapter) {
            mNativeAdAdapter.destroy();
        }
        mNativeAdAdapter = adapter;
        mNeedUpdate = false;
        // Texts are set before showAd so the ad is filled in by the time it reports itself shown.
        setText("eyu_native_title", adapter.getTitle());
        setText("eyu_native_body", adapter.getBody());
        setText("eyu_native_cta", adapter.getCallToAction());
        // The adapter reports showed and impression only when this container differs from its last
        // one, so repeated redraws here count once.
        adapter.showAd(this);
    }

    private void setText(String idName, String text) {
        // Ids are looked up by name at run time, so the layout only needs views with these names.
        int id = mAdView.getResources().getIdentifier(idName, "id", mAdView.getContext().getPackageName());
        View view = mAdView.findViewById(id);
        // When the layout has no TextView under that name, that text is skipped without error.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public NativeAdAdapter getNativeAdAdapter() {
        return mNativeAdAdapter;
    }

    public void setVisibility(int visibility) {
        mAdView.setVisibility(visibility);
    }

    public void setAdsListener(DefaultNativeClickListener adsListener) {
        mAdsListener = adsListener;
    }

    public void setOwner(Activity owner) {
        mOwner = owner;
    }

    public void setAdPlaceId(String adPlaceId) {
        mAdPlaceId = adPlaceId;
    }

    public String getAdPlaceId() {
        return mAdPlaceId;
    }

    public void setCanShow(boolean canShow) {
        mCanShow = canShow;
    }

    public boolean isCanShow() {
        return mCanShow;
    }

    public void setNeedUpdate(boolean needUpdate) {
        mNeedUpdate = needUpdate;
    }

    public boolean isNeedUpdate() {
        return mNeedUpdate;
    }
}
