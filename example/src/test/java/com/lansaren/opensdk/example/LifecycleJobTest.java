/*
 * Checks the deprecated pause, resume and destroy calls on a banner place built from
 * BannerJobTest's config, and isRunningOnMainThread from the main thread and from a worker. The
 * banner tests count onAdLoaded calls across spans of simulated time to tell whether the banner
 * refresh is running.
 */
package com.lansaren.opensdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.applovin.mediation.ads.MaxAdView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * Job: the lifecycle calls, in their deprecated forms, and the main-thread check.
 */
@SuppressWarnings("deprecation")
public class LifecycleJobTest extends SdkTestSupport {

    @Test
    public void deprecatedPauseAndResumeDriveTheBannerRefresh() {
        start(BannerJobTest.bannerConfig(), "bj_place");
        sdk.show(activity, BannerJobTest.attachedContainer(activity), "bj_place");
        runFor(1000);
        int loads = listener.count("onAdLoaded");

        sdk.pause(activity);
        // While paused, an interval plus a second passes with no refresh load.
        runFor(MaxAdView.REFRESH_INTERVAL + 1000);
        assertEquals(loads, listener.count("onAdLoaded"));

        // Resuming with the application context instead of the activity does not restart the
        // refresh: a full interval passes with no load.
        sdk.resume(activity.getApplicationContext());
        runFor(MaxAdView.REFRESH_INTERVAL + 1000);
        assertEquals(loads, listener.count("onAdLoaded"));

        // Resuming with the activity brings exactly one load within one interval.
        sdk.resume(activity);
        runFor(MaxAdView.REFRESH_INTERVAL);
        assertEquals(loads + 1, listener.count("onAdLoaded"));
    }

    @Test
    public void bothDeprecatedDestroyFormsDestroyTheActivitysBanners() {
        start(BannerJobTest.bannerConfig(), "bj_place");
        // Each form is checked on a new activity of its own, so the second check doesn't see
        // banners the first one already destroyed.
        assertDestroys(a -> sdk.destroyCurrent(a));
        assertDestroys(a -> sdk.destoryCurrent(a));
    }

    private void assertDestroys(Consumer<Activity> destroy) {
        Activity shown = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.show(shown, BannerJobTest.attachedContainer(shown), "bj_place");
        runFor(1000);
        assertFalse(sdk.isBannerLoadFailed(shown, "bj_place"));

        destroy.accept(shown);
        int calls = listener.calls.size();
        // After destroy, not a single listener call arrives over two intervals, and the place
        // reports its load as failed for that activity.
        runFor(2 * MaxAdView.REFRESH_INTERVAL);
        assertEquals(calls, listener.calls.size());
        assertTrue(sdk.isBannerLoadFailed(shown, "bj_place"));
    }

    @Test
    public void mainThreadIsTheMainLoopersThread() throws InterruptedException {
        assertTrue(sdk.isRunningOnMainThread());
        AtomicBoolean onWorker = new AtomicBoolean(true);
        // A new thread is not the main looper's thread, so the check made on it returns false.
        Thread worker = new Thread(() -> onWorker.set(sdk.isRunningOnMainThread()));
        worker.start();
        worker.join();
        assertFalse(onWorker.get());
    }
}
