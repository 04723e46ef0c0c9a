/*
 * Reads one cache group from its JSON object with opt getters, so missing fields become defaults
 * rather than errors: "" for id and type, false for autoLoad.
 */
package com.lansaren.opensdk.ad.base.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A cache group: {"id", "type" (an AdFormat label), "autoLoad", "adCacheChildren" (child group ids)}.
 */
public class AdCache {
    private final String id;
    private final String type;
    private final boolean autoLoad;
    private final List<String> adCacheChildren;

    public AdCache(JSONObject json) {
        id = json.optString("id");
        type = json.optString("type");
        autoLoad = json.optBoolean("autoLoad");
        adCacheChildren = toList(json.optJSONArray("adCacheChildren"));
    }

    static List<String> toList(JSONArray array) {
        List<String> list = new ArrayList<>();
        // A missing or non-array field gives an empty list. Items are turned into strings, so
        // ["c1", 2] becomes ["c1", "2"].
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public List<String> getAdCacheChildren() {
        return adCacheChildren;
    }
}
