package com.lansaren.opensdk.example;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lansaren.opensdk.ad.AdConfig;
import com.lansaren.opensdk.ad.EyuAd;
import com.lansaren.opensdk.ad.EyuAdListener;
import com.lansaren.opensdk.ad.EyuAdManager;
import com.lansaren.opensdk.ad.base.model.LoadAdError;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: an activity of the example app, a listener that records every callback,
 * and waiting for the SDK (which builds its controllers on a worker thread).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestSupport {
    protected final EyuAdManager sdk = EyuAdManager.getInstance();
    protected final RecordingListener listener = new RecordingListener();
    protected Activity activity;

    @Before
    public void createActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The example app's own config (its assets), with its admob and max parameters. */
    protected AdConfig exampleConfig() {
        return MainActivity.createAdConfig(activity);
    }

    /** A config of the four JSON arrays that README describes, written with ' for ". */
    protected static AdConfig config(String keys, String groups, String children, String places) {
        AdConfig adConfig = new AdConfig();
        adConfig.setAdKeyConfigStr(keys.replace('\'', '"'));
        adConfig.setAdGroupConfigStr(groups.replace('\'', '"'));
        adConfig.setAdGroupChildStr(children.replace('\'', '"'));
        adConfig.setAdPlaceConfigStr(places.replace('\'', '"'));
        return adConfig;
    }

    /** Configures the SDK and waits until the place's auto-loaded ad reached the app. */
    protected void start(AdConfig adConfig, String autoLoadedPlaceId) {
        sdk.config(activity, adConfig, listener);
        waitFor("an ad loaded for " + autoLoadedPlaceId, () -> sdk.isAdLoaded(autoLoadedPlaceId) && listener.count("onAdLoaded") > 0);
    }

    /** Runs the main looper (and gives worker threads real time) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper through this much simulated time. */
    protected static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** One callback and the EyuAd it got, as it was at that moment. */
    public static final class Call {
        public final String callback;
        public final String placeId;
        public final String unitId;
        public final String unitName;
        public final String mediator;
        public final String network;
        public final double revenue;

        Call(String callback, EyuAd ad) {
            this.callback = callback;
            placeId = ad.getPlaceId();
            unitId = ad.getUnitId();
            unitName = ad.getUnitName();
            mediator = ad.getMediator();
            network = ad.getNetworkName();
            revenue = ad.getAdRevenue();
        }

        @Override
        public String toString() {
            return callback + " " + placeId + " " + unitName;
        }
    }

    public static final class RecordingListener implements EyuAdListener {
        public final List<Call> calls = new ArrayList<>();

        public List<Call> calls(String callback) {
            List<Call> found = new ArrayList<>();
            for (Call call : calls) {
                if (call.callback.equals(callback)) {
                    found.add(call);
                }
            }
            return found;
        }

        public int count(String callback) {
            return calls(callback).size();
        }

        /** The callbacks' names in order, e.g. "onAdShowed". */
        public List<String> names() {
            List<String> names = new ArrayList<>();
            for (Call call : calls) {
                names.add(call.callback);
            }
            return names;
        }

        @Override
        public void onAdLoaded(EyuAd ad) {
            calls.add(new Call("onAdLoaded", ad));
        }

        @Override
        public void onAdLoadFailed(EyuAd ad, LoadAdError errorInfo) {
            calls.add(new Call("onAdLoadFailed", ad));
        }

        @Override
        public void onAdShowed(EyuAd ad) {
            calls.add(new Call("onAdShowed", ad));
        }

        @Override
        public void onAdShowFailed(EyuAd ad) {
            calls.add(new Call("onAdShowFailed", ad));
        }

        @Override
        public void onAdClosed(EyuAd ad) {
            calls.add(new Call("onAdClosed", ad));
        }

        @Override
        public void onAdClicked(EyuAd ad) {
            calls.add(new Call("onAdClicked", ad));
        }

        @Override
        public void onDefaultNativeAdClicked(EyuAd ad) {
            calls.add(new Call("onDefaultNativeAdClicked", ad));
        }

        @Override
        public void onAdReward(EyuAd ad) {
            calls.add(new Call("onAdReward", ad));
        }

        @Override
        public void onImpression(EyuAd ad) {
            calls.add(new Call("onImpression", ad));
        }

        @Override
        public void onAdRevenuePained(EyuAd ad) {
            calls.add(new Call("onAdRevenuePained", ad));
        }
    }
}
