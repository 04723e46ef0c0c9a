// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a plain replacement with only the members this project's plug-ins call.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Not part of the Google Mobile Ads API: the behaviour shared by the stand-in's ads (answering
 * loads and playing shown full-screen ads on the main looper). It is public only because the ads
 * live in several packages.
 */
public final class StandInSupport {

    /** The code of the load error for an empty ad unit id (an invalid request). */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private StandInSupport() {
    }

    /** Runs {@code step} later on the main looper; steps run in the order they were posted. */
    public static void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    /**
     * Answers a load on the main looper: {@code onLoaded} gets the ad {@code newAd} makes from a
     * non-empty ad unit id; for an empty or null one {@code onFailed} gets an invalid-request error.
     */
    public static <T> void load(final String adUnitId, final Function<String, T> newAd,
            final Consumer<T> onLoaded, final Consumer<LoadAdError> onFailed) {
        post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                onFailed.accept(new LoadAdError(ERROR_CODE_INVALID_REQUEST, "The ad unit id is empty.",
                        "ResponseInfo{adUnitId=" + adUnitId + "}"));
            } else {
                onLoaded.accept(newAd.apply(adUnitId));
            }
        });
    }

    /**
     * Plays a shown full-screen ad, each step posted on the main looper: showed, then
     * {@code reward} (may be null), then dismissed. The callback may be null.
     */
    public static void show(final FullScreenContentCallback callback, Runnable reward) {
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
        });
        if (reward != null) {
            post(reward);
        }
        post(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
