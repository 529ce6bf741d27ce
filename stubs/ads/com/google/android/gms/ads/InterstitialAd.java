// Stand-in for Google Mobile Ads' InterstitialAd: no ad service is reached here, so nothing is ever
// loaded and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "AdMobInterstitialAd";
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "loadAd " + adUnitId + ": no fill");
    }

    public void show() {
        Log.i(TAG, "show " + adUnitId + ": nothing loaded");
    }
}
