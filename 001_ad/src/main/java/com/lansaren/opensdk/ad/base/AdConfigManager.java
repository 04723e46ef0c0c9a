/*
 * Keeps one process-wide copy of the ad config, parsed from four JSON array strings into maps
 * keyed by id, and answers lookups that walk from a place to its cache group and type. parse must
 * run before any lookup returns anything, since every map starts empty and each parse first clears
 * all four. The getters hand out the live maps, so a later parse changes what earlier callers
 * hold. It also carries the load timeout that BaseAdAdapter posts and the activity last set as
 * main.
 */
package com.lansaren.opensdk.ad.base;

import android.app.Activity;

import com.lansaren.opensdk.ad.base.model.AdCache;
import com.lansaren.opensdk.ad.base.model.AdCacheChild;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.ad.base.model.AdPlace;
import com.lansaren.opensdk.common.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the parsed ad config: keys, cache groups, child groups and places, each looked up by id.
 */
public class AdConfigManager {
    private static final String TAG = "AdConfigManager";
    /**
     * How long an adapter waits for its network to answer a load, in ms.
     */
    private static final int LOAD_AD_TIMEOUT = 30 * 1000;
    /**
     * Built eagerly when the class loads; the private constructor leaves this the only instance.
     */
    private static final AdConfigManager sInstance = new AdConfigManager();

    private final Map<String, AdKey> mAdKeyMap = new HashMap<>();
    private final Map<String, AdCache> mAdCacheMap = new HashMap<>();
    private final Map<String, AdCacheChild> mAdCacheChildMap = new HashMap<>();
    private final Map<String, AdPlace> mAdPlaceMap = new HashMap<>();
    private Activity mMainActivity;

    public static AdConfigManager getInstance() {
        return sInstance;
    }

    private AdConfigManager() {
    }

    /**
     * Replaces the whole config. Each string is a JSON array of objects. A malformed string is
     * logged and what was read before it is kept.
     */
    public void parse(String adKeyConfig, String adGroupConfig, String adPlaceConfig, String adGroupChildConfig) {
        mAdKeyMap.clear();
        mAdCacheMap.clear();
        mAdCacheChildMap.clear();
        mAdPlaceMap.clear();
        try {
            // The arrays are read in the order keys, groups, children, places, so a malformed
            // group string leaves the key map filled and the other three empty.
            JSONArray keys = new JSONArray(adKeyConfig);
            for (int i = 0; i < keys.length(); i++) {
                // getJSONObject throws for an element that is not an object, which ends the parse
                // the same way a malformed string does.
                AdKey adKey = new AdKey(keys.getJSONObject(i));
                // An id that appears twice keeps its last entry.
                mAdKeyMap.put(adKey.getId(), adKey);
            }
            JSONArray caches = new JSONArray(adGroupConfig);
            for (int i = 0; i < caches.length(); i++) {
                AdCache adCache = new AdCache(caches.getJSONObject(i));
                mAdCacheMap.put(adCache.getId(), adCache);
            }
            JSONArray children = new JSONArray(adGroupChildConfig);
            for (int i = 0; i < children.length(); i++) {
                AdCacheChild adCacheChild = new AdCacheChild(children.getJSONObject(i));
                mAdCacheChildMap.put(adCacheChild.getId(), adCacheChild);
            }
            JSONArray places = new JSONArray(adPlaceConfig);
            for (int i = 0; i < places.length(); i++) {
                AdPlace adPlace = new AdPlace(places.getJSONObject(i));
                mAdPlaceMap.put(adPlace.getId(), adPlace);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "parse ad config error", e);
        }
    }

    public AdKey getAdKey(String id) {
        return mAdKeyMap.get(id);
    }

    public AdCache getAdCache(String id) {
        return mAdCacheMap.get(id);
    }

    public AdCacheChild getAdCacheChild(String id) {
        return mAdCacheChildMap.get(id);
    }

    public AdPlace getAdPlace(String id) {
        return mAdPlaceMap.get(id);
    }

    public Map<String, AdCache> getAdCacheMap() {
        return mAdCacheMap;
    }

    public Map<String, AdPlace> getAdPlaceMap() {
        return mAdPlaceMap;
    }

    /**
     * place -> cache -> type, matched to an AdFormat label ignoring case. null for an unknown place,
     * cache or type.
     */
    public AdFormat getAdFormat(String placeId) {
        // Example: a cache of type "REWARDED" yields REWARDED and "rewardedinterstitial" yields
        // REWARDED_INTERSTITIAL, as the whole label must match; "reward" matches no label and
        // gives null.
        AdPlace adPlace = getAdPlace(placeId);
        AdCache adCache = adPlace == null ? null : getAdCache(adPlace.getCacheGroupId());
        if (adCache != null) {
            for (AdFormat adFormat : AdFormat.values()) {
                if (adFormat.getLabel().equalsIgnoreCase(adCache.getType())) {
                    return adFormat;
                }
            }
        }
        return null;
    }

    public boolean isAutoLoad(String cacheId) {
        AdCache adCache = getAdCache(cacheId);
        // An unknown cache id counts as not auto-loading.
        return adCache != null && adCache.isAutoLoad();
    }

    public String getNativeLayout(String placeId) {
        AdPlace adPlace = getAdPlace(placeId);
        return adPlace == null ? null : adPlace.getNativeLayout();
    }

    /**
     * Whether any configured key is of this network.
     */
    public boolean hasSdkConfig(String network) {
        for (AdKey adKey : mAdKeyMap.values()) {
            // The network name must match exactly, case included.
            if (adKey.getNetwork().equals(network)) {
                return true;
            }
        }
        return false;
    }

    public int getLoadAdTimeout() {
        return LOAD_AD_TIMEOUT;
    }

    public void setMainActivity(Activity activity) {
        // Kept until replaced; getMainActivity returns null before the first call.
        mMainActivity = activity;
    }

    public Activity getMainActivity() {
        return mMainActivity;
    }
}
