/*
 * Shows native (feed) ads inside host layouts, keeping one view container per activity, placement
 * id and caller key so that repeated show and hide calls for the same slot reuse the same view.
 * show finds or builds a container, then either fills it at once with an available adapter or
 * marks it as waiting and starts a load. onAdLoaded later walks the containers of the most
 * recently used activity and fills those still waiting. hideNativeAd only hides and disables a
 * container, while onDestroy drops the whole activity entry and destroys the adapters its
 * containers hold.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.EyuAd;
import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.adapter.NativeAdAdapter;
import com.lansaren.opensdk.ad.base.container.NativeAdViewContainer;
import com.lansaren.opensdk.ad.base.listener.DefaultNativeClickListener;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 信息流广告控制者
 */
class NativeAdController extends BaseAdController {
    /**
     * <Activity,<AdPlacement,<Key,AdViewContainer>>>
     */
    private final Map<Activity, Map<String, Map<Object, NativeAdViewContainer>>> mNativeAdViewContainerMap = new HashMap<>();
    /**
     * Gets one entry appended per container cached, so an activity appears as many times as it has
     * containers; peekLast gives the activity whose container was cached most recently, and
     * removal must drop every copy.
     */
    private final LinkedList<Activity> mActivities = new LinkedList<>();

    public NativeAdController(Context context) {
        super(context, AdFormat.NATIVE);
    }

    /**
     * Turns a click on a container's default native view into an EyuAd for the controller's
     * listener; nothing is reported when no listener is set or the adapter is null.
     */
    private final DefaultNativeClickListener mDefaultNativeClickListener = new DefaultNativeClickListener() {

        @Override
        public void onDefaultNativeAdClicked(NativeAdAdapter adAdapter, String adPlaceId) {
            if (mAdsListener != null && adAdapter != null) {
                mAdsListener.onDefaultNativeAdClicked(new EyuAd(adAdapter.getAdKey().getKey(), adPlaceId, mAdFormat, 0, adAdapter.getMediator().description()));
            }
        }
    };

    /**
     * Errors anywhere on this path are logged and swallowed, so callers get no signal that nothing
     * was shown.
     */
    @Override
    public void show(Activity activity, ViewGroup layout, String adPlaceId, Object key) {
        try {
            LogUtil.d(tag, "showNativeAd adPlaceId = " + adPlaceId);
            //获取信息流广告view容器
            NativeAdViewContainer nativeAdViewContainer = getNativeAdViewContainer(activity, layout, adPlaceId, key);
            if (nativeAdViewContainer == null) {
                LogUtil.e(tag, "showNativeAd error, nativeAdViewContainer is null for place:" + adPlaceId);
                return;
            }
            nativeAdViewContainer.setVisibility(View.VISIBLE);
            // canShow marks the container as eligible for filling in onNativeAdLoaded;
            // hideNativeAd clears it again.
            nativeAdViewContainer.setCanShow(true);
            //尝试取一个缓存的广告
            NativeAdAdapter adAdapter = (NativeAdAdapter) getAvailableAdapter(adPlaceId);
            //如果有直接展示
            if (adAdapter != null) {
                nativeAdViewContainer.setOwner(activity);
                nativeAdViewContainer.updateNativeAd(adAdapter);
            } else {//没有则标记待更新并加载广告
                // Without needUpdate the container would be skipped when this load completes,
                // since onNativeAdLoaded fills only containers that are both showable and waiting.
                nativeAdViewContainer.setNeedUpdate(true);
                loadAd(adPlaceId);
            }
        } catch (Exception e) {
            LogUtil.e(tag, "showNativeAd error", e);
        }
    }

