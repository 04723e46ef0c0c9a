package com.lansaren.opensdk.ad;

import com.lansaren.opensdk.ad.base.model.LoadAdError;

/**
 * 事件通知
 */
public interface EyuAdListener {
    /**
     * 广告加载成功
     * @param ad
     */
    void onAdLoaded(EyuAd ad);

    /**
     * 广告加载失败
     * @param ad
     * @param errorInfo
     */
    void onAdLoadFailed(EyuAd ad, LoadAdError errorInfo);

    /**
     * 广告显示
     * @param ad
     */
    void onAdShowed(EyuAd ad);

    /**
     * 广告显示失败
     * @param ad
     */
    void onAdShowFailed(EyuAd ad);

    /**
     * 广告隐藏
     * @param ad
     */
    void onAdClosed(EyuAd ad);

    /**
     * 广告点击
     * @param ad
     */
    void onAdClicked(EyuAd ad);

    /**
     * 展示默认广告，需要点击之后广告填充下才有事件回调
     * @param ad
     */
    void onDefaultNativeAdClicked(EyuAd ad);

    /**
     * 播放广告奖励
     * @param ad
     */
    void onAdReward(EyuAd ad);

    /**
     * 广告展示回调
     * @param ad
     */
    void onImpression(EyuAd ad);

    /**
     * 广告收入回调
     * @param ad
     */
    void onAdRevenuePained(EyuAd ad);
}
