/*
 * Acts as the single entry point for ad requests: it keeps one BaseAdController per AdFormat in a
 * concurrent map, looks up each placement's format through AdConfigManager and forwards load,
 * show, query and lifecycle calls to the matching controller. init fills the map on a new thread,
 * sets mAdInit and then posts autoLoad to the main thread, while preInit registers only a SPLASH
 * controller, synchronously. Load and show requests are moved onto the main thread through
 * runOnUIThread, while the query methods run on the caller's thread. The instance is passed to
 * each controller as its EyuAdListener, so ad callbacks come back here and are relayed to the
 * listener given to init.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.EyuAd;
import com.lansaren.opensdk.ad.EyuAdListener;
import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.adapter.BannerAdAdapter;
import com.lansaren.opensdk.ad.base.adapter.NativeAdAdapter;
import com.lansaren.opensdk.ad.base.listener.SplashListener;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.ad.base.model.LoadAdError;
import com.lansaren.opensdk.ad.base.model.PlatformParameters;
import com.lansaren.opensdk.common.event.EventHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdController implements EyuAdListener {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final AdController instance = new AdController();

    public static AdController getInstance() {
        return instance;
    }

    /**
     * Receiver for relayed callbacks; only init sets it, so after preInit alone the callback
     * methods drop every event.
     */
    private EyuAdListener mAdsListener;
    /**
     * Concurrent because init rebuilds it on a worker thread while the main thread may iterate it.
     */
    private final Map<AdFormat, BaseAdController> mAdControllerMap = new ConcurrentHashMap<>();
    /**
     * Read by getPlatformParameters; null until init or preInit has stored the caller's map.
     */
    private Map<AdPlatform, PlatformParameters> mPlatformParameters;
    private final Handler mHandler;
    /**
     * Volatile because the init thread sets it while the main thread reads it; load, show and
     * lifecycle calls are ignored while it is false.
     */
    private volatile boolean mAdInit = false;
    /**
     * Read by AdEventReporter: while true, every event passes its filter, not just the rewarded,
     * show and load-success ones.
     */
    private boolean reportAllEvent = false;

    private AdController() {
        this.mHandler = new Handler(Looper.getMainLooper());
    }


    public void init(final Context context, Map<AdPlatform, PlatformParameters> platformParameters, EyuAdListener adsListener) {
        this.mPlatformParameters = platformParameters;
        this.mAdsListener = adsListener;
        (new Thread(new Runnable() {
            public void run() {
                init(context);
                mAdInit = true;
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        autoLoad();
                    }
                });
            }
        })).start();
    }

    public void preInit(final Context context, Map<AdPlatform, PlatformParameters> platformParameters) {
        this.mPlatformParameters = platformParameters;
        // Registers the splash controller synchronously so showSplash works before init; setting
        // mAdInit here also lets calls for other formats through, but they find no controller
        // until init fills the map.
        mAdControllerMap.put(AdFormat.SPLASH, new SplashAdController(context));
        mAdControllerMap.get(AdFormat.SPLASH).init(this);
        mAdInit = true;
    }


    private void init(Context context) {
        // Clearing first means a second init replaces every controller; it also removes the SPLASH
        // entry put by preInit, so showSplash does nothing once init has run.
        mAdControllerMap.clear();
        mAdControllerMap.put(AdFormat.INTERSTITIAL, new InterstitialAdController(context));
        mAdControllerMap.put(AdFormat.REWARDED, new RewardAdController(context));
        mAdControllerMap.put(AdFormat.NATIVE, new NativeAdController(context));
        mAdControllerMap.put(AdFormat.BANNER, new BannerAdController(context));
        mAdControllerMap.put(AdFormat.REWARDED_INTERSTITIAL, new InterRewardAdController(context));
        // Each controller gets this instance as its listener, which is how ad events reach the
        // relay methods below.
        for (Map.Entry<AdFormat, BaseAdController> entry : mAdControllerMap.entrySet()) {
            entry.getValue().init(this);
        }
    }

    private void autoLoad() {
        for (Map.Entry<AdFormat, BaseAdController> entry : mAdControllerMap.entrySet()) {
            entry.getValue().autoLoad();
        }
    }

    /**
     * Placements for which AdConfigManager gives no format, and requests arriving before init, are
     * dropped without any callback.
     */
    public void loadAd(final String adPlaceId) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                AdFormat adFormat = AdConfigManager.getInstance().getAdFormat(adPlaceId);
                if (adFormat == null) {
                    return;
                }
                if (mAdInit && mAdControllerMap.containsKey(adFormat)) {
                    mAdControllerMap.get(adFormat).loadAd(adPlaceId);
                }
            }
        });
    }

    /**
     * Same guards and thread handling as loadAd; only the controller method called differs.
     */
    public void loadAllAd(final String adPlaceId) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                AdFormat adFormat = AdConfigManager.getInstance().getAdFormat(adPlaceId);
                if (adFormat == null) {
                    return;
                }
                if (mAdInit && mAdControllerMap.containsKey(adFormat)) {
                    mAdControllerMap.get(adFormat).loadAllAd(adPlaceId);
                }
            }
        });
    }

    public void show(final Activity activity, final String adPlaceId) {
        show(activity, adPlaceId, null);
    }

    /**
     * Full-screen formats only. The format check runs inside the runnable, so when called off the
     * main thread the IllegalArgumentException for BANNER or NATIVE is thrown on the main thread
     * rather than to the caller. callback is passed to the controller as given and may be null.
     */
    public void show(final Activity activity, final String adPlaceId, final Runnable callback) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                AdFormat adFormat = AdConfigManager.getInstance().getAdFormat(adPlaceId);
                if (adFormat == null) {
                    return;
                }
                if (adFormat == AdFormat.BANNER || adFormat == AdFormat.NATIVE) {
                    throw new IllegalArgumentException("adPlaceId=" + adPlaceId + " does not support BANNER and NATIVE");
                }
                if (mAdInit && mAdControllerMap.containsKey(adFormat)) {
                    mAdControllerMap.get(adFormat).show(activity, adPlaceId, callback);
                }
            }
        });
    }

    /**
     * 展示banner广告和Native广告
     *
     * @param activity   activity
     * @param container  展示ad的ViewGroup容器
     * @param otherParam 其他参数
     */
    public void show(final Activity activity, final ViewGroup container, final String adPlaceId, final Object otherParam) {
        // Mirror of the full-screen show: only BANNER and NATIVE pass, and any other known format
        // throws inside the runnable.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                AdFormat adFormat = AdConfigManager.getInstance().getAdFormat(adPlaceId);
                if (adFormat == null) {
                    return;
                }
                if (adFormat != AdFormat.BANNER && adFormat != AdFormat.NATIVE) {
                    throw new IllegalArgumentException("adPlaceId=" + adPlaceId + " support BANNER and NATIVE only");
                }
                if (mAdInit && mAdControllerMap.containsKey(adFormat)) {
                    mAdControllerMap.get(adFormat).show(activity, container, adPlaceId, otherParam);
                }
            }
        });
    }

    public void show(Activity activity, ViewGroup container, String adPlaceId) {
        // "default" becomes otherParam when the caller supplies none.
        show(activity, container, adPlaceId, "default");
    }


    public void showSplash(Activity activity, ViewGroup splashView, String adPlaceId, SplashListener splashListener) {
        // Runs on the calling thread. The cast holds because only preInit puts a controller under
        // SPLASH and it is a SplashAdController; without preInit, or after init has cleared the
        // map, the call does nothing.
        SplashAdController splashAdController = (SplashAdController) mAdControllerMap.get(AdFormat.SPLASH);
        if (splashAdController != null) {
            splashAdController.show(activity, splashView, adPlaceId, splashListener);
        }
    }

    /**
     * 获取banner广告适配器
     *
     * @param placeId 广告位
     * @return BannerAdAdapter
     */
    public BannerAdAdapter getBannerAdapter(String placeId) {
        // Null until init has registered the banner controller.
        if (!mAdControllerMap.containsKey(AdFormat.BANNER)) {
            return null;
        }
        return ((BannerAdController) mAdControllerMap.get(AdFormat.BANNER)).getBannerAdapter(placeId);
    }

    /**
     * 获取native广告适配器
     *
     * @param placeId 广告位
     * @return NativeAdAdapter
     */
    public NativeAdAdapter getNativeAdapter(Activity activity, String placeId) {
        // Null until init has registered the native controller.
        if (!mAdControllerMap.containsKey(AdFormat.NATIVE)) {
            return null;
        }
        return ((NativeAdController) mAdControllerMap.get(AdFormat.NATIVE)).getNativeAdAdapter(activity, placeId);
    }

    /**
     * Runs on the calling thread. Only a FlowLoadController reports a group; any other load
     * controller, or a format with no controller yet, gives null.
     */
    public String getLoadedGroup(String adPlaceId) {
        AdFormat adFormat = AdConfigManager.getInstance().getAdFormat(adPlaceId);
        if (adFormat == null || !mAdControllerMap.containsKey(adFormat)) {
            return null;
        }
        LoadController<?> loadController = mAdControllerMap.get(adFormat).getAdCacheGroup(adPlaceId).getLoadController();
        if (loadController instanceof FlowLoadController) {
            return loadController.getLoadedGroup();
        }
        return null;
    }

    /**
     * Works with any load controller type. Returns 0.0 when the place has no known format or its
     * format has no controller yet.
     */
    public double getLoadedGroupValue(String adPlaceId) {
        AdFormat adFormat = AdConfigManager.getInstance().getAdFormat(adPlaceId);
        if (adFormat == null || !mAdControllerMap.containsKey(adFormat)) {
            return 0.0;
        }
        LoadController<?> loadController = mAdControllerMap.get(adFormat).getAdCacheGroup(adPlaceId).getLoadController();
        return loadController.getLoadedGroupValue();
    }

    /**
     * Does nothing for unknown placements, formats without a controller, or load controllers other
     * than FlowLoadController; unlike loadAd it neither checks mAdInit nor moves to the main
     * thread.
     */
    public void switchGroup(String adPlaceId, String group) {
        AdFormat adFormat = AdConfigManager.getInstance().getAdFormat(adPlaceId);
        if (adFormat == null || !mAdControllerMap.containsKey(adFormat)) {
            return;
        }
        LoadController<?> loadController = mAdControllerMap.get(adFormat).getAdCacheGroup(adPlaceId).getLoadController();
        if (loadController instanceof FlowLoadController) {
            ((FlowLoadController) loadController).changeGroup(group);
        }
    }


    /**
     * Answers on the caller's thread; false for unknown placements and before init, so callers can
     * poll it at any time.
     */
    public boolean isAdLoaded(String placeId) {
        AdFormat adFormat = AdConfigManager.getInstance().getAdFormat(placeId);
        if (adFormat == null) {
            return false;
        }
        if (mAdInit && mAdControllerMap.containsKey(adFormat)) {
            return mAdControllerMap.get(adFormat).isAdLoaded(placeId);
        }
        return false;
    }

    /**
     * Same guards as isAdLoaded; the high-group test itself belongs to the format's controller.
     */
    public boolean isHighGroupLoaded(String placeId) {
        AdFormat adFormat = AdConfigManager.getInstance().getAdFormat(placeId);
        if (adFormat == null) {
            return false;
        }
        if (mAdInit && mAdControllerMap.containsKey(adFormat)) {
            return mAdControllerMap.get(adFormat).isHighGroupLoaded(placeId);
        }
        return false;
    }

    /**
     * Returns true, meaning failed, before init or when no banner controller exists, so a caller
     * checking the banner treats it as unavailable.
     */
    public boolean isBannerLoadFailed(Activity activity, String placeId, Object key) {
        if (mAdInit && mAdControllerMap.containsKey(AdFormat.BANNER)) {
            return ((BannerAdController) mAdControllerMap.get(AdFormat.BANNER)).isBannerLoadFailed(activity, placeId, key);
        }
        return true;
    }

    public boolean isBannerShowFailed(Activity activity, String placeId, Object key) {
        if (mAdInit && mAdControllerMap.containsKey(AdFormat.BANNER)) {
            return ((BannerAdController) mAdControllerMap.get(AdFormat.BANNER)).isBannerLoadFailed(activity, placeId, key);
        }
        return true;
    }

    /**
     * Does nothing before init or when no native controller is registered.
     */
    public void hideNativeAd(Activity activity, String adPlaceId, Object key) {
        if (mAdInit && mAdControllerMap.containsKey(AdFormat.NATIVE)) {
            ((NativeAdController) mAdControllerMap.get(AdFormat.NATIVE)).hideNativeAd(activity, adPlaceId, key);
        }
    }

    /**
     * Each lifecycle hook below does nothing until mAdInit is set, then fans out to every
     * registered controller in ConcurrentHashMap iteration order, which is not tied to AdFormat
     * order.
     */
    public void onAppVisibleChange(boolean show) {
        // 当条件不满足时，不允许去执行.
        if (!mAdInit)
            return;
        for (Map.Entry<AdFormat, BaseAdController> entry : mAdControllerMap.entrySet()) {
            entry.getValue().onAppVisibleChange(show);
        }
    }

    public void onResume(Activity activity) {
        if (!mAdInit)
            return;
        for (Map.Entry<AdFormat, BaseAdController> entry : mAdControllerMap.entrySet()) {
            entry.getValue().onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (!mAdInit)
            return;
        for (Map.Entry<AdFormat, BaseAdController> entry : mAdControllerMap.entrySet()) {
            entry.getValue().onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        if (!mAdInit)
            return;
        for (Map.Entry<AdFormat, BaseAdController> entry : mAdControllerMap.entrySet()) {
            entry.getValue().onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        if (!mAdInit)
            return;
        for (Map.Entry<AdFormat, BaseAdController> entry : mAdControllerMap.entrySet()) {
            entry.getValue().onDestroy(activity);
        }
    }


    /**
     * The relay methods pass each controller callback unchanged to the app's listener and drop it
     * when none has been set.
     */
    @Override
    public void onAdReward(EyuAd eyuAd) {
        if (mAdsListener != null) {
            mAdsListener.onAdReward(eyuAd);
        }
    }

    @Override
    public void onAdLoaded(EyuAd eyuAd) {
        if (mAdsListener != null) {
            mAdsListener.onAdLoaded(eyuAd);
        }
    }

    @Override
    public void onAdShowed(EyuAd eyuAd) {
        if (mAdsListener != null) {
            mAdsListener.onAdShowed(eyuAd);
        }
    }

    @Override
    public void onAdClosed(EyuAd eyuAd) {
        if (mAdsListener != null) {
            mAdsListener.onAdClosed(eyuAd);
        }
    }

    @Override
    public void onAdClicked(EyuAd eyuAd) {
        if (mAdsListener != null) {
            mAdsListener.onAdClicked(eyuAd);
        }
    }

    @Override
    public void onDefaultNativeAdClicked(EyuAd eyuAd) {
        // The default-ad click event is logged only when a listener is present, because the
        // logging sits inside the null check.
        if (mAdsListener != null) {
            EventHelper.getInstance().logEvent(AdapterConstant.EVENT_DEFAULT_AD_CLICKED);
            mAdsListener.onDefaultNativeAdClicked(eyuAd);
        }
    }

    @Override
    public void onAdLoadFailed(EyuAd eyuAd, LoadAdError errorCode) {
        if (mAdsListener != null) {
            mAdsListener.onAdLoadFailed(eyuAd, errorCode);
        }
    }

    @Override
    public void onImpression(EyuAd eyuAd) {
        if (mAdsListener != null) {
            mAdsListener.onImpression(eyuAd);
        }
    }

    @Override
    public void onAdRevenuePained(EyuAd eyuAd) {
        if (mAdsListener != null) {
            mAdsListener.onAdRevenuePained(eyuAd);
        }
    }

    @Override
    public void onAdShowFailed(EyuAd eyuAd) {
        if (mAdsListener != null) {
            mAdsListener.onAdShowFailed(eyuAd);
        }
    }

    /**
     * Maps the network string to an AdPlatform with AdPlatform.netWorkOf and returns that
     * platform's entry; a NullPointerException follows if the stored map is still null.
     */
    public PlatformParameters getPlatformParameters(String network) {
        return mPlatformParameters.get(AdPlatform.netWorkOf(network));
    }

    /**
     * On the main thread the runnable runs at once, before this method returns; from any other
     * thread it is posted to the main looper and runs later, so the caller cannot rely on its
     * effects having happened.
     */
    private void runOnUIThread(Runnable runnable) {
        if (isRunningOnMainThread()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    /**
     * Compares thread identity with the main looper's thread, which works even on threads that
     * have no Looper of their own.
     */
    private boolean isRunningOnMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public boolean getReportEvent() {
        return reportAllEvent;
    }

    public void setReportAllEvent(boolean reportAllEvent) {
        this.reportAllEvent = reportAllEvent;
    }

}
