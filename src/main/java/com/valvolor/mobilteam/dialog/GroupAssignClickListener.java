/*
 * Asks the host to assign the dialog's contact to a group through ContactEditCallback, then
 * dismisses the edit dialog.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class GroupAssignClickListener implements View.OnClickListener {
    private ContactEditDialog dialog;

    GroupAssignClickListener(ContactEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.callback.onGroupAssign(this.dialog.contactId);
        this.dialog.dismiss();
    }
}
