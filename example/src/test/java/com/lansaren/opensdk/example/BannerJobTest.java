/*
 * Checks banner places of the max network in containers attached to the activity, and how pause,
 * resume and destroy drive their refresh. Both tests start the SDK from bannerConfig, advance
 * simulated time with runFor, and read the callbacks recorded by the shared listener. Each place
 * leads through a cache and a group to one key. Only bj_cache is flagged autoLoad, so bj_place has
 * an ad ready when it is shown, while bj_late_place has to load first.
 */
package com.lansaren.opensdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.lansaren.opensdk.ad.AdConfig;
import com.lansaren.opensdk.ad.base.adapter.BannerAdAdapter;

import org.junit.Test;

/**
 * Job: banner places (max) shown in the app's containers, and their lifecycle.
 */
public class BannerJobTest extends SdkTestSupport {

    /**
     * Each place names its cache through cacheGroupId, each cache names its group through
     * adCacheChildren, and each group names its keys through keyIdArray. LifecycleJobTest reuses
     * this config, so changing these ids affects its tests as well.
     */
    static AdConfig bannerConfig() {
        return config("[{\"id\":\"bj_banner\",\"key\":\"max-bj-banner\",\"network\":\"max\"},"
                        + "{\"id\":\"bj_late\",\"key\":\"max-bj-late\",\"network\":\"max\"},"
                        + "{\"id\":\"bj_no_fill\",\"key\":\"\",\"network\":\"max\"}]",
                "[{\"id\":\"bj_cache\",\"type\":\"banner\",\"autoLoad\":true,\"adCacheChildren\":[\"bj_main\"]},"
                        + "{\"id\":\"bj_late_cache\",\"type\":\"banner\",\"autoLoad\":false,\"adCacheChildren\":[\"bj_late_main\"]},"
                        + "{\"id\":\"bj_empty_cache\",\"type\":\"banner\",\"autoLoad\":false,\"adCacheChildren\":[\"bj_empty_main\"]}]",
                "[{\"id\":\"bj_main\",\"value\":2,\"keyIdArray\":[\"bj_banner\"],\"high\":true},"
                        + "{\"id\":\"bj_late_main\",\"value\":1,\"keyIdArray\":[\"bj_late\"],\"high\":true},"
                        + "{\"id\":\"bj_empty_main\",\"value\":1,\"keyIdArray\":[\"bj_no_fill\"],\"high\":true}]",
                "[{\"id\":\"bj_place\",\"cacheGroupId\":\"bj_cache\"},{\"id\":\"bj_late_place\",\"cacheGroupId\":\"bj_late_cache\"},"
                        + "{\"id\":\"bj_empty\",\"cacheGroupId\":\"bj_empty_cache\"}]");
    }

    /** A container in the activity's content view, so attached to the window. */
    static FrameLayout attachedContainer(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Banners are placed only into attached containers in these tests, so a container that
        // failed to attach would make later assertions fail for the wrong reason.
        assertTrue(container.isAttachedToWindow());
        return container;
    }

    @Test
    public void bannerFillsItsContainerAtOnceWhenLoadedElseWhenItLoads() {
        start(bannerConfig(), "bj_place");

        FrameLayout loadedPlace = attachedContainer(activity);
        // bj_cache auto-loads, so show adds the MaxAdView synchronously, before any simulated time
        // passes.
        sdk.show(activity, loadedPlace, "bj_place");
        assertEquals(1, loadedPlace.getChildCount());
        assertTrue(loadedPlace.getChildAt(0) instanceof MaxAdView);
        // The showed and impression callbacks arrive only once time is advanced.
        runFor(1000);
        assertEquals(1, listener.count("onAdShowed"));
        assertEquals(1, listener.count("onImpression"));
        Call showed = listener.calls("onAdShowed").get(0);
        // The network reported is AppLovin, while the mediator is the configured network name,
        // max.
        assertEquals("bj_place bj_banner max-bj-banner max AppLovin",
                showed.placeId + " " + showed.unitName + " " + showed.unitId + " " + showed.mediator + " " + showed.network);

        assertFalse(sdk.isBannerLoadFailed(activity, "bj_place"));
        assertFalse(sdk.isBannerShowFailed(activity, "bj_place"));
        // A third argument the place was never shown under makes both checks report failure.
        assertTrue(sdk.isBannerLoadFailed(activity, "bj_place", "never_shown"));
        assertTrue(sdk.isBannerShowFailed(activity, "bj_place", "never_shown"));

        // bj_empty's key never fills; its container is met first when bj_late_place's ad loads
        FrameLayout emptyPlace = attachedContainer(activity);
        sdk.show(activity, emptyPlace, "bj_empty");
        FrameLayout latePlace = attachedContainer(activity);
        sdk.show(activity, latePlace, "bj_late_place");
        // bj_late_cache does not auto-load, so latePlace stays empty until the load completes
        // during runFor.
        assertEquals(0, latePlace.getChildCount());
        runFor(1000);
        // latePlace gets the ad and emptyPlace stays empty, so the loaded ad is matched to its own
        // place's container even though another waiting container is met first.
        assertEquals(1, latePlace.getChildCount());
        assertEquals(0, emptyPlace.getChildCount());
        // The first onAdShowed is from bj_place and the second from bj_late_place; bj_empty never
        // shows.
        assertEquals(2, listener.count("onAdShowed"));
        Call lateShowed = listener.calls("onAdShowed").get(1);
        assertEquals("bj_late_place bj_late", lateShowed.placeId + " " + lateShowed.unitName);

        BannerAdAdapter handedOut = sdk.getBannerAdapter("bj_place");
        assertTrue(handedOut.isAdLoaded());
        assertEquals("bj_banner", handedOut.getAdKey().getId());
        // The handed-out adapter is loaded for the same key, but its view is not the one already
        // shown in loadedPlace.
        assertNotSame(loadedPlace.getChildAt(0), handedOut.getAdView());
    }

    @Test
    public void pauseStopsTheRefreshResumeRestartsItDestroyEndsTheBanner() {
        start(bannerConfig(), "bj_place");
        FrameLayout container = attachedContainer(activity);
        sdk.show(activity, container, "bj_place");
        runFor(1000);
        int loads = listener.count("onAdLoaded");

        sdk.onPause(activity);
        // While paused, a full refresh interval plus a second passes with no new load.
        runFor(MaxAdView.REFRESH_INTERVAL + 1000);
        assertEquals(loads, listener.count("onAdLoaded"));

        sdk.onResume(activity);
        // After resume, one interval brings exactly one refresh load, and it is shown, which makes
        // two onAdShowed calls.
        runFor(MaxAdView.REFRESH_INTERVAL);
        assertEquals(loads + 1, listener.count("onAdLoaded"));
        assertEquals(2, listener.count("onAdShowed"));

        sdk.onDestroy(activity);
        // After destroy, not a single listener call arrives over two intervals, and the place
        // reports its load as failed.
        int calls = listener.calls.size();
        runFor(2 * MaxAdView.REFRESH_INTERVAL);
        assertEquals(calls, listener.calls.size());
        assertTrue(sdk.isBannerLoadFailed(activity, "bj_place"));
    }
}
