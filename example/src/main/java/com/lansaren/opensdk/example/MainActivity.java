/*
 * Example app that drives the SDK through EyuAdManager. onCreate builds the config from assets,
 * pre-inits the manager and shows the splash. When the splash closes or fails to load, startAds
 * hands the config and the ad listener to config. Each onAdLoaded scans every place and shows each
 * loaded one at most once, into the banner or native container or full screen. Every callback is
 * printed to standard out with the ad's fields, and the activity forwards resume, pause, stop and
 * destroy to the manager.
 */
package com.lansaren.opensdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.AdConfig;
import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.EyuAd;
import com.lansaren.opensdk.ad.EyuAdListener;
import com.lansaren.opensdk.ad.EyuAdManager;
import com.lansaren.opensdk.ad.base.listener.SplashListener;
import com.lansaren.opensdk.ad.base.model.LoadAdError;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

/**
 * The example app: shows the splash, then starts the SDK and shows each place once its ad loaded,
 * printing every callback.
 */
public class MainActivity extends Activity {
    /**
     * All five places are polled on every load.
     */
    private static final String[] PLACES = {"inter_place", "reward_place", "inter_reward_place", "banner_place", "native_place"};
    /**
     * Places already shown; Set.add returning false keeps a place from being shown twice.
     */
    private final Set<String> mShownPlaces = new HashSet<>();
    /**
     * Kept from onCreate, so startAds passes the same config that preInit got.
     */
    private AdConfig mAdConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mAdConfig = createAdConfig(this);
        // preInit must come first, since splash ads are registered at pre-init and showSplash
        // relies on them.
        EyuAdManager.getInstance().preInit(getApplicationContext(), mAdConfig);
        EyuAdManager.getInstance().showSplash(this, (ViewGroup) findViewById(R.id.splash_container), "splash_place", new SplashListener() {
            @Override
            public void onSplashShowed() {
                print("onSplashShowed");
            }

            @Override
            public void onSplashClosed() {
                print("onSplashClosed");
                startAds();
            }

            @Override
            public void onSplashLoadFailed() {
                print("onSplashLoadFailed");
                startAds();
            }
        });
    }

    /**
     * The SDK's config from the app's assets, with parameters for admob and max.
     */
    public static AdConfig createAdConfig(Activity activity) {
        // Each asset holds one JSON config: keys, cache groups, group children and places.
        AdConfig adConfig = new AdConfig();
        adConfig.setAdKeyConfigStr(readAsset(activity, "ad_key_setting.json"));
        adConfig.setAdGroupConfigStr(readAsset(activity, "ad_group_setting.json"));
        adConfig.setAdGroupChildStr(readAsset(activity, "ad_group_child_setting.json"));
        adConfig.setAdPlaceConfigStr(readAsset(activity, "ad_place_setting.json"));
        adConfig.setReportEvent(true);
        // Platform parameters go in one Bundle per platform: MAX gets a user id and AdMob a list
        // of test device ids.
        Bundle maxParameters = new Bundle();
        maxParameters.putString("max_oversea_user_id", "example-user");
        adConfig.setPlatformConfig(AdPlatform.MAX, maxParameters);
        Bundle admobParameters = new Bundle();
        admobParameters.putStringArrayList("common_test_device", new ArrayList<>(Collections.singletonList("example-test-device")));
        adConfig.setPlatformConfig(AdPlatform.ADMOB, admobParameters);
        return adConfig;
    }

    private static String readAsset(Activity activity, String name) {
        try (InputStream in = activity.getAssets().open(name); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only the start of input, so next() returns the whole file
            // as one token; an empty file throws NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        } catch (IOException e) {
            // A missing asset is rethrown unchecked, which fails onCreate.
            throw new IllegalStateException("asset " + name + " not readable", e);
        }
    }

    private void startAds() {
        EyuAdManager.getInstance().config(this, mAdConfig, mAdListener);
    }

    /**
     * Shows each place once, as soon as its ad is loaded. An auto-loaded ad names no place, so
     * every place not yet shown is asked.
     */
    private void showLoadedPlaces() {
        for (String placeId : PLACES) {
            // isAdLoaded is checked before add, so a place is marked shown only when it can be
            // shown. If reward_place loads first, only it is shown, and inter_place waits for a
            // later onAdLoaded.
            if (EyuAdManager.getInstance().isAdLoaded(placeId) && mShownPlaces.add(placeId)) {
                // Banner and native ads need a container from the layout, while the other places
                // show without one.
                if (placeId.equals("banner_place")) {
                    EyuAdManager.getInstance().show(this, (ViewGroup) findViewById(R.id.banner_container), placeId);
                } else if (placeId.equals("native_place")) {
                    EyuAdManager.getInstance().show(this, (ViewGroup) findViewById(R.id.native_container), placeId);
                } else {
                    EyuAdManager.getInstance().show(this, placeId);
                }
            }
        }
    }

    private static void print(String message) {
        System.out.println("[example] " + message);
    }

    private static void print(String callback, EyuAd ad) {
        // One line per callback with the ad's place, unit, mediator, network, format and revenue.
        print(callback + ": place=" + ad.getPlaceId() + " unitId=" + ad.getUnitId() + " unitName=" + ad.getUnitName()
                + " mediator=" + ad.getMediator() + " network=" + ad.getNetworkName() + " format=" + ad.getAdFormat()
                + " revenue=" + ad.getAdRevenue());
    }

    private final EyuAdListener mAdListener = new EyuAdListener() {
        @Override
        public void onAdLoaded(EyuAd ad) {
            print("onAdLoaded", ad);
            // Any load, for any place, triggers a full pass over PLACES.
            showLoadedPlaces();
        }

        @Override
        public void onAdLoadFailed(EyuAd ad, LoadAdError errorInfo) {
            // The error's display message is added to the callback name.
            print("onAdLoadFailed " + errorInfo.getDisplayMessage(), ad);
        }

        @Override
        public void onAdShowed(EyuAd ad) {
            print("onAdShowed", ad);
        }

        @Override
        public void onAdShowFailed(EyuAd ad) {
            print("onAdShowFailed", ad);
        }

        @Override
        public void onAdClosed(EyuAd ad) {
            print("onAdClosed", ad);
        }

        @Override
        public void onAdClicked(EyuAd ad) {
            print("onAdClicked", ad);
        }

        @Override
        public void onDefaultNativeAdClicked(EyuAd ad) {
            print("onDefaultNativeAdClicked", ad);
        }

        @Override
        public void onAdReward(EyuAd ad) {
            print("onAdReward", ad);
        }

        @Override
        public void onImpression(EyuAd ad) {
            print("onImpression", ad);
        }

        @Override
        public void onAdRevenuePained(EyuAd ad) {
            print("onAdRevenuePained", ad);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Resume reaches the manager after the activity's own onResume, while pause, stop and
        // destroy reach it before the activity's super calls.
        EyuAdManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        EyuAdManager.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        EyuAdManager.getInstance().onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EyuAdManager.getInstance().onDestroy(this);
        super.onDestroy();
    }
}
