/*
 * Robolectric tests of the AdConfigManager singleton, fed JSON arrays for keys, cache groups,
 * places and cache children. The first test follows a place id through its cache group to an ad
 * format and also checks the network, auto-load and native layout lookups. In that test, unknown
 * ids answer null or false. The second test checks a malformed cache string: it leaves the keys
 * read before it, yields no cache, child or place, and logs one error that carries a
 * JSONException.
 */
package com.lansaren.opensdk.ad.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.lansaren.opensdk.ad.base.model.AdFormat;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Rules of the config: what parse keeps and the lookups the controllers rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {
    /**
     * org.json accepts these unquoted names and values, which keeps the fixtures short.
     */
    private static final String KEYS = "[{id:k1,key:u1,network:admob}]";
    private static final String CACHES = "[{id:c1,type:INTERSTITIAL,autoLoad:true,adCacheChildren:[h]},{id:c2,type:video}]";
    /**
     * p2 points at c2, whose type is video; the test expects that pair to give no ad format and no
     * native layout.
     */
    private static final String PLACES = "[{id:p1,cacheGroupId:c1,nativeLayout:big},{id:p2,cacheGroupId:c2}]";
    private static final String CHILDREN = "[{id:h,value:2.5,high:true,keyIdArray:[k1]},{id:g,guaranteed:true}]";
    /**
     * Both tests work on the same singleton instance through parse.
     */
    private final AdConfigManager config = AdConfigManager.getInstance();

    @Test
    public void lookupsGoFromPlaceToCacheToType() {
        config.parse(KEYS, CACHES, PLACES, CHILDREN);
        assertEquals(AdFormat.INTERSTITIAL, config.getAdFormat("p1"));
        assertNull(config.getAdFormat("p2"));
        assertNull(config.getAdFormat("nope"));
        assertTrue(config.hasSdkConfig("admob"));
        assertFalse(config.hasSdkConfig("max"));
        assertTrue(config.isAutoLoad("c1"));
        assertFalse(config.isAutoLoad("nope"));
        assertEquals("big", config.getNativeLayout("p1"));
        assertNull(config.getNativeLayout("p2"));
    }

    @Test
    public void aMalformedStringKeepsWhatWasReadBefore() {
        // Only the cache string is broken, yet afterwards none of the caches, children or places
        // can be found.
        config.parse(KEYS, "[{id:c1", PLACES, CHILDREN);
        assertTrue(config.hasSdkConfig("admob"));
        assertNull(config.getAdCache("c1"));
        assertNull(config.getAdCacheChild("h"));
        assertNull(config.getAdPlace("p1"));
        // ShadowLog captures Log calls, so the error's level and throwable can be read back by
        // tag.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdConfigManager");
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertTrue(logs.get(0).throwable instanceof JSONException);
    }
}
