/*
 * Robolectric tests of the playlist screen against the local YouTubeStandIn server. They cover the
 * rating prompt shown on open, the first page with its load-more button, a cached response, retry
 * after a failed first or later page, and title search. Failures are made by pointing ShadowApiUrl
 * at a path the server does not serve or by stopping the server, and background results are
 * awaited with waitFor.
 */
package com.telrario.mas.cooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrario.mas.cooking.Obyek.ConnectView;
import com.telrario.mas.cooking.Obyek.ItemVideo;
import com.telrario.mas.cooking.Obyek.LoadMoreButton;

import org.junit.Test;

public class PlaylistActivityTest extends PlaylistTestBase {

    /**
     * Search is checked by visibility rather than by child count, since filtered rows are expected
     * to stay in the layout and reappear when search closes.
     */
    private static int visibleRows(LinearLayout rows) {
        int count = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            count += rows.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return count;
    }

    private PlaylistActivity openAfterAFailedFirstLoad() throws InterruptedException {
        // With playlistItems swapped for missing, the path matches neither server context, so the
        // JDK server answers 404 and the first load fails.
        ShadowApiUrl.url = youTube.url().replace("playlistItems", "missing");
        PlaylistActivity activity = openPlaylist();
        waitFor(() -> activity.findViewById(R.id.relTapRetry).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void yesToTheRatingPromptStoresItOpensTheStoreAndTheDialogStaysAway() {
        PlaylistActivity activity = openPlaylist();
        // The rating prompt is expected to be up at once on every open until it is accepted.
        assertTrue(activity.alertofvote.isShowing());

        activity.alertofvote.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted before any state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.alertofvote.isShowing());
        // MEM2 set to 1 in the activity's own preferences is the stored yes.
        assertEquals(1, activity.getPreferences(Context.MODE_PRIVATE).getInt("MEM2", 0));
        assertEquals(1, logged("AdMobInterstitialAd", "show"));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.telrario.mas.cooking", store.getDataString());
        // A fresh activity reads the same preferences, so the prompt must stay away.
        assertFalse(openPlaylist().alertofvote.isShowing());
    }

    @Test
    public void noToTheRatingPromptShowsTheAdAndThePromptReturns() {
        PlaylistActivity activity = openPlaylist();

        activity.alertofvote.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.alertofvote.isShowing());
        assertEquals(1, logged("AdMobInterstitialAd", "show"));
        // No stores nothing, so the next open shows the prompt again.
        assertTrue(openPlaylist().alertofvote.isShowing());
    }

    @Test
    public void firstPageShowsOneRowPerVideoThenALoadMoreButton() throws InterruptedException {
        PlaylistActivity activity = openFirstPage();

        assertEquals(View.GONE, activity.findViewById(R.id.connectView).getVisibility());
        ItemVideo first = (ItemVideo) rows(activity).getChildAt(0);
        assertEquals("Paella de mariscos", ((TextView) first.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("2017-03-02T10:00:00.000Z", ((TextView) first.findViewById(R.id.txtPublis)).getText().toString());
        assertEquals("Cocina Casera", ((TextView) first.findViewById(R.id.txtChanel)).getText().toString());
        // Five video rows fill indexes 0 to 4 and the load-more button comes last, making six
        // children.
        assertTrue(rows(activity).getChildAt(5) instanceof LoadMoreButton);
        waitFor(() -> ((ImageView) first.findViewById(R.id.imgThumbnail)).getDrawable() != null);
    }

    @Test
    public void aCachedResponseIsShownWithoutARequest() {
        // With the server stopped, any request would fail, so the rows can only come from the
        // cache.
        youTube.stop();
        String cached = "{\"pageInfo\":{\"totalResults\":1},\"items\":[{\"snippet\":{\"title\":\"Cached dish\","
                + "\"thumbnails\":{\"medium\":{}},\"resourceId\":{\"videoId\":\"c1\"}}},"
                + "{\"snippet\":{\"title\":\"Deleted video\",\"thumbnails\":{}}}]}";
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The cache is the sjson string in the preferences named by app_id. Its second item has no
        // resourceId, and its first item has a medium thumbnail with no url.
        app.getSharedPreferences(app.getString(R.string.app_id), Context.MODE_PRIVATE).edit().putString("sjson", cached).commit();

        PlaylistActivity activity = openPlaylist();

        // One row from two items means the entry with no video id is expected to be skipped.
        assertEquals(1, rows(activity).getChildCount());
        assertEquals("Cached dish", ((ItemVideo) rows(activity).getChildAt(0)).getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.connectView).getVisibility());
    }

    @Test
    public void aFailedFirstLoadOffersARetryThatLoadsTheRows() throws InterruptedException {
        PlaylistActivity activity = openAfterAFailedFirstLoad();
        View retry = activity.findViewById(R.id.relTapRetry);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.connectView).getVisibility());
        assertEquals(0, rows(activity).getChildCount());

