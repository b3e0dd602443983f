package com.valvolor.mobilteam.fragments;

import com.valvolor.mobilteam.MainApp;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Only the first camera change does setup. In manual mode it seeds a fixed manual location and
 * camera; otherwise it plots users and moves to the own location. Later changes in manual mode
 * pass pos.target to setManualLocation.
 */
final class CameraChangeListener implements GoogleMap.OnCameraChangeListener {
    private MapViewerFragment owner;

    CameraChangeListener(final MapViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCameraChange(CameraPosition pos) {
        if(owner.settings.isSimulateGps()) {
            if(owner.firstCameraMove) {
                owner.firstCameraMove = false;

                MainApp.getInstance().setMockLocation(new LatLng(46, 24));
                owner.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(46,24), 7.0f));
            }
            else if(pos != null) {
                MainApp.getInstance().setMockLocation(pos.target);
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
