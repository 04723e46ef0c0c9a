/*
 * Turns the ad cache configuration into ready adapter objects for one ad format. For a cache id,
 * initAdapterList or initAdapterGroups first fills mAdAdapterClassNamesMap with an adapter class
 * name for each configured platform. It then walks the cache's child ids, looks up each child's
 * key ids and calls newAdapter for every key that exists. newAdapter resolves the key's network to
 * a class through that map, builds it with its (Context, AdKey) constructor, and sets the platform
 * parameters, the mediator platform and the shared internal listener on it. Because only the init
 * calls fill the map, newAdapter returns null for every key until one of them has run.
 */
package com.lansaren.opensdk.ad.core;

import android.content.Context;
import android.util.Pair;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.listener.BaseAdListener;
import com.lansaren.opensdk.ad.base.model.AdCache;
import com.lansaren.opensdk.ad.base.model.AdCacheChild;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Builds ad adapter instances by reflection from the ad config. The class name comes from the ad
 * format and the platform name, so BANNER with a platform named "x" gives
 * "com.lansaren.opensdk.ad.mediation.x.EyuBannerAdAdapter".
 */
public class AdapterCreateManager<T extends BaseAdAdapter> {

    private static final String TAG = AdapterCreateManager.class.getSimpleName();
    /**
     * Keyed by platform network and rewritten on every init call, so newAdapter uses the format of
     * the most recent initAdapterList or initAdapterGroups call.
     */
    private final HashMap<String, String> mAdAdapterClassNamesMap = new HashMap<>();
    /**
     * Platforms whose class names are registered on each init call; a key whose network matches
     * none of them gets no adapter.
     */
    private final Set<AdPlatform> mAdPlatforms;
    /**
     * Handed to every adapter that newAdapter builds, so all adapter events from this manager
     * reach this one listener.
     */
    private final BaseAdListener<T> mInternalAdListener;
    /**
     * Passed as the first constructor argument of every adapter built here.
     */
    private Context mApplicationContext;


    public AdapterCreateManager(Context context, Set<AdPlatform> adPlatforms, BaseAdListener<T> adListener) {
        mAdPlatforms = adPlatforms;
        mInternalAdListener = adListener;
        mApplicationContext = context;
    }

    /**
     * The two returned lists run in parallel: entry i of each belongs to the i-th child id of the
     * cache that has a config. A child whose keys yield no adapter still adds an empty list, which
     * keeps the indices aligned; a child id with no config is skipped, as in initAdapterGroups.
     */
    Pair<List<List<T>>, List<Double>> initAdapterList(String cacheId, AdFormat adFormat) {
        AdCache adCache = AdConfigManager.getInstance().getAdCache(cacheId);
        // Child ids are walked in the order the cache lists them, and that order sets the order of
        // the returned lists.
        List<String> adCacheChildIds = adCache.getAdCacheChildren();

        // Adapter class name for every supported platform
        for (AdPlatform entry : mAdPlatforms) {
            // Must run before the loop below, since newAdapter looks up class names in this map.
            mAdAdapterClassNamesMap.put(entry.getNetwork(), createClassName(adFormat, entry));
        }

        // Create the adapter instances of every child group
        List<List<T>> arrayListAdapters = new ArrayList<>();
        List<Double> values = new ArrayList<>();
        for (String childId : adCacheChildIds) {
            List<T> adAdapters = new ArrayList<>();
            AdCacheChild adCacheChild = AdConfigManager.getInstance().getAdCacheChild(childId);
            if (adCacheChild == null) {
                LogUtil.e("config of " + childId + "  not found,检查xxx_and_ad_group_setting.json文件");
                continue;
            }
            List<String> keyIdList = adCacheChild.getKeyIdArray();
            // The value is added before any adapter is built, so this list grows exactly when a
            // child is kept; with child ids [a, b, c] and no config for b, both lists get two
            // entries, for a and c.
            values.add(adCacheChild.getValue());
            for (int i = 0; i < keyIdList.size(); i++) {
                String adId = keyIdList.get(i);
                AdKey adKey = AdConfigManager.getInstance().getAdKey(adId);
                if (adKey != null) {
                    // Each key takes the value of the child that lists it, and this is set before
                    // the adapter is built from the key.
                    adKey.setValue(adCacheChild.getValue());
                    T adapter = newAdapter(adKey);
                    // A key whose adapter can't be built is dropped without a trace in the result,
                    // so the group can hold fewer adapters than it has key ids.
                    if (adapter != null) {
                        adAdapters.add(adapter);
                    }
                }
            }
            arrayListAdapters.add(adAdapters);
        }

        return new Pair<>(arrayListAdapters, values);
    }


