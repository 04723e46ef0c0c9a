/*
 * Exercises the msdk splash path after preInit with the application context, recording the splash
 * listener's callbacks in arrival order in a list that each test compares as a whole. One test
 * checks three things: the shown splash puts a TextView into the app's container, its countdown
 * does not advance while the activity is stopped, and after resume it closes after a full
 * EyuSplashAdAdapter.COUNTDOWN. The other checks that a place whose key is empty yields only
 * onSplashLoadFailed and leaves the container empty. Time moves only through runFor, which
 * advances the main looper's simulated clock.
 */
package com.lansaren.opensdk.example;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.lansaren.opensdk.ad.AdConfig;
import com.lansaren.opensdk.ad.base.listener.SplashListener;
import com.lansaren.opensdk.ad.mediation.msdk.EyuSplashAdAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Jobs: pre-init from the application context, and the msdk splash shown in the app's container.
 */
public class SplashJobTest extends SdkTestSupport {

    /**
     * Splash callback names in arrival order; JUnit builds a new test instance per test method, so
     * each test starts with an empty list.
     */
    private final List<String> splashCalls = new ArrayList<>();

    private final SplashListener splashListener = new SplashListener() {
        @Override
        public void onSplashShowed() {
            splashCalls.add("onSplashShowed");
        }

        @Override
        public void onSplashClosed() {
            splashCalls.add("onSplashClosed");
        }

        @Override
        public void onSplashLoadFailed() {
            splashCalls.add("onSplashLoadFailed");
        }
    };

    /**
     * Two splash places with autoLoad false, so nothing loads until showSplash. sj_place reaches
     * key msdk-sj-splash through sj_cache and sj_main, while sj_empty_place reaches a blank key.
     * The JSON already uses escaped double quotes, which config's quote replacement leaves as they
     * are.
     */
    private static AdConfig splashConfig() {
        return config("[{\"id\":\"sj_splash\",\"key\":\"msdk-sj-splash\",\"network\":\"msdk\"},"
                        + "{\"id\":\"sj_empty\",\"key\":\"\",\"network\":\"msdk\"}]",
                "[{\"id\":\"sj_cache\",\"type\":\"splash\",\"autoLoad\":false,\"adCacheChildren\":[\"sj_main\"]},"
                        + "{\"id\":\"sj_empty_cache\",\"type\":\"splash\",\"autoLoad\":false,\"adCacheChildren\":[\"sj_empty_main\"]}]",
                "[{\"id\":\"sj_main\",\"value\":8,\"keyIdArray\":[\"sj_splash\"],\"high\":true},"
                        + "{\"id\":\"sj_empty_main\",\"value\":1,\"keyIdArray\":[\"sj_empty\"],\"high\":true}]",
                "[{\"id\":\"sj_place\",\"cacheGroupId\":\"sj_cache\"},{\"id\":\"sj_empty_place\",\"cacheGroupId\":\"sj_empty_cache\"}]");
    }

    @Test
    public void preInitEnablesTheSplashWhoseCountdownFollowsTheActivity() {
        // No listener is passed to preInit, so only splashCalls records the outcome.
        sdk.preInit(activity.getApplicationContext(), splashConfig());

        FrameLayout container = new FrameLayout(activity);
        sdk.showSplash(activity, container, "sj_place", splashListener);
        // 100 ms of simulated time is enough for the show; the TextView text carries the key,
        // which ties the view to sj_splash's ad.
        runFor(100);
        assertEquals(Collections.singletonList("onSplashShowed"), splashCalls);
        assertEquals("Splash msdk-sj-splash", ((TextView) container.getChildAt(0)).getText().toString());

        // While the activity is stopped, even twice the countdown must not remove the splash view.
        sdk.onStop(activity);
        runFor(2 * EyuSplashAdAdapter.COUNTDOWN);
        assertEquals(1, container.getChildCount());

        // After resume a full COUNTDOWN must run again. At COUNTDOWN - 100 the view is still
        // there, and the last 100 ms close it, so the 100 ms shown before onStop did not shorten
        // it.
        sdk.onResume(activity);
        runFor(EyuSplashAdAdapter.COUNTDOWN - 100);
        assertEquals(1, container.getChildCount());
        runFor(100);
        assertEquals(Arrays.asList("onSplashShowed", "onSplashClosed"), splashCalls);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashWithAnEmptyKeyFailsToLoad() {
        sdk.preInit(activity.getApplicationContext(), splashConfig());
        FrameLayout container = new FrameLayout(activity);
        sdk.showSplash(activity, container, "sj_empty_place", splashListener);
        // One COUNTDOWN of simulated time bounds the wait; the failure must come with no show and
        // no view added.
        runFor(EyuSplashAdAdapter.COUNTDOWN);
        assertEquals(Collections.singletonList("onSplashLoadFailed"), splashCalls);
        assertEquals(0, container.getChildCount());
    }
}
