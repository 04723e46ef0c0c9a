package com.lansaren.opensdk.common.event;

import com.lansaren.opensdk.common.utils.LogUtil;

/**
 * Writes each event, with its JSON parameters, to the log under the tag {@link #TAG}.
 */
public class EventHelper {
    public static final String TAG = "EventHelper";
    private static final EventHelper sInstance = new EventHelper();

    public static EventHelper getInstance() {
        return sInstance;
    }

    private EventHelper() {
    }

    public void logEvent(String event) {
        LogUtil.d(TAG, event);
    }

    public void logEventWithJsonParams(String event, String jsonParams) {
        LogUtil.d(TAG, event + " " + jsonParams);
    }
}
