/*
 * Shows a searchable contact list with a translated header button above the items; the adapter is
 * supplied from outside through setAdapter. Taps on items and on the header go to the host
 * activity as ContactListCallback calls. Typing in the search box filters the adapter through
 * SearchQueryListener.
 */
package com.valvolor.mobilteam.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;

import com.valvolor.data.model.NamedItem;
import com.valvolor.dialog.DialogHelper;

import org.mobilteam.mobilteam.R;

public final class ContactListFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Package-private so SearchQueryListener can filter it. Only the value present when
     * onCreateView runs is attached to the list, so a later setAdapter changes what search filters
     * but not what the list shows.
     */
    ArrayAdapter adapter;
    private SearchView searchView;
    private ListView listView;

    public static ContactListFragment newInstance() {
        return new ContactListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, parent, false);
        listView = (ListView) v.findViewById(R.id.items_list);
        searchView = (SearchView) v.findViewById(R.id.search_list);

        // Add listview header
        DialogHelper dlgHelper = new DialogHelper();
        Button button = new Button(this.getActivity());
        button.setText(dlgHelper.translate("my_zone"));
        button.setOnClickListener(new ListHeaderClickListener(this));

        // The header shifts items down by one row; getItemAtPosition on the parent accounts for
        // that offset.
        listView.addHeaderView(button);

        // Add adapter
        listView.setAdapter(adapter);

        // Add search listener, also to a view recreated from saved state
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        // The cast to ContactListCallback in onItemClick throws if the host activity does not
        // implement it.
        listView.setOnItemClickListener(this);
        return v;
    }

    public void setAdapter(ArrayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //Get selected NamedItem
        NamedItem item = (NamedItem) parent.getItemAtPosition(position);
        ((ContactListCallback) getActivity()).onContactSelected(item);

        // Clear search focus and hide the keyboard
        searchView.clearFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
