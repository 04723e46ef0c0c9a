// Stand-in for AppLovin MAX (com.applovin): a plain replacement with only the members this project's plug-ins call.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.function.Consumer;

/**
 * The part every MAX ad object shares: its listeners, loads answered on the main looper, and
 * events posted on the main looper that are dropped once the object is destroyed or its listener
 * is null.
 */
final class AdEvents<L extends MaxAdListener> {

    static final String NETWORK_NAME = "AppLovin";
    /** The revenue of one impression, in US dollars. */
    static final double REVENUE_PER_IMPRESSION = 0.0015;
    static final int ERROR_CODE_EMPTY_AD_UNIT_ID = -1;
    static final int ERROR_CODE_NOT_READY = -2;

    /** One listener call. */
    interface Step<L> {
        void run(L listener);
    }

    /** Posts on the main looper. */
    final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private L listener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    AdEvents(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    void setListener(L listener) {
        this.listener = listener;
    }

    void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /** After this nothing is reported and pending loads are ignored. */
    void destroy() {
        destroyed = true;
        listener = null;
        revenueListener = null;
    }

    /**
     * Answers a load on the main looper. For a non-empty ad unit id {@code onLoaded} gets the new ad,
     * then the listener hears onAdLoaded; for an empty or null one the listener hears onAdLoadFailed.
     */
    void load(final Consumer<MaxAd> onLoaded) {
        main.post(() -> {
            if (destroyed) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                final MaxError error = new Error(ERROR_CODE_EMPTY_AD_UNIT_ID, "The ad unit id is empty.",
                        "No ad was requested: the ad unit id is empty.");
                call(l -> l.onAdLoadFailed(adUnitId, error));
                return;
            }
            final MaxAd ad = new Ad();
            onLoaded.accept(ad);
            call(l -> l.onAdLoaded(ad));
        });
    }

    /** Posts one listener call on the main looper. */
    void report(final Step<L> step) {
        main.post(() -> call(step));
    }

    /** Posts the revenue of one impression of {@code ad} on the main looper. */
    void reportRevenue(final MaxAd ad) {
        main.post(() -> {
            MaxAdRevenueListener l = revenueListener;
            if (!destroyed && l != null) {
                l.onAdRevenuePaid(ad);
            }
        });
    }

    /** Posts onAdDisplayFailed for a show with no ready ad (the ad passed is null). */
    void reportNotReady() {
        final MaxError error = new Error(ERROR_CODE_NOT_READY, "The ad is not ready to be shown.", "");
        report(l -> l.onAdDisplayFailed(null, error));
    }

    private void call(Step<L> step) {
        L l = listener;
        if (!destroyed && l != null) {
            step.run(l);
        }
    }

    private static final class Ad implements MaxAd {

        @Override
        public double getRevenue() {
            return REVENUE_PER_IMPRESSION;
        }

        @Override
        public String getNetworkName() {
            return NETWORK_NAME;
        }
    }

    private static final class Error implements MaxError {

        private final int code;
        private final String message;
        private final String adLoadFailureInfo;

        Error(int code, String message, String adLoadFailureInfo) {
            this.code = code;
            this.message = message;
            this.adLoadFailureInfo = adLoadFailureInfo;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public String getAdLoadFailureInfo() {
            return adLoadFailureInfo;
        }
    }
}
