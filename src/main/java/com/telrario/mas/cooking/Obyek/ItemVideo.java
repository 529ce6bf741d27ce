/*
 * Shows one video as a list row. The constructor stores the video's details, inflates the row and
 * fills in the title, publish text and channel, and loads the thumbnail through ImageUtils.
 * Tapping the play icon opens CoverPageActivity with those details as extras. After inflate, only
 * setChanel updates the screen. The other setters change only fields, which the play tap reads
 * when it fires.
 */
package com.telrario.mas.cooking.Obyek;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrario.mas.cooking.CoverPageActivity;
import com.telrario.mas.cooking.R;
import com.telrario.mas.cooking.Utils.ImageUtils;

public class ItemVideo extends RelativeLayout {

    private ImageView imgPlay;
    private ImageView imgThumbnail;
    private TextView txtTitle;
    private TextView txtPublis;
    private TextView txtChanel;
    private String videoId;
    private String title;
    private String publishedAt;
    private String thumbnail_url;
    private String description;
    private String chanel;
    private String videoUrl;

    /**
     * Like the other setters apart from setChanel, this only stores the value; the row keeps what
     * inflate displayed, but the play tap sends the new value.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Unlike the other setters, this also redraws its text, because the constructor never receives
     * a channel.
     */
    public void setChanel(String chanel) {
        this.chanel = chanel;
        txtChanel.setText(chanel);
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public ImageView getImgPlay() {
        return imgPlay;
    }

    public ItemVideo(Context context,String videoId, String title, String publishedAt, String thumbnail_url, String description) {
        super(context);
        this.videoId = videoId;
        this.publishedAt = publishedAt;
        this.title = title;
        this.thumbnail_url = thumbnail_url;
        this.description = description;
        inflate(context);
    }

    private void inflate(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_item_video_new, this);
        imgPlay = (ImageView) findViewById(R.id.imgPlay);
        imgThumbnail = (ImageView) findViewById(R.id.imgThumbnail);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtPublis = (TextView) findViewById(R.id.txtPublis);
        txtChanel = (TextView) findViewById(R.id.txtChanel);
        // chanel is still null at this point, so the channel text shows empty until setChanel is
        // called.
        txtChanel.setText(chanel);
        txtPublis.setText(publishedAt);
        ImageUtils.displayThumbnail(context, thumbnail_url, imgThumbnail);
        txtTitle.setText(title);
        // The listener reads the fields when tapped, not when attached, so values changed by
        // setters after construction are the ones sent.
        imgPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // These extra keys, including the spelling chanel, must match what
                // CoverPageActivity reads.
                Intent intent = new Intent(context , CoverPageActivity.class);
                intent.putExtra("videoId",videoId);
                intent.putExtra("publishedAt",publishedAt);
                intent.putExtra("title",title);
                intent.putExtra("thumbnail_url",thumbnail_url);
                intent.putExtra("description",description);
                intent.putExtra("chanel",chanel);
                intent.putExtra("video_url","http://www.youtube.com/watch?v="+videoId);
                context.startActivity(intent);
            }
        });

    }
}
