/*
 * Groups the ad adapters of one ad cache for one format and sends loading, availability checks and
 * lifecycle events to a load controller. init must run first: it fixes the format, builds the
 * adapter groups through AdapterCreateManager, picks a controller kind from those groups and hands
 * it the groups and an event reporter. Adapters report back through the shared internal listener.
 * That listener logs, reports events and lets the controller decide whether a callback goes on. It
 * then refreshes one reused EyuAd with the adapter's details and passes it to the outer listener,
 * carrying the place id that was last set.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.EyuAd;
import com.lansaren.opensdk.ad.EyuAdListener;
import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.listener.BaseAdListener;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.ad.base.model.AdRevenue;
import com.lansaren.opensdk.ad.base.model.LoadAdError;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.util.Set;

abstract class BaseAdCacheGroup<T extends BaseAdAdapter> {

    /**
     * Simple class name of the concrete subclass, used as the log tag.
     */
    protected String TAG;
    protected String mAdCacheId;
    /**
     * Place id stamped onto outgoing callbacks; it stays "auto" until setAdPlaceId is called.
     */
    protected String mAdPlaceId = "auto";
    EyuAdListener mAdsListener;
    Context mContext;

    Handler mHandler;
    /**
     * Adapter groups built in init; createLoadStrategy reads them to pick the controller kind.
     */
    protected GroupHolder<T> groupHolder;

    /**
     * A single EyuAd instance reused for every outgoing callback, so a listener that keeps it sees
     * its fields change on later events.
     */
    private EyuAd mEyuAd;
    private AdapterCreateManager<T> mAdapterCreator;


    private AdFormat mAdFormat;

    private LoadController<T> mLoadController;

    private AdEventReporter mEventReporter;


    public BaseAdCacheGroup() {
        this.TAG = getClass().getSimpleName();
    }

    /**
     * The load, show-state and lifecycle methods and the internal listener all use the controller,
     * creator and reporter built here, which are null until this runs.
     */
    public void init(Context context,  String adCacheId, EyuAdListener adsListener) {
        mContext = context;
        mAdCacheId = adCacheId;
        this.mAdsListener = adsListener;
        mHandler = new Handler(Looper.getMainLooper());
        // Set before initAdapterGroups and reportImpression read it.
        this.mAdFormat = initAdFormat();
        // mInternalAdListener is a field initializer, so it is already set when init runs;
        // adapters made by this creator report back through it.
        mAdapterCreator = new AdapterCreateManager<>(context, onInitPlatform(), mInternalAdListener);
        mEventReporter = new AdEventReporter(mAdCacheId);
        this.groupHolder = mAdapterCreator.initAdapterGroups(mAdCacheId, mAdFormat);
        // The controller kind depends on groupHolder, so it is created only after the groups
        // exist, and it receives the reporter before its own init.
        mLoadController = createLoadStrategy();
        mLoadController.setEventReporter(mEventReporter);
        mLoadController.init(adCacheId, groupHolder.highValueGroups, groupHolder.lowValueGroups, groupHolder.guaranteedValueGroups);
        mEyuAd = new EyuAd(null, adCacheId, mAdFormat, 0.0, null);
    }

    /**
     * Checks run in order: a default holder gets DefaultLoadController even if it is also in high
     * model, a high-model holder gets FlowLoadController, and anything else gets
     * Flow2LoadController. groupHolder must already be set, so this only works after
     * initAdapterGroups in init.
     */
    public LoadController<T> createLoadStrategy() {
        if(groupHolder.isDefault()) {
            return new DefaultLoadController<>();
        }
        if(groupHolder.isHighModel()) {
            return new FlowLoadController<>();
        }
        return new Flow2LoadController<>();
    }

    public abstract AdFormat initAdFormat();

    protected abstract Set<AdPlatform> onInitPlatform();

    public LoadController<T> getLoadController() {
        return this.mLoadController;
    }

    /**
     * Stores the id for later callbacks and forwards it to the controller at once; it touches
     * mLoadController, so init must come first.
     */
    public void setAdPlaceId(String adPlaceId) {
        mAdPlaceId = adPlaceId;
        mLoadController.setAdPlaceId(this.mAdPlaceId);
    }

    /**
     * Selection is left to the controller, which is handed the adapter creator; BaseAdController
     * checks the result for null.
     */
    public T getAvailableAdapter() {
        LogUtil.d(TAG, "getAvailableAdapter  adCache = " + mAdCacheId + " adPlaceId = " + mAdPlaceId);
        return mLoadController.getAvailableAdapter(mAdapterCreator);
    }

    /**
     * Pushes the current place id again before loading, so the controller has it even if
     * setAdPlaceId was never called, in which case it is "auto".
     */
    public void loadAd() {
        mLoadController.setAdPlaceId(this.mAdPlaceId);
        mLoadController.load();
    }

    /**
     * Does nothing at this level.
     */
    public void loadAll() {}

    public void onAppVisibleChange(final boolean visible) {
        mLoadController.onAppVisibleChange(visible);
    }

    public void onPause() {
        mLoadController.onPause();
    }

    public void onResume() {
        mLoadController.onResume();
    }

    public void show(Activity activity) {
    }

    /**
     * No-op at this level; this overload is the one BaseAdController calls.
     */
    public void show(Activity activity, Runnable adDismissedRunnable) {
    }

    public boolean isAdLoaded() {
        return mLoadController.isAdLoaded();
    }

    public boolean isHighGroupLoaded() {
        return mLoadController.isHighGroupLoaded();
    }

    /**
     * The context argument is not used; only the controller is torn down.
     */
    public void destroy(final Context context) {
        mLoadController.destroy();
    }
    /**
     * For load, load failure, show, show failure and close, the controller's boolean return
     * decides whether the outer listener hears the event. Revenue, click, reward and impression
     * always pass on whenever a listener is set.
     */
    protected final BaseAdListener<T> mInternalAdListener = new BaseAdListener<T>() {
        @Override
        public void onAdLoaded(final T adapter) {
            LogUtil.d(TAG, "onAdLoaded,adKey = " + adapter.getAdKey().getKey());
            mEventReporter.reportEvent(AdapterConstant.EVENT_LOAD_SUCCESS, adapter.getAdKey());
            // The controller is told even when there is no outer listener, so its load state stays
            // current.
            boolean canCallback = mLoadController.onAdLoaded(adapter);
            if(canCallback && mAdsListener != null) {
                updateEyuAd(adapter);
                mAdsListener.onAdLoaded(mEyuAd);
            }
        }

        @Override
        public void onAdFailedLoad(final T adapter, final LoadAdError error) {
            mEventReporter.reportEvent(AdapterConstant.EVENT_LOAD_FAILED, adapter.getAdKey(), error.getCode());
            LogUtil.d(TAG, "onAdFailedToLoad adKey = "+ adapter.getAdKey() + "error="+error.getDisplayMessage());
            boolean canCallback = mLoadController.onLoadFailed(adapter, error);
            if(canCallback && mAdsListener != null) {
                updateEyuAd(adapter);
                mAdsListener.onAdLoadFailed(mEyuAd, error);
            }
        }

        @Override
        public void onAdShowed(T adapter, Bundle extraMessage) {
            LogUtil.d(TAG, "onAdShowed adAdapter = " + adapter + " mAdPlaceId = " + mAdPlaceId);
            mEventReporter.reportEvent(AdapterConstant.EVENT_SHOW, adapter.getAdKey());

            boolean canCallback = mLoadController.onAdShowed(adapter);
            if(canCallback && mAdsListener != null) {
                updateEyuAd(adapter);
                mAdsListener.onAdShowed(mEyuAd);
            }
        }

        @Override
        public void onAdShowFailed(T adapter, LoadAdError error) {
            // No event is reported for a failed show; only the controller and the listener are
            // told.
            boolean canCallback = mLoadController.onAdShowFailed(adapter, error);
            if(canCallback && mAdsListener != null) {
                updateEyuAd(adapter);
                mAdsListener.onAdShowFailed(mEyuAd);
            }
        }

        @Override
        public void onAdRevenuePained(T adapter, AdRevenue adRevenue) {
            if(mAdsListener != null) {
                updateEyuAd(adapter);
                // Revenue is written only in this callback, after updateEyuAd, so the adapter
                // details and the revenue arrive together.
                mEyuAd.setAdRevenue(adRevenue.getRevenue());
                mAdsListener.onAdRevenuePained(mEyuAd);
            }
        }

        @Override
        public void onAdClicked(T adapter) {
            LogUtil.d(TAG, "onAdClicked adKey = "+ adapter.getAdKey() + " mAdPlaceId = " + mAdPlaceId);
            mEventReporter.reportEvent(AdapterConstant.EVENT_CLICKED, adapter.getAdKey());
            if(mAdsListener != null) {
                updateEyuAd(adapter);
                mAdsListener.onAdClicked(mEyuAd);
            }
        }

        @Override
        public void onAdClosed(T adapter) {
            LogUtil.d(TAG, "onAdClosed adKey = " + adapter.getAdKey() + " mAdPlaceId = " + mAdPlaceId);
            boolean canCallback = mLoadController.onAdClosed(adapter);
            if(canCallback&& mAdsListener != null) {
                updateEyuAd(adapter);
                mAdsListener.onAdClosed(mEyuAd);
            }
        }

        @Override
        public void onRewarded(T adapter) {
            LogUtil.d(TAG, "onRewardAdRewarded adKey = " + adapter.getAdKey() + " mAdPlaceId = " + mAdPlaceId);
            mEventReporter.reportEvent(AdapterConstant.EVENT_REWARDED, adapter.getAdKey());
            if(mAdsListener != null) {
                updateEyuAd(adapter);
                mAdsListener.onAdReward(mEyuAd);
            }
        }

        @Override
        public void onImpression(T adapter) {
            LogUtil.d(TAG, "onImpression adKey = " + adapter.getAdKey() + " mAdPlaceId = " + mAdPlaceId);
            final AdKey adKey = adapter.getAdKey();

            // Impressions use a separate report call carrying network, unit key, format label and
            // unit id instead of reportEvent.
            mEventReporter.reportImpression(adKey.getNetwork(), adKey.getKey(), mAdFormat.getLabel(), adKey.getId());
            if(mAdsListener != null) {
                updateEyuAd(adapter);
                mAdsListener.onImpression(mEyuAd);
            }
        }
        // Overwrites the place id, network, mediator, unit key, unit name and adapter place key on
        // the shared EyuAd. Fields not set here, such as revenue, keep their last values.
        private void updateEyuAd(T adapter) {
            mEyuAd.setPlaceId(mAdPlaceId);
            mEyuAd.setNetworkName(adapter.getNetworkName());
            mEyuAd.setMediator(adapter.getMediator().description());
            mEyuAd.setUnitId(adapter.getAdKey().getKey());
            mEyuAd.setUnitName(adapter.getAdKey().getId());
            mEyuAd.setAdapterPlaceKey(adapter.getPlaceKey());
        }
    };

}