    GroupHolder<T> initAdapterGroups(String cacheId, AdFormat adFormat) {
        AdCache adCache = AdConfigManager.getInstance().getAdCache(cacheId);
        List<String> adCacheChildIds = adCache.getAdCacheChildren();

        // Adapter class name for every supported platform
        for (AdPlatform entry : mAdPlatforms) {
            mAdAdapterClassNamesMap.put(entry.getNetwork(), createClassName(adFormat, entry));
        }

        // Create the adapter instances of every child group, sorted by value level
        GroupHolder<T> holder = new GroupHolder<>();
        holder.highValueGroups = new ArrayList<>();
        holder.lowValueGroups = new ArrayList<>();
        holder.guaranteedValueGroups = new ArrayList<>();
        for (String childId : adCacheChildIds) {
            AdCacheChild adCacheChild = AdConfigManager.getInstance().getAdCacheChild(childId);
            if (adCacheChild == null) {
                LogUtil.e("config of " + childId + "  not found,检查xxx_and_ad_group_setting.json文件");
                continue;
            }

            FlowGroupChildModel<T> flowGroupChildModel = new FlowGroupChildModel<>();
            // High is checked first, so a child flagged as both high and low goes only to the high
            // list. A child with none of the three flags gets a model that is filled below but
            // added to no list, so its adapters never reach the holder.
            if (adCacheChild.isHigh()) {
                holder.highValueGroups.add(flowGroupChildModel);
            } else if (adCacheChild.isLow()) {
                holder.lowValueGroups.add(flowGroupChildModel);
            } else if (adCacheChild.isGuaranteed()) {
                holder.guaranteedValueGroups.add(flowGroupChildModel);
            }

            // The model is already in its group list, so adapters added to this list below show up
            // there as well.
            flowGroupChildModel.adapterList = new ArrayList<>();
            flowGroupChildModel.adCacheChild = adCacheChild;
            List<String> keyIdList = adCacheChild.getKeyIdArray();
            for (int i = 0; i < keyIdList.size(); i++) {
                String adId = keyIdList.get(i);
                AdKey adKey = AdConfigManager.getInstance().getAdKey(adId);
                if (adKey != null) {
                    adKey.setValue(adCacheChild.getValue());
                    T adapter = newAdapter(adKey);
                    if (adapter != null) {
                        flowGroupChildModel.adapterList.add(adapter);
                    }
                }
            }
        }

        return holder;
    }


    /**
     * Returns null when the key is null, when its network has no registered class, or when any
     * step of construction or setup throws.
     */
    T newAdapter(AdKey adKey) {
        LogUtil.d(TAG, "getAdapter adCache = " + adKey);
        if (adKey == null) {
            return null;
        }

        Class<T> adClass = getAdAdapterClass(adKey.getNetwork());
        if (adClass == null) {
            return null;
        }

        T adapter;
        try {
            Class<?>[] parameterTypes = {Context.class, AdKey.class};
            // getDeclaredConstructor finds only a constructor declared on the adapter class itself
            // with exactly (Context, AdKey). Without one, the NoSuchMethodException is caught
            // below and null is returned.
            Constructor<?> cons = adClass.getDeclaredConstructor(parameterTypes);
            adapter = (T) cons.newInstance(mApplicationContext, adKey);
            // set ad parameters
            adapter.setParameters(AdController.getInstance().getPlatformParameters(adKey.getNetwork()));
            adapter.setMediator(AdPlatform.netWorkOf(adKey.getNetwork()));
            // register listener
            adapter.setListener(mInternalAdListener);
            LogUtil.d(TAG, "getAdapter adapter = " + adapter);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e(TAG, "getAdapter error", ex);
            return null;
        }

        return adapter;
    }

    /**
     * Returns null for a network missing from the map, which covers platforms not in mAdPlatforms
     * and calls made before either init method has run; a class name that can't be loaded is
     * logged and also gives null.
     */
    private Class<T> getAdAdapterClass(String network) {
        try {
            if (!mAdAdapterClassNamesMap.containsKey(network)) {
                return null;
            }
            return (Class<T>) Class.forName(mAdAdapterClassNamesMap.get(network));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "type " + network + " ClassNotFoundException");
            return null;
        }
    }

    /**
     * Yields null for a format with no case here, and that null is stored in the map for the
     * platform.
     */
    private String createClassName(AdFormat adFormat, AdPlatform adPlatform) {
        String format = null;
        switch (adFormat) {
            case INTERSTITIAL:
                format = AdapterConstant.INTERSTITIAL_AD_FORMAT;
                break;
            case REWARDED:
                format = AdapterConstant.REWARD_AD_FORMAT;
                break;
            case REWARDED_INTERSTITIAL:
                format = AdapterConstant.INTER_REWARD_AD_FORMAT;
                break;
            case BANNER:
                format = AdapterConstant.BANNER_AD_FORMAT;
                break;
            case NATIVE:
                format = AdapterConstant.NATIVE_AD_FORMAT;
                break;
            case SPLASH:
                format = AdapterConstant.SPLASH_AD_FORMAT;
                break;
        }

        if (format != null) {
            String platform = adPlatform.getName();
            // The format constant serves as a String.format pattern, with the platform name as its
            // single argument.
            return String.format(format, platform);
        }

        return null;
    }
}
