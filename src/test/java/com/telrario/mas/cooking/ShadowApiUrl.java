package com.telrario.mas.cooking;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;

/**
 * Points the app's API_URL setting at the YouTube stand-in; every other string comes from the real
 * resources.
 */
@Implements(Resources.class)
public class ShadowApiUrl extends ShadowResources {
    static String url;

    @RealObject
    private Resources resources;

    @Implementation
    protected String getString(int id) {
        return id == R.string.API_URL ? url : resources.getText(id).toString();
    }
}
