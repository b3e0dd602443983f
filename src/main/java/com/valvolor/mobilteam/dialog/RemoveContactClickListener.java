/*
 * Passes the contact id to the host's onRemoveContact, then dismisses, with no confirmation step
 * in between.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class RemoveContactClickListener implements View.OnClickListener {
    private ContactEditDialog dialog;

    RemoveContactClickListener(ContactEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.callback.onRemoveContact(this.dialog.contactId);
        this.dialog.dismiss();
    }
}
