/*
 * Robolectric test of the MAX interstitial adapter's load timeout, triggered by calling
 * onLoadAdTimeout directly rather than waiting. A live activity is set as the config's main
 * activity before the adapter is built. A proxy listener records each callback, adding the code of
 * any LoadAdError. After the timeout, only the timeout failure is reported, even once the main
 * looper runs its pending work, and the adapter is not loaded. A second loadAd then reports a
 * load.
 */
package com.lansaren.opensdk.ad.mediation.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.listener.BaseAdListener;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.ad.base.model.LoadAdError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rule of the MAX interstitial: a load timeout drops the MAX ad in flight, so only the failure is reported. */
@RunWith(RobolectricTestRunner.class)
public class MaxTimeoutTest {

    @Test
    public void aTimeoutWhileLoadingDropsTheLateAnswerAndReportsTheFailure() throws Exception {
        // setup drives the activity through create, start and resume, so the adapter gets a live
        // activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdConfigManager.getInstance().setMainActivity(activity);
        List<String> calls = new ArrayList<>();
        // The adapter takes the activity as its context and a key on network max.
        EyuInterstitialAdAdapter adapter = new EyuInterstitialAdAdapter(activity, new AdKey(new JSONObject("{id:m,key:unit,network:max}")));
        adapter.setListener((BaseAdListener<?>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BaseAdListener.class}, (proxy, method, args) -> {
                    Object error = args.length > 1 ? args[1] : null;
                    calls.add(method.getName() + (error instanceof LoadAdError ? " " + ((LoadAdError) error).getCode() : ""));
                    return null;
                }));
        String timeout = "onAdFailedLoad " + BaseAdAdapter.ERROR_LOAD_TIMEOUT;

        adapter.loadAd();
        adapter.onLoadAdTimeout();
        // Idling runs whatever the first load posted to the main thread; a late answer from it
        // would show up in calls here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(timeout), calls);
        assertFalse(adapter.isAdLoaded());

        adapter.loadAd();
        // The second load reaches onAdLoaded, so the adapter can still load after a timeout.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(timeout, "onAdLoaded"), calls);
    }
}
