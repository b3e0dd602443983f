/*
 * Handles the users toggle on the map viewer, which needs a selected route.
 */
package com.valvolor.mobilteam;

import android.view.View;

import com.valvolor.dialog.MessageDialogFragment;

final class UsersToggleClickListener implements View.OnClickListener {

	private MapViewerActivity activity;

	UsersToggleClickListener(MapViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		boolean enabled = activity.toggleUsers.isChecked();
		// Without a route the toggle is forced back to unchecked and a translated prompt is shown,
		// whatever the click did.
		if (activity.selectedRoute == null) {
			activity.toggleUsers.setChecked(false);

			MessageDialogFragment.showMessage(activity.getFragmentManager(),
					activity.translate("mapviewer_please_select_route"));
		} else {

			if (enabled) {
				activity.joinUsersChannel();

				// Joining the users channel always unchecks toggleTrans.
				activity.toggleTrans.setChecked(false);
			} else {
				// Unchecking with a route passes -1 to selectChannel on the shared instance.
				MapViewerActivity.getTilimiInstance().selectChannel(-1);

			}
		}
	}

}
