/*
 * Checks interstitial places of admob and max: the callback sequence on show, when the callback
 * passed to show runs, and reloading after a show. Every test calls start, which builds four
 * places of which only the admob and max caches auto-load, and waits until max_place is loaded.
 * assertShownThrough waits for a close, then compares the first four listener calls after a given
 * index. loads counts the onAdLoaded calls of one unit.
 */
package com.lansaren.opensdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Job: interstitial ads of admob and max.
 */
public class InterstitialJobTest extends SdkTestSupport {
    /**
     * A one-element array lets the lambda raise the count; tests read callbackRuns[0] to see how
     * often show ran the callback.
     */
    private final int[] callbackRuns = {0};
    private final Runnable callback = () -> callbackRuns[0]++;

    private void start() {
        start(config("[{'id':'i_admob','key':'inter-admob','network':'admob'},{'id':'i_max','key':'inter-max','network':'max'},"
                        + "{'id':'i_fail','key':'','network':'admob'},{'id':'i_one','key':'inter-one','network':'admob'},"
                        + "{'id':'i_two','key':'inter-two','network':'admob'}]",
                "[{'id':'admob','type':'interstitial','autoLoad':true,'adCacheChildren':['admob_g']},"
                        + "{'id':'max','type':'interstitial','autoLoad':true,'adCacheChildren':['max_g']},"
                        + "{'id':'fail','type':'interstitial','autoLoad':false,'adCacheChildren':['fail_g']},"
                        + "{'id':'pair','type':'interstitial','autoLoad':false,'adCacheChildren':['pair_g']}]",
                "[{'id':'admob_g','value':3.5,'keyIdArray':['i_admob'],'high':true},{'id':'max_g','value':1,'keyIdArray':['i_max'],'high':true},"
                        + "{'id':'fail_g','value':1,'keyIdArray':['i_fail'],'high':true},"
                        + "{'id':'pair_g','value':1,'keyIdArray':['i_one','i_two'],'high':true}]",
                "[{'id':'admob_place','cacheGroupId':'admob'},{'id':'max_place','cacheGroupId':'max'},"
                        + "{'id':'fail_place','cacheGroupId':'fail'},{'id':'pair_place','cacheGroupId':'pair'}]"), "admob_place");
        // Waiting for max_place gives every test a start point at which that auto-loaded cache is
        // ready.
        waitFor("max_place loaded", () -> sdk.isAdLoaded("max_place"));
    }

    @Test
    public void admobPlaceShowsThroughWithItsGroupValue() {
        start();
        int from = listener.calls.size();
        sdk.show(activity, "admob_place");
        List<Call> shown = assertShownThrough(from, "admob_place", "inter-admob", "i_admob", "admob");
        assertEquals("admob", shown.get(0).network);
        // The third call, onAdRevenuePained, reports the group value of admob_g, 3.5, as its
        // revenue.
        assertEquals(3.5, shown.get(2).revenue, 1e-9);
    }

    @Test
    public void maxPlaceShowsThroughWithNoCallback() {
        start();
        int from = listener.calls.size();
        sdk.show(activity, "max_place", callback);
        assertShownThrough(from, "max_place", "inter-max", "i_max", "max");
        // The callback is not run when an ad was shown.
        assertEquals(0, callbackRuns[0]);
    }

    @Test
    public void showRunsTheCallbackWhenNothingCouldBeShown() {
        start();
        sdk.loadAd("fail_place");
        // Waiting for the failure makes sure show finds nothing loaded for fail_place.
        waitFor("fail_place load failed", () -> listener.count("onAdLoadFailed") > 0);
        sdk.show(activity, "fail_place", callback);
        runFor(1000);
        // Show ran the callback exactly once, and no ad was shown.
        assertEquals(1, callbackRuns[0]);
        assertEquals(0, listener.count("onAdShowed"));
    }

    @Test
    public void loadAllInterstitialAdLoadsOnlyTheAdaptersNotLoaded() {
        start();
        sdk.loadAd("pair_place");
        waitFor("both keys of pair_place", () -> loads("i_one") == 1 && loads("i_two") == 1);
        sdk.show(activity, "pair_place");
        waitFor("pair_place closed", () -> listener.count("onAdClosed") > 0);
        runFor(1000);
        // Only i_one was shown and closed, and it has not been reloaded yet.
        assertEquals("[onAdClosed pair_place i_one]", listener.calls("onAdClosed").toString());
        assertEquals(1, loads("i_one"));

        // loadAllInterstitialAd reloads i_one, which the show used up, and leaves i_two alone
        // because it is still loaded, so the count for i_two stays at 1.
        sdk.loadAllInterstitialAd("pair_place");
        waitFor("i_one loaded again", () -> loads("i_one") == 2);
        runFor(1000);
        assertEquals(1, loads("i_two"));
        assertTrue(sdk.isAdLoaded("pair_place"));
    }

    private List<Call> assertShownThrough(int from, String place, String unitId, String unitName, String mediator) {
        waitFor(place + " closed", () -> listener.count("onAdClosed") > 0);
        // Copying the calls first gives a list that later listener calls can't change; subList(0,
        // 4) throws if fewer than four calls arrived.
        List<Call> shown = new ArrayList<>(listener.calls.subList(from, listener.calls.size())).subList(0, 4);
        assertEquals("[onAdShowed " + place + " " + unitName + ", onImpression " + place + " " + unitName
                + ", onAdRevenuePained " + place + " " + unitName + ", onAdClosed " + place + " " + unitName + "]", shown.toString());
        for (Call call : shown) {
            assertEquals(unitId, call.unitId);
            assertEquals(mediator, call.mediator);
        }
        return shown;
    }

    /**
     * For example, i_one gives 2 after it is loaded, shown and loaded again.
     */
    private int loads(String unitName) {
        int count = 0;
        for (Call call : listener.calls("onAdLoaded")) {
            if (call.unitName.equals(unitName)) {
                count++;
            }
        }
        return count;
    }
}
