/*
 * Robolectric tests of the details screen that a playlist row opens. openDetailsOfSecondRow loads
 * the first page from the local YouTubeStandIn server through PlaylistTestBase, clicks the second
 * row's play image and builds CoverPageActivity from the exact Intent the playlist started, so
 * every field checked here travelled as that Intent's extras. The tests cover the shown fields and
 * thumbnail, Up, a launch with no extras, and the floating button that passes the video id on to
 * VideoPlayerActivity.
 */
package com.telrario.mas.cooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CoverPageActivityTest extends PlaylistTestBase {

    private static String text(CoverPageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private CoverPageActivity openDetailsOfSecondRow() throws InterruptedException {
        PlaylistActivity playlist = openFirstPage();
        rows(playlist).getChildAt(1).findViewById(R.id.imgPlay).performClick();
        // Robolectric only records started activities, so the details screen is built by hand from
        // the recorded Intent.
        Intent details = shadowOf(playlist).getNextStartedActivity();
        assertEquals(CoverPageActivity.class.getName(), details.getComponent().getClassName());
        return Robolectric.buildActivity(CoverPageActivity.class, details).setup().get();
    }

    @Test
    public void tappingARowShowsItsDetailsAndUpClosesThem() throws InterruptedException {
        CoverPageActivity details = openDetailsOfSecondRow();

        assertEquals("Tortilla de patatas", ((Toolbar) details.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Tortilla de patatas", text(details, R.id.txtTitle));
        // The publish date is expected exactly as the API string, with no reformatting.
        assertEquals("2017-03-09T10:00:00.000Z", text(details, R.id.txtPublis));
        assertEquals("Cocina Casera", text(details, R.id.txtChanel));
        assertEquals("La tortilla clasica, jugosa por dentro.", text(details, R.id.txtDescription));
        ImageView thumbnail = (ImageView) details.findViewById(R.id.imgThumbnail);
        // The thumbnail is fetched over HTTP after setup, so waitFor polls until a drawable
        // appears.
        waitFor(() -> thumbnail.getDrawable() != null);

        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
    }

    @Test
    public void detailsWithoutExtrasOpenWithEmptyFields() {
        // Built with no Intent at all, the screen must still open, with empty text and no
        // thumbnail.
        CoverPageActivity details = Robolectric.buildActivity(CoverPageActivity.class).setup().get();

        assertEquals("", text(details, R.id.txtTitle));
        assertNull(((ImageView) details.findViewById(R.id.imgThumbnail)).getDrawable());
    }

    @Test
    public void thePlayButtonPlaysThatVideosEmbedPage() throws InterruptedException {
        CoverPageActivity details = openDetailsOfSecondRow();

        details.findViewById(R.id.fab).performClick();

        Intent play = shadowOf(details).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        // VideoPlayerActivity sets a bare WebView as its whole content, so the WebView is the
        // first child of the content frame.
        WebView webView = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // vid00000002 is the second video's id, so this proves the id passed from row to details
        // to player. The shadow WebView only records the URL and loads nothing.
        assertEquals("https://www.youtube.com/embed/vid00000002", shadowOf(webView).getLastLoadedUrl());
    }
}
