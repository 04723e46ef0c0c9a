package com.lansaren.opensdk.ad.base.model;

import org.json.JSONObject;

/**
 * One ad unit of a network: {"id", "key" (the network's unit id), "network"}. The value is that of
 * the child group the key was last built for.
 */
public class AdKey {
    private final String id;
    private final String key;
    private final String network;
    private double value;

    public AdKey(JSONObject json) {
        id = json.optString("id");
        key = json.optString("key");
        network = json.optString("network");
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getNetwork() {
        return network;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "AdKey{id=" + id + ", key=" + key + ", network=" + network + "}";
    }
}
