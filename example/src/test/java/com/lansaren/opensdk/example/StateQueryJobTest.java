/*
 * Checks the place state queries on two interstitial places that both auto-load, each test waiting
 * through the base start until its place has an ad and onAdLoaded has been heard. The flow place
 * has two high groups, valued 10 and 4. The tier place pairs a high group whose key is empty with
 * a low group valued 2, so only its low tier can load.
 */
package com.lansaren.opensdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lansaren.opensdk.ad.core.AdController;

import org.junit.Test;

/**
 * Job: state queries of a place (loaded, high group loaded, loaded group and its value).
 */
public class StateQueryJobTest extends SdkTestSupport {

    /**
     * Overloads the base start with one fixed config; since both groups have autoLoad true, the
     * argument only picks which place the wait is about.
     */
    private void start(String autoLoadedPlaceId) {
        start(config("[{'id':'f_one','key':'flow-one','network':'admob'},{'id':'f_two','key':'flow-two','network':'admob'},"
                        + "{'id':'t_empty','key':'','network':'admob'},{'id':'t_good','key':'tier-low','network':'admob'}]",
                "[{'id':'flow','type':'interstitial','autoLoad':true,'adCacheChildren':['g_first','g_second']},"
                        + "{'id':'tier','type':'interstitial','autoLoad':true,'adCacheChildren':['t_high','t_low']}]",
                "[{'id':'g_first','value':10,'keyIdArray':['f_one'],'high':true},{'id':'g_second','value':4,'keyIdArray':['f_two'],'high':true},"
                        + "{'id':'t_high','value':9,'keyIdArray':['t_empty'],'high':true},{'id':'t_low','value':2,'keyIdArray':['t_good'],'low':true}]",
                "[{'id':'flow_place','cacheGroupId':'flow'},{'id':'tier_place','cacheGroupId':'tier'}]"), autoLoadedPlaceId);
    }

    @Test
    public void flowPlaceReportsItsLoadedGroupAndSwitchesGroup() {
        // g_first, value 10, is expected as the loaded group, the higher of the two.
        start("flow_place");
        assertTrue(sdk.isAdLoaded("flow_place"));
        assertTrue(sdk.isHighGroupLoaded("flow_place"));
        assertEquals("g_first", sdk.getLoadedGroup("flow_place"));
        assertEquals(10.0, sdk.getLoadedGroupValue("flow_place"), 0);

        // switchGroup is called on the AdController singleton directly. The new group loads
        // asynchronously, hence the wait, and the last onAdLoaded names unit f_two, g_second's key
        // id, not its key flow-two.
        AdController.getInstance().switchGroup("flow_place", "g_second");
        waitFor("g_second loaded", () -> "g_second".equals(sdk.getLoadedGroup("flow_place")));
        assertEquals(4.0, sdk.getLoadedGroupValue("flow_place"), 0);
        assertEquals("onAdLoaded flow_place f_two", listener.calls("onAdLoaded").get(listener.count("onAdLoaded") - 1).toString());
    }

    @Test
    public void tierPlaceWithOnlyItsLowTierLoadedIsNotHighGroupLoaded() {
        // isAdLoaded holds through t_low alone, so isHighGroupLoaded is false and the value
        // reported is t_low's 2.
        start("tier_place");
        assertTrue(sdk.isAdLoaded("tier_place"));
        assertFalse(sdk.isHighGroupLoaded("tier_place"));
        assertEquals(2.0, sdk.getLoadedGroupValue("tier_place"), 0);
        // only a flow (several high groups) place names its loaded group
        assertNull(sdk.getLoadedGroup("tier_place"));
    }
}
