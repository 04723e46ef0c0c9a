/*
 * Operations every load controller provides; Flow2LoadController reads the boolean results as
 * whether a controller owned the adapter.
 */
package com.lansaren.opensdk.ad.core;

import com.lansaren.opensdk.ad.base.model.LoadAdError;

public interface LoadControllerListener<T> {

    void load();

    boolean onAdLoaded(T adAdapter);

    boolean onLoadFailed(T adAdapter, LoadAdError error);

    boolean onAdShowed(T adAdapter);

    boolean onAdShowFailed(T adAdapter, LoadAdError error);

    boolean onAdClosed(T adAdapter);

    void onFailedMaxTryCount();

}
