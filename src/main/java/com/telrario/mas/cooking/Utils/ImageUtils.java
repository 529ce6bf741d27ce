package com.telrario.mas.cooking.Utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Loads a video thumbnail into an ImageView off the main thread.
 */
public class ImageUtils {

    /**
     * A null or empty url leaves the ImageView as it is, as does a failed download.
     */
    public static void displayThumbnail(Context context, String url, final ImageView imageView) {
        if (url == null || url.isEmpty()) {
            return;
        }
        new AsyncHttpClient().get(url, new BinaryHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
            }
        });
    }
}
