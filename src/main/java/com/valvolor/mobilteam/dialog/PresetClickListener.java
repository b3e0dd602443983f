package com.valvolor.mobilteam.dialog;

import android.view.View;

/**
 * Attached only when isChat is false, so startChat receives false as isChat.
 */
final class PresetClickListener implements View.OnClickListener {
    private ContactActionsDialog dialog;

    PresetClickListener(ContactActionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        this.dialog.callback.startChat(this.dialog.contactId, this.dialog.isChat);
        this.dialog.dismiss();
    }
}
