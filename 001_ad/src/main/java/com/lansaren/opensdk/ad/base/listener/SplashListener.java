package com.lansaren.opensdk.ad.base.listener;

/**
 * Tells the app what became of its splash, so that it can go on.
 */
public interface SplashListener {
    void onSplashShowed();

    void onSplashClosed();

    void onSplashLoadFailed();
}
