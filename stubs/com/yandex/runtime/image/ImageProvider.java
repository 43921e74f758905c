// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.runtime.image;

import android.graphics.Bitmap;

/** An icon of a placemark: an id and the image it draws. */
public abstract class ImageProvider {
    public abstract String getId();

    public abstract Bitmap getImage();

    public static ImageProvider fromBitmap(final Bitmap bitmap) {
        return new ImageProvider() {
            @Override public String getId() { return "bitmap_" + System.identityHashCode(bitmap); }

            @Override public Bitmap getImage() { return bitmap; }
        };
    }
}
