/*
 * Manages a group of rewarded-video adapters: show plays the first adapter reporting a loaded ad,
 * otherwise starts a load and opens a loading dialog that a 5000 ms timer or the load controller
 * closes. The load controller is chosen by the group holder's mode, and every variant calls
 * hideLoadingDialog with false after its maximum tries and with true after a load.
 * hideLoadingDialog then either re-enters show to play the loaded ad or, on failure, plays any ad
 * that did load or runs the caller's failure callback.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.base.LoadingDialog;
import com.lansaren.opensdk.ad.base.adapter.RewardAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.util.Set;

class RewardAdCacheGroup extends BaseAdCacheGroup<RewardAdAdapter> {
    /**
     * Non-null only while a dialog opened by showLoadingDialog is up; a second show while it is
     * open opens no other.
     */
    private LoadingDialog mLoadingDialog;
    private Runnable mTimeoutTask;
    /**
     * Set by each show and cleared on every hideLoadingDialog call, so a failure reaches only the
     * callback of the latest show.
     */
    private Runnable failedCallback;

    @Override
    protected Set<AdPlatform> onInitPlatform() {
        return AdapterConstant.REWARD_AD_ADAPTERS;
    }

    @Override
    public AdFormat initAdFormat() {
        return AdFormat.REWARDED;
    }

    @Override
    public LoadController<RewardAdAdapter> createLoadStrategy() {
        if(groupHolder.isDefault()){
            return new DefaultLoadController<RewardAdAdapter>(){
                @Override
                public void onFailedMaxTryCount() {
                    super.onFailedMaxTryCount();
                    hideLoadingDialog(false);
                }

                @Override
                public boolean onAdLoaded(RewardAdAdapter adAdapter) {
                    boolean adLoaded = super.onAdLoaded(adAdapter);
                    hideLoadingDialog(true);
                    return adLoaded;
                }
            };
        } else if(groupHolder.isHighModel()){
            return new FlowLoadController<RewardAdAdapter>(){
                @Override
                public void onFailedMaxTryCount() {
                    super.onFailedMaxTryCount();
                    hideLoadingDialog(false);
                }

                @Override
                public boolean onAdLoaded(RewardAdAdapter adAdapter) {
                    boolean adLoaded = super.onAdLoaded(adAdapter);
                    // The flow controllers also reset after each load, which the default
                    // controller does not.
                    reset();
                    hideLoadingDialog(true);
                    return adLoaded;
                }
            };
        }


        return new Flow2LoadController<RewardAdAdapter>(){
            @Override
            public void onFailedMaxTryCount() {
                super.onFailedMaxTryCount();
                hideLoadingDialog(false);
            }

            @Override
            public boolean onAdLoaded(RewardAdAdapter adAdapter) {
                boolean adLoaded = super.onAdLoaded(adAdapter);
                reset();
                hideLoadingDialog(true);
                return adLoaded;
            }
        };
    }

    @Override
    public void show(Activity activity, Runnable callback) {
        failedCallback = callback;
        LogUtil.d(TAG, "showRewardedVideoAd adCache = " + mAdCacheId);
        boolean isShowed = false;
        for (RewardAdAdapter adapter : getLoadController().getAdapterList()) {
            if (adapter.isAdLoaded()) {
                isShowed = true;
                // The controller is reset before the ad is played, the same step the flow
                // controllers take after each load.
                getLoadController().reset();
                adapter.showAd(activity);
                break;
            }
        }
        if (!isShowed) {
            LogUtil.d(TAG, "no loaded ad adCache = " + mAdCacheId + ",try to load ad");
            loadAd();
            showLoadingDialog(activity);
        }
    }

    @Override
    public void show(Activity activity) {
        show(activity,null);
    }

    private void showLoadingDialog(Activity activity) {
        LogUtil.d(TAG, "showLoadingDialog mLoadingDialog = " + mLoadingDialog);
        if (mLoadingDialog == null) {
            if (activity != null && !activity.isFinishing()) {
                mLoadingDialog = new LoadingDialog(activity);
                mLoadingDialog.show();
                // Any leftover timeout is removed before posting a new one, so only one is
                // pending.
                if (mTimeoutTask != null) {
                    mHandler.removeCallbacks(mTimeoutTask);
                }
                mTimeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        mTimeoutTask = null;
                        hideLoadingDialog(false);
                    }
                };
                // After 5000 ms with no load result the dialog closes as a failure, which still
                // plays an ad if one loaded in the meantime.
                mHandler.postDelayed(mTimeoutTask, 5000);
            }
        }
    }

    private void hideLoadingDialog(boolean isLoaded) {
        LogUtil.d(TAG, "hideLoadingDialog mLoadingDialog = " + mLoadingDialog + " isLoaded = " + isLoaded);
        // With no dialog up a load result shows nothing, so loads started elsewhere never
        // auto-play; only failedCallback is cleared.
        if (mLoadingDialog != null) {
            if (mTimeoutTask != null) {
                mHandler.removeCallbacks(mTimeoutTask);
            }
            Activity activity = mLoadingDialog.getOwnerActivity();
            // If the owner activity is gone, the dialog reference and the failed callback are
            // dropped, so the next show opens a new dialog.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                try {
                    mLoadingDialog.dismiss();
                } catch (Exception e) {
                    LogUtil.e(TAG, "hideLoadingDialog Exception", e);
                }
                mLoadingDialog = null;
                // Failure path, from timeout or max tries: an adapter in the list may still hold a
                // loaded ad, and playing it is preferred over reporting failure.
                if (!isLoaded) {
                    RewardAdAdapter adapter = null;
                    for (RewardAdAdapter rewardAdAdapter : getLoadController().getAdapterList()) {
                        if (rewardAdAdapter.isAdLoaded()) {
                            adapter = rewardAdAdapter;
                            break;
                        }
                    }
                    if (adapter != null) {
                        LogUtil.d(TAG, "showRewardedVideoAd loadedRewardAdAdapter = " + adapter);
                        adapter.showAd(activity);
                    }else{
                        if(failedCallback!=null){
                            failedCallback.run();
                        }
                    }
                }else{
                    // Success path re-enters show, which now finds the loaded adapter;
                    // mLoadingDialog was cleared just before, so show starts from no dialog.
                    show(activity);
                }
            } else {
                mLoadingDialog = null;
            }
        }
        failedCallback = null;
    }
}
