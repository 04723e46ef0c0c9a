// Stand-in for the msdk mediation plug-in, whose code and ad network are not in this code base: a
// plain replacement that lets the core's application-start initialisation run.
package com.lansaren.opensdk.ad.mediation.msdk;

import android.app.Activity;
import android.content.Context;

import com.lansaren.opensdk.ad.base.listener.BaseEyuSdkInitializer;
import com.lansaren.opensdk.ad.base.listener.SdkInitListener;
import com.lansaren.opensdk.ad.base.model.PlatformParameters;
import com.lansaren.opensdk.common.utils.LogUtil;

public class EyuSdkInitializer extends BaseEyuSdkInitializer {

    public EyuSdkInitializer(String sdkName, SdkInitListener sdkInitListener) {
        super(sdkName, sdkInitListener);
    }

    @Override
    public void onSdkInit(Activity activity, PlatformParameters platformParameters) {
        onSdkInit((Context) activity, platformParameters);
    }

    @Override
    public void onSdkInit(Context context, PlatformParameters platformParameters) {
        LogUtil.d(sdkName + " onSdkInit with " + context);
        if (mSdkInitListener != null) {
            mSdkInitListener.onSdkInitialized();
        }
    }
}
