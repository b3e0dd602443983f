// Stand-in for Google Play services (maps) for running in Robolectric.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Makes marker icons from drawable resources and bitmaps.
 */
public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(0, bitmap);
    }
}
