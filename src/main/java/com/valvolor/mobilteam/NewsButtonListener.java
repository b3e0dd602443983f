/*
 * Click handler that opens the news screen from the map viewer, passing the map viewer's TAG under
 * the "parent" extra and replacing the default launch transition.
 */
package com.valvolor.mobilteam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.mobilteam.mobilteam.R;

final class NewsButtonListener implements View.OnClickListener {
	private MapViewerActivity activity;

	NewsButtonListener(MapViewerActivity _activity) {
		activity = _activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity.getBaseContext(), NewsActivity.class);
		Bundle extras = new Bundle();
		extras.putString("parent", MapViewerActivity.TAG);
		intent.putExtras(extras);
		activity.startActivity(intent);
		// Must follow startActivity, because it overrides the transition of the launch just
		// requested.
		activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.static_view);
	}
}
