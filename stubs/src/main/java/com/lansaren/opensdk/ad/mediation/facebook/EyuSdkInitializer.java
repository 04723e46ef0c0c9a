// Stand-in for the facebook mediation plug-in's initializer, whose code and ad network are not in
// this code base: it starts nothing and tells its listener, as the msdk stand-in does.
package com.lansaren.opensdk.ad.mediation.facebook;

import com.lansaren.opensdk.ad.base.listener.SdkInitListener;

public class EyuSdkInitializer extends com.lansaren.opensdk.ad.mediation.msdk.EyuSdkInitializer {

    public EyuSdkInitializer(String sdkName, SdkInitListener sdkInitListener) {
        super(sdkName, sdkInitListener);
    }
}
