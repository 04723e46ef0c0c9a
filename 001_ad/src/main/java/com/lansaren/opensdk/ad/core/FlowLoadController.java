/*
 * Loads every adapter of one group at the same time and moves through a list of groups based on
 * the outcome. failedCount and showCount track how many adapters of the current group have failed
 * or been shown. When all of them fail, the controller moves to the next group and wraps around;
 * when failures and shows together cover the group, it steps up one index. Once every group has
 * failed in a row, it waits 3 s and tries the next group. Each group switch resets both counters
 * and calls load().
 */
package com.lansaren.opensdk.ad.core;

import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdCache;
import com.lansaren.opensdk.ad.base.model.LoadAdError;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.util.List;

public class FlowLoadController<T extends BaseAdAdapter> extends LoadController<T> {
    /**
     * Number of groups in a row that failed completely; cleared by any successful load and
     * compared with mGroupCount.
     */
    private int failedGroupCount;
    private int failedCount;
    private int showCount;

    @Override
    public boolean autoLoadControl() {
        return true;
    }

    Runnable mLoadRunnable = new Runnable() {
        @Override
        public void run() {
            tryNextGroup();
        }
    };


    @Override
    public void load() {
        if (mAdapterList.size() == 0) {
            LogUtil.d(TAG, groupName + "----AdapterList is empty ");
            return;
        }
        // Starts a new round only when the counters are zero or add up to a multiple of the group
        // size: with 3 adapters, 1 failure blocks a reload, while 2 failures plus 1 show let it
        // through.
        if ((failedCount + showCount) % mAdapterList.size() == 0) {
            // Drops a pending delayed group switch, since this round replaces it.
            mHandler.removeCallbacks(mLoadRunnable);
            failedCount = 0;
            showCount = 0;
            LogUtil.d(TAG, "load ad GroupAdaptersIndex=" + mGroupAdaptersIndex + ","
                    + "value=" + getCurrentGroupValue() + ",failedGroupCount=" + failedGroupCount);
            for (T t : mAdapterList) {
                t.loadAd();
                LogUtil.d(TAG, "load ad, key = " + t.getAdKey().getId());
                mEventReporter.reportEvent(AdapterConstant.EVENT_LOADING, t.getAdKey());
            }
        } else {
            LogUtil.d(TAG, "GroupAdaptersIndex=" + mGroupAdaptersIndex + " is loading or loaded");
        }

    }

    @Override
    public boolean onAdLoaded(T adAdapter) {
        if (contains(adAdapter)) {
            LogUtil.d(TAG, "onAdLoaded," + "value=" + getCurrentGroupValue() + ",key = " + adAdapter.getAdKey().getId());
            failedGroupCount = 0;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onLoadFailed(T adAdapter, LoadAdError error) {
        if (contains(adAdapter)) {
            LogUtil.e(TAG, "onLoadFailed,error=" + error.getDisplayMessage() + ","
                    + "value=" + getCurrentGroupValue() + ",key = " + adAdapter.getAdKey().getId());
            failedCount++;
            // Example with 2 groups: all adapters of group 0 fail, failedGroupCount becomes 1 < 2,
            // and group 1 loads. If it fails too, the count reaches 2 and the 3 s retry is
            // scheduled. The count stays at 2 or more until a load succeeds, so each later full
            // failure waits again.
            if (failedCount == mAdapterList.size()) {
                failedGroupCount++;
                if (failedGroupCount < mGroupCount) {
                    tryNextGroup();
                } else {
                    onFailedMaxTryCount();
                    LogUtil.e(TAG, "onLoadFailed,failedGroupCount=" + failedGroupCount);
                }
            } else {
                // Some adapters were shown and the rest failed, so nothing in this group is still
                // loading.
                if (failedCount + showCount >= mAdapterList.size()) {
                    tryUpGroup();
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onFailedMaxTryCount() {
        // The base call only resets mLoadingIndex, which this class does not read.
        super.onFailedMaxTryCount();
        mHandler.postDelayed(mLoadRunnable, 3000);
    }

    @Override
    public boolean onAdShowed(T adAdapter) {
        if (contains(adAdapter)) {
            LogUtil.d(TAG, "onAdShowed," + "value=" + getCurrentGroupValue() + ",key = " + adAdapter.getAdKey().getId());
            showCount++;
        }
        return true;
    }

    @Override
    public boolean onAdShowFailed(T adAdapter, LoadAdError error) {
        return onLoadFailed(adAdapter, error);
    }

    @Override
    public boolean onAdClosed(T adAdapter) {
        if (contains(adAdapter)) {
            LogUtil.d(TAG, "onAdClosed," + "value=" + getCurrentGroupValue() + ",key = " + adAdapter.getAdKey().getId());
            // Steps up only when no adapter of the group still holds a loaded ad and every adapter
            // has either failed or been shown.
            if (!isAdLoaded() && failedCount + showCount >= mAdapterList.size()) {
                tryUpGroup();
            }
        }
        return true;
    }

    private void tryUpGroup() {
        changeGroup(true);
    }

    private void tryNextGroup() {
        changeGroup(false);
    }

    private void changeGroup(boolean up) {
        if (up) {
            // Stepping up stops at index 0; at that index the same group is reloaded.
            if (mGroupAdaptersIndex > 0) {
                mGroupAdaptersIndex--;
            }
        } else {
            mGroupAdaptersIndex = (mGroupAdaptersIndex + 1) % mGroupCount;
        }
        changeGroup(mGroupAdaptersIndex);
    }

    private void changeGroup(int index) {
        failedCount = 0;
        showCount = 0;
        mGroupAdaptersIndex = index % mGroupCount;
        // The controller now works on the group's own adapter list object rather than a copy.
        mAdapterList = mFlowGroupChildModels.get(mGroupAdaptersIndex).adapterList;
        LogUtil.d(TAG, "changeGroup，load GroupAdaptersIndex=" + mGroupAdaptersIndex);
        load();
    }

    public void changeGroup(String group) {
        AdCache adCache = AdConfigManager.getInstance().getAdCache(mAdCacheId);
        List<String> adCacheChildIds = adCache.getAdCacheChildren();
        // The position in the cache's child id list is used directly as this controller's group
        // index, so this relies on both lists sharing one order.
        int index = adCacheChildIds.indexOf(group);
        if (index != -1 && index < mGroupCount) {
            changeGroup(index);
        } else {
            LogUtil.e(TAG, "group not exists");
        }
    }
}
