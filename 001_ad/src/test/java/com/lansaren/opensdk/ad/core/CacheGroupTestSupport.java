/*
 * Shared fixture for the load strategy tests. Before each test it pre-inits AdController. build
 * then writes a config with one auto-load interstitial cache c and one place p, and creates an
 * InterstitialAdCacheGroup on it whose app listener is a recording proxy. Every key uses network
 * unity, so the loads land in the test EyuInterstitialAdAdapter, whose static asked and waiting
 * lists let subclasses see which loads started and answer them. Subclasses call build, then drive
 * time with runFor and check loads with assertAsked.
 */
package com.lansaren.opensdk.ad.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lansaren.opensdk.ad.EyuAd;
import com.lansaren.opensdk.ad.EyuAdListener;
import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.mediation.unity.EyuInterstitialAdAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Base of the load strategy tests: one auto-load interstitial cache of unity keys, built as the program builds it. */
@RunWith(RobolectricTestRunner.class)
public abstract class CacheGroupTestSupport {
    /** App callbacks as "name unitName". */
    protected final List<String> calls = new ArrayList<>();
    /**
     * Holds the ad passed to the latest callback, which revenue checks read.
     */
    protected EyuAd lastAd;
    protected InterstitialAdCacheGroup group;

    @Before
    public void preInit() {
        // preInit gets an empty map of extras. The static lists are cleared because they would
        // otherwise carry loads over from an earlier test.
        AdController.getInstance().preInit(RuntimeEnvironment.getApplication(), new HashMap<>());
        EyuInterstitialAdAdapter.asked.clear();
        EyuInterstitialAdAdapter.waiting.clear();
    }

    /** Builds cache "c" of these child groups (JSON objects); every key id they name is a unity key. */
    protected void build(String... children) throws Exception {
        // One key entry is written for each key id in each child, e.g. a child with keyIdArray
        // [k1,k2] adds {id:k1,key:unit,network:unity} and the same for k2.
        StringBuilder keys = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for (String child : children) {
            JSONObject json = new JSONObject(child);
            ids.append(',').append(json.getString("id"));
            JSONArray keyIds = json.getJSONArray("keyIdArray");
            for (int i = 0; i < keyIds.length(); i++) {
                keys.append(",{id:").append(keyIds.getString(i)).append(",key:unit,network:unity}");
            }
        }
        // substring(1) drops the leading comma of each list, so build needs at least one child
        // with at least one key id or it throws. Arrays.toString joins the child objects with ", "
        // inside brackets, which forms a JSON array.
        AdConfigManager.getInstance().parse("[" + keys.substring(1) + "]",
                "[{id:c,type:interstitial,autoLoad:true,adCacheChildren:[" + ids.substring(1) + "]}]",
                "[{id:p,cacheGroupId:c}]", Arrays.toString(children));
        group = new InterstitialAdCacheGroup();
        group.init(RuntimeEnvironment.getApplication(), "c", (EyuAdListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{EyuAdListener.class}, (proxy, method, args) -> {
                    // The callback's first argument is the EyuAd; its unit name is the key id,
                    // e.g. "onAdLoaded k1".
                    lastAd = (EyuAd) args[0];
                    calls.add(method.getName() + " " + lastAd.getUnitName());
                    return null;
                }));
    }

    /** Asserts the key ids asked to load since the last call, in order. */
    protected static void assertAsked(String... keyIds) {
        // Clearing after the check makes each call see only the loads started since the previous
        // one; with no ids it asserts that none started.
        assertEquals(Arrays.asList(keyIds), EyuInterstitialAdAdapter.asked);
        EyuInterstitialAdAdapter.asked.clear();
    }

    protected static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
