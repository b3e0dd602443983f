/*
 * Click handler for map screen controls. It shows the translated please-select-a-route message
 * while no route is selected and does nothing once a route is selected.
 */
package com.valvolor.mobilteam;

import android.view.View;

import com.valvolor.dialog.MessageDialogFragment;

final class RouteRequiredClickListener implements View.OnClickListener {

    private MapViewerActivity activity;

    RouteRequiredClickListener(MapViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (activity.selectedRoute == null)
            MessageDialogFragment.showMessage(activity.getFragmentManager(), activity.translate("mapviewer_please_select_route"));
    }

}
