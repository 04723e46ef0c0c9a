package com.lansaren.opensdk.ad.mediation.max;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.lansaren.opensdk.ad.base.listener.BaseEyuSdkInitializer;
import com.lansaren.opensdk.ad.base.listener.SdkInitListener;
import com.lansaren.opensdk.ad.base.model.PlatformParameters;
import com.lansaren.opensdk.common.utils.LogUtil;
import com.lansaren.opensdk.common.utils.SdkUtils;

public class EyuSdkInitializer extends BaseEyuSdkInitializer {
    public EyuSdkInitializer(String sdkName, SdkInitListener sdkInitListener) {
        super(sdkName, sdkInitListener);
    }

    @Override
    public void onSdkInit(Activity activity, PlatformParameters parameters) {
        String sdkKey = SdkUtils.getMetaData(activity, "applovin.sdk.key");
        // Returns without calling the init listener, so callers get no callback when the meta-data
        // key is missing or empty.
        if (TextUtils.isEmpty(sdkKey)) {
            LogUtil.e(sdkName + " meta-data:(applovin.sdk.key) is not exists");
            return;
        }
        // Any exception here, including one from a null parameters bundle, is only logged, and the
        // listener is not notified.
        try {
            Bundle bundle = parameters.getParameters();
            String userId = bundle.getString("max_oversea_user_id");
            LogUtil.d(sdkName + " onSdkInit " + userId);
            // userId is null when the bundle lacks max_oversea_user_id and is passed on as is.
            AppLovinSdk.getInstance(activity).setUserIdentifier(userId);

            // User id and mediation provider are set on the instance before initializeSdk runs.
            AppLovinSdk.getInstance(activity).setMediationProvider("max");
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration config) {
                    LogUtil.d(sdkName + " onSdkInitialized " + config);
                    if (mSdkInitListener != null) {
                        mSdkInitListener.onSdkInitialized();
                    }
                }
            });
        } catch (Exception ex) {
            LogUtil.e(sdkName + " initialize error," + ex.getMessage());
        }
    }
}
