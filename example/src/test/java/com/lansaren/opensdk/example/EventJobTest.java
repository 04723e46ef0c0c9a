/*
 * Checks which events the SDK logs under EventHelper.TAG for a rewarded place, with the config's
 * report-event flag off and then on. eventsOfLoadAndShow builds a one-place config whose ids all
 * begin with the given cache id, shows the ad, and keeps the first word of each log line that
 * belongs to that cache. Each test uses its own cache id, so events left in the log by other
 * caches are filtered out, and the two tests compare the resulting sets.
 */
package com.lansaren.opensdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lansaren.opensdk.ad.AdConfig;
import com.lansaren.opensdk.ad.core.AdapterConstant;
import com.lansaren.opensdk.common.event.EventHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Job: event reporting, with and without report-all.
 */
public class EventJobTest extends SdkTestSupport {

    /** The events logged for the cache while its rewarded ad (and an empty unit beside it) loads and shows. */
    private Set<String> eventsOfLoadAndShow(String cacheId, boolean reportAll) {
        // The group lists a key that the assertions below expect to fill and one they expect to
        // fail, so one load produces both a success and a failure.
        AdConfig adConfig = config("[{\"id\":\"" + cacheId + "_good\",\"key\":\"ca-" + cacheId + "/reward\",\"network\":\"admob\"},"
                        + "{\"id\":\"" + cacheId + "_empty\",\"key\":\"\",\"network\":\"admob\"}]",
                "[{\"id\":\"" + cacheId + "\",\"type\":\"rewarded\",\"autoLoad\":true,\"adCacheChildren\":[\"" + cacheId + "_main\"]}]",
                "[{\"id\":\"" + cacheId + "_main\",\"value\":20,\"keyIdArray\":[\"" + cacheId + "_good\",\"" + cacheId + "_empty\"],\"high\":true}]",
                "[{\"id\":\"" + cacheId + "_place\",\"cacheGroupId\":\"" + cacheId + "\"}]");
        adConfig.setReportEvent(reportAll);
        // Clearing the log first means only events from this start and show are read.
        ShadowLog.reset();
        start(adConfig, cacheId + "_place");
        sdk.show(activity, cacheId + "_place");
        runFor(1000);
        assertEquals(1, listener.count("onAdReward"));
        assertTrue(listener.count("onAdLoadFailed") > 0);

        Set<String> events = new HashSet<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EventHelper.TAG)) {
            // The event name is the message up to its first space; a message without a space is
            // taken whole.
            String event = item.msg.split(" ")[0];
            // Cache events carry the cache id as a prefix, but impression events don't, so
            // impressions are matched by the good key's id in the message instead.
            if (event.startsWith(cacheId + "_")
                    || event.equals(AdapterConstant.EVENT_AD_IMPRESSION) && item.msg.contains("\"keyId\":\"" + cacheId + "_good\"")) {
                events.add(event);
            }
        }
        return events;
    }

    @Test
    public void withoutReportAllOnlySuccessShowRewardAndImpressionAreLogged() {
        String c = "ej_off";
        // With the flag off, LOADING and LOAD_FAILED are absent even though a load failure took
        // place.
        assertEquals(new HashSet<>(Arrays.asList(c + "_LOAD_SUCCESS", c + "_SHOW", c + "_REWARDED", "eyu_ad_impression")),
                eventsOfLoadAndShow(c, false));
    }

    @Test
    public void withReportAllLoadingAndLoadFailuresAreLoggedToo() {
        String c = "ej_on";
        assertEquals(new HashSet<>(Arrays.asList(c + "_LOADING", c + "_LOAD_SUCCESS", c + "_LOAD_FAILED", c + "_SHOW",
                c + "_REWARDED", "eyu_ad_impression")), eventsOfLoadAndShow(c, true));
    }
}
