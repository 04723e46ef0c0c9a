/*
 * Keeps banner ad containers per activity and fills them with banner adapters as they become
 * available. show creates or reuses the container for an activity, place id and key, marks it
 * showable, then either fills it at once with an available adapter or starts a load. When a banner
 * later loads, onAdLoaded offers adapters to the empty containers of the activity that most
 * recently stored a container. The activity callbacks resume or pause the adapters that containers
 * hold and try to fill empty containers on resume. On destroy they destroy that activity's
 * adapters and drop all of its state, while loading and adapter availability come from
 * BaseAdController.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.EyuAd;
import com.lansaren.opensdk.ad.base.adapter.BannerAdAdapter;
import com.lansaren.opensdk.ad.base.container.BannerAdViewContainer;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Banner 广告控制者 , 统一管理Banner广告生命周期
 */
class BannerAdController extends BaseAdController {


    /**
     * Three levels: activity, then ad place id, then the caller's key, each path leading to one
     * container. An activity's entry stays until onDestroy for that activity.
     */
    private final HashMap<Activity, Map<String, Map<Object, BannerAdViewContainer>>> mBannerAdViewContainerMap = new HashMap<>();
    /**
     * Gets one entry per container stored, so an activity can appear many times. peekLast gives
     * the activity that stored a container most recently, which need not be the one currently
     * shown.
     */
    private final LinkedList<Activity> mActivities = new LinkedList<>();


    public BannerAdController(Context context) {
        super(context, AdFormat.BANNER);
    }

    @Override
    public void show(Activity activity, ViewGroup container, String adPlaceId, Object key) {
        LogUtil.d(tag, "showBannerAd adPlaceId = " + adPlaceId);

        try {
            // Reuses the container stored for this activity, place id and key; a new one is
            // created and stored only on the first call.
            BannerAdViewContainer adViewContainer = getBannerAdViewContainer(activity, container, adPlaceId, key);
            // 1. 广告可以展示了
            adViewContainer.setCanShow(true);
            adViewContainer.setNeedUpdate(true);
            // 2. 如果有可用的广告，直接更新显示 否则加载
            BannerAdAdapter adapter = getBannerAdapter(adPlaceId);
            if (adapter != null) {
                adViewContainer.updateBannerAd(adapter);
            } else {
                // Nothing is ready yet, so the container stays empty until onAdLoaded or onResume
                // hands it an adapter.
                loadAd(adPlaceId);
            }
        } catch (Exception e) {
            LogUtil.e(tag, "showBannerAd error", e);
        }
    }

    public BannerAdAdapter getBannerAdapter(String placeId) {
        return (BannerAdAdapter) getAvailableAdapter(placeId);
    }

