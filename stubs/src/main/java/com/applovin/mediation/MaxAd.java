// Stand-in for AppLovin MAX (com.applovin): a plain replacement with only the members this project's plug-ins call.
package com.applovin.mediation;

/**
 * A loaded ad: the network that served it and the revenue of one impression.
 */
public interface MaxAd {

    double getRevenue();

    String getNetworkName();
}
