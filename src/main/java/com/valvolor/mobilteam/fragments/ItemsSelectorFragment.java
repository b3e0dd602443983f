/*
 * Base for fragments that show a grid of buttons for a route type. onCreateView inflates the grid
 * and reads ROUTE_TYPE from the arguments, using 0 when it is absent. It fills the grid with the
 * adapter that the subclass builds in createAdapter, and the subclass also receives the button
 * clicks as the ButtonClickListener.
 */
package com.valvolor.mobilteam.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.valvolor.data.adapter.AlertButtonAdapter;
import com.valvolor.data.adapter.ButtonClickListener;

import org.mobilteam.mobilteam.R;

public abstract class ItemsSelectorFragment extends Fragment implements ButtonClickListener {
	private AlertButtonAdapter adapter;
	private int routeType;

	protected abstract AlertButtonAdapter createAdapter(int routeType);

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_items_selector, container, false);

		routeType = getArguments().getInt("ROUTE_TYPE", 0);

		GridView list = (GridView) view.findViewById(R.id.items_grid_view);

		adapter = createAdapter(routeType);
		list.setAdapter(adapter);

        return view;
    }
}
