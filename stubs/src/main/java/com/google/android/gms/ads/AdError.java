// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a plain replacement with only the members this project's plug-ins call.
package com.google.android.gms.ads;

/**
 * An error reported by the ad network: a code and a message.
 */
public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
