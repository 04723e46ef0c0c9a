/*
 * Loads a flat list of adapters in round-robin order, keeping one cursor (mLoadingIndex) into the
 * inherited adapter list. load() starts a round at index 0 and, when there are two or more
 * adapters, advances to index 1 at once, so two loads run together. A failure of the adapter at
 * the cursor schedules the next step 2 s later on the main handler, and from mMaxTryLoadAd
 * attempts on the same step is posted through onFailedMaxTryCount. A load from the adapter at the
 * cursor, or reset(), sets the cursor back to -1 so that load() can start again.
 */
package com.lansaren.opensdk.ad.core;

import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.model.LoadAdError;
import com.lansaren.opensdk.common.utils.LogUtil;

public class DefaultLoadController<T extends BaseAdAdapter> extends LoadController<T> {

    /**
     * Posted with a delay and removed in load() and onAdLoaded(), so a pending step is dropped
     * once a new round starts or the current adapter loads.
     */
    Runnable mLoadNextRunnable = new Runnable() {
        @Override
        public void run() {
            tryLoadNext();
        }
    };

    @Override
    public void load() {
        if (mAdapterCount <= 0) {
            LogUtil.e(TAG, "mAdapterCount <= 0");
            return;
        }
        // A running round (index 0 or more) ignores a repeat call. After reset() the index is -1,
        // so a new round can start.
        if (mLoadingIndex < 0) {
            mHandler.removeCallbacks(mLoadNextRunnable);
            LogUtil.d(TAG, "loadAd loadingIndex = " + mLoadingIndex + " adPlaceId = " + mAdPlaceId);
            mEventReporter.reportEvent(AdapterConstant.EVENT_LOADING, mAdapterList.get(0).getAdKey());
            mLoadingIndex = 0;
            mLoadCounter = 1;
            mAdapterList.get(mLoadingIndex).loadAd();
            if (mAdapterList.size() > 1) {
                tryLoadNext();
            }
        } else {
            LogUtil.e(TAG, "skip mLoadingIndex=" + mLoadingIndex);
        }
    }

    /**
     * Moves the cursor forward and wraps at mAdapterCount: with 3 adapters and index 2 the next
     * index is (2+1)%3 = 0. With a single adapter that already holds an ad it does nothing, since
     * wrapping would reload that same ad.
     */
    private void tryLoadNext() {
        if (mAdapterCount == 1 && isAdLoaded()) {
            return;
        }
        mLoadCounter++;
        mLoadingIndex = (mLoadingIndex + 1) % mAdapterCount;
        T adapter = mAdapterList.get(mLoadingIndex);
        LogUtil.d(TAG, "try to load next ad, adapter = " + adapter + " mTryLoadAdCounter = " + mLoadCounter + " mCurLoadingIndex = " + mLoadingIndex);
        adapter.loadAd();
        mEventReporter.reportEvent(AdapterConstant.EVENT_LOADING, adapter.getAdKey());
    }

    @Override
    public boolean onAdLoaded(T adAdapter) {
        mHandler.removeCallbacks(mLoadNextRunnable);
        // With no adapters the cursor check below could never match, so the round is simply ended.
        if (mAdapterCount == 0) {
            reset();
        } else if (mLoadingIndex >= 0 && mAdapterCount > mLoadingIndex) {
            // Only a load from the adapter at the cursor ends the round; an earlier adapter that
            // finishes late leaves the cursor running.
            if (mAdapterList.get(mLoadingIndex) == adAdapter) {
                reset();
            }
        }
        return true;
    }

    @Override
    public boolean onLoadFailed(T adAdapter, LoadAdError error) {
        mEventReporter.reportEvent(AdapterConstant.EVENT_LOAD_FAILED, adAdapter.getAdKey(), error.getCode());
        // Code -13001 moves on at once, -13002 ends the round, and any other code from the adapter
        // at the cursor moves on after 2 s.
        if (error.getCode() == -13001) {
            tryLoadNext();
        } else if (error.getCode() == -13002) {
            reset();
        } else {
            if (mLoadingIndex >= 0 && mAdapterCount > mLoadingIndex) {
                if (mAdapterList.get(mLoadingIndex) == adAdapter) {
                    // Example: with 3 adapters init sets the limit to 9, so from the ninth attempt
                    // on the retry goes through onFailedMaxTryCount.
                    if (mLoadCounter >= mMaxTryLoadAd) {
                        LogUtil.d(TAG, "onFailedMaxTryCount mMaxTryLoadAd=" + mMaxTryLoadAd);
                        onFailedMaxTryCount();
                    } else {
                        mHandler.postDelayed(mLoadNextRunnable, 2000);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onFailedMaxTryCount() {
        // try again 2000ms later
        mHandler.postDelayed(mLoadNextRunnable, 2000);
    }

    @Override
    public boolean onAdShowed(T adAdapter) {
        return true;
    }

    @Override
    public boolean onAdShowFailed(T adAdapter, LoadAdError error) {
        // A show failure moves straight to the next adapter, with no delay.
        tryLoadNext();
        return true;
    }

    @Override
    public boolean onAdClosed(T adAdapter) {
        // Reloads after close only when autoload is on for this cache id; while a round is still
        // running, load() skips the call.
        if (isAutoLoadEnable()) {
            load();
        }
        return true;
    }

}
