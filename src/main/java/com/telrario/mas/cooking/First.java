/*
 * Shows an entry screen with a banner and opens the playlist when its image is tapped, while
 * requesting a full-screen ad. onCreate initialises StartApp, shows its splash and loads the
 * banner. The image click loads a Facebook interstitial with this activity as listener, and the
 * callbacks either show it once it has loaded or fall back to a StartApp ad on error.
 */
package com.telrario.mas.cooking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class First extends ActionBarActivity implements AdListener,
        InterstitialAdListener {

        private InterstitialAd interstitialAd;
        /**
         * Created during construction with this activity, so it already exists when onError uses
         * it.
         */
        private StartAppAd startAppAd = new StartAppAd(this);

        private void loadInterstitialAd() {
            // A new interstitial is created on each tap and replaces the one in the field that
            // onAdLoaded shows.
            interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
            interstitialAd.setAdListener(this);
            interstitialAd.loadAd();
        }

        @Override
        public void onError(Ad ad, AdError error) {
            // Any Facebook load error is answered with a StartApp ad instead.
            startAppAd.showAd();     // show the ad
            startAppAd.loadAd();     // load the next ad
        }

        @Override
        public void onAdLoaded(Ad ad) {
            interstitialAd.show();
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
        }

        @Override
        public void onResume() {
            super.onResume();

        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.first);
        StartAppAd.showSplash(this, savedInstanceState);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        ImageView imageview1=(ImageView)findViewById(R.id.imageView2);
        imageview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad loads asynchronously, so navigation starts at once and onAdLoaded shows
                // the ad later, when it arrives.
                loadInterstitialAd();
                NavigateToMain();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling the superclass, so no key is consumed here
        // and the default Activity key handling is skipped.
        return false;
    }

    private void NavigateToMain() {
        Intent intent = new Intent(this, PlaylistActivity.class);

        startActivity(intent);
    }
}
