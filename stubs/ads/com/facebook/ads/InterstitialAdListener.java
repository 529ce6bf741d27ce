// Stand-in for Facebook Audience Network's InterstitialAdListener: no ad service is reached here.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
