/*
 * Filters the fragment's adapter with the query on every text change and on submit, and skips
 * filtering while no adapter is set. Returning true marks both events as handled, so SearchView
 * takes no default action.
 */
package com.valvolor.mobilteam.fragments;

import android.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    private ContactListFragment fragment;

    SearchQueryListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        if (fragment.adapter != null) {
            fragment.adapter.getFilter().filter(s);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        if (fragment.adapter != null) {
            fragment.adapter.getFilter().filter(s);
        }
        return true;
    }
}
