/*
 * Passes the dialog's contact id and isChat flag to the host's startChat, then closes the dialog.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class ChatClickListener implements View.OnClickListener {
    private ContactActionsDialog dialog;

    ChatClickListener(ContactActionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        this.dialog.callback.startChat(this.dialog.contactId, this.dialog.isChat);
        this.dialog.dismiss();
    }
}
