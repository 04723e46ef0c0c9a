package com.lansaren.opensdk.ad.base.model;

/**
 * A failed load or show, with the network's code and message.
 */
public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return "code=" + code + ", message=" + message;
    }
}
