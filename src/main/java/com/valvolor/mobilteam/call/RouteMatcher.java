/*
 * Finds which known route passes nearest to a position. The operator constructor parses each
 * route's JSON from DataManager into RouteShape objects holding a route id, LatLng points and
 * their bounding box. findNearestRoute keeps only shapes whose box contains the position, then
 * measures the distance to every point of those shapes. A route wins only if one of its points is
 * strictly closer than maxDistance metres; otherwise the result is -1. The no-argument constructor
 * leaves the list empty, so its lookups always return -1.
 */
package com.valvolor.mobilteam.call;

import android.location.Location;

import com.valvolor.data.DataManager;
import com.valvolor.data.model.NamedItem;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RouteMatcher {

    /**
     * Raw list of RouteShape, filled only by the operator constructor.
     */
    private ArrayList routes;
    /**
     * Exclusive limit in metres, stored as one more than requested. For example,
     * setMaxDistance(100) stores 101, so a point exactly 100 m away passes dist < 101.
     */
    private int maxDistance;
    /**
     * Holds the "routes" array of the route being parsed; it is reset to null after each route.
     */
    private JSONArray cachedRoutes;

    public RouteMatcher() {
        routes = new ArrayList();
        maxDistance = 5001;
    }

    public final void setMaxDistance(int distance) {
        maxDistance = 1 + distance;
    }

    /**
     * Example: the position lies inside the boxes of routes 3 and 8, whose nearest points are 320
     * m and 140 m away, and the limit is 5001, so 8 is returned. On an exact tie the first shape
     * found keeps the result, because the comparison is strict.
     */
    public final int findNearestRoute(LatLng location) {
        int routeId = -1;
        float distance = maxDistance;

        ArrayList boundRoutes = new ArrayList();
        for(RouteShape route : (Iterable<RouteShape>) routes) {
            // The box acts as a filter, so a position just outside a route's box is never matched
            // to that route, even within maxDistance of its points.
            if(route.bounds.contains(location)) {
                boundRoutes.add(route);
            }
        }

        if(boundRoutes.size() > 0) {
            for(RouteShape route : (Iterable<RouteShape>) boundRoutes) {
                for(LatLng point : (Iterable<LatLng>) route.points) {
                    // Calculate distance to each point and store if minimal
                    Location loc1 = new Location("aA");
                    loc1.setLatitude(location.latitude);
                    loc1.setLongitude(location.longitude);
                    loc1.setTime(new Date().getTime());
                    Location loc2 = new Location("aB");
                    loc2.setLatitude(point.latitude);
                    loc2.setLongitude(point.longitude);
                    loc2.setTime(new Date().getTime());
                    // Location.distanceTo gives the distance in metres between the two
                    // coordinates.
                    float dist = loc1.distanceTo(loc2);
                    if(dist < distance) {
                        distance = dist;
                        routeId = route.routeId;
                    }
                }
            }
        }

        return routeId;
    }

    public RouteMatcher(int operatorId) {
        routes = new ArrayList();
        // The same default limit as the no-argument constructor.
        maxDistance = 5001;

        Iterator routeIt = (DataManager.getInstance().getRoutes(operatorId + 10)).iterator();
        while(routeIt.hasNext()) {
            // Each listed item's id fetches the full route, whose json field is parsed below.
            com.valvolor.data.Route route = DataManager.getInstance().getRoute(((NamedItem) routeIt.next()).id);
            try {
                JSONObject jsonObject = new JSONObject(route.json);
                JSONObject routeObject;
                // Because cachedRoutes is reset to null after each route, this test holds on each
                // pass that reaches it, so each route reads its own "routes" array.
                if(cachedRoutes == null) {
                    cachedRoutes = jsonObject.getJSONArray("routes");
                }
                for(int i = 0; i < cachedRoutes.length(); i++) {
                    routeObject = cachedRoutes.getJSONObject(i);
                    JSONArray pointArray = routeObject.getJSONArray("points");
                    // A shape without an "id" gets 0 from optInt.
                    int id = routeObject.optInt("id");
                    RouteShape r = new RouteShape(this);
                    r.routeId = id;
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    // Shapes with no points or an odd count are skipped, so every kept shape has
                    // at least one point and bounds built from them.
                    if(pointArray.length() > 0 && pointArray.length() % 2 == 0) {
                        // Points come as a flat list of longitude/latitude pairs
                        for(int j = 0; j < pointArray.length(); j += 2) {
                            // Pairs are longitude first, so [26.10, 44.43] becomes LatLng(44.43,
                            // 26.10). The float casts keep only about seven significant digits.
                            LatLng loc = new LatLng((float) pointArray.optDouble(j + 1), (float) pointArray.optDouble(j));
                            r.points.add(loc);
                            builder.include(loc);
                        }
                        r.bounds = builder.build();
                        routes.add(r);
                    }
                }
                cachedRoutes = null;
            } catch(JSONException e) {
                // A malformed route is printed and the loop continues with the next listed route.
                e.printStackTrace();
            }
        }
    }
}
