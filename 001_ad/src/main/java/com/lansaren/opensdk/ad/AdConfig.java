package com.lansaren.opensdk.ad;

import android.os.Bundle;

import com.lansaren.opensdk.ad.base.model.PlatformParameters;

import java.util.HashMap;
import java.util.Map;

/**
 * What an app hands to EyuAdManager: the four config JSON strings (see README), the report-all
 * and debug flags, and each platform's parameters.
 */
public class AdConfig {
    private String adKeyConfigStr;
    private String adGroupConfigStr;
    private String adPlaceConfigStr;
    private String adGroupChildStr;
    private boolean reportEvent;
    private boolean debugMode;
    private final Map<AdPlatform, PlatformParameters> platformParameters = new HashMap<>();

    public String getAdKeyConfigStr() {
        return adKeyConfigStr;
    }

    public void setAdKeyConfigStr(String adKeyConfigStr) {
        this.adKeyConfigStr = adKeyConfigStr;
    }

    public String getAdGroupConfigStr() {
        return adGroupConfigStr;
    }

    public void setAdGroupConfigStr(String adGroupConfigStr) {
        this.adGroupConfigStr = adGroupConfigStr;
    }

    public String getAdPlaceConfigStr() {
        return adPlaceConfigStr;
    }

    public void setAdPlaceConfigStr(String adPlaceConfigStr) {
        this.adPlaceConfigStr = adPlaceConfigStr;
    }

    public String getAdGroupChildStr() {
        return adGroupChildStr;
    }

    public void setAdGroupChildStr(String adGroupChildStr) {
        this.adGroupChildStr = adGroupChildStr;
    }

    /**
     * Whether every ad event is reported, not only rewarded, show and load success.
     */
    public boolean getReportEvent() {
        return reportEvent;
    }

    public void setReportEvent(boolean reportEvent) {
        this.reportEvent = reportEvent;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setPlatformConfig(AdPlatform platform, Bundle parameters) {
        platformParameters.put(platform, PlatformParametersImpl.init(platform, parameters, debugMode));
    }

    /**
     * A platform the app gave no parameters gets an empty Bundle.
     */
    public PlatformParameters getPlatformConfig(AdPlatform platform) {
        if (!platformParameters.containsKey(platform)) {
            setPlatformConfig(platform, new Bundle());
        }
        return platformParameters.get(platform);
    }

    public Map<AdPlatform, PlatformParameters> getPlatformParameters() {
        return platformParameters;
    }
}
