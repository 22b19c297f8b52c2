package com.solmeno.id3.testing;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import pl.droidsonroids.gif.GifDrawable;

/**
 * The GIF library decodes in a native library built for Android devices only: on the test host a
 * GIF drawable is no picture at all.
 */
@Implements(GifDrawable.class)
public class ShadowGifDrawable {

    @Implementation
    protected static GifDrawable createFromResource(Resources res, int id) {
        return null;
    }
}
