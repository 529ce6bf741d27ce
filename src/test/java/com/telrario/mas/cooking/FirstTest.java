/*
 * Robolectric tests of the entry screen, First, which reach no ad service. Each ad SDK on the test
 * classpath is a stub that only writes a log line, and logged counts those lines to prove which ad
 * calls First made and how often.
 */
package com.telrario.mas.cooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.telrario.mas.cooking.PlaylistTestBase.logged;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstTest {

    @Test
    public void entryScreenStartsTheAdsAndShowsTheCover() {
        First first = Robolectric.buildActivity(First.class).setup().get();

        assertEquals(1, logged("StartAppSDK", "init"));
        assertEquals(1, logged("StartAppAd", "showSplash"));
        assertEquals(1, logged("AdView", "loadAd"));
        ImageView cover = (ImageView) first.findViewById(R.id.imageView2);
        assertEquals(View.VISIBLE, cover.getVisibility());
        // A non-null drawable shows that the cover image was set, not just that the view was made
        // visible.
        assertNotNull(cover.getDrawable());
    }

    @Test
    public void tappingTheCoverAsksForAnInterstitialAndOpensThePlaylist() {
        First first = Robolectric.buildActivity(First.class).setup().get();

        first.findViewById(R.id.imageView2).performClick();

        assertEquals(1, logged("FacebookInterstitialAd", "loadAd"));
        // The interstitial's no-fill error makes First fall back to StartApp.
        assertEquals(1, logged("StartAppAd", "showAd"));
        assertEquals(1, logged("StartAppAd", "loadAd"));
        // Robolectric records the started Intent without starting it, so the playlist is checked
        // only by class name.
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), next.getComponent().getClassName());
    }
}
