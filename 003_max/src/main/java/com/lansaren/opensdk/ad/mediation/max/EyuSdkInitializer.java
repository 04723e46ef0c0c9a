/*
 * Starts the AppLovin SDK for MAX mediation when the app's manifest meta-data has
 * applovin.sdk.key. onSdkInit reads a user id from the platform parameters bundle and sets it,
 * with the "max" mediation provider, on the SDK instance, then initializes. The stored
 * SdkInitListener is told only from the asynchronous initialized callback. If the key is missing
 * or setup throws an exception, the problem is logged and the listener is never called.
 */
package com.lansaren.opensdk.ad.mediation.max;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.lansaren.opensdk.ad.base.listener.BaseEyuSdkInitializer;
import com.lansaren.opensdk.ad.base.listener.SdkInitListener;
import com.lansaren.opensdk.ad.base.model.PlatformParameters;
import com.lansaren.opensdk.common.utils.LogUtil;
import com.lansaren.opensdk.common.utils.SdkUtils;

public class EyuSdkInitializer extends BaseEyuSdkInitializer {

	public EyuSdkInitializer(String sdkName, SdkInitListener listener) {
		super(sdkName, listener);
	}

	@Override
	public void onSdkInit(final Activity activity, PlatformParameters parameters) {
		String sdkKey = SdkUtils.getMetaData(activity, "applovin.sdk.key");
		if (!TextUtils.isEmpty(sdkKey)) {
			try {
				Bundle bundle = parameters.getParameters();
				// A missing entry gives a null user id, which is logged and passed to
				// setUserIdentifier unchanged.
				String userId = bundle.getString("max_oversea_user_id");
				Log.d("EyuSDK_Max", "UserId:" + userId);
				AppLovinSdk.getInstance(activity).setUserIdentifier(userId);
				// The identifier and provider are set before initializeSdk is called.
				AppLovinSdk.getInstance(activity).setMediationProvider("max");
				AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
					@Override
					public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
						LogUtil.d(sdkName + " onSdkInitialized " + configuration);
						// AppLovin SDK is initialized, notify the listener.
						if(mSdkInitListener != null) {
							mSdkInitListener.onSdkInitialized();
						}
					}
				});
			} catch (Exception ex) {
				LogUtil.e(sdkName + " initialize error," + ex.getMessage());
			}
		} else {
			LogUtil.e(sdkName + " meta-data:(applovin.sdk.key) is not exists");
		}
	}

}
