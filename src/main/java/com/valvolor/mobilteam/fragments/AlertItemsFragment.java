/*
 * Shows the alert types for a route type as a grid of buttons and forwards the index of a tapped
 * button to the hosting activity. newInstance stores the route type under ROUTE_TYPE, which the
 * base class reads when it builds the view and passes to createAdapter.
 */
package com.valvolor.mobilteam.fragments;

import android.app.Activity;
import android.os.Bundle;

import com.valvolor.data.DataManager;
import com.valvolor.data.adapter.AlertButtonAdapter;

import org.mobilteam.mobilteam.R;

public final class AlertItemsFragment extends ItemsSelectorFragment {
    private OnAlertItemListener listener;

    public static AlertItemsFragment newInstance(int routeType) {
    	AlertItemsFragment fragment = new AlertItemsFragment();
        Bundle args = new Bundle();
        args.putInt("ROUTE_TYPE", routeType);
        fragment.setArguments(args);
        return fragment;
    }

    public AlertItemsFragment() {
    }

    @Override
    protected final AlertButtonAdapter createAdapter(final int routeType) {
    	return new AlertButtonAdapter(getActivity(),
    							DataManager.getInstance().getAlertTypes(routeType),
    							R.drawable.alert_item_button,
    							this);
    }

	@Override
	public final void onButtonSelected(final int index) {
		listener.onAlertItemSelected(index);
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement OnAlertItemListener.
		listener = (OnAlertItemListener) activity;
	}
}
