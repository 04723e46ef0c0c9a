// Stand-in for AppLovin MAX (com.applovin): a plain replacement with only the members this project's plug-ins call.
package com.applovin.mediation;

/**
 * The reward a rewarded ad grants.
 */
public class MaxReward {
}
