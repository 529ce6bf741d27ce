/*
 * Fetches a video playlist from a web API and lists each video as an ItemVideo row, with a title
 * filter and a rating prompt backed by an interstitial ad. onCreate prepares the ad, the dialog,
 * and the search and retry callbacks, then calls loadData. loadData either reparses JSON stored in
 * shared preferences or requests the API. parseJson stores the page tokens before displayItem
 * appends rows and, when a next page exists, a LoadMoreButton that requests it. lvPlaylist and the
 * connectView status view are shared by all these steps.
 */
package com.telrario.mas.cooking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.telrario.mas.cooking.Obyek.ConnectView;
import com.telrario.mas.cooking.Obyek.ItemVideo;
import com.telrario.mas.cooking.Obyek.LoadMoreButton;

import cz.msebera.android.httpclient.Header;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistActivity extends AppCompatActivity {
    AlertDialog alertofvote;
    /**
     * Set to 1 once the user accepts the rating prompt; stored in the activity's private
     * preferences under MEM2.
     */
    int statesofvotes=0;
    private Toolbar toolbar;
    private LinearLayout lvPlaylist;
    private ConnectView connectView;
    private SearchView searchView;
    /**
     * Token of the next page from the last parsed response; an empty value means no further page
     * and no load-more button.
     */
    private String nextPageToken;
    private String prevPageToken;
    private JSONObject pageInfo;
    private JSONObject totalResults;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Reads the saved vote flag, defaulting to 0 when nothing has been stored yet.
     */
    private void LoadxPreferences() {

        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        statesofvotes=pref.getInt("MEM2", 0);
    }
    private void SavexPreferences(String key,Integer rate2) {

        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();
        edt.putInt(key, rate2);
        // commit writes synchronously, so the flag is stored before the store page opens.
        edt.commit();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);

        // The interstitial starts loading here so it may be ready when either dialog button calls
        // show.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        com.google.android.gms.ads.AdRequest.Builder adRequestBuilder = new
                com.google.android.gms.ads.AdRequest.Builder();
        mInterstitialAd.loadAd(adRequestBuilder.build());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title);
        toolbar.setPadding(0, 0, 0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);
        statesofvotes=0;
        LoadxPreferences();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Ayudenos votando")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Saving 1 suppresses the prompt on every later onCreate; No saves
                        // nothing, so the prompt returns next time.
                        statesofvotes=1;
                        SavexPreferences("MEM2",statesofvotes);
                        mInterstitialAd.show();
                        dialog.cancel();

                        // A market URI built from this app's own package name opens its store
                        // page.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mInterstitialAd.show();
                        dialog.cancel();
                    }
                });
        alertofvote = builder.create();
        // Shown only when the saved flag is not 1, for example the default 0 on first launch.
        if (statesofvotes!=1) {
            alertofvote.show();
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    // Filters rows case-insensitively on submit: a row stays visible when its
                    // title contains the query, so "soup" matches "Tomato Soup". ketemu counts the
                    // matches.
                    public boolean onQueryTextSubmit(String query) {
                        int ketemu = 0;
                        for (int i = 0; i < lvPlaylist.getChildCount(); i++) {
                            try {
                                // Children that are not ItemVideo, such as a LoadMoreButton, fail
                                // this cast and are hidden by the catch block.
                                ItemVideo item = (ItemVideo) lvPlaylist.getChildAt(i);
                                if (item.getTitle().toUpperCase().contains(query.toUpperCase())) {
                                    ketemu += 1;
                                    item.setVisibility(View.VISIBLE);
                                } else {
                                    item.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                lvPlaylist.getChildAt(i).setVisibility(View.GONE);
                            }
                        }

                        // With no match, connectView switches to its not-found state, and its back
                        // action restores all rows.
                        if (ketemu == 0) {
                            connectView.onNotFound();
                        }

                        return false;
                    }

                    public boolean onQueryTextChange(String s) {

                        return false;
                    }

                });


        // Closing restores every row and hides the search and status views; returning true
        // overrides the SearchView's own close behaviour.
        searchView.setOnCloseListener(

                new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        cancelSearch();
                        return true;
                    }
                });


        lvPlaylist = (LinearLayout) findViewById(R.id.lvPlaylist);
        connectView = (ConnectView) findViewById(R.id.connectView);
        // The retry action reloads the first page from scratch.
        connectView.setRunTry(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });

        connectView.setRunBack(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < lvPlaylist.getChildCount(); i++) {
                    lvPlaylist.getChildAt(i).setVisibility(View.VISIBLE);
                }

                searchView.setVisibility(View.GONE);
            }
        });


        // The first load runs only after lvPlaylist and connectView are bound, because loadData
        // and its callbacks use both.
        loadData();
    }
    private void cancelSearch() {
        for (int i = 0; i < lvPlaylist.getChildCount(); i++) {
            lvPlaylist.getChildAt(i).setVisibility(View.VISIBLE);
        }

        searchView.setVisibility(View.GONE);
        connectView.setVisibility(View.GONE);
    }

    /**
     * Appends one ItemVideo per entry, taking videoId from snippet.resourceId and the URL of the
     * medium thumbnail. An entry missing resourceId or thumbnails throws JSONException and is
     * skipped. A null or empty array returns before any button is added.
     */
    private void displayItem(JSONArray items) {
        if (items == null || items.length() == 0) {
            Log.d("SIP", "return");
            return;
        }

        for (int i = 0; i < items.length(); i++) {
            try {
                JSONObject item = items.getJSONObject(i);
                JSONObject snippet = item.optJSONObject("snippet");
                String videoId = snippet.getJSONObject("resourceId").optString("videoId");
                String title = snippet.optString("title");
                String publishedAt = snippet.optString("publishedAt");
                String thumbnail_url = snippet.getJSONObject("thumbnails").getJSONObject("medium").optString("url");
                String channelTitle = snippet.optString("channelTitle");
                String description = snippet.optString("description");

                ItemVideo lay = new ItemVideo(this, videoId, title, publishedAt, thumbnail_url, description);
                lay.setChanel(channelTitle);
                lvPlaylist.addView(lay);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The button goes after the new rows, and its click reads the nextPageToken field at click
        // time rather than when the button was created.
        if (this.nextPageToken != null && !this.nextPageToken.isEmpty()) {
            final LoadMoreButton button = new LoadMoreButton(this);
            button.getBtnLoadMore().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadDataNext(nextPageToken, button);
                }
            });
            lvPlaylist.addView(button);
        }
    }




    /**
     * Returns the JSON kept under sjson in the preferences named by the app_id string, or an empty
     * string when none is stored.
     */
    private String getDataJson(){
        return getSharedPreferences(getString(R.string.app_id),MODE_PRIVATE).getString("sjson","");
    }

    /**
     * Tokens are stored before displayItem runs, since displayItem checks nextPageToken to decide
     * on a load-more button; optString gives an empty string for a missing token.
     */
    private void parseJson(String json) {
        try {
            JSONObject data = new JSONObject(json);
            this.nextPageToken = data.optString("nextPageToken");
            this.prevPageToken = data.optString("prevPageToken");
            this.pageInfo = data.optJSONObject("pageInfo");
            this.totalResults = pageInfo.optJSONObject("totalResults");

            JSONArray items = data.optJSONArray("items");
            displayItem(items);
            connectView.onSuccess();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item toggles the search view; any other item, including the Up arrow,
        // finishes the activity.
        switch (item.getItemId()) {
            case R.id.menu_search:
                int visibility = searchView.getVisibility();
                if (visibility == View.GONE) {
                    searchView.setVisibility(View.VISIBLE);

                    searchView.setFocusable(true);
                    // setIconified(false) expands the field so the user can type immediately.
                    searchView.setIconified(false);
                    searchView.requestFocusFromTouch();
                } else if (visibility == View.VISIBLE) {
                    searchView.setVisibility(View.GONE);
                    cancelSearch();
                }

                break;

            default:
                finish();
        }

        return true;
    }



    /**
     * Builds the first-page URL from the API_URL, PLAYLIST_ID and API_KEY string resources, with
     * no page token.
     */
    private void loadData() {
        final String playlist = getString(R.string.API_URL) + "?part=snippet&playlistId=" + getString(R.string.PLAYLIST_ID) + "&key=" + getString(R.string.API_KEY);
        loadData(playlist, null, null);
    }

    private void loadDataNext(String nextPageToken, final LoadMoreButton loadMoreButton) {
        final String playlist = getString(R.string.API_URL) + "?part=snippet&playlistId=" + getString(R.string.PLAYLIST_ID) + "&key=" + getString(R.string.API_KEY);
        loadData(playlist, nextPageToken, loadMoreButton);
    }

    /**
     * A page token marks a follow-up page, so it is appended to the URL and the button shows its
     * loading state; the first page shows connectView's progress instead. The same split decides
     * who reports a failure.
     */
    private void loadData(String playlist, String pageToken, final LoadMoreButton loadMoreButton) {
        if (pageToken != null) {
            playlist += "&pageToken=" + pageToken;
            if (loadMoreButton != null) {
                loadMoreButton.setOnLoadMore(true);
            }
        } else {
            connectView.onProgress();
        }
        // The API key is masked so it does not end up in the log
        Log.d("SIP", playlist.replace(getString(R.string.API_KEY), "***"));

        // A cached response takes precedence over a network request
        String sjson = getDataJson();
        // When stored JSON exists, it is parsed directly and no request is made, whatever the page
        // token.
        if (sjson == null || sjson.isEmpty()) {
            Log.d("SIP", "load api");
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.get(playlist, new BaseJsonHttpResponseHandler<JSONObject>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JSONObject response) {
                    // Only status 200 is handled, and the raw body is parsed because parseResponse
                    // below returns null.
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        connectView.onSuccess();
                        parseJson(rawJsonResponse);

                        // After a follow-up page arrives, its old button is removed; displayItem
                        // has already appended a new one if another page exists.
                        if (loadMoreButton != null)
                            lvPlaylist.removeView(loadMoreButton);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, JSONObject errorResponse) {
                    if (loadMoreButton != null) {
                        loadMoreButton.onFailure();
                    } else {
                        connectView.onConnectFailed();
                    }
                }

                @Override
                protected JSONObject parseResponse(String rawJsonResponse, boolean isFailure) throws Throwable {
                    return null;
                }
            });

        } else {
            parseJson(sjson);
            Log.d("SIP", "preff");
        }
    }

}
