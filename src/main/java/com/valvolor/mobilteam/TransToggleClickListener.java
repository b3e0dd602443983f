/*
 * Handles clicks on the map screen's toggleTrans. Without a selected route it unchecks the toggle
 * and asks for a route. With a route, checking it calls joinTransChannel and unchecks the users
 * toggle, and unchecking it selects channel -1.
 */
package com.valvolor.mobilteam;

import android.view.View;

import com.valvolor.dialog.MessageDialogFragment;

final class TransToggleClickListener implements View.OnClickListener {

    private MapViewerActivity activity;

    TransToggleClickListener(MapViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Read before any reset, so it holds the state this click produced.
        boolean enabled = activity.toggleTrans.isChecked();

        if (activity.selectedRoute == null) {
            activity.toggleTrans.setChecked(false);
            MessageDialogFragment.showMessage(activity.getFragmentManager(), activity.translate("mapviewer_please_select_route"));
        } else {
            if (enabled) {
                activity.joinTransChannel();
                activity.toggleUsers.setChecked(false);

            } else {
                MapViewerActivity.getTilimiInstance().selectChannel(-1);
            }
        }

    }

}
