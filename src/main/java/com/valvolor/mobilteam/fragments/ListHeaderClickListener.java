/*
 * Forwards header clicks to the host's onHeaderButtonClick; the cast fails if the activity does
 * not implement ContactListCallback.
 */
package com.valvolor.mobilteam.fragments;

import android.view.View;

final class ListHeaderClickListener implements View.OnClickListener {
    private ContactListFragment fragment;

    ListHeaderClickListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((ContactListCallback) fragment.getActivity()).onHeaderButtonClick();
    }
}
