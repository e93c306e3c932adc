/*
 * Stand-in for the ad service SDK (not served, and not rebuilt here): only the members the app
 * calls. Requests answer later on the main looper with an empty ad; nothing is fetched or shown.
 */
package com.facebook.ads;

public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
