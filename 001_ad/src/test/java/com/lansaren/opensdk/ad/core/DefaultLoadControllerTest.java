/*
 * Tests the load strategy for a single high group of three keys k1..k3, through the cache group
 * fixture. Setup starts loading and expects the first two keys to be asked at once. One test fails
 * the current adapter over and over and checks that the next key is asked exactly 2000 ms later,
 * cycling k3, k1, k2 with no stop. The other checks that a success ends the round and that the
 * loaded adapter is replaced in the list by a new one for the same key.
 */
package com.lansaren.opensdk.ad.core;

import static com.lansaren.opensdk.ad.mediation.unity.EyuInterstitialAdAdapter.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.lansaren.opensdk.ad.base.adapter.InterstitialAdAdapter;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** Rules of DefaultLoadController (one high group): two adapters start, a failure of the current one steps round robin. */
public class DefaultLoadControllerTest extends CacheGroupTestSupport {

    @Before
    public void loadOneHighGroup() throws Exception {
        build("{id:h,value:1,high:true,keyIdArray:[k1,k2,k3]}");
        group.loadAd();
        assertAsked("k1", "k2");
    }

    @Test
    public void onlyTheCurrentFailureMovesOnEvery2000msAlsoPastTheAttemptLimit() {
        // k1 failing alone starts no retry within 5000 ms; only a failure of k2, the current
        // adapter, steps on.
        answer("k1", 3);
        runFor(5000);
        assertAsked();
        String current = "k2";
        String[] next = {"k3", "k1", "k2"};
        // 9 attempts (3 per adapter) are reached at the 7th step
        for (int step = 0; step < 10; step++) {
            answer(current, 3);
            runFor(1999);
            assertAsked();
            runFor(1);
            // step % 3 walks k3, k1, k2 and repeats; ten steps pass the 9-attempt mark and loading
            // still goes on.
            current = next[step % 3];
            assertAsked(current);
        }
    }

    @Test
    public void aSuccessEndsTheRoundAndTheLoadedAdapterIsSwappedForAFreshOne() {
        answer("k2", 3);
        runFor(2000);
        answer("k3", 3);
        runFor(2000);
        assertAsked("k3", "k1");
        // Code 0 makes k1's load succeed; the 10000 ms that follow with nothing asked show that
        // the round ended.
        answer("k1", 0);
        runFor(10000);
        assertAsked();
        assertEquals("onAdLoaded k1", calls.get(calls.size() - 1));

        InterstitialAdAdapter loaded = group.getAvailableAdapter();
        List<InterstitialAdAdapter> adapters = group.getLoadController().getAdapterList();
        assertTrue(loaded.isAdLoaded());
        assertEquals("k1", loaded.getAdKey().getId());
        // The loaded adapter has left the list, and a new k1 adapter sits at index 0 and has
        // already been asked to load.
        assertNotSame(loaded, adapters.get(0));
        assertEquals("k1", adapters.get(0).getAdKey().getId());
        assertEquals(3, adapters.size());
        assertAsked("k1");

        // A fresh loadAd starts again from the first two adapters in the list.
        group.loadAd();
        assertAsked("k1", "k2");
    }
}
