package com.lansaren.opensdk.ad.base.listener;

import android.app.Activity;
import android.content.Context;

import com.lansaren.opensdk.ad.base.model.PlatformParameters;

/**
 * Starts one mediation platform's SDK. Each plug-in provides one, found by class name and built
 * through the (String, SdkInitListener) constructor.
 */
public abstract class BaseEyuSdkInitializer {
    protected final String sdkName;
    protected final SdkInitListener mSdkInitListener;

    public BaseEyuSdkInitializer(String sdkName, SdkInitListener sdkInitListener) {
        this.sdkName = sdkName;
        this.mSdkInitListener = sdkInitListener;
    }

    public abstract void onSdkInit(Activity activity, PlatformParameters platformParameters);

    /**
     * Run at application start for the platforms initialised there. Does nothing unless the
     * platform overrides it.
     */
    public void onSdkInit(Context context, PlatformParameters platformParameters) {
    }
}
