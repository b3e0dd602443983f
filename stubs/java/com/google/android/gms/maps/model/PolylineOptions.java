// Stand-in for Google Play services (maps) for running in Robolectric.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.google.android.gms.maps.Projection;

import java.util.ArrayList;
import java.util.List;

/**
 * A line through points, add(LatLng) adding one, in the colour set by color(int).
 */
public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<LatLng>();
    int color = Color.BLACK;

    public final PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public final PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    // Draws the line on the map stand-in's canvas.
    public final void draw(Canvas canvas, Projection projection, float width) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point point = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
