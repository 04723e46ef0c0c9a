/*
 * Tests the strategy for three high groups of two keys each, ranked by values 3, 2 and 1. A group
 * hands over only after both of its keys have failed. Once the last group fails, the first is
 * asked again after 3000 ms. A second test checks that AdController's group queries for place p
 * answer null and 0 after only preInit.
 */
package com.lansaren.opensdk.ad.core;

import static com.lansaren.opensdk.ad.mediation.unity.EyuInterstitialAdAdapter.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

/** Rules of FlowLoadController (several high groups): the current group loads whole and hands over when it all failed. */
public class FlowLoadControllerTest extends CacheGroupTestSupport {

    @Before
    public void loadThreeHighGroups() throws Exception {
        build("{id:h1,value:3,high:true,keyIdArray:[k1,k2]}",
                "{id:h2,value:2,high:true,keyIdArray:[k3,k4]}",
                "{id:h3,value:1,high:true,keyIdArray:[k5,k6]}");
        group.loadAd();
        assertAsked("k1", "k2");
    }

    @Test
    public void aFailedGroupLoadsTheNextAndAfterAllFailedItWaits3000ms() {
        // One failure in h1 is not enough; k2 is still loading, so h1 stays current.
        answer("k1", 3);
        assertAsked();
        answer("k2", 3);
        assertAsked("k3", "k4");
        answer("k3", 3);
        answer("k4", 3);
        assertAsked("k5", "k6");
        answer("k5", 3);
        answer("k6", 3);
        runFor(2999);
        assertAsked();
        runFor(1);
        assertAsked("k1", "k2");
    }

    @Test
    public void groupQueriesAfterOnlyPreInitAnswerNothing() {
        AdController sdk = AdController.getInstance();
        assertNull(sdk.getLoadedGroup("p"));
        assertEquals(0.0, sdk.getLoadedGroupValue("p"), 0);
        // Passes as long as switchGroup returns without throwing.
        sdk.switchGroup("p", "h2");
    }
}
