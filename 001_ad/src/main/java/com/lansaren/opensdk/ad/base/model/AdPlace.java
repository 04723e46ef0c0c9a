package com.lansaren.opensdk.ad.base.model;

import org.json.JSONObject;

/**
 * An ad place the app shows: {"id", "cacheGroupId", and for native places an optional
 * "nativeLayout" layout name}.
 */
public class AdPlace {
    private final String id;
    private final String cacheGroupId;
    private final String nativeLayout;

    public AdPlace(JSONObject json) {
        id = json.optString("id");
        cacheGroupId = json.optString("cacheGroupId");
        nativeLayout = json.optString("nativeLayout", null);
    }

    public String getId() {
        return id;
    }

    public String getCacheGroupId() {
        return cacheGroupId;
    }

    public String getNativeLayout() {
        return nativeLayout;
    }
}
