/*
 * Passes the contact id to onRemoveFromGroup and dismisses; its button shows only when
 * showRemoveGroup was true.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class RemoveFromGroupClickListener implements View.OnClickListener {
    private ContactEditDialog dialog;

    RemoveFromGroupClickListener(ContactEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.callback.onRemoveFromGroup(this.dialog.contactId);
        this.dialog.dismiss();
    }
}
