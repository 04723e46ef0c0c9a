// Stand-in for AppLovin MAX (com.applovin): a plain replacement with only the members this project's plug-ins call.
package com.applovin.mediation;

/**
 * An error reported by MAX: a code, a message and details about the failed load.
 */
public interface MaxError {

    int getCode();

    String getMessage();

    String getAdLoadFailureInfo();
}
