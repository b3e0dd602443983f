/*
 * Filters contacts by a case-insensitive substring of their title, always searching allContacts.
 * The matches are published as the adapter's shown list.
 */
package com.valvolor.data.adapter;

import android.widget.Filter;

import com.valvolor.data.model.RichItem;

import java.util.ArrayList;
import java.util.List;

final class ContactFilter extends Filter {
	private ContactListAdapter owner;

	ContactFilter(ContactListAdapter owner) {
		this.owner = owner;
	}

	protected final FilterResults performFiltering(CharSequence charSequence) {
		// Both sides are lowercased, so "an" keeps a contact titled "Anna".
		String filterSeq = charSequence.toString().toLowerCase();
		FilterResults result = new FilterResults();

		List allContacts = owner.allContacts;

		int count = allContacts.size();
		ArrayList nItems = new ArrayList(count);

		for (int i = 0; i < count; i++) {
			RichItem contact = (RichItem) allContacts.get(i);
			if (contact.title.toLowerCase().contains(filterSeq)) {
				nItems.add(allContacts.get(i));
			}
		}

		result.values = nItems;
		result.count = nItems.size();

		return result;
	}

	protected final void publishResults(CharSequence charSequence,
			FilterResults filterResults) {
		// Swaps only the shown list; allContacts stays whole for the next search.
		owner.contacts = (ArrayList) filterResults.values;
		owner.notifyDataSetChanged();
	}
}
