// Stand-in for Google Play services (maps) for running in Robolectric.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Makes marker icons (b) from bitmaps.
 */
public final class BitmapDescriptorFactory {
    public static b fromBitmap(Bitmap bitmap) {
        return b.a(bitmap);
    }
}
