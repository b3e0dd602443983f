// Stand-in for Google Play services (maps) for running in Robolectric.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Told the new camera position after each camera change.
 */
public interface h {
    void a(CameraPosition position);
}
