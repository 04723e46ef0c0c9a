/*
 * Holds one platform's settings bundle and debug flag. It can be created only through the
 * package-private init factory, because the constructor is private.
 */
package com.lansaren.opensdk.ad;

import android.os.Bundle;

import com.lansaren.opensdk.ad.base.model.PlatformParameters;

public class PlatformParametersImpl implements PlatformParameters {
    private Bundle parameters;
    private AdPlatform platform;
    /**
     * No method in this class writes this field or hasUserConsent, so both keep the default false,
     * and their Boolean getters return false, never null.
     */
    private boolean isAgeRestrictedUser;
    private boolean hasUserConsent;
    private boolean isDebugMode;

    private PlatformParametersImpl() { }

    static PlatformParametersImpl init(AdPlatform platform, Bundle parameters, boolean debug) {
        PlatformParametersImpl pp = new PlatformParametersImpl();
        pp.parameters = parameters;
        pp.platform = platform;
        pp.isDebugMode = debug;

        return pp;
    }

    @Override
    public Bundle getParameters() {
        return this.parameters;
    }

    public Boolean hasUserConsent() {
        return this.hasUserConsent;
    }

    public Boolean isAgeRestrictedUser() {
        return this.isAgeRestrictedUser;
    }

    public Boolean isDoNotSell() {
        return null;
    }

    public boolean isDebugMode() {
        return isDebugMode;
    }

    /**
     * The only flag that can change after init; it overwrites the debug value given to the
     * factory.
     */
    public void setDebugMode(boolean debug) {
        this.isDebugMode = debug;
    }
}
