/*
 * Tapping the view this listener is attached to makes the given SelectorActivity start
 * PreferActivity and swaps the default transition for the left-push pair.
 */
package com.valvolor.mobilteam;

import android.view.View;
import android.view.View.OnClickListener;

import org.mobilteam.mobilteam.R;

final class PreferClickListener implements OnClickListener {
	private SelectorActivity activity;

	PreferClickListener(SelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openActivity(PreferActivity.class);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
