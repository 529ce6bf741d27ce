/*
 * Displays one video's details, passed in through Intent extras, and hands its id on to the
 * player. onCreate copies seven string extras into fields, binds the toolbar and views, then calls
 * initValue, which needs both the fields and the views already set. The floating button forwards
 * only videoId to VideoPlayerActivity.
 */
package com.telrario.mas.cooking;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrario.mas.cooking.Utils.ImageUtils;

/**
 * Shows the details of a single video and opens the player from the floating button.
 */
public class CoverPageActivity extends AppCompatActivity {

    /**
     * Each of these seven fields holds the extra read under the matching key in onCreate; an extra
     * that was not supplied leaves its field null.
     */
    private String videoId;
    private String publishedAt;
    private String title;
    private String thumbnail_url;
    private String description;
    private String video_url;
    private String chanel;
    private ImageView imgThumbnail;
    private TextView txtTitle;
    private TextView txtDescription;
    private TextView txtPublis;
    private TextView txtChanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_page);


        videoId = getIntent().getStringExtra("videoId");
        publishedAt = getIntent().getStringExtra("publishedAt");
        title = getIntent().getStringExtra("title");
        thumbnail_url = getIntent().getStringExtra("thumbnail_url");
        description = getIntent().getStringExtra("description");
        video_url = getIntent().getStringExtra("video_url");
        chanel = getIntent().getStringExtra("chanel");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        imgThumbnail = (ImageView) findViewById(R.id.imgThumbnail);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        txtPublis = (TextView) findViewById(R.id.txtPublis);
        txtChanel = (TextView) findViewById(R.id.txtChanel);

        // initValue writes into the view fields, so it must run after the findViewById calls
        // above.
        initValue();

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id is passed on, so the player receives no title, URL or thumbnail from
                // this screen.
                Intent i = new Intent(CoverPageActivity.this, VideoPlayerActivity.class);
                i.putExtra("videoId",videoId);
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected menu item, including the Up arrow enabled in onCreate, just finishes this
        // activity and returns to the screen that started it.
        finish();
        return true;
    }

    private void initValue(){
        // Thumbnail loading is delegated to ImageUtils with this activity as context, while the
        // text views are filled straight from the extras.
        ImageUtils.displayThumbnail(this,thumbnail_url,imgThumbnail);
        txtTitle.setText(title);
        txtPublis.setText(publishedAt);
        txtChanel.setText(chanel);

        txtDescription.setText(description);

    }

}
