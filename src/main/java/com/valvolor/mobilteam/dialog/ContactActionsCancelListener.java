/*
 * Closes the ContactActionsDialog without calling the host callback, so no chat, vox or phone
 * action starts.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class ContactActionsCancelListener implements View.OnClickListener {
    private ContactActionsDialog dialog;

    ContactActionsCancelListener(ContactActionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        this.dialog.dismiss();
    }
}
