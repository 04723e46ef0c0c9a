/*
 * Starts the Google Mobile Ads SDK when the base initializer calls onSdkInit, and reports
 * completion through the shared SdkInitListener. Test device ids from the platform parameters
 * bundle are applied as a global request configuration.
 */
package com.lansaren.opensdk.ad.mediation.admob;

import android.app.Activity;
import android.os.Bundle;

import com.lansaren.opensdk.ad.base.listener.BaseEyuSdkInitializer;
import com.lansaren.opensdk.ad.base.listener.SdkInitListener;
import com.lansaren.opensdk.ad.base.model.PlatformParameters;
import com.lansaren.opensdk.common.utils.LogUtil;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class EyuSdkInitializer extends BaseEyuSdkInitializer {

    public EyuSdkInitializer(String name, SdkInitListener sdkInitListener) {
        super(name, sdkInitListener);
    }

    @Override
    public void onSdkInit(Activity activity, PlatformParameters platformParameters) {
        Bundle bundle = platformParameters.getParameters();
        // initialize returns before setup finishes, so the completion listener may run after the
        // test-device configuration below has been set.
        MobileAds.initialize(activity.getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                LogUtil.d(sdkName + " onSdkInitialized ");
                // When no listener was supplied, completion is only logged.
                if (mSdkInitListener != null) {
                    mSdkInitListener.onSdkInitialized();
                }
            }
        });
        // A missing key or an empty list leaves the request configuration unchanged. Otherwise a
        // configuration built from a fresh builder is applied, so test device ids are the only
        // setting it carries.
        ArrayList<String> testDeviceIds = bundle.getStringArrayList("common_test_device");
        if (testDeviceIds != null && testDeviceIds.size() > 0) {
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }
    }
}
