/*
 * Exposes the SDK's public ad API as a lazily created singleton that forwards nearly every call to
 * the shared AdController. Setup goes through config, which hands the controller its platform
 * parameters and listener only inside the completion callback given to SdkInitializer, or through
 * preInit, which runs both steps at once. After setup, callers load by placement id, check
 * readiness, show into an Activity or a container, and forward Activity lifecycle events. The
 * deprecated overloads keep older call shapes working; they ignore their AdFormat argument and map
 * onto the same controller methods.
 */
package com.lansaren.opensdk.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.adapter.BannerAdAdapter;
import com.lansaren.opensdk.ad.base.adapter.NativeAdAdapter;
import com.lansaren.opensdk.ad.base.listener.SplashListener;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.ad.core.AdController;
import com.lansaren.opensdk.ad.core.SdkInitializer;

public class EyuAdManager {

    /**
     * Created on the first getInstance call; the synchronized getter keeps concurrent first calls
     * from building two managers.
     */
    private static EyuAdManager instance = null;
    /**
     * Fetched once in the constructor, so every manager method works on the same controller
     * singleton.
     */
    private final AdController mAdController;

    public static synchronized EyuAdManager getInstance() {
        if (null == instance) {
            instance = new EyuAdManager();
        }
        return instance;
    }

    private EyuAdManager() {
        mAdController = AdController.getInstance();
    }
    /**
     * Controller setup runs inside the Runnable passed to SdkInitializer.init, so loads or shows
     * issued before that Runnable runs reach the controller ahead of its init call.
     */
    public void config(final Activity activity, final AdConfig adConfig, final EyuAdListener adsListener) {

        SdkInitializer.getInstance().init(activity, adConfig, new Runnable() {
            @Override
            public void run() {
                // The report flag is set before init, so it is already in place when the
                // controller starts.
                mAdController.setReportAllEvent(adConfig.getReportEvent());
                // The controller receives the application context, so the Activity passed to
                // config is not handed on.
                mAdController.init(activity.getApplicationContext(), adConfig.getPlatformParameters(), adsListener);
            }
        });
    }

    /**
     * Unlike config, this sets the report flag and then runs the SdkInitializer and controller
     * pre-initialisation directly on the calling thread, in that order, with no listener attached.
     */
    public void preInit(Context context, AdConfig adConfig){
        mAdController.setReportAllEvent(adConfig.getReportEvent());
        SdkInitializer.getInstance().preInit(context, adConfig);
        mAdController.preInit(context, adConfig.getPlatformParameters());
    }

    public void loadAd(String adPlaceId) {
        mAdController.loadAd(adPlaceId);
    }

    /**
     * AdFormat is not used; the placement id alone selects the ad, the same as loadAd(String).
     */
    @Deprecated
    public void loadAd(AdFormat adFormat, String adPlaceId) {
        mAdController.loadAd(adPlaceId);
    }


    public void show(Activity activity, String adPlaceId) {
        mAdController.show(activity, adPlaceId);
    }

    /**
     * placeCallback is passed through unchanged, and the controller decides when it runs.
     */
    public void show(Activity activity, String adPlaceId, Runnable placeCallback) {
        mAdController.show(activity, adPlaceId, placeCallback);
    }

    @Deprecated
    public void show(AdFormat adFormat, Activity activity, String adPlaceId) {
        mAdController.show(activity, adPlaceId);
    }

    @Deprecated
    public void show(AdFormat adFormat, Activity activity, String adPlaceId, Runnable placeCallback) {
        mAdController.show(activity, adPlaceId, placeCallback);
    }

    /**
     * Container variant for ads drawn into a view; the deprecated showNativeAd and showBannerAd
     * reach the same controller call with the same arguments.
     */
    public void show(Activity activity, final ViewGroup container, final String adPlaceId) {
        mAdController.show(activity, container, adPlaceId);
    }

    @Deprecated
    public void show(AdFormat adFormat, Activity activity, final ViewGroup container, final String adPlaceId) {
        mAdController.show(activity, container, adPlaceId);
    }

    /**
     * Splash ads take their own listener here, separate from the one given to config.
     */
    public void showSplash(Activity activity, final ViewGroup container, final String adPlaceId, SplashListener listener) {
        mAdController.showSplash(activity, container, adPlaceId, listener);
    }


    public String getLoadedGroup(String adPlaceId) {
        return mAdController.getLoadedGroup(adPlaceId);
    }


    public double getLoadedGroupValue(String adPlaceId) {
        return mAdController.getLoadedGroupValue(adPlaceId);
    }

    public boolean isAdLoaded(String adPlaceId) {
        return mAdController.isAdLoaded(adPlaceId);
    }

    public boolean isHighGroupLoaded(String adPlaceId) {
        return mAdController.isHighGroupLoaded(adPlaceId);
    }

    /**
     * adapterKey is forwarded along with the placement id. The two-argument overload supplies the
     * string "default", the same key the banner-status overloads use.
     */
    public void hideNativeAd(final Activity activity, final String adPlaceId, Object adapterKey) {
        mAdController.hideNativeAd(activity, adPlaceId, adapterKey);
    }

    public void hideNativeAd(final Activity activity, final String adPlaceId) {
        hideNativeAd(activity, adPlaceId, "default");
    }

    public boolean isBannerLoadFailed(Activity activity, final String adPlaceId) {
        return isBannerLoadFailed(activity, adPlaceId, "default");
    }

