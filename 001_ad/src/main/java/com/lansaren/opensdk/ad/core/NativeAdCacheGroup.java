package com.lansaren.opensdk.ad.core;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.base.adapter.NativeAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdFormat;

import java.util.Set;

/**
 * Its adapters are shown by the controller, in the app's containers.
 */
class NativeAdCacheGroup extends BaseAdCacheGroup<NativeAdAdapter> {

    @Override
    protected Set<AdPlatform> onInitPlatform() {
        return AdapterConstant.NATIVE_AD_ADAPTERS;
    }

    @Override
    public AdFormat initAdFormat() {
        return AdFormat.NATIVE;
    }
}
