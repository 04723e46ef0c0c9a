/*
 * Tests the three-tier strategy with a high, a low and a guaranteed group of one key each. All
 * three keys load together, and getLoadedGroup names the best tier loaded so far. show takes ads
 * from the highest loaded tier downward. Each shown ad's revenue is its group's value, because the
 * test adapter pays null.
 */
package com.lansaren.opensdk.ad.core;

import static com.lansaren.opensdk.ad.mediation.unity.EyuInterstitialAdAdapter.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lansaren.opensdk.ad.base.adapter.InterstitialAdAdapter;

import org.junit.Test;

import java.util.Arrays;

/** Rules of Flow2LoadController (high, low, guaranteed tiers): all tiers load at once and the high tier comes first. */
public class Flow2LoadControllerTest extends CacheGroupTestSupport {

    @Test
    public void allTiersLoadAtOnceAndTheHighTierIsPreferred() throws Exception {
        build("{id:h,value:3,high:true,keyIdArray:[k1]}",
                "{id:l,value:2,low:true,keyIdArray:[k2]}",
                "{id:g,value:1,guaranteed:true,keyIdArray:[k3]}");
        LoadController<InterstitialAdAdapter> tiers = group.getLoadController();
        group.loadAd();
        assertAsked("k1", "k2", "k3");
        // Answers come lowest tier first, so each success lifts the loaded group from g to l to h.
        answer("k3", 0);
        assertEquals("g", tiers.getLoadedGroup());
        assertFalse(group.isHighGroupLoaded());
        answer("k2", 0);
        assertEquals("l", tiers.getLoadedGroup());
        answer("k1", 0);
        assertEquals("h", tiers.getLoadedGroup());
        assertTrue(group.isHighGroupLoaded());

        calls.clear();
        group.show(null);
        assertEquals(Arrays.asList("onAdShowed k1", "onAdRevenuePained k1"), calls);
        // a network that pays null reports its key's group value
        assertEquals(3, lastAd.getAdRevenue(), 0);
        // Each show takes the highest tier still loaded: k2 after k1, then k3, whose revenue is
        // the guaranteed group's value of 1.
        group.show(null);
        group.show(null);
        assertEquals(Arrays.asList("onAdShowed k1", "onAdRevenuePained k1", "onAdShowed k2", "onAdRevenuePained k2",
                "onAdShowed k3", "onAdRevenuePained k3"), calls);
        assertEquals(1, lastAd.getAdRevenue(), 0);
    }
}
