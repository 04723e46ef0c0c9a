// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a plain replacement with only the members this project's plug-ins call.
package com.google.android.gms.ads.rewarded;

/**
 * The reward a rewarded ad grants.
 */
public class RewardItem {

    RewardItem() {
    }
}
