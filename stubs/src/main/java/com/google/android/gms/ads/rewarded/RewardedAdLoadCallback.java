// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a plain replacement with only the members this project's plug-ins call.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Hears the answer to {@link RewardedAd#load}.
 */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
