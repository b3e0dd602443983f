/*
 * Filters contacts by a case-insensitive substring of the name, always searching the adapter's
 * full list. The matches become the adapter's shown list.
 */
package com.valvolor.data.adapter;

import android.widget.Filter;

import com.valvolor.data.model.ContactPhone;

import java.util.ArrayList;
import java.util.List;

final class CheckContactFilter extends Filter {
	private CheckContactAdapter owner;

	CheckContactFilter(CheckContactAdapter owner) {
		this.owner = owner;
	}

	protected final FilterResults performFiltering(
			CharSequence constraint) {
		// An empty constraint keeps every contact, since every string contains the empty string.
		String filterString = constraint.toString().toLowerCase();

		FilterResults results = new FilterResults();

		List allItems = owner.allItems;

		int count = allItems.size();
		ArrayList nlist = new ArrayList(count);
		ContactPhone contact;

		for (int i = 0; i < count; i++) {
			contact = (ContactPhone) allItems.get(i);
			if (contact.name.toLowerCase().contains(filterString)) {
				nlist.add(allItems.get(i));
			}
		}

		results.values = nlist;
		results.count = nlist.size();

		return results;
	}

	protected final void publishResults(CharSequence constraint,
			FilterResults results) {
		// Replaces only the shown list; allItems stays whole for the next search.
		owner.items = (ArrayList) results.values;
		owner.notifyDataSetChanged();
	}
}
