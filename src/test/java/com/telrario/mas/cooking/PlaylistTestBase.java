/*
 * Shared setup for the Robolectric tests. Each test gets a fresh YouTubeStandIn server on a free
 * port, and ShadowApiUrl, registered here, points the app's API_URL string at it. Helpers open the
 * playlist, wait on background work and count stub log lines.
 */
package com.telrario.mas.cooking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import youtube.YouTubeStandIn;

/**
 * Runs the app against the YouTube stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowApiUrl.class)
public abstract class PlaylistTestBase {
    YouTubeStandIn youTube;

    @Before
    public void startYouTube() throws Exception {
        youTube = new YouTubeStandIn();
        // ShadowApiUrl.url is static, so it is reset before each test, and a change made by one
        // test does not carry into the next.
        ShadowApiUrl.url = youTube.url();
    }

    @After
    public void stopYouTube() {
        youTube.stop();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // There are up to 500 passes of 20 ms, about ten seconds in all. Each pass idles the main
        // looper so that callbacks posted from HTTP threads get to run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A condition that is still false after the last pass fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    /** How many lines logged under tag start with message. */
    static int logged(String tag, String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            count += item.msg.startsWith(message) ? 1 : 0;
        }
        return count;
    }

    static PlaylistActivity openPlaylist() {
        return Robolectric.buildActivity(PlaylistActivity.class).setup().get();
    }

    static PlaylistActivity openFirstPage() throws InterruptedException {
        PlaylistActivity activity = openPlaylist();
        // Six children means the first page's five rows plus its load-more button.
        waitFor(() -> rows(activity).getChildCount() == 6);
        return activity;
    }

    static LinearLayout rows(PlaylistActivity activity) {
        return (LinearLayout) activity.findViewById(R.id.lvPlaylist);
    }
}
