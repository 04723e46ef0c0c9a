// Stand-in for AppLovin MAX (com.applovin): a plain replacement with only the members this project's plug-ins call.
package com.applovin.mediation;

/**
 * Hears the events of a banner view.
 */
public interface MaxAdViewAdListener extends MaxAdListener {

    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
