/*
 * Plain holder for a route id, its LatLng points and their bounding box, filled in by
 * RouteMatcher; the constructor argument is not kept.
 */
package com.valvolor.mobilteam.call;

import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

final class RouteShape {
    public int routeId;
    public LatLngBounds bounds;
    public ArrayList points = new ArrayList();

    public RouteShape(RouteMatcher matcher) {}
}
