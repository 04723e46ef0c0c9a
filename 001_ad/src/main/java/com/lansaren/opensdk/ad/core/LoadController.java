/*
 * Base state and defaults shared by the load strategies: the adapter list being loaded, a
 * round-robin cursor, the group lists and a main-thread handler for delayed retries. init() picks
 * the active group list and the first adapter list. Subclasses drive loading through load() and
 * the listener callbacks. The base supplies queries such as isAdLoaded and getLoadedGroup, plus
 * getAvailableAdapter, which hands out a loaded adapter and puts a fresh one in its place.
 */
package com.lansaren.opensdk.ad.core;

import android.os.Handler;
import android.os.Looper;

import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class LoadController<T extends BaseAdAdapter> implements LoadControllerListener<T> {

    protected String TAG = "LoadController";

    protected AdEventReporter mEventReporter;

    // number of load attempts in the current round
    protected int mLoadCounter = 0;

    /**
     * -1 means no round is running; DefaultLoadController's load() only starts a round while the
     * cursor is below 0.
     */
    protected int mLoadingIndex = -1;

    protected int mAdapterCount;

    protected int mGroupCount;

    protected List<T> mAdapterList = new ArrayList<>();

    protected String mAdPlaceId;
    protected String mAdCacheId;

    protected FlowGroupChildModel<T> mFlowGroupChildModel;
    protected int mGroupAdaptersIndex = 0;
    /**
     * Used only if init finds no group list; otherwise init replaces it with three times the
     * adapter count.
     */
    protected long mMaxTryLoadAd = 7;

    List<FlowGroupChildModel<T>> mFlowGroupChildModels;
    List<FlowGroupChildModel<T>> mHighValueGroups;
    List<FlowGroupChildModel<T>> mLowValueGroups;
    List<FlowGroupChildModel<T>> mGuaranteedValueGroups;

    /**
     * Bound to the main looper, so delayed retries run on the main thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected String groupName = "default";

    public void init(String adCacheId,
                     List<FlowGroupChildModel<T>> highValueGroups,
                     List<FlowGroupChildModel<T>> lowValueGroups,
                     List<FlowGroupChildModel<T>> guaranteedValueGroups) {
        // groupName must be set before init, since its value is fixed into TAG here.
        TAG = TAG + "_" + groupName;
        mAdCacheId = adCacheId;
        mHighValueGroups = highValueGroups;
        mLowValueGroups = lowValueGroups;
        mGuaranteedValueGroups = guaranteedValueGroups;
        if (mHighValueGroups != null && mHighValueGroups.size() > 0) {
            mFlowGroupChildModels = mHighValueGroups;
        }
        if (mLowValueGroups != null && mLowValueGroups.size() > 0) {
            mFlowGroupChildModels = mLowValueGroups;
        }
        // The lists are checked in the order high, low, guaranteed, so the last non-empty one
        // wins: a controller given both high and guaranteed groups works on the guaranteed ones.
        if (mGuaranteedValueGroups != null && mGuaranteedValueGroups.size() > 0) {
            mFlowGroupChildModels = mGuaranteedValueGroups;
        }
        if (mFlowGroupChildModels != null) {
            mGroupCount = mFlowGroupChildModels.size();
            // Starts with the group at mGroupAdaptersIndex (0 unless set earlier); mMaxTryLoadAd
            // becomes, for example, 9 for 3 adapters.
            mAdapterList = mFlowGroupChildModels.get(mGroupAdaptersIndex).adapterList;
            mAdapterCount = mAdapterList.size();
            mMaxTryLoadAd = mAdapterCount * 3;
        }
    }

    public void setEventReporter(AdEventReporter eventReporter) {
        this.mEventReporter = eventReporter;
    }

    public AdEventReporter getEventReporter() {
        return mEventReporter;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.mAdPlaceId = adPlaceId;
    }

    public String getLoadedGroup() {
        // Reports the current group's id only while one of its adapters holds an ad.
        if (isAdLoaded()) {
            return mFlowGroupChildModels.get(mGroupAdaptersIndex).adCacheChild.getId();
        }
        return null;
    }

    public double getLoadedGroupValue() {
        if (isAdLoaded()) {
            return mFlowGroupChildModels.get(mGroupAdaptersIndex).adCacheChild.getValue();
        }
        return 0;
    }

    protected double getCurrentGroupValue() {
        return mFlowGroupChildModels.get(mGroupAdaptersIndex).adCacheChild.getValue();
    }

    protected boolean contains(T adapter) {
        return mAdapterList.contains(adapter);
    }

    @Override
    public void onFailedMaxTryCount() {
        reset();
    }

    /**
     * Returns the first loaded adapter for the caller to show and puts a fresh adapter for the
     * same key at the same position: [A, B, C] with B loaded becomes [A, B', C], and B is
     * returned. If the creator returns null, the list is left unchanged. Returns null when no
     * adapter is loaded.
     */
    public T getAvailableAdapter(AdapterCreateManager<T> adapterCreator) {
        int index = 0;
        for (T t : mAdapterList) {
            if (t.isAdLoaded()) {
                T newAdapter = adapterCreator.newAdapter(t.getAdKey());
                if (newAdapter != null) {
                    mAdapterList.remove(t);
                    mAdapterList.add(index, newAdapter);
                    if (isAutoLoadEnable()) {
                        newAdapter.loadAd();
                    }
                }
                // Returning right after the list changes ends the for-each loop before its
                // iterator is used again.
                return t;
            }
            index++;
        }
        return null;
    }

    public boolean autoLoadControl() {
        return false;
    }

    public List<T> getAdapterList() {
        return mAdapterList;
    }

    public void reset() {
        mLoadingIndex = -1;
    }

    public void onPause() {

    }

    public void onResume() {

    }

    protected boolean isAutoLoadEnable() {
        // Subclasses that return true from autoLoadControl never autoload here; otherwise the
        // config for this cache id decides.
        return !autoLoadControl() && AdConfigManager.getInstance().isAutoLoad(mAdCacheId);
    }

    /**
     * 是否有广告已加载
     *
     * @return true/false
     */
    public boolean isAdLoaded() {
        for (T t : mAdapterList) {
            if (t.isAdLoaded()) {
                return true;
            }
        }
        return false;
    }

    public boolean isHighGroupLoaded() {
        return isAdLoaded();
    }

    public void destroy() {
        // An exception from one adapter is logged and ends the loop.
        try {
            // destroy all ads
            for (T adAdapter : mAdapterList) {
                adAdapter.destroy();
            }
        } catch (Exception ex) {
            LogUtil.e(TAG, "onDestroy error ", ex);
        }
    }

    public void onAppVisibleChange(boolean visible) {
    }
}
