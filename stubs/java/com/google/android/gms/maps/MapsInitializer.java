// Stand-in for Google Play services (maps) for running in Robolectric.
package com.google.android.gms.maps;

import android.content.Context;

/**
 * The maps initialiser.
 */
public final class MapsInitializer {
    // The stand-in has nothing to set up.
    public static void initialize(Context context) {
    }
}
