/*
 * Robolectric tests of the adapter base, using anonymous RewardAdAdapter subclasses whose listener
 * is a dynamic proxy that records each callback as a string. Time moves only when the main looper
 * is idled, so the load timeout and the rewarded show check run as posted main-thread tasks. One
 * test shows that only a load with no answer fails, exactly at getLoadAdTimeout. The other shows
 * that only a show that never called notifyOnAdShowed fails, exactly at checkShowingTime.
 */
package com.lansaren.opensdk.ad.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.listener.BaseAdListener;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.ad.base.model.LoadAdError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rules of the adapter base: a load gets an answer or a timeout, a rewarded show shows or fails. */
@RunWith(RobolectricTestRunner.class)
public class BaseAdAdapterTest {
    /** Listener calls as "name keyId [error code]". */
    private final List<String> calls = new ArrayList<>();

    /**
     * The load never answers by itself; the test answers by calling notifyOnAdLoaded directly. The
     * show either reports a show at once or stays silent, as chosen by the shows flag.
     */
    private RewardAdAdapter adapter(String keyId, boolean shows) throws Exception {
        RewardAdAdapter adapter = new RewardAdAdapter(RuntimeEnvironment.getApplication(), new AdKey(new JSONObject().put("id", keyId))) {
            @Override
            protected void loadAdInternal() {
            }

            @Override
            public boolean isAdLoaded() {
                return false;
            }

            @Override
            protected void showAdInternal(Activity activity) {
                if (shows) {
                    notifyOnAdShowed();
                }
            }
        };
        // A proxy implements every BaseAdListener method at once, so any callback is recorded
        // without writing each one.
        adapter.setListener((BaseAdListener<?>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BaseAdListener.class}, (proxy, method, args) -> {
                    // The adapter is always the first argument; a second argument adds its code
                    // only when it is a LoadAdError, giving e.g. "onAdFailedLoad silent " followed
                    // by ERROR_LOAD_TIMEOUT.
                    Object error = args.length > 1 ? args[1] : null;
                    calls.add(method.getName() + " " + ((BaseAdAdapter) args[0]).getAdKey().getId()
                            + (error instanceof LoadAdError ? " " + ((LoadAdError) error).getCode() : ""));
                    return null;
                }));
        return adapter;
    }

    private static void runFor(long millis) {
        // idleFor moves the paused main looper's clock forward and runs every task that falls due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aLoadWithNoAnswerFailsAfterTheTimeout() throws Exception {
        RewardAdAdapter silent = adapter("silent", false);
        RewardAdAdapter answered = adapter("answered", false);
        silent.loadAd();
        answered.loadAd();
        // Stopping one millisecond short shows the timeout has not yet fired; answering then shows
        // that a loaded adapter gets no timeout failure at the deadline.
        runFor(AdConfigManager.getInstance().getLoadAdTimeout() - 1);
        answered.notifyOnAdLoaded();
        assertEquals(Arrays.asList("onAdLoaded answered"), calls);
        runFor(1);
        assertEquals(Arrays.asList("onAdLoaded answered", "onAdFailedLoad silent " + BaseAdAdapter.ERROR_LOAD_TIMEOUT), calls);
    }

    @Test
    public void aRewardedShowThatNeverShowedFailsAfterTheCheck() throws Exception {
        RewardAdAdapter silent = adapter("silent", false);
        RewardAdAdapter shows = adapter("shows", true);
        // A null activity works here because showAdInternal ignores it.
        silent.showAd(null);
        shows.showAd(null);
        // The delay is read from the adapter itself, so the test follows whatever checkShowingTime
        // the base uses.
        runFor(silent.checkShowingTime - 1);
        assertEquals(Arrays.asList("onAdShowed shows"), calls);
        runFor(1);
        assertEquals(Arrays.asList("onAdShowed shows", "onAdShowFailed silent " + RewardAdAdapter.ERROR_NOT_SHOWED), calls);
    }
}
