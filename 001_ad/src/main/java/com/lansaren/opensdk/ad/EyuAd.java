/*
 * Carries the details of one ad that are handed to EyuAdListener callbacks. Ad unit, placement,
 * format, revenue and mediator are set at construction, while unit name, network name and an
 * adapter key are filled in later through setters. Every field is mutable, and no setter checks
 * its input.
 */
package com.lansaren.opensdk.ad;

import com.lansaren.opensdk.ad.base.model.AdFormat;

/**
 * 广告信息
 */
public class EyuAd {

    /**
     * Kept as Object so any adapter-specific key can be stored; it stays null until
     * setAdapterPlaceKey is called.
     */
    private Object adapterPlaceKey;
    private String mediator;
    private String unitId;
    private String unitName;
    private String placeId;
    /**
     * The constructor does not set this, so it is null until setNetworkName is called; unitName
     * behaves the same way.
     */
    private String networkName;
    private AdFormat adFormat;
    /**
     * A plain double with no unit or range check; it is stored exactly as given.
     */
    private double adRevenue;


    /**
     * 广告信息
     * @param unitId 广告位id
     * @param placeId 广告场景id
     * @param adFormat 广告类型
     * @param adRevenue 广告价值
     * @param mediator 聚合平台
     */
    public EyuAd(String unitId, String placeId, AdFormat adFormat, double adRevenue, String mediator) {
        this.unitId = unitId;
        this.placeId = placeId;
        this.adFormat = adFormat;
        this.adRevenue = adRevenue;
        this.mediator = mediator;
    }

    public void setAdapterPlaceKey(Object adapterPlaceKey) {
        this.adapterPlaceKey = adapterPlaceKey;
    }

    public Object getAdapterPlaceKey() {
        return adapterPlaceKey;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setAdFormat(AdFormat adFormat) {
        this.adFormat = adFormat;
    }

    public void setAdRevenue(double adRevenue) {
        this.adRevenue = adRevenue;
    }

    public void setMediator(String mediator) {
        this.mediator = mediator;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }

    public double getAdRevenue() {
        return adRevenue;
    }

    public String getMediator() {
        return mediator;
    }
}
