package com.valvolor.mobilteam.fragments;

import com.valvolor.mobilteam.MainApp;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Only the first camera change does setup. In manual mode it seeds a fixed manual location and
 * camera; otherwise it plots users and moves to the own location. Later changes in manual mode
 * pass pos.b to setManualLocation.
 */
final class CameraChangeListener implements com.google.android.gms.maps.h {
    private MapViewerFragment owner;

    CameraChangeListener(final MapViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void a(CameraPosition pos) {
        if(owner.settings.isSimulateGps()) {
            if(owner.firstCameraMove) {
                owner.firstCameraMove = false;

                MainApp.getInstance().setMockLocation(new LatLng(46, 24));
                owner.map.a(com.google.android.gms.maps.b.a(new LatLng(46,24), 7.0f));
            }
            else if(pos != null) {
                MainApp.getInstance().setMockLocation(pos.b);
            }
        }
        else {
            if(owner.firstCameraMove) {
                owner.firstCameraMove = false;

                owner.plotOnlineUsers();
                owner.moveToMyLocation();
            }
        }
    }
}
