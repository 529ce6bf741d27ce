// Stand-in for the StartApp SDK's StartAppAd: no ad service is reached here, so nothing is shown.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {
    private static final String TAG = "StartAppAd";

    public StartAppAd(Context context) {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
        Log.i(TAG, "showSplash: nothing loaded");
    }

    public void showAd() {
        Log.i(TAG, "showAd: nothing loaded");
    }

    public void loadAd() {
        Log.i(TAG, "loadAd: no fill");
    }
}
