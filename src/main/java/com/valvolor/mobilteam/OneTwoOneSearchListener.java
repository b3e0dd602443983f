/*
 * Feeds the search box text, on each change and on submit, into the filter of OneTwoOneActivity's
 * adapter.
 */
package com.valvolor.mobilteam;

import android.widget.SearchView;

final class OneTwoOneSearchListener implements SearchView.OnQueryTextListener {

    private OneTwoOneActivity activity;

    OneTwoOneSearchListener(OneTwoOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Text entered before the adapter exists is ignored. Both methods return true, which marks
        // the event as handled.
        if(activity.adapter != null)
            activity.adapter.getFilter().filter(newText);

        return true;
    }

	@Override
	public final boolean onQueryTextSubmit(String query) {
        if(activity.adapter != null)
            activity.adapter.getFilter().filter(query);

        return true;
        
	}
    
}
