// Stand-in for Google Play services (maps) for running in Robolectric.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * A marker icon: a drawable resource id or a bitmap.
 */
public final class b {
    final int resourceId;
    final Bitmap bitmap;

    private b(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    public static b a(int resourceId) {
        return new b(resourceId, null);
    }

    public static b a(Bitmap bitmap) {
        return new b(0, bitmap);
    }
}