    /**
     * Returns an available adapter already shown in a freshly inflated container, or null when
     * none is available or any step throws. The container is not stored in the per-activity cache,
     * so removeNativeAdViewContainerCache and onDestroy never reach it.
     */
    public NativeAdAdapter getNativeAdAdapter(Activity activity, String adPlaceId) {
        NativeAdAdapter adAdapter = null;
        try {
            //尝试取一个缓存的广告
            adAdapter = (NativeAdAdapter) getAvailableAdapter(adPlaceId);
            if (adAdapter != null) {
                NativeAdViewContainer nativeAdViewContainer = createAdViewContainer(activity, adPlaceId);
                nativeAdViewContainer.setOwner(activity);
                nativeAdViewContainer.updateNativeAd(adAdapter);
                adAdapter.showAd(nativeAdViewContainer);
                nativeAdViewContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogUtil.e(tag, "showNativeAd error", e);
            adAdapter = null;
        }
        return adAdapter;
    }

    @Override
    public void onAdLoaded(EyuAd ad) {
        super.onAdLoaded(ad);
        // super handles every loaded ad; only native ones trigger the container refresh below.
        if (ad.getAdFormat() == AdFormat.NATIVE) {
            onNativeAdLoaded(ad);
        }
    }

    private void onNativeAdLoaded(EyuAd ad) {
        // Only the activity that most recently had a container cached is refreshed. For example,
        // with containers cached for A and then B, a load that completes while B is last considers
        // only B's containers, and A's keep waiting.
        Activity activity = mActivities.peekLast();
        // The containsKey check also guarantees that the values collection fetched below is not
        // null.
        if (activity != null && mNativeAdViewContainerMap.containsKey(activity)) {
            Collection<Map<Object, NativeAdViewContainer>> collection = getNativeAdViewContainerFromCache(activity);
            for (Map<Object, NativeAdViewContainer> objectNativeAdViewContainerMap : collection) {
                for (Map.Entry<Object, NativeAdViewContainer> objectNativeAdViewContainerEntry : objectNativeAdViewContainerMap.entrySet()) {
                    NativeAdViewContainer viewContainer = objectNativeAdViewContainerEntry.getValue();
                    if (viewContainer == null) {
                        continue;
                    }
                    if (viewContainer.isCanShow() && viewContainer.isNeedUpdate()) {
                        // Each waiting container asks for an adapter of its own placement, not of
                        // the placement in the loaded ad; when getAvailableAdapter returns null
                        // the container stays marked and waits for a later load.
                        NativeAdAdapter adAdapter = (NativeAdAdapter) getAvailableAdapter(viewContainer.getAdPlaceId());
                        if (adAdapter != null) {
                            viewContainer.setOwner(activity);
                            viewContainer.updateNativeAd(adAdapter);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        //关闭Activity时清空NativeAdViewContainer的缓存
        removeNativeAdViewContainerCache(activity);
    }

    /**
     * 从缓存中获取一个信息流广告的view容器
     *
     * @param activity
     * @param adPlaceId
     * @param key
     * @return
     */
    private NativeAdViewContainer getNativeAdViewContainerFromCache(Activity activity, String adPlaceId, Object key) {
        // A lookup with a null activity or placement finds nothing rather than throwing.
        if (activity == null || adPlaceId == null) {
            return null;
        }
        Map<String, Map<Object, NativeAdViewContainer>> viewContainerMap = mNativeAdViewContainerMap.get(activity);
        // Even a plain lookup creates an empty map for an unseen activity, which makes that
        // activity count as present in onNativeAdLoaded's containsKey check.
        if (viewContainerMap == null) {
            viewContainerMap = new HashMap<>();
            mNativeAdViewContainerMap.put(activity, viewContainerMap);
        }
        Map<Object, NativeAdViewContainer> keyContainerMap = viewContainerMap.get(adPlaceId);
        if (keyContainerMap != null) {
            // HashMap accepts a null key, so null is a usable slot key.
            return keyContainerMap.get(key);
        }
        return null;
    }

    /**
     * 从缓存中获取一个信息流广告的view容器
     *
     * @param activity
     * @return
     */
    private Collection<Map<Object, NativeAdViewContainer>> getNativeAdViewContainerFromCache(Activity activity) {
        // Returns the live values view of the per-placement maps, or null when the activity has no
        // entry.
        if (activity == null) {
            return null;
        }
        Map<String, Map<Object, NativeAdViewContainer>> viewContainerMap = mNativeAdViewContainerMap.get(activity);
        if (viewContainerMap != null) {
            return viewContainerMap.values();
        }
        return null;
    }

    /**
     * 将一个信息流广告的view容器放入缓存
     *
     * @param activity
     * @param nativeAdViewContainer
     * @param adPlaceId
     * @param key
     */
    private void putNativeAdViewContainerToCache(Activity activity, NativeAdViewContainer nativeAdViewContainer, String adPlaceId, Object key) {
        // Appended on every put, including one that replaces an existing key, which is how
        // duplicates build up in mActivities.
        mActivities.addLast(activity);
        Map<String, Map<Object, NativeAdViewContainer>> viewContainerMap = mNativeAdViewContainerMap.get(activity);
        if (viewContainerMap == null) {
            viewContainerMap = new HashMap<>();
            mNativeAdViewContainerMap.put(activity, viewContainerMap);
        }
        Map<Object, NativeAdViewContainer> keyContainerMap = viewContainerMap.get(adPlaceId);
        if (keyContainerMap == null) {
            keyContainerMap = new HashMap<>();
            viewContainerMap.put(adPlaceId, keyContainerMap);
        }
        keyContainerMap.put(key, nativeAdViewContainer);
    }

    /**
     * 清空对应activity中的缓存
     *
     * @param activity 会和对应的activity绑定
     */
    public void removeNativeAdViewContainerCache(Activity activity) {
        // removeAll with a singleton drops every copy of the activity, where remove would drop
        // only the first.
        mActivities.removeAll(Collections.singleton(activity));
        Map<String, Map<Object, NativeAdViewContainer>> nativeAdViewContainerMap = mNativeAdViewContainerMap.remove(activity);
        if (nativeAdViewContainerMap != null) {
            for (Map.Entry<String, Map<Object, NativeAdViewContainer>> stringMapEntry : nativeAdViewContainerMap.entrySet()) {
                Map<Object, NativeAdViewContainer> value = stringMapEntry.getValue();
                for (Map.Entry<Object, NativeAdViewContainer> objectNativeAdViewContainerEntry : value.entrySet()) {
                    // Each cached container is detached from its activity and its current adapter
                    // destroyed; containers with no adapter are only detached.
                    NativeAdAdapter nativeAdAdapter = objectNativeAdViewContainerEntry.getValue().getNativeAdAdapter();
                    objectNativeAdViewContainerEntry.getValue().setOwner(null);
                    if (nativeAdAdapter != null) {
                        nativeAdAdapter.destroy();
                    }
                }
            }
        }
    }

    /**
     * 获取一个信息流广告的view容器
     *
     * @param activity
     * @param nativeAdRoot
     * @param adPlaceId
     * @param key
     * @return
     */
    private NativeAdViewContainer getNativeAdViewContainer(Activity activity, ViewGroup nativeAdRoot, String adPlaceId, Object key) {
        // A cache hit reuses the container and skips inflation. For example, show(a, root, "p1",
        // 0) then show(a, root, "p1", 1) builds two containers under p1, while a repeat call with
        // key 0 reuses the first.
        NativeAdViewContainer nativeAdViewContainer = getNativeAdViewContainerFromCache(activity, adPlaceId, key);
        if (nativeAdViewContainer == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            Resources resources = activity.getResources();
            String defPackage = activity.getPackageName();
            String nativeAdLayout = AdConfigManager.getInstance().getNativeLayout(adPlaceId);
            if (nativeAdLayout != null && !nativeAdLayout.isEmpty()) {
                // getIdentifier resolves the configured layout name in the app's own package at
                // run time.
                int resId = resources.getIdentifier(nativeAdLayout, "layout", defPackage);
                // Inflating against the root with attachToRoot false gives the view the root's
                // layout params; the explicit addView below then attaches it.
                View nativeAdView = inflater.inflate(resId, nativeAdRoot, false);
                nativeAdViewContainer = new NativeAdViewContainer(nativeAdView);
                //添加到layout中
                nativeAdRoot.addView(nativeAdView);
            } else {
                //没有配置自定义布局，直接使用传入的根布局
                nativeAdViewContainer = new NativeAdViewContainer(nativeAdRoot);
            }
            nativeAdViewContainer.setAdsListener(mDefaultNativeClickListener);

            //添加到缓存
            putNativeAdViewContainerToCache(activity, nativeAdViewContainer, adPlaceId, key);
        }
        // Set on cache hits as well, so the container carries the placement id from the latest
        // show.
        nativeAdViewContainer.setAdPlaceId(adPlaceId);
        return nativeAdViewContainer;
    }

    /**
     * 创建一个信息流广告的view容器
     *
     * @param activity
     * @param adPlaceId
     * @return
     */
    private NativeAdViewContainer createAdViewContainer(Activity activity, String adPlaceId) {
        LayoutInflater inflater = activity.getLayoutInflater();
        Resources resources = activity.getResources();
        String defPackage = activity.getPackageName();
        String nativeAdLayout = AdConfigManager.getInstance().getNativeLayout(adPlaceId);
        //不配置广告样式，就使用默认样式
        if (nativeAdLayout == null || nativeAdLayout.isEmpty()) {
            // Fallback layout name for placements with no style configured, unlike
            // getNativeAdViewContainer, which then wraps the passed root itself.
            nativeAdLayout = "eyu_layout_native_ad";
        }
        int resId = resources.getIdentifier(nativeAdLayout, "layout", defPackage);
        // With no parent the view gets no layout params and is not attached to any view hierarchy
        // here.
        View nativeAdView = inflater.inflate(resId, null);
        NativeAdViewContainer nativeAdViewContainer = new NativeAdViewContainer(nativeAdView);
        nativeAdViewContainer.setAdsListener(mDefaultNativeClickListener);
        nativeAdViewContainer.setVisibility(View.VISIBLE);
        nativeAdViewContainer.setCanShow(true);
        return nativeAdViewContainer;
    }

    /**
     * 隐藏信息流广告
     *
     * @param adPlaceId
     * @param key
     */
    public void hideNativeAd(Activity activity, String adPlaceId, Object key) {
        try {
            LogUtil.d(tag, "hideNativeAd adPlaceId = " + adPlaceId);

            //获取信息流广告view容器
            NativeAdViewContainer nativeAdViewContainer = getNativeAdViewContainerFromCache(activity, adPlaceId, key);
            if (nativeAdViewContainer == null) {
                LogUtil.e(tag, "hideNativeAd error, nativeAdViewContainer is null for place:" + adPlaceId);
                return;
            }
            // Clearing canShow makes onNativeAdLoaded skip this container even while its
            // needUpdate flag is still set.
            nativeAdViewContainer.setCanShow(false);
            nativeAdViewContainer.setVisibility(View.GONE);

            // Starts a load for the placement after hiding, so a later show may find an available
            // adapter.
            loadAd(adPlaceId);

        } catch (Exception e) {
            LogUtil.e(tag, "hideNativeAd error", e);
        }
    }
}