    public boolean isBannerLoadFailed(Activity activity, final String adPlaceId, Object adapterKey) {
        return mAdController.isBannerLoadFailed(activity, adPlaceId, adapterKey);
    }


    public boolean isBannerShowFailed(Activity activity, final String adPlaceId, Object adapterKey) {
        return mAdController.isBannerShowFailed(activity, adPlaceId, adapterKey);
    }

    public boolean isBannerShowFailed(Activity activity, final String adPlaceId) {
        return isBannerShowFailed(activity, adPlaceId, "default");
    }

    public BannerAdAdapter getBannerAdapter(String adPlaceId) {
        return mAdController.getBannerAdapter(adPlaceId);
    }

    public NativeAdAdapter getNativeAdapter(Activity activity, String adPlaceId) {
        return mAdController.getNativeAdapter(activity, adPlaceId);
    }

    @Deprecated
    public boolean isHighGroupLoaded(AdFormat adFormat, String adPlaceId) {
        return mAdController.isHighGroupLoaded(adPlaceId);
    }

    @Deprecated
    public boolean isAdLoaded(AdFormat adFormat, String adPlaceId) {
        return mAdController.isAdLoaded(adPlaceId);
    }

    @Deprecated
    public void loadRewardedVideoAd(String adPlaceId) {
        mAdController.loadAd(adPlaceId);
    }

    @Deprecated
    public void loadInterstitialAd(String adPlaceId) {
        mAdController.loadAd(adPlaceId);
    }

    /**
     * The only method here that calls loadAllAd; every other load method calls loadAd.
     */
    @Deprecated
    public void loadAllInterstitialAd(String adPlaceId) {
        mAdController.loadAllAd(adPlaceId);
    }

    @Deprecated
    public void loadInterRewardAd(String adPlaceId) {
        mAdController.loadAd(adPlaceId);
    }

    @Deprecated
    public void loadNativeAd(String adPlaceId) {
        mAdController.loadAd(adPlaceId);
    }

    @Deprecated
    public void loadBannerAd(String adPlaceId) {
        mAdController.loadAd(adPlaceId);
    }

    @Deprecated
    public void showInterstitialAd(Activity activity, String adPlaceId) {
        mAdController.show(activity, adPlaceId);
    }

    @Deprecated
    public void showRewardedVideoAd(Activity activity, String adPlaceId) {
        mAdController.show(activity, adPlaceId);
    }

    @Deprecated
    public void showInterRewardAd(Activity activity, String adPlaceId) {
        mAdController.show(activity, adPlaceId);
    }

    @Deprecated
    public void showNativeAd(final Activity activity, final ViewGroup nativeAdRoot, final String adPlaceId) {
        mAdController.show(activity, nativeAdRoot, adPlaceId);
    }

    @Deprecated
    public void showBannerAd(final Activity activity, final ViewGroup nativeAdRoot, final String adPlaceId) {
        mAdController.show(activity, nativeAdRoot, adPlaceId);
    }

    @Deprecated
    public boolean isNativeAdLoaded(String adPlaceId) {
        return mAdController.isAdLoaded(adPlaceId);
    }

    @Deprecated
    public boolean isInterstitialAdLoaded(String adPlaceId) {
        return mAdController.isAdLoaded(adPlaceId);
    }

    @Deprecated
    public boolean isInterRewardAdLoaded(String adPlaceId) {
        return mAdController.isAdLoaded(adPlaceId);
    }

    @Deprecated
    public boolean isRewardAdLoaded(String adPlaceId) {
        return mAdController.isAdLoaded(adPlaceId);
    }

    @Deprecated
    public boolean isBannerAdLoaded(String adPlaceId) {
        return  mAdController.isAdLoaded(adPlaceId);
    }

    /**
     * Forwards foreground and background changes, which the caller must report because the manager
     * does not observe them itself.
     */
    public void onAppVisibleChange(boolean isForeground) {
        mAdController.onAppVisibleChange(isForeground);
    }

    public void onResume(Activity activity){
        mAdController.onResume(activity);
    }

    public void onPause(Activity activity) {
        mAdController.onPause(activity);
    }

    public void onStop(Activity activity){
        mAdController.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        mAdController.onDestroy(activity);
    }

    /**
     * Only an Activity is forwarded; any other Context, such as an application context, is
     * silently ignored.
     */
    @Deprecated
    public void resume(Context activity) {
        if (activity instanceof Activity){
            onResume((Activity)activity);
        }
    }

    @Deprecated
    public void pause(Context activity){
        if (activity instanceof Activity){
            onPause((Activity)activity);
        }
    }

    /**
     * An alias that chains to destroyCurrent and then onDestroy, so all three end in the
     * controller's onDestroy.
     */
    @Deprecated
    public void destoryCurrent(Activity activity) {
        destroyCurrent(activity);
    }

    @Deprecated
    public void destroyCurrent(Activity activity) {
        onDestroy(activity);
    }

    /**
     * Reads the value straight from AdConfigManager and does not go through the controller.
     */
    @Deprecated
    public int getLoadAdTimeout() {
        return AdConfigManager.getInstance().getLoadAdTimeout();
    }

    /**
     * Compares the current thread with the main Looper's thread, so it is true only when called on
     * the Android main thread.
     */
    @Deprecated
    public boolean isRunningOnMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

}
