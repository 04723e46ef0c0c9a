/*
 * Starts the SDK from the example app's own config and checks what initialization set in AppLovin,
 * in the Google Mobile Ads request configuration and in AdController. It also checks which keys
 * loaded without being asked, and that an unknown place id is ignored without any listener call.
 */
package com.lansaren.opensdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.lansaren.opensdk.ad.core.AdController;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Job 1: configure and start the SDK from the example's config.
 */
public class ConfigJobTest extends SdkTestSupport {

    @Test
    public void configRunsTheInitializersAndAutoLoadsFlaggedCaches() {
        start(exampleConfig(), "inter_place");
        // Seven is the number of keys in the auto-load caches listed below; waiting for all of
        // them keeps the set comparison from racing the loads.
        waitFor("every auto-load cache", () -> listener.count("onAdLoaded") >= 7);

        assertEquals("example-user", AppLovinSdk.getInstance(activity).getUserIdentifier());
        assertEquals("max", AppLovinSdk.getInstance(activity).getMediationProvider());
        assertEquals(Collections.singletonList("example-test-device"), MobileAds.getRequestConfiguration().getTestDeviceIds());
        assertTrue(AdController.getInstance().getReportEvent());
        Set<String> loadedUnits = new HashSet<>();
        for (SdkTestSupport.Call call : listener.calls("onAdLoaded")) {
            loadedUnits.add(call.unitName);
        }
        // every key of an auto-load cache, and not the splash's, whose cache is not auto-loaded
        assertEquals(new HashSet<>(Arrays.asList("admob_inter", "max_inter", "admob_reward", "max_reward",
                "fb_inter_reward", "max_banner", "admob_native")), loadedUnits);
        assertEquals(30000, sdk.getLoadAdTimeout());

        int calls = listener.calls.size();
        // Neither loadAd nor show on an unknown place adds any listener call within a second of
        // simulated time.
        sdk.loadAd("no_such_place");
        sdk.show(activity, "no_such_place");
        runFor(1000);
        assertEquals(calls, listener.calls.size());
    }
}
