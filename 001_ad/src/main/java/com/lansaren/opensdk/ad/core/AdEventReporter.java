/*
 * Logs ad analytics events through EventHelper, naming each one as the cache id followed by an
 * event suffix and attaching a small JSON string built by concatenation.
 */
package com.lansaren.opensdk.ad.core;

import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.common.event.EventHelper;

class AdEventReporter {
    private final String mAdCacheId;

    public AdEventReporter(String adCacheId) {
        mAdCacheId = adCacheId;
    }

    protected void reportEvent(String event, AdKey adKey) {
        // With a cache id of "reward", event "_SHOW" is logged as "reward_SHOW", with the AdKey's
        // network as source and its id as type.
        if (isReportEvent(event)) {
            EventHelper.getInstance().logEventWithJsonParams(mAdCacheId + event ,"{ \"source\":\"" + adKey.getNetwork() + "\", \"type\":\"" + adKey.getId() + "\"}");
        }
    }

    protected void reportEvent(String event, AdKey adKey, int code) {
        if (isReportEvent(event)) {
            EventHelper.getInstance().logEventWithJsonParams(mAdCacheId + event,"{ \"code\":" + code + ", \"type\":\"" + adKey.getId() + "\"}" );
        }
    }

    /**
     * Impressions skip isReportEvent and are always logged, under the fixed name
     * EVENT_AD_IMPRESSION.
     */
    protected void reportImpression(String source, String unit, String type, String keyId) {
        EventHelper.getInstance().logEventWithJsonParams(AdapterConstant.EVENT_AD_IMPRESSION, "{ \"source\":\"" + source + "\", \"unit\":\"" + unit + "\", \"type\":\"" + type + "\", \"keyId\":\"" + keyId + "\"}" );
    }

    /**
     * Rewarded, show and load-success events always pass; any other non-null event passes only
     * while AdController reports all events, and null never passes.
     */
    protected boolean isReportEvent(String event) {
        return null != event && (
                event.endsWith(AdapterConstant.EVENT_REWARDED)
                        || event.endsWith(AdapterConstant.EVENT_SHOW)
                        || event.endsWith(AdapterConstant.EVENT_LOAD_SUCCESS)
                        || AdController.getInstance().getReportEvent());

    }
}
