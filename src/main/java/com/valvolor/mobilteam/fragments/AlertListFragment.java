/*
 * Lists the alerts of one route and adds an Add action that is always shown in the action bar.
 * newInstance stores the route id under ROUTE_ID. The adapter's listener and the fragment's own
 * listener are both the host activity cast to AlertActionListener, so the host must implement it.
 * Tapping Add calls refresh on that listener.
 */
package com.valvolor.mobilteam.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvolor.data.Route;
import com.valvolor.data.adapter.AlertActionListener;
import com.valvolor.data.adapter.AlertListAdapter;

import org.mobilteam.mobilteam.R;

public final class AlertListFragment extends Fragment {
	private int routeId;
    private AlertListAdapter adapter;
    private AlertActionListener listener;
	
	private MenuItem addMenuItem;
	
	public static AlertListFragment newInstance(Route route) {
		AlertListFragment fragment = new AlertListFragment();
		Bundle args = new Bundle();
		args.putInt("ROUTE_ID", route.id);
		fragment.setArguments(args);
		return fragment;
	}

	public AlertListFragment() {
	}

    @Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            final Bundle savedInstanceState) {
    	routeId = getArguments().getInt("ROUTE_ID");
    	setHasOptionsMenu(true);
    	
        View view = inflater.inflate(R.layout.alert_list_fragment, container, false);

        ListView list = (ListView) view.findViewById(R.id.alert_list);

        // A new adapter is built each time the view is created, so a recreated view rebuilds the
        // list for the stored route id.
        adapter = new AlertListAdapter(routeId);
        adapter.listener = (AlertActionListener) getActivity();
        list.setAdapter(adapter);

        return view;
    }
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// Compared by identity because the item is created in code in onCreateOptionsMenu, not
		// declared in a menu resource.
		if(item == addMenuItem) {
			listener.refresh(); 
		} else {
			result = super.onOptionsItemSelected(item);
		}
		
		return result;
	}
    
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		addMenuItem = menu.add("Add");
		addMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    	super.onCreateOptionsMenu(menu, inflater);
    }

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);		
		// onAttach runs before onCreateView, so listener is set before any menu item can be
		// tapped.
		listener = (AlertActionListener) activity;
	}
}
