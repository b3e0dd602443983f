// Stand-in for Google Play services (maps) for running in Robolectric.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

/**
 * Web Mercator screen mapping around the camera: at zoom z the world is 256 * 2^z dp wide and the
 * camera target sits at the centre of the view. toScreenLocation(LatLng) gives the pixel of a point.
 */
public final class Projection {
    private final double centerX;
    private final double centerY;
    private final double worldSize;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, int width, int height, float density) {
        this.centerX = x(target.longitude);
        this.centerY = y(target.latitude);
        this.worldSize = 256 * density * Math.pow(2, zoom);
        this.width = width;
        this.height = height;
    }

    public final Point toScreenLocation(LatLng point) {
        return new Point((int) Math.round(width / 2.0 + (x(point.longitude) - centerX) * worldSize),
                (int) Math.round(height / 2.0 + (y(point.latitude) - centerY) * worldSize));
    }

    final LatLng fromScreen(int px, int py) {
        return new LatLng(latitude(centerY + (py - height / 2.0) / worldSize),
                (centerX + (px - width / 2.0) / worldSize) * 360 - 180);
    }

    // World coordinates from 0 to 1: x from the 180th meridian eastwards, y from the north edge.
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
