/*
 * Shows the service types for a route type as a grid of buttons and forwards the value of a tapped
 * button to the hosting activity through OnServiceItemListener. It works like the alert selector
 * but uses a different data source and button drawable. The host must implement the listener, or
 * onAttach throws a ClassCastException.
 */
package com.valvolor.mobilteam.fragments;

import android.app.Activity;
import android.os.Bundle;

import com.valvolor.data.DataManager;
import com.valvolor.data.adapter.AlertButtonAdapter;

import org.mobilteam.mobilteam.R;

public final class ServiceItemsFragment extends ItemsSelectorFragment {
	private OnServiceItemListener listener;
	
	public static ServiceItemsFragment newInstance(final int routeType) {
    	ServiceItemsFragment fragment = new ServiceItemsFragment();
        Bundle args = new Bundle();
        args.putInt("ROUTE_TYPE", routeType);
        fragment.setArguments(args);
        return fragment;
    }

    public ServiceItemsFragment() {
    }

    @Override
    protected final AlertButtonAdapter createAdapter(int routeType) {
    	return new AlertButtonAdapter(getActivity(),
    							DataManager.getInstance().getServiceTypes(routeType),
    							R.drawable.service_item_button,
    							this);
    }

	@Override
	public final void onButtonSelected(int id) {
		listener.onServiceItemSelected(id);
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);		
		listener = (OnServiceItemListener) activity;
	}
}
