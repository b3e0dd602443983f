/*
 * Shows contacts as rows with a name, a phone line icon and an online state. contacts is the shown
 * list and allContacts the full one. Both start as the same list, and ContactFilter swaps contacts
 * for a filtered copy. markOnline and reload change the data without notifying, so the caller must
 * refresh the view.
 */
package com.valvolor.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvolor.data.model.RichItem;
import com.valvolor.data.DataManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.mobilteam.mobilteam.R;

public final class ContactListAdapter extends BaseAdapter implements Filterable {
	/**
	 * The shown, possibly filtered list that the row methods read.
	 */
	ArrayList contacts;
	/**
	 * The full list the filter searches.
	 */
	ArrayList allContacts;
	private Context context;
	private ContactFilter filter = new ContactFilter(this);

	public ContactListAdapter(Context context, ArrayList contacts) {
		this.context = context;
		this.contacts = contacts;
		allContacts = contacts;
	}

	/**
	 * Sets online on matching shown items. It does not notify, so
	 * the caller must refresh the list. Shown items are the same objects as in allContacts, so the
	 * mark survives filtering.
	 */
	public final void markOnline(int userId) {
		Iterator it = this.contacts.iterator();

		while (it.hasNext()) {
			RichItem item = (RichItem) it.next();
			if (item.userId == userId)
				item.online = true;
		}

	}

	public final int getCount() {
		return contacts.size();
	}

	public final Object getItem(int position) {
		return contacts.get(position);
	}

	public final long getItemId(int i) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.contact_cell, null);
			holder = new ContactViewHolder(this);
			holder.stateIcon = (ImageView) convertView
					.findViewById(R.id.img_state);
			holder.lineIcon = (ImageView) convertView
					.findViewById(R.id.img_telephone_line_manager);
			convertView.findViewById(R.id.img_show_vox_dialog);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.txt_friend);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		RichItem curItem = (RichItem) contacts.get(position);
		holder.nameText.setText(curItem.title);
		// A null image clears the icon, so a recycled row shows no stale one.
		holder.lineIcon.setImageBitmap(curItem.image);
		// online true selects the online icon, false the offline one.
		if (curItem.online) {
			holder.stateIcon.setImageResource(R.drawable.groups_online);
		} else {
			holder.stateIcon.setImageResource(R.drawable.groups_offline);
		}
		return convertView;
	}

	/**
	 * Replaces only the shown list; allContacts is left as is and no notify is sent.
	 */
	public final void reload() {
		this.contacts = DataManager.getInstance().getUsers();
	}

	public final Filter getFilter() {
		return filter;
	}
}
