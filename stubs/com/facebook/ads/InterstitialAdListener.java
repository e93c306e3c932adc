/*
 * Stand-in for the ad service SDK (not served, and not rebuilt here): only the members the app
 * calls. Requests answer later on the main looper with an empty ad; nothing is fetched or shown.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
