// Stand-in for Google Play services (maps) for running in Robolectric.
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * A marker the map keeps in its list: remove() removes it, getId() gives its id, and its title,
 * visibility and position can be set; hideInfoWindow() hides its info window.
 */
public final class Marker {
    public static final int INFO_WINDOW_DP = 48;

    private final String id;
    private final List<Marker> onMap;
    private LatLng position;
    private String title;
    private boolean visible;
    private boolean infoWindowShown;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;

    public Marker(String id, MarkerOptions options, List<Marker> onMap) {
        this.id = id;
        this.onMap = onMap;
        this.position = options.position;
        this.title = options.title;
        this.visible = options.visible;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        onMap.add(this);
    }

    public final void remove() {
        onMap.remove(this);
    }

    public final String getId() {
        return id;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            infoWindowShown = false;
        }
    }

    public final void setPosition(LatLng position) {
        this.position = position;
    }

    public final void hideInfoWindow() {
        infoWindowShown = false;
    }

    // Used by the map stand-in for taps.
    public final LatLng getPosition() {
        return position;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void showInfoWindow() {
        infoWindowShown = visible;
    }

    public final boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    // Draws the icon with its anchor on the point (a red dot without icon), and while the info
    // window is shown, the title centred INFO_WINDOW_DP above the point.
    public final void draw(Canvas canvas, Point point, Resources resources) {
        if (!visible) {
            return;
        }
        float density = resources.getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (icon == null) {
            paint.setColor(Color.RED);
            canvas.drawCircle(point.x, point.y, 8 * density, paint);
        } else if (icon.bitmap != null) {
            canvas.drawBitmap(icon.bitmap, point.x - anchorU * icon.bitmap.getWidth(), point.y - anchorV * icon.bitmap.getHeight(), paint);
        } else {
            Drawable drawable = resources.getDrawable(icon.resourceId, null);
            int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) (32 * density);
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) (32 * density);
            int left = point.x - (int) (anchorU * width);
            int top = point.y - (int) (anchorV * height);
            drawable.setBounds(left, top, left + width, top + height);
            drawable.draw(canvas);
        }
        if (infoWindowShown && title != null) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(14 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(title, point.x, point.y - (INFO_WINDOW_DP - 5) * density, paint);
        }
    }
}
