/*
 * Lists the alerts of one route that AlertManager.isNearby accepts, one ListView row per alert.
 * The constructor filters DataManager's alerts once, so the list stays fixed until a new adapter
 * is built. getView binds each row through an AlertViewHolder and tags the mute icon and remove
 * button with the row's LocalEntry. MuteClickListener and RemoveClickListener read that tag back
 * and report through listener.
 */
package com.valvolor.data.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvolor.data.model.LocalEntry;
import com.valvolor.data.DataManager;
import com.valvolor.data.Route;
import com.valvolor.mobilteam.AppUtils;
import com.valvolor.mobilteam.MainApp;
import com.valvolor.mobilteam.call.AlertManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.mobilteam.mobilteam.R;

public final class AlertListAdapter extends BaseAdapter {
	private ArrayList alerts;
	/**
	 * Set by the owner; both click listeners check it for null before calling it.
	 */
	public AlertActionListener listener;

	/**
	 * Keeps only entries for which isNearby returns true, in the order DataManager gives them.
	 */
	public AlertListAdapter(int routeId) {
		ArrayList all = DataManager.getInstance().getAlerts(routeId);
		Route currentRoute = DataManager.getInstance().getRoute(routeId);
		this.alerts = new ArrayList();
		Iterator it = all.iterator();

		while (it.hasNext()) {
			Object item = it.next();
			LocalEntry entry = (LocalEntry) item;
			if (AlertManager.isNearby(entry, currentRoute))
				this.alerts.add(item);
		}

	}

	public final int getCount() {
		return alerts.size();
	}

	public final Object getItem(int position) {
		return alerts.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		AlertViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) MainApp.getInstance()
					.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the ListView does not supply layout parameters for the
			// cell's root.
			convertView = inflater.inflate(R.layout.alert_list_cell, null);
			holder = new AlertViewHolder(this);
			holder.removeButton = (Button) convertView
					.findViewById(R.id.btn_remove_alert);
			holder.muteIcon = (ImageView) convertView
					.findViewById(R.id.btn_alert_mute);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.txt_alert_distance);
			holder.muteText = (TextView) convertView
					.findViewById(R.id.txt_alert_mute);
			// The holder is stored on the view, so recycled rows skip the findViewById calls.
			convertView.setTag(holder);
		} else {
			holder = (AlertViewHolder) convertView.getTag();
		}

		LocalEntry e = (LocalEntry) alerts.get(position);
		Drawable d = new BitmapDrawable(
				MainApp.getInstance().getApplicationContext().getResources(),
				e.icon);
		// setCompoundDrawables draws nothing without bounds; equal width and height keep the icon
		// square.
		d.setBounds(0, 0, AppUtils.dpToPx(43), AppUtils.dpToPx(43));
		holder.removeButton.setCompoundDrawables(null, d, null, null);
		// A muted entry shows the unmute icon and "Muted".
		if (e.muted) {
			holder.muteIcon.setImageResource(R.drawable.alert_unmute);
			holder.muteText.setText("Muted");
		} else {
			holder.muteIcon.setImageResource(R.drawable.alert_mute);
			holder.muteText.setText("");
		}

		// Listeners are created anew on each bind and find their entry through the tag, so a
		// recycled row always acts on its current entry.
		holder.muteIcon.setTag(e);
		holder.muteIcon.setOnClickListener(new MuteClickListener(this));
		holder.removeButton.setTag(e);
		// Three decimals with the default locale's separator; for example 1.23456 becomes "1.235
		// Km".
		holder.distanceText.setText(new StringBuilder()
				.append(String.format("%.03f", e.distanceKm())).append(" Km")
				.toString());
		holder.removeButton
				.setOnClickListener(new RemoveClickListener(this));
		return convertView;
	}
}
