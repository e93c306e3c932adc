/*
 * Stand-in for the ad service SDK (not served, and not rebuilt here): only the members the app
 * calls. Requests answer later on the main looper with an empty ad; nothing is fetched or shown.
 */
package com.facebook.ads;

/** Banner heights in dp. */
public enum AdSize {
    BANNER_HEIGHT_50(50), BANNER_HEIGHT_90(90), RECTANGLE_HEIGHT_250(250);

    private final int height;

    AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
