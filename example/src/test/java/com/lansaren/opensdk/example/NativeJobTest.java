/*
 * Checks native places of admob: one drawn into the example app's own layout, one into a layout
 * named by nativeLayout in the place config, and the click and hide calls. showInAppLayout sets
 * activity_main and shows nj_place in its native_container. title reads the title view that both
 * layouts carry. Only nj_cache auto-loads, so nj_place fills at once, while nj_custom_place has to
 * load first.
 */
package com.lansaren.opensdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lansaren.opensdk.ad.AdConfig;
import com.lansaren.opensdk.ad.base.adapter.NativeAdAdapter;
import com.lansaren.opensdk.ad.core.AdapterConstant;
import com.lansaren.opensdk.common.event.EventHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Job: native places (admob) drawn into the app's views or into a configured layout.
 */
public class NativeJobTest extends SdkTestSupport {

    private static AdConfig nativeConfig() {
        return config("[{\"id\":\"nj_native\",\"key\":\"ca-nj/native\",\"network\":\"admob\"},"
                        + "{\"id\":\"nj_custom\",\"key\":\"ca-nj/custom\",\"network\":\"admob\"}]",
                "[{\"id\":\"nj_cache\",\"type\":\"native\",\"autoLoad\":true,\"adCacheChildren\":[\"nj_main\"]},"
                        + "{\"id\":\"nj_custom_cache\",\"type\":\"native\",\"autoLoad\":false,\"adCacheChildren\":[\"nj_custom_main\"]}]",
                "[{\"id\":\"nj_main\",\"value\":5,\"keyIdArray\":[\"nj_native\"],\"high\":true},"
                        + "{\"id\":\"nj_custom_main\",\"value\":3,\"keyIdArray\":[\"nj_custom\"],\"high\":true}]",
                "[{\"id\":\"nj_place\",\"cacheGroupId\":\"nj_cache\"},"
                        + "{\"id\":\"nj_custom_place\",\"cacheGroupId\":\"nj_custom_cache\",\"nativeLayout\":\"eyu_layout_native_ad\"}]");
    }

    private ViewGroup showInAppLayout() {
        // Setting the content view replaces any earlier one, so each call works on fresh app
        // views.
        activity.setContentView(R.layout.activity_main);
        ViewGroup container = activity.findViewById(R.id.native_container);
        sdk.show(activity, container, "nj_place");
        return container;
    }

    private static String title(View view) {
        return ((TextView) view.findViewById(R.id.eyu_native_title)).getText().toString();
    }

    @Test
    public void nativeAdIsDrawnIntoTheAppsViewsOrIntoItsConfiguredLayout() {
        start(nativeConfig(), "nj_place");

        ViewGroup appViews = showInAppLayout();
        // The title and body come from the loaded ad; the assertions show the title equal to the
        // key.
        assertEquals("ca-nj/native", title(appViews));
        assertEquals("Native ad for ca-nj/native", ((TextView) appViews.findViewById(R.id.eyu_native_body)).getText().toString());
        assertEquals(1, listener.count("onAdShowed"));
        Call showed = listener.calls("onAdShowed").get(0);
        assertEquals("nj_place nj_native admob admob", showed.placeId + " " + showed.unitName + " " + showed.mediator + " " + showed.network);

        FrameLayout holder = new FrameLayout(activity);
        sdk.show(activity, holder, "nj_custom_place");
        // The configured layout is inflated into the holder at once, with an empty title, before
        // its ad has loaded.
        assertEquals(1, holder.getChildCount());
        assertEquals("", title(holder.getChildAt(0)));
        runFor(1000);
        // After nj_custom loads during runFor, the child at index 0 carries the custom title.
        assertEquals("ca-nj/custom", title(holder.getChildAt(0)));

        NativeAdAdapter handedOut = sdk.getNativeAdapter(activity, "nj_place");
        assertTrue(handedOut.isAdLoaded());
        assertEquals("ca-nj/native", handedOut.getTitle());
        // getNativeAdapter counts as a third show: onAdShowed reaches 3, and the third one is for
        // nj_place.
        assertEquals(3, listener.count("onAdShowed"));
        assertEquals("nj_place", listener.calls("onAdShowed").get(2).placeId);
    }

    @Test
    public void clickAndHideActOnTheShownAd() {
        start(nativeConfig(), "nj_place");
        // Resetting the log after start means only the click events logged below are counted.
        ShadowLog.reset();
        ViewGroup container = showInAppLayout();
        runFor(1000);

        // One click on the container gives exactly one onDefaultNativeAdClicked call and one
        // logged click event.
        container.performClick();
        assertEquals(1, listener.count("onDefaultNativeAdClicked"));
        Call clicked = listener.calls("onDefaultNativeAdClicked").get(0);
        assertEquals("nj_place ca-nj/native admob", clicked.placeId + " " + clicked.unitId + " " + clicked.mediator);
        int clickEvents = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EventHelper.TAG)) {
            clickEvents += item.msg.equals(AdapterConstant.EVENT_DEFAULT_AD_CLICKED) ? 1 : 0;
        }
        assertEquals(1, clickEvents);

        int loads = listener.count("onAdLoaded");
        // hideNativeAd hides the container at once; within a second a new load follows, yet the
        // container stays gone.
        sdk.hideNativeAd(activity, "nj_place");
        assertEquals(View.GONE, container.getVisibility());
        runFor(1000);
        assertEquals(loads + 1, listener.count("onAdLoaded"));
        assertEquals(View.GONE, container.getVisibility());
    }
}
