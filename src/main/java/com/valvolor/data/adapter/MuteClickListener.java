package com.valvolor.data.adapter;

import android.view.View;
import android.widget.ImageView;

import com.valvolor.data.model.LocalEntry;

import org.mobilteam.mobilteam.R;

final class MuteClickListener implements View.OnClickListener {
	private AlertListAdapter adapter;

	MuteClickListener(AlertListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Flips muted and swaps the icon directly, without notifyDataSetChanged, so the "Muted" text
	 * changes only when the row is next bound. The listener is optional.
	 */
	public final void onClick(View v) {
		LocalEntry entry = (LocalEntry) v.getTag();
		ImageView muteIcon = (ImageView) v;
		entry.muted = !entry.muted;
		if (entry.muted) {
			muteIcon.setImageResource(R.drawable.alert_unmute);
		} else {
			muteIcon.setImageResource(R.drawable.alert_mute);
		}

		if (adapter.listener != null) {
			adapter.listener.onToggleMute(entry);
		}
	}
}
