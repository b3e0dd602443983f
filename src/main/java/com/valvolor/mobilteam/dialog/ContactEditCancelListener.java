package com.valvolor.mobilteam.dialog;

import android.view.View;

/**
 * Closes the edit dialog without invoking any ContactEditCallback method.
 */
final class ContactEditCancelListener implements View.OnClickListener {
    private ContactEditDialog dialog;

    ContactEditCancelListener(ContactEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
