package com.lansaren.opensdk.ad.base.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.listener.BaseAdListener;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.ad.base.model.AdRevenue;
import com.lansaren.opensdk.ad.base.model.LoadAdError;
import com.lansaren.opensdk.ad.base.model.Mediator;
import com.lansaren.opensdk.ad.base.model.PlatformParameters;

/**
 * One ad unit of one network. A plug-in loads and shows through its network's SDK and reports each
 * result with a notifyOn* call, which the listener (its cache group) hears.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseAdAdapter {
    /**
     * Error code of a load that got no answer within AdConfigManager.getLoadAdTimeout().
     */
    public static final int ERROR_LOAD_TIMEOUT = -1;

    protected final Context mContext;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected boolean isLoading;
    /**
     * Handed to the app in EyuAd.getAdapterPlaceKey(); a plug-in may set it.
     */
    protected Object mPlaceKey;
    private final AdKey mAdKey;
    private PlatformParameters mParameters;
    private Mediator mMediator;
    private BaseAdListener mListener;
    private String mNetworkName;

    private final Runnable mTimeoutTask = new Runnable() {
        @Override
        public void run() {
            onLoadAdTimeout();
        }
    };

    public BaseAdAdapter(Context context, AdKey adKey) {
        mContext = context;
        mAdKey = adKey;
        // Until the network names the one that filled, the key's network is reported.
        mNetworkName = adKey.getNetwork();
    }

    public void loadAd() {
        isLoading = true;
        cancelTimeoutTask();
        mHandler.postDelayed(mTimeoutTask, AdConfigManager.getInstance().getLoadAdTimeout());
        loadAdInternal();
    }

    protected abstract void loadAdInternal();

    public abstract boolean isAdLoaded();

    public boolean isAdLoading() {
        return isLoading;
    }

    protected void cancelTimeoutTask() {
        mHandler.removeCallbacks(mTimeoutTask);
    }

    public void onLoadAdTimeout() {
        notifyOnAdFailedLoad(ERROR_LOAD_TIMEOUT, "load ad timeout");
    }

    public void destroy() {
        cancelTimeoutTask();
        destroyAd();
    }

    protected void destroyAd() {
    }

    protected void notifyOnAdLoaded() {
        isLoading = false;
        cancelTimeoutTask();
        mListener.onAdLoaded(this);
    }

    protected void notifyOnAdFailedLoad(int code, String message) {
        isLoading = false;
        cancelTimeoutTask();
        mListener.onAdFailedLoad(this, new LoadAdError(code, message));
    }

    protected void notifyOnAdShowed() {
        mListener.onAdShowed(this, null);
    }

    protected void notifyOnAdShowFailed(int code, String message) {
        mListener.onAdShowFailed(this, new LoadAdError(code, message));
    }

    /**
     * A null revenue, from a network that reports none, is the value configured for the key's
     * group.
     */
    protected void notifyOnAdRevenuePaid(AdRevenue adRevenue) {
        if (adRevenue == null) {
            adRevenue = new AdRevenue();
            adRevenue.setRevenue(mAdKey.getValue());
        }
        mListener.onAdRevenuePained(this, adRevenue);
    }

    protected void notifyOnAdClicked() {
        mListener.onAdClicked(this);
    }

    protected void notifyOnAdClosed() {
        mListener.onAdClosed(this);
    }

    protected void notifyOnRewarded() {
        mListener.onRewarded(this);
    }

    protected void notifyOnImpression() {
        mListener.onImpression(this);
    }

    public AdKey getAdKey() {
        return mAdKey;
    }

    public Object getPlaceKey() {
        return mPlaceKey;
    }

    public void setParameters(PlatformParameters parameters) {
        mParameters = parameters;
    }

    public void setMediator(Mediator mediator) {
        mMediator = mediator;
    }

    public Mediator getMediator() {
        return mMediator;
    }

    public void setListener(BaseAdListener listener) {
        mListener = listener;
    }

    public void setNetworkName(String networkName) {
        mNetworkName = networkName;
    }

    public String getNetworkName() {
        return mNetworkName;
    }
}
