/*
 * Robolectric test of NativeAdViewContainer. It uses stub native adapters that return their id
 * from every text getter, report themselves loaded, and record destroyAd and each listener call
 * into one shared event list. Putting a second ad into the container must show the first with its
 * impression, destroy it, and then show the second with its impression, in exactly that order.
 */
package com.lansaren.opensdk.ad.base.container;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.lansaren.opensdk.ad.base.adapter.NativeAdAdapter;
import com.lansaren.opensdk.ad.base.listener.BaseAdListener;
import com.lansaren.opensdk.ad.base.model.AdKey;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rules of the native view container: a new ad takes the place of the one shown. */
@RunWith(RobolectricTestRunner.class)
public class ContainerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    /**
     * A key with only an id is enough, since no network is involved.
     */
    private static AdKey key(String id) throws JSONException {
        return new AdKey(new JSONObject().put("id", id));
    }

    /**
     * Texts equal to the id give the container something to draw with no network, and isAdLoaded
     * always answers true.
     */
    private NativeAdAdapter nativeAd(String id) throws JSONException {
        NativeAdAdapter adapter = new NativeAdAdapter(app, key(id)) {
            @Override
            public String getTitle() {
                return id;
            }

            @Override
            public String getBody() {
                return id;
            }

            @Override
            public String getCallToAction() {
                return id;
            }

            @Override
            protected void loadAdInternal() {
            }

            @Override
            public boolean isAdLoaded() {
                return true;
            }

            @Override
            protected void destroyAd() {
                // Destruction goes into the same list as listener calls, so the test can see where
                // it falls between them.
                events.add("destroyed " + id);
            }
        };
        // Each listener call is recorded as its method name and this adapter's id, e.g.
        // "onImpression second".
        adapter.setListener((BaseAdListener<?>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BaseAdListener.class}, (proxy, method, args) -> {
                    events.add(method.getName() + " " + id);
                    return null;
                }));
        return adapter;
    }

    @Test
    public void aNativeAdInPlaceOfAnotherDestroysIt() throws Exception {
        // The container wraps a bare View built on the application context.
        NativeAdViewContainer container = new NativeAdViewContainer(new View(app));
        container.updateNativeAd(nativeAd("first"));
        container.updateNativeAd(nativeAd("second"));
        // "destroyed first" lies between the two showings: the old ad is torn down only when the
        // new one arrives, and before the new one is shown.
        assertEquals(Arrays.asList("onAdShowed first", "onImpression first", "destroyed first",
                "onAdShowed second", "onImpression second"), events);
    }
}
