/*
 * Shows phone contacts with a checkbox each and collects the numbers the user picks. items is the
 * shown list and allItems the full one. Both start as the same list, and CheckContactFilter
 * replaces items with a filtered copy. Selection lives on the shared ContactPhone objects, so it
 * survives filtering, and CheckChangeListener writes it back on every check change.
 */
package com.valvolor.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvolor.data.model.ContactPhone;

import java.util.ArrayList;
import java.util.Iterator;

import org.mobilteam.mobilteam.R;

public final class CheckContactAdapter extends BaseAdapter implements Filterable {
	/**
	 * The shown, possibly filtered list; CheckChangeListener reads it and the filter replaces it.
	 */
	ArrayList items;
	/**
	 * The full list, which the filter always searches.
	 */
	ArrayList allItems;
	private Context context;
	/**
	 * One filter per adapter, returned by getFilter.
	 */
	private CheckContactFilter filter = new CheckContactFilter(this);

	public CheckContactAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		allItems = items;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		CheckContactViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.check_contactphone_element,
					null);
			holder = new CheckContactViewHolder(this);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.txt_contactphone_name);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.chkbox_select);
			holder.mobilteamIcon = (ImageView) convertView
					.findViewById(R.id.imgeview_mobilteam);
			holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(
					this));
			convertView.setTag(holder);
		} else {
			holder = (CheckContactViewHolder) convertView.getTag();
		}

		ContactPhone contactPhone = (ContactPhone) items.get(position);
		holder.nameText.setText(contactPhone.name);
		// The tag is set first, because setChecked calls the listener, which reads it.
		holder.checkBox.setTag(Integer.valueOf(position));
		holder.checkBox.setChecked(contactPhone.selected);

		// Contacts already on Mobilteam show an icon instead of a
		// checkbox, so they cannot be checked.
		if (contactPhone.mobilteamUser) {
			holder.mobilteamIcon.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);

		} else {
			holder.mobilteamIcon.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Walks only the shown items, so contacts hidden by the current filter are left out even if
	 * selected.
	 */
	public final ArrayList getSelectedNumbers() {
		ArrayList numbers = new ArrayList();
		for (Iterator it = items.iterator(); it.hasNext();) {
			ContactPhone contactPhone = (ContactPhone) it.next();
			if (contactPhone.selected) {
				numbers.add(contactPhone.phone);
			}
		}

		return numbers;
	}

	/**
	 * Changes only the shown items. Contacts already on Mobilteam are always cleared, since their
	 * checkbox is hidden. The outer loop runs once and then notifies the list.
	 */
	public final void selectAll(boolean select) {
		Iterator it = items.iterator();

		while (true) {
			while (it.hasNext()) {
				ContactPhone contactPhone = (ContactPhone) it.next();
				if (contactPhone.mobilteamUser) {
					contactPhone.selected = false;
				} else {
					contactPhone.selected = select;
				}
			}

			this.notifyDataSetChanged();
			return;
		}
	}

	public final Filter getFilter() {
		return filter;
	}
}
