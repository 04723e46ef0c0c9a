/*
 * Checks loading by place id. A cache not flagged autoLoad stays unloaded until loadAd, and loadAd
 * reports one callback for its key. A group of two keys reports a failure for one and a load for
 * the other, and show then uses the key that loaded.
 */
package com.lansaren.opensdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * Job: load an ad by place id.
 */
public class LoadJobTest extends SdkTestSupport {

    @Test
    public void loadAdLoadsThePlaceCacheAndReportsEachKey() {
        start(config("[{'id':'k_auto','key':'load-auto','network':'admob'},{'id':'k_manual','key':'load-manual','network':'admob'},"
                        + "{'id':'k_empty','key':'','network':'admob'},{'id':'k_good','key':'load-good','network':'max'}]",
                "[{'id':'auto','type':'interstitial','autoLoad':true,'adCacheChildren':['auto_g']},"
                        + "{'id':'manual','type':'interstitial','autoLoad':false,'adCacheChildren':['manual_g']},"
                        + "{'id':'mixed','type':'interstitial','autoLoad':false,'adCacheChildren':['mixed_g']}]",
                "[{'id':'auto_g','value':1,'keyIdArray':['k_auto'],'high':true},{'id':'manual_g','value':1,'keyIdArray':['k_manual'],'high':true},"
                        + "{'id':'mixed_g','value':1,'keyIdArray':['k_empty','k_good'],'high':true}]",
                "[{'id':'auto_place','cacheGroupId':'auto'},{'id':'manual_place','cacheGroupId':'manual'},"
                        + "{'id':'mixed_place','cacheGroupId':'mixed'}]"), "auto_place");
        // A second of simulated time lets the auto-load finish first, so the check that
        // manual_place is unloaded means something.
        runFor(1000);
        assertFalse(sdk.isAdLoaded("manual_place"));

        int from = listener.calls.size();
        sdk.loadAd("manual_place");
        waitFor("manual_place loaded", () -> sdk.isAdLoaded("manual_place"));
        // Exactly one callback follows loadAd, and it is for the manual key.
        assertEquals("[onAdLoaded manual_place k_manual]", listener.calls.subList(from, listener.calls.size()).toString());

        from = listener.calls.size();
        sdk.loadInterstitialAd("mixed_place");
        waitFor("mixed_place loaded", () -> sdk.isAdLoaded("mixed_place"));
        // The callbacks come in keyIdArray order: k_empty fails, then k_good loads.
        assertEquals("[onAdLoadFailed mixed_place k_empty, onAdLoaded mixed_place k_good]",
                listener.calls.subList(from, listener.calls.size()).toString());
        // The failure carries k_empty's configured key, as it stands, as its unitId.
        assertEquals("", listener.calls("onAdLoadFailed").get(0).unitId);

        // Show uses k_good, the only key that loaded.
        sdk.show(activity, "mixed_place");
        waitFor("mixed_place shown", () -> listener.count("onAdShowed") > 0);
        assertEquals("[onAdShowed mixed_place k_good]", listener.calls("onAdShowed").toString());
    }
}
