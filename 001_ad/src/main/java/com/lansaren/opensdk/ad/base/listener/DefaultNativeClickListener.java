package com.lansaren.opensdk.ad.base.listener;

import com.lansaren.opensdk.ad.base.adapter.NativeAdAdapter;

/**
 * Hears a click on a native ad container that holds an ad.
 */
public interface DefaultNativeClickListener {
    void onDefaultNativeAdClicked(NativeAdAdapter adAdapter, String adPlaceId);
}
