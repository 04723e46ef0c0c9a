// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a plain replacement with only the members this project's plug-ins call.
package com.google.android.gms.ads.initialization;

/**
 * The outcome of {@code MobileAds.initialize}; the stand-in is always ready.
 */
public class InitializationStatus {
}
