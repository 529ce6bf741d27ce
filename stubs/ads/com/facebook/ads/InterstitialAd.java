// Stand-in for Facebook Audience Network's InterstitialAd: no ad service is reached here, so every
// load answers its listener with an error (no fill) and nothing is ever shown.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    private static final String TAG = "FacebookInterstitialAd";
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i(TAG, "loadAd " + placementId + ": no fill");
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public void show() {
        Log.i(TAG, "show " + placementId + ": nothing loaded");
    }
}