    @Override
    public void onAdLoaded(EyuAd ad) {
        super.onAdLoaded(ad);
        // Other formats get only the base handling above.
        if (ad.getAdFormat() != AdFormat.BANNER) {
            return;
        }

        // Only the activity that most recently stored a container is served here; empty containers
        // of other activities wait for their own onResume.
        Activity activity = mActivities.peekLast();
        if (activity == null) {
            return;
        }

        // 添加新的Banner广告
        if (mBannerAdViewContainerMap.containsKey(activity)) {
            Map<String, Map<Object, BannerAdViewContainer>> placeContainerMaps = getBannerAdViewContainerFromCache(activity);
            if (placeContainerMaps != null) {
                for (Map.Entry<String, Map<Object, BannerAdViewContainer>> placeEntry : placeContainerMaps.entrySet()) {
                    Map<Object, BannerAdViewContainer> value = placeEntry.getValue();
                    for (Map.Entry<Object, BannerAdViewContainer> entry : value.entrySet()) {
                        BannerAdViewContainer bannerAdViewContainer = entry.getValue();
                        // Containers that already hold an adapter are left alone, so a newly
                        // loaded banner never replaces one already in a container.
                        if (bannerAdViewContainer != null && bannerAdViewContainer.getBannerAdAdapter() == null) {
                            // Each empty container of that activity is offered an adapter for the
                            // place id it was stored under.
                            BannerAdAdapter adapter = (BannerAdAdapter) getAvailableAdapter(placeEntry.getKey());
                            // Once no adapter is available, the remaining empty containers in this
                            // walk stay empty.
                            if (adapter != null) {
                                bannerAdViewContainer.updateBannerAd(adapter);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        Map<String, Map<Object, BannerAdViewContainer>> placeContainerMaps = getBannerAdViewContainerFromCache(activity);
        if (placeContainerMaps != null) {
            for (Map.Entry<String, Map<Object, BannerAdViewContainer>> placeEntry : placeContainerMaps.entrySet()) {
                Map<Object, BannerAdViewContainer> value = placeEntry.getValue();
                for (Map.Entry<Object, BannerAdViewContainer> entry : value.entrySet()) {
                    // Filled containers just resume their adapter; an empty one is filled here if
                    // an adapter for its place id is available at resume time.
                    BannerAdAdapter bannerAdapter = entry.getValue().getBannerAdAdapter();
                    if (bannerAdapter != null) {
                        bannerAdapter.onResume();
                    } else {
                        // 更新容器
                        BannerAdAdapter adapter = (BannerAdAdapter) getAvailableAdapter(placeEntry.getKey());
                        if (adapter != null) {
                            entry.getValue().updateBannerAd(adapter);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);

        Map<String, Map<Object, BannerAdViewContainer>> placeContainerMaps = getBannerAdViewContainerFromCache(activity);
        if (placeContainerMaps == null) {
            return;
        }

        // Only containers that hold an adapter are paused, because empty ones have nothing to
        // pause.
        for (Map<Object, BannerAdViewContainer> containerMap : placeContainerMaps.values()) {
            for (Map.Entry<Object, BannerAdViewContainer> entry : containerMap.entrySet()) {
                BannerAdAdapter bannerAdapter = entry.getValue().getBannerAdAdapter();
                if (bannerAdapter != null) {
                    bannerAdapter.onPause();
                }
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Runs after the base handling; it destroys this activity's adapters and removes every
        // record of the activity.
        removeBannerAdViewContainerCache(activity);
    }

    /**
     * Treats anything other than a loaded or loading adapter as failed. A missing container, an
     * empty container, or an adapter that is neither loaded nor loading all give true. The lookup
     * also creates an empty entry for an activity that has none.
     */
    public boolean isBannerLoadFailed(Activity activity, final String adPlaceId, Object key) {
        BannerAdViewContainer adViewContainer = getBannerAdViewContainerFromCache(activity, adPlaceId, key);
        if (adViewContainer == null) {
            return true;
        }

        BannerAdAdapter adapter = adViewContainer.getBannerAdAdapter();
        if (adapter == null) {
            return true;
        }

        if (adapter.isAdLoaded() || adapter.isAdLoading()) {
            return false;
        }
        return true;
    }

    /**
     * 获取或创建添加的广告容器
     */
    private BannerAdViewContainer getBannerAdViewContainer(Activity activity, ViewGroup container, String adPlaceId, Object key) {
        // An existing container is returned as is, so the container view is used only when the
        // BannerAdViewContainer is first created.
        BannerAdViewContainer bannerAdViewContainer = getBannerAdViewContainerFromCache(activity, adPlaceId, key);
        if (bannerAdViewContainer == null) {
            bannerAdViewContainer = new BannerAdViewContainer(activity, container);
            LogUtil.d(tag, "init BannerAdViewContainer = " + bannerAdViewContainer);
            // Storing also appends the activity to mActivities, which makes it the target of the
            // next onAdLoaded.
            putBannerAdViewContainerToCache(activity, bannerAdViewContainer, adPlaceId, key);
        }

        return bannerAdViewContainer;
    }

    private void putBannerAdViewContainerToCache(Activity activity, BannerAdViewContainer adViewContainer, String adPlaceId, Object key) {
        Map<String, Map<Object, BannerAdViewContainer>> placeContainerMaps = mBannerAdViewContainerMap.get(activity);
        if (placeContainerMaps == null) {
            placeContainerMaps = new HashMap<>();
            mBannerAdViewContainerMap.put(activity, placeContainerMaps);
        }

        Map<Object, BannerAdViewContainer> keyContainerMap = placeContainerMaps.get(adPlaceId);
        if (keyContainerMap == null) {
            keyContainerMap = new HashMap<>();
            placeContainerMaps.put(adPlaceId, keyContainerMap);
        }

        // A second container stored for the same activity, place id and key replaces the first in
        // this map.
        keyContainerMap.put(key, adViewContainer);

        // Appended on every store, even for an activity already listed;
        // removeBannerAdViewContainerCache removes all the copies.
        mActivities.add(activity);
    }

    /**
     * 获取添加的广告
     */
    private BannerAdViewContainer getBannerAdViewContainerFromCache(Activity activity, String adPlaceId, Object key) {
        // A null key is accepted, since HashMap allows null keys.
        if (activity == null || adPlaceId == null) {
            return null;
        }

        Map<String, Map<Object, BannerAdViewContainer>> placeContainerMaps = mBannerAdViewContainerMap.get(activity);
        // Even a plain lookup creates an empty entry for an unknown activity. That activity then
        // stays in mBannerAdViewContainerMap until onDestroy, and it passes the containsKey check
        // in onAdLoaded.
        if (placeContainerMaps == null) {
            placeContainerMaps = new HashMap<>();
            mBannerAdViewContainerMap.put(activity, placeContainerMaps);
        }

        Map<Object, BannerAdViewContainer> adViewContainerMap = placeContainerMaps.get(adPlaceId);
        if (adViewContainerMap != null) {
            return adViewContainerMap.get(key);
        }

        return null;
    }

    /**
     * 获取添加的广告
     */
    private Map<String, Map<Object, BannerAdViewContainer>> getBannerAdViewContainerFromCache(Activity activity) {
        if (activity == null) {
            return null;
        }

        // Unlike the three-argument lookup, this one creates no entry; null means the activity has
        // no entry at all.
        return mBannerAdViewContainerMap.get(activity);
    }

    /**
     * 销毁 Activity 的 BannerAd 并移除缓存
     */
    private void removeBannerAdViewContainerCache(Activity activity) {
        Map<String, Map<Object, BannerAdViewContainer>> placeContainerMaps = getBannerAdViewContainerFromCache(activity);

        if (placeContainerMaps != null) {
            for (Map<Object, BannerAdViewContainer> keyContainerMap : placeContainerMaps.values()) {

                for (Map.Entry<Object, BannerAdViewContainer> entry : keyContainerMap.entrySet()) {
                    BannerAdAdapter bannerAdapter = entry.getValue().getBannerAdAdapter();
                    if (bannerAdapter != null) {
                        // Adapters are destroyed while the containers can still be reached through
                        // the map entry removed below.
                        bannerAdapter.destroy();
                    }
                }
            }
        }

        // 同一 Activity 每添加一个容器会记录一次，需全部移除
        mActivities.removeAll(Collections.singleton(activity));
        // Removing the activity key also drops every container stored for it, so a later show for
        // that activity starts over with new containers.
        mBannerAdViewContainerMap.remove(activity);
    }
}
