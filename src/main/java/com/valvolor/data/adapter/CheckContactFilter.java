package com.valvolor.data.adapter;

import android.widget.Filter;

import com.valvolor.data.model.ContactPhone;

import java.util.ArrayList;
import java.util.List;

/**
 * Case-insensitive substring match on name over allItems. An empty constraint keeps every item; a
 * null constraint or name throws.
 */
final class CheckContactFilter extends Filter {
	private CheckContactAdapter owner;

	CheckContactFilter(CheckContactAdapter owner) {
		this.owner = owner;
	}

	protected final FilterResults performFiltering(
			CharSequence constraint) {
		String filterString = constraint.toString().toLowerCase();

		FilterResults results = new FilterResults();

		List filteredItems = owner.allItems;

		int count = filteredItems.size();
		ArrayList nlist = new ArrayList(count);
		ContactPhone filterableString;

		for (int i = 0; i < count; i++) {
			filterableString = (ContactPhone) filteredItems.get(i);
			if (filterableString.name.toLowerCase().contains(filterString)) {
				nlist.add(filteredItems.get(i));
			}
		}

		results.values = nlist;
		results.count = nlist.size();

		return results;
	}

	protected final void publishResults(CharSequence constraint,
			FilterResults results) {
		// items is swapped before notifying so row positions and tags match the new list.
		owner.items = (ArrayList) results.values;
		owner.notifyDataSetChanged();
	}
}
