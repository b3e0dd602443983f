/*
 * Host activity handlers for a picked list item and for the header button.
 */
package com.valvolor.mobilteam.fragments;

import com.valvolor.data.model.NamedItem;

public interface ContactListCallback {
    public void onContactSelected(NamedItem item);

    public void onHeaderButtonClick();
}
