package com.lansaren.opensdk.ad.base.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lansaren.opensdk.ad.base.adapter.BannerAdAdapter;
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

/** Rules of the view containers: when a banner goes in, and where a native ad's show and click go. */
@RunWith(RobolectricTestRunner.class)
public class ContainerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    private static AdKey key(String id) throws JSONException {
        return new AdKey(new JSONObject().put("id", id));
    }

    private BannerAdAdapter banner(String id) throws JSONException {
        View view = new View(app);
        return new BannerAdAdapter(app, key(id)) {
            @Override
            public View getAdView() {
                return view;
            }

            @Override
            protected void loadAdInternal() {
            }

            @Override
            protected void destroyAd() {
                events.add("destroyed " + id);
            }
        };
    }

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
                events.add("destroyed " + id);
            }
        };
        adapter.setListener((BaseAdListener<?>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BaseAdListener.class}, (proxy, method, args) -> {
                    events.add(method.getName() + " " + id);
                    return null;
                }));
        return adapter;
    }

    @Test
    public void aBannerGoesInOnlyWhenItMayShowAndWaitsForOne() throws Exception {
        FrameLayout box = new FrameLayout(app);
        FrameLayout earlier = new FrameLayout(app);
        BannerAdAdapter first = banner("first");
        BannerAdAdapter second = banner("second");
        earlier.addView(first.getAdView());
        BannerAdViewContainer container = new BannerAdViewContainer(null, box);
        container.setNeedUpdate(true);
        container.updateBannerAd(first);
        assertEquals(0, box.getChildCount());
        container.setCanShow(true);
        container.updateBannerAd(first);
        assertSame(box, first.getAdView().getParent());
        container.updateBannerAd(second);
        assertSame(first, container.getBannerAdAdapter());
        container.setNeedUpdate(true);
        container.updateBannerAd(second);
        assertEquals(1, box.getChildCount());
        assertSame(second.getAdView(), box.getChildAt(0));
        assertEquals(Arrays.asList("destroyed first"), events);
    }

    @Test
    public void aNativeAdIsReportedOncePerContainerAndTakesTheClicks() throws Exception {
        View view = new View(app);
        NativeAdViewContainer container = new NativeAdViewContainer(view);
        container.setAdPlaceId("place");
        container.setAdsListener((adapter, placeId) -> events.add("clicked " + adapter.getAdKey().getId() + " " + placeId));
        view.performClick();
        NativeAdAdapter first = nativeAd("first");
        NativeAdAdapter second = nativeAd("second");
        container.updateNativeAd(first);
        container.updateNativeAd(first);
        view.performClick();
        container.updateNativeAd(second);
        new NativeAdViewContainer(new View(app)).updateNativeAd(second);
        assertEquals(Arrays.asList("onAdShowed first", "onImpression first", "clicked first place", "destroyed first",
                "onAdShowed second", "onImpression second", "onAdShowed second", "onImpression second"), events);
    }
}
