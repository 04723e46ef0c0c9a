/*
 * Gives a splash plug-in the state it needs to show itself: the splash listener, owner activity
 * and container, set before showAd is called. Each failed-load, showed and closed report first
 * reaches the cache group through BaseAdAdapter and then, if a splash listener is set, the app.
 */
package com.lansaren.opensdk.ad.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.base.listener.SplashListener;
import com.lansaren.opensdk.ad.base.model.AdKey;

/**
 * A splash ad, shown in the owner activity's container as soon as it loads. The splash listener
 * hears that it showed, closed, or could not load.
 */
public abstract class SplashAdAdapter extends BaseAdAdapter {
    protected SplashListener mSplashListener;
    protected Activity mOwnerActivity;
    protected ViewGroup mContainer;

    public SplashAdAdapter(Context context, AdKey adKey) {
        super(context, adKey);
    }

    public abstract void showAd();

    public void setSplashListener(SplashListener splashListener) {
        mSplashListener = splashListener;
    }

    public void setOwnerActivity(Activity activity) {
        mOwnerActivity = activity;
    }

    public void setContainer(ViewGroup container) {
        mContainer = container;
    }

    /**
     * Lifecycle hooks that do nothing here; a plug-in overrides them when its network needs them.
     */
    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    @Override
    protected void notifyOnAdFailedLoad(int code, String message) {
        // The base call runs first, clearing isLoading and cancelling the timeout before the app
        // hears. A load timeout arrives here too, since onLoadAdTimeout calls this overridden
        // method, so the app gets onSplashLoadFailed either way.
        super.notifyOnAdFailedLoad(code, message);
        if (mSplashListener != null) {
            mSplashListener.onSplashLoadFailed();
        }
    }

    @Override
    protected void notifyOnAdShowed() {
        super.notifyOnAdShowed();
        if (mSplashListener != null) {
            mSplashListener.onSplashShowed();
        }
    }

    @Override
    protected void notifyOnAdClosed() {
        super.notifyOnAdClosed();
        if (mSplashListener != null) {
            mSplashListener.onSplashClosed();
        }
    }
}
