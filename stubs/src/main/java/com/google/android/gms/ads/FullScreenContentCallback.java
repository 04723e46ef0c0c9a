// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a plain replacement with only the members this project's plug-ins call.
package com.google.android.gms.ads;

/**
 * Hears what happens to a shown full-screen ad. Every method does nothing unless overridden.
 */
public abstract class FullScreenContentCallback {

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
