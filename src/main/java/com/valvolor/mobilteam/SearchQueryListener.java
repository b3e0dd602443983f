/*
 * Filters the contacts list through the adapter's Filter both while the search text changes and on
 * submit; returning true marks both events as handled.
 */
package com.valvolor.mobilteam;

import android.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
	
	private ContactsPhoneActivity activity;
	
    SearchQueryListener(ContactsPhoneActivity activity) {
    	this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // A null adapter causes the text to be ignored, and a later change filters once the
        // adapter exists.
        if (activity.adapter != null) activity.adapter.getFilter().filter(newText);
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        if (activity.adapter != null) activity.adapter.getFilter().filter(query);
        return true;
    }
}
