/*
 * Owns one cache group per ad cache of a single format and maps public place ids to those groups.
 * init builds the map once from AdConfigManager, keeping only caches that some place points to and
 * whose type matches the format label. Each group gets this controller as its listener, so group
 * events come back through the EyuAdListener methods below and are relayed to the listener given
 * to init. Calls made by place id look up that place's cache group, stamp the place id on it and
 * delegate. An unknown place is logged and ignored.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.EyuAd;
import com.lansaren.opensdk.ad.EyuAdListener;
import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdCache;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.ad.base.model.AdPlace;
import com.lansaren.opensdk.ad.base.model.LoadAdError;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class BaseAdController implements CommonBaseAdController, EyuAdListener {

    protected String tag;
    /**
     * Empty until init, so any lookup before init finds no group.
     */
    protected Map<String, BaseAdCacheGroup<?>> mAdCacheGroupMap;
    protected EyuAdListener mAdsListener;
    protected final AdFormat mAdFormat;
    private final Context mContext;
    /**
     * Guards init so the groups are built only once; later calls keep the first listener.
     */
    private boolean isInit;

    public BaseAdController(Context context, AdFormat adFormat){
        this.tag = this.getClass().getSimpleName();
        this.mAdCacheGroupMap = Collections.emptyMap();
        this.mAdFormat = adFormat;
        this.mContext = context;
    }

    @Override
    public void init(EyuAdListener adsListener) {
        if (!isInit) {
            isInit = true;
            this.mAdsListener = adsListener;
            mAdCacheGroupMap = initAdCacheGroupByType(mContext, this);
        }
    }

    /**
     * Applies the same place and type filter as initAdCacheGroupByType, then loads only caches
     * flagged auto-load. Groups get no place id here, so their callbacks carry whatever id was
     * last set, or "auto" if none was.
     */
    public void autoLoad() {
        Map<String, AdCache> adCacheMap = AdConfigManager.getInstance().getAdCacheMap();
        Map<String, AdPlace> adPlaceMap = AdConfigManager.getInstance().getAdPlaceMap();

        Set<String> cacheGroups = new HashSet<>();

        // A cache counts only if at least one place references it; several places may share one
        // cache and thus one group.
        for(AdPlace adPlace : adPlaceMap.values()) {
            cacheGroups.add(adPlace.getCacheGroupId());
        }

        for (AdCache adCache : adCacheMap.values()) {
            if(cacheGroups.contains(adCache.getId()) && mAdFormat.getLabel().equalsIgnoreCase(adCache.getType())) {
                BaseAdCacheGroup<?> cacheGroup = mAdCacheGroupMap.get(adCache.getId());
                if(cacheGroup != null && adCache.isAutoLoad()) {
                    cacheGroup.loadAd();
                }
            }
        }
    }

    /**
     * Example: places P1 and P2 both point at cache C1 of type "interstitial", and cache C2 of
     * type "INTERSTITIAL" has no place. If the format label matches "interstitial" ignoring case,
     * only C1 gets a group, and P1 and P2 share it.
     */
    private Map<String, BaseAdCacheGroup<?>> initAdCacheGroupByType(Context context, EyuAdListener eyuAdListener) {
        Map<String, AdCache> adCacheMap = AdConfigManager.getInstance().getAdCacheMap();
        Map<String, AdPlace> adPlaceMap = AdConfigManager.getInstance().getAdPlaceMap();
        Set<String> cacheGroups = new HashSet<>();
        for(AdPlace adPlace : adPlaceMap.values()) {
            cacheGroups.add(adPlace.getCacheGroupId());
        }

        Map<String, BaseAdCacheGroup<?>> adCacheGroupMap = new HashMap<>();
        for (AdCache adCache : adCacheMap.values()) {
            if(cacheGroups.contains(adCache.getId()) && mAdFormat.getLabel().equalsIgnoreCase(adCache.getType())) {
                BaseAdCacheGroup<?> cacheGroup = createGroup(mAdFormat);
                if(cacheGroup != null) {
                    // The group is put into the map before its init; the map is only assigned to
                    // mAdCacheGroupMap after this method returns.
                    adCacheGroupMap.put(adCache.getId(), cacheGroup);
                    cacheGroup.init(context, adCache.getId(), eyuAdListener);
                }
            }
        }
        return adCacheGroupMap;
    }

    /**
     * Returns null for any format without a case here, and the caller then skips that cache.
     */
    private BaseAdCacheGroup<?> createGroup(AdFormat adFormat) {
        BaseAdCacheGroup<?> cacheGroup = null;
        switch (adFormat) {
            case INTERSTITIAL:
                cacheGroup = new InterstitialAdCacheGroup();
                break;
            case REWARDED:
                cacheGroup = new RewardAdCacheGroup();
                break;
            case REWARDED_INTERSTITIAL:
                cacheGroup = new InterRewardAdCacheGroup();
                break;
            case NATIVE:
                cacheGroup = new NativeAdCacheGroup();
                break;
            case BANNER:
                cacheGroup = new BannerAdCacheGroup();
                break;
            case SPLASH:
                cacheGroup = new SplashAdCacheGroup();
                break;
            default:
                break;
        }
        return cacheGroup;
    }

    @Override
    public void loadAd(String adPlaceId) {
        LogUtil.d(tag, "loadAd adPlaceId = " + adPlaceId);
        BaseAdCacheGroup<?> adCacheGroup = getAdCacheGroup(adPlaceId);
        if(adCacheGroup != null) {
            adCacheGroup.loadAd();
        }
    }

    @Override
    public void loadAllAd(String adPlaceId) {
        LogUtil.d(tag, "loadAd loadAllAd = " + adPlaceId);
        BaseAdCacheGroup<?> adCacheGroup = getAdCacheGroup(adPlaceId);
        if(adCacheGroup != null) {
            adCacheGroup.loadAll();
        }
    }

    @Override
    public void show(Activity activity, String adPlaceId) {
        // Delegates with a null dismiss runnable.
        show(activity, adPlaceId, null);
    }

    public void show(Activity activity, String adPlaceId, Runnable adDismissedRunnable) {
        LogUtil.d(tag, "show Ad  adPlaceId = " + adPlaceId);
        BaseAdCacheGroup<?> adCacheGroup = getAdCacheGroup(adPlaceId);
        if(adCacheGroup != null) {
            adCacheGroup.show(activity, adDismissedRunnable);
        }
    }

    /**
     * No-op in this class.
     */
    public void show(Activity activity, ViewGroup viewGroup, String adPlaceId, Object extra) {

    }

    /**
     * Looks the group up directly instead of through getAdCacheGroup, so a check does not change
     * the group's place id and logs nothing for an unknown place.
     */
    @Override
    public boolean isAdLoaded(String placeId) {
        AdPlace adPlace = AdConfigManager.getInstance().getAdPlace(placeId);
        if(adPlace != null) {
            String adCacheId = adPlace.getCacheGroupId();
            BaseAdCacheGroup<?> cacheGroup = mAdCacheGroupMap.get(adCacheId);
            if(cacheGroup != null) {
                return cacheGroup.isAdLoaded();
            }
        }
        return false;
    }

    public boolean isHighGroupLoaded(String placeId) {
        AdPlace adPlace = AdConfigManager.getInstance().getAdPlace(placeId);
        if(adPlace != null) {
            String adCacheId = adPlace.getCacheGroupId();
            BaseAdCacheGroup<?> cacheGroup = mAdCacheGroupMap.get(adCacheId);
            if(cacheGroup != null) {
                return cacheGroup.isHighGroupLoaded();
            }
        }
        return false;
    }

    /**
     * Iterates a copy of the groups rather than the map's live values view.
     */
    public void onAppVisibleChange(final boolean visible) {
        final Collection<BaseAdCacheGroup<?>> values = mAdCacheGroupMap.values();
        final Set<BaseAdCacheGroup<?>> baseAdCacheGroups = new HashSet<>(values);
        for (BaseAdCacheGroup<?> baseAdCacheGroup : baseAdCacheGroups) {
            baseAdCacheGroup.onAppVisibleChange(visible);
        }
    }

    /**
     * Activity lifecycle hooks are no-ops in this class.
     */
    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(final Activity activity) {
    }

    /**
     * Side effect: sets the place id on the group it finds. Events the group sends afterwards
     * carry this id until a lookup through another place sharing the same cache replaces it.
     */
    protected BaseAdCacheGroup<?> getAdCacheGroup(String placeId) {
        AdPlace adPlace = AdConfigManager.getInstance().getAdPlace(placeId);
        if(adPlace != null) {
            String adCacheId = adPlace.getCacheGroupId();
            BaseAdCacheGroup<?> baseAdCacheGroup = mAdCacheGroupMap.get(adCacheId);
            if(baseAdCacheGroup != null) {
                baseAdCacheGroup.setAdPlaceId(placeId);
                return baseAdCacheGroup;
            }
        }

        LogUtil.e(tag, "CacheGroup is null for adPlaceId = " + placeId);
        return null;
    }


    /**
     * The cast to T is unchecked, so a wrong type shows up as a ClassCastException where the
     * caller uses the result. Null comes back when the place has no group or no adapter is
     * available.
     */
    protected <T extends BaseAdAdapter> T getAvailableAdapter(String adPlaceId) {
        BaseAdCacheGroup<?> adCacheGroup = getAdCacheGroup(adPlaceId);
        if(adCacheGroup == null) {
            return null;
        }
        T ad = (T) adCacheGroup.getAvailableAdapter();
        if(ad == null) {
            LogUtil.e("getAvailableAdapter return null");
        }
        return ad;
    }

    // EyuAdListener

    @Override
    public void onAdReward(EyuAd eyuAd) {
        if(mAdsListener != null) {
            mAdsListener.onAdReward(eyuAd);
        }
    }

    @Override
    public void onAdLoaded(EyuAd eyuAd) {
        if(mAdsListener != null) {
            mAdsListener.onAdLoaded(eyuAd);
        }
    }

    @Override
    public void onAdShowed(EyuAd eyuAd) {
        if(mAdsListener != null) {
            mAdsListener.onAdShowed(eyuAd);
        }
    }

    @Override
    public void onAdClosed(EyuAd eyuAd) {
        if(mAdsListener != null) {
            mAdsListener.onAdClosed(eyuAd);
        }
    }

    @Override
    public void onAdClicked(EyuAd eyuAd) {
        if(mAdsListener != null) {
            mAdsListener.onAdClicked(eyuAd);
        }
    }

    @Override
    public void onDefaultNativeAdClicked(EyuAd eyuAd) {
        if(mAdsListener != null) {
            mAdsListener.onDefaultNativeAdClicked(eyuAd);
        }
    }

    @Override
    public void onAdLoadFailed(EyuAd eyuAd, LoadAdError error) {
        if(mAdsListener != null) {
            mAdsListener.onAdLoadFailed(eyuAd, error);
        }
    }

    @Override
    public void onImpression(EyuAd eyuAd) {
        if(mAdsListener != null) {
            mAdsListener.onImpression(eyuAd);
        }
    }

    @Override
    public void onAdRevenuePained(EyuAd eyuAd) {
        if(mAdsListener != null) {
            mAdsListener.onAdRevenuePained(eyuAd);
        }
    }

    @Override
    public void onAdShowFailed(EyuAd eyuAd) {
        if(mAdsListener != null) {
            mAdsListener.onAdShowFailed(eyuAd);
        }
    }
}
