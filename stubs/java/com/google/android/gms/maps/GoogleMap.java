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
 * and are reported to the camera change listener, as is each change of the view's size. Taps and drawing come
 * from the MapView.
 */
public final class GoogleMap {
    private static final String CAMERA_KEY = "com.google.android.gms.maps.camera";

    private final MapView view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<PolylineOptions> lines = new ArrayList<PolylineOptions>();
    private int nextMarkerId;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2.0f;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public final Marker addMarker(MarkerOptions options) {
        return new Marker("m" + nextMarkerId++, options, markers);
    }

    // Removes every marker and line.
    public final void clear() {
        markers.clear();
        lines.clear();
    }

    public final void addPolyline(PolylineOptions options) {
        lines.add(options);
    }

    public final void moveCamera(CameraUpdate update) {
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

    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final Projection getProjection() {
        return new Projection(target, zoom, view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density);
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    final void cameraChanged() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(new CameraPosition(target));
        }
    }

    // A tap at view pixel (x, y): on a shown info window, on a visible marker (within 24 dp,
    // the last added on top), or else on the map.
    final void tap(int x, int y) {
        Projection projection = getProjection();
        float density = view.getResources().getDisplayMetrics().density;
        for (int n = markers.size() - 1; n >= 0; n--) {
            Marker marker = markers.get(n);
            Point point = projection.toScreenLocation(marker.getPosition());
            if (marker.isInfoWindowShown() && Math.abs(x - point.x) <= 60 * density
                    && Math.abs(y - (point.y - Marker.INFO_WINDOW_DP * density)) <= 12 * density) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
                return;
            }
        }
        for (int n = markers.size() - 1; n >= 0; n--) {
            Marker marker = markers.get(n);
            Point point = projection.toScreenLocation(marker.getPosition());
            if (marker.isVisible() && Math.hypot(x - point.x, y - point.y) <= 24 * density) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                    animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreen(x, y));
        }
    }

    final void draw(Canvas canvas) {
        Projection projection = getProjection();
        canvas.drawColor(0xffe5e3df);
        for (PolylineOptions line : lines) {
            line.draw(canvas, projection, 4 * view.getResources().getDisplayMetrics().density);
        }
        for (Marker marker : markers) {
            marker.draw(canvas, projection.toScreenLocation(marker.getPosition()), view.getResources());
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

    /**
     * Told the new camera position after each camera change.
     */
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    /**
     * Marker click: true when handled, false lets the map show the info window and centre the marker.
     */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /**
     * Click on the map away from markers, with the point tapped.
     */
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    /**
     * Click on a marker's info window.
     */
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }
}
