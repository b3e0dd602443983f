/*
 * Tapping the view this listener is attached to makes the given SelectorActivity start
 * ContactsPhoneActivity, then swaps the default transition for a slide up from the bottom.
 */
package com.valvolor.mobilteam;

import android.view.View;
import android.view.View.OnClickListener;

import org.mobilteam.mobilteam.R;

final class ContactsPhoneClickListener implements OnClickListener {
	private SelectorActivity activity;

	ContactsPhoneClickListener(SelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openActivity(ContactsPhoneActivity.class);
		activity.overridePendingTransition(R.anim.push_bottom_in,
				R.anim.static_view);
	}
}
