/*
 * Refreshes the map activity's nearest route every 10 seconds by reposting itself on the
 * activity's handler after each run. The loop ends at the next run once running is false or the
 * weakly held activity has been collected.
 */
package com.valvolor.mobilteam;

import java.lang.ref.WeakReference;

final class AutoRouteRunnable implements Runnable {

    private WeakReference<MapViewerActivity> activityRef;
    public boolean running;

    public AutoRouteRunnable(MapViewerActivity activity) {
        this.activityRef = new WeakReference<MapViewerActivity>(activity);
        this.running = true;
    }

    @Override
    public final void run() {
        if (running) {
            MapViewerActivity activity = this.activityRef.get();

            if (activity != null) {
                activity.refreshNearestRoute();
                activity.handler.postDelayed(this, 10000L);
            }
        }
    }

    @Override
    protected final void finalize() {

    	new StringBuilder("OBJ- FINALE AutoRouteRunnable ").append(this);
    }

}
