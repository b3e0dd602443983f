// Stand-in for Google Play services (maps) for running in Robolectric.
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView, kept in memory: its markers, lines and camera (target and zoom). Camera updates apply at once (move and animate alike)
 * and are reported to the h listener, as is each change of the view's size. Taps and drawing come
 * from the MapView.
 */
public final class c extends GoogleMap {
    private static final String CAMERA_KEY = "com.google.android.gms.maps.camera";

    private final MapView view;
    private final List<com.google.android.gms.maps.model.j> markers = new ArrayList<com.google.android.gms.maps.model.j>();
    private final List<PolylineOptions> lines = new ArrayList<PolylineOptions>();
    private int nextMarkerId;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2.0f;
    private h cameraChangeListener;
    private i markerClickListener;
    private k infoWindowClickListener;
    private j mapClickListener;

    c(MapView view) {
        this.view = view;
    }

    public final com.google.android.gms.maps.model.j a(MarkerOptions options) {
        return new com.google.android.gms.maps.model.j("m" + nextMarkerId++, options, markers);
    }

    @Override
    public final Marker addMarker(MarkerOptions options) {
        return a(options);
    }

    // Removes every marker and line.
    public final void a() {
        markers.clear();
        lines.clear();
    }

    public final void a(PolylineOptions options) {
        lines.add(options);
    }

    public final void a(a_2 update) {
        if (update.bounds != null) {
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            // Before the first layout the map is taken to fill the screen.
            int width = view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
            int height = view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
            double west = Projection.x(update.bounds.southwest.longitude);
            double east = Projection.x(update.bounds.northeast.longitude);
            double north = Projection.y(update.bounds.northeast.latitude);
            double south = Projection.y(update.bounds.southwest.latitude);
            target = new LatLng(Projection.latitude((north + south) / 2), (west + east) / 2 * 360 - 180);
            double scale = Math.min(Math.max(1, width - 2 * update.padding) / (east - west),
                    Math.max(1, height - 2 * update.padding) / (south - north));
            zoom = (float) (Math.log(scale / (256 * metrics.density)) / Math.log(2));
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                zoom = update.zoom;
            }
        }
        zoom = Math.max(2.0f, Math.min(21.0f, zoom));
        cameraChanged();
    }

    public final void b(a_2 update) {
        a(update);
    }

    public final Projection b() {
        return new Projection(target, zoom, view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density);
    }

    public final void a(h listener) {
        cameraChangeListener = listener;
    }

    public final void a(i listener) {
        markerClickListener = listener;
    }

    public final void a(k listener) {
        infoWindowClickListener = listener;
    }

    public final void a(j listener) {
        mapClickListener = listener;
    }

    final void cameraChanged() {
        if (cameraChangeListener != null) {
            cameraChangeListener.a(new CameraPosition(target));
        }
    }

    // A tap at view pixel (x, y): on a shown info window, on a visible marker (within 24 dp,
    // the last added on top), or else on the map.
    final void tap(int x, int y) {
        Projection projection = b();
        float density = view.getResources().getDisplayMetrics().density;
        for (int n = markers.size() - 1; n >= 0; n--) {
            com.google.android.gms.maps.model.j marker = markers.get(n);
            Point point = projection.a(marker.getPosition());
            if (marker.isInfoWindowShown() && Math.abs(x - point.x) <= 60 * density
                    && Math.abs(y - (point.y - com.google.android.gms.maps.model.j.INFO_WINDOW_DP * density)) <= 12 * density) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.b(marker);
                }
                return;
            }
        }
        for (int n = markers.size() - 1; n >= 0; n--) {
            com.google.android.gms.maps.model.j marker = markers.get(n);
            Point point = projection.a(marker.getPosition());
            if (marker.isVisible() && Math.hypot(x - point.x, y - point.y) <= 24 * density) {
                if (markerClickListener == null || !markerClickListener.a(marker)) {
                    marker.showInfoWindow();
                    b(b.a(marker.getPosition()));
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.a(projection.fromScreen(x, y));
        }
    }

    final void draw(Canvas canvas) {
        Projection projection = b();
        canvas.drawColor(0xffe5e3df);
        for (PolylineOptions line : lines) {
            line.draw(canvas, projection, 4 * view.getResources().getDisplayMetrics().density);
        }
        for (com.google.android.gms.maps.model.j marker : markers) {
            marker.draw(canvas, projection.a(marker.getPosition()), view.getResources());
        }
    }

    final void restoreCamera(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(CAMERA_KEY)) {
            double[] camera = savedInstanceState.getDoubleArray(CAMERA_KEY);
            target = new LatLng(camera[0], camera[1]);
            zoom = (float) camera[2];
        }
    }

    final void saveCamera(Bundle outState) {
        outState.putDoubleArray(CAMERA_KEY, new double[] { target.latitude, target.longitude, zoom });
    }
}
