// Stand-in for AppLovin MAX (com.applovin): a plain replacement with only the members this project's plug-ins call.
package com.applovin.sdk;

/**
 * The configuration reported when the SDK has started.
 */
public class AppLovinSdkConfiguration {
}