        // The real path is restored before the tap, so the retried request succeeds.
        ShadowApiUrl.url = youTube.url();
        retry.performClick();
        // The progress bar must show at once on the tap, before any response arrives.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.myprogress).getVisibility());

        waitFor(() -> rows(activity).getChildCount() == 6);
        assertEquals(View.GONE, activity.findViewById(R.id.connectView).getVisibility());
    }

    @Test
    public void aRetryThatFailsAtOnceKeepsTheRetryPrompt() throws InterruptedException {
        PlaylistActivity activity = openAfterAFailedFirstLoad();
        View retry = activity.findViewById(R.id.relTapRetry);
        ConnectView connectView = (ConnectView) activity.findViewById(R.id.connectView);
        // Replacing the retry action with onConnectFailed makes the retry fail synchronously,
        // inside the click.
        connectView.setRunTry(connectView::onConnectFailed);

        retry.performClick();

        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.myprogress).getVisibility());
    }

    @Test
    public void loadMoreAppendsTheLastPageAndDropsTheButton() throws InterruptedException {
        PlaylistActivity activity = openFirstPage();

        ((LoadMoreButton) rows(activity).getChildAt(5)).getBtnLoadMore().performClick();

        // Seven children, all of them rows: the sixth video was appended and the button removed,
        // because the server sends no nextPageToken for the last page.
        waitFor(() -> rows(activity).getChildCount() == 7);
        for (int i = 0; i < 7; i++) {
            assertTrue(rows(activity).getChildAt(i) instanceof ItemVideo);
        }
        assertEquals("Croquetas de jamon", ((ItemVideo) rows(activity).getChildAt(6)).getTitle());
    }

    @Test
    public void aFailedNextPageKeepsTheRowsAndOffersARetryOnTheButton() throws InterruptedException {
        PlaylistActivity activity = openFirstPage();
        LoadMoreButton more = (LoadMoreButton) rows(activity).getChildAt(5);
        // Stopping the server after the first page makes only the next-page request fail.
        youTube.stop();

        more.getBtnLoadMore().performClick();

        Button button = more.getBtnLoadMore();
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("Connection problem\nTap to retry", button.getText().toString());
        // The load-more button itself turns into the retry prompt, and all six children stay.
        assertEquals(6, rows(activity).getChildCount());
    }

    @Test
    public void searchFiltersTitlesAndNotFoundOrClosingShowsAllRows() throws InterruptedException {
        PlaylistActivity activity = openFirstPage();
        SearchView searchView = (SearchView) activity.findViewById(R.id.searchView);
        LinearLayout rows = rows(activity);

        shadowOf(activity).clickMenuItem(R.id.menu_search);
        assertEquals(View.VISIBLE, searchView.getVisibility());
        // Upper-case TORTILLA still matches Tortilla de patatas at index 1, so the filter is
        // expected to ignore case.
        searchView.setQuery("TORTILLA", true);
        assertEquals(1, visibleRows(rows));
        assertEquals(View.VISIBLE, rows.getChildAt(1).getVisibility());

        searchView.setQuery("sushi", true);
        assertEquals(0, visibleRows(rows));
        // With nothing matched, the tap area is expected to read Tap to close, and tapping it
        // restores every row and hides search.
        assertEquals("Tap to close", ((TextView) activity.findViewById(R.id.txtTap)).getText().toString());
        activity.findViewById(R.id.relTapRetry).performClick();
        assertEquals(6, visibleRows(rows));
        assertEquals(View.GONE, searchView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.connectView).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.menu_search);
        searchView.setQuery("flan", true);
        // Clearing the query without submitting it and then iconifying the view closes search and
        // shows all rows.
        searchView.setQuery("", false);
        searchView.setIconified(true);
        assertEquals(6, visibleRows(rows));
        assertEquals(View.GONE, searchView.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.menu_search);
        // A second menu_search click toggles search off again.
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        assertEquals(View.GONE, searchView.getVisibility());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
