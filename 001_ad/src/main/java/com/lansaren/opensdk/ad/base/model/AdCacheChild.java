/*
 * Reads one child group with opt getters: absent flags read false and a missing key list is empty,
 * through the same conversion AdCache uses. A value that is missing or not numeric becomes 0.
 */
package com.lansaren.opensdk.ad.base.model;

import org.json.JSONObject;

import java.util.List;

/**
 * A child group of a cache: {"id", "value", "keyIdArray" (ad key ids), and its tier flags "high",
 * "low", "guaranteed"}.
 */
public class AdCacheChild {
    private final String id;
    private final double value;
    private final List<String> keyIdArray;
    private final boolean high;
    private final boolean low;
    private final boolean guaranteed;

    public AdCacheChild(JSONObject json) {
        id = json.optString("id");
        value = json.optDouble("value", 0);
        keyIdArray = AdCache.toList(json.optJSONArray("keyIdArray"));
        high = json.optBoolean("high");
        low = json.optBoolean("low");
        guaranteed = json.optBoolean("guaranteed");
    }

    public String getId() {
        return id;
    }

    public double getValue() {
        return value;
    }

    public List<String> getKeyIdArray() {
        return keyIdArray;
    }

    public boolean isHigh() {
        return high;
    }

    public boolean isLow() {
        return low;
    }

    public boolean isGuaranteed() {
        return guaranteed;
    }
}
