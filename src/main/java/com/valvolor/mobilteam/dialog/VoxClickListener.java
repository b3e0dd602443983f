/*
 * Delegates to ContactActionsDialog.startVox, which passes the contact id to the host and
 * dismisses.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class VoxClickListener implements View.OnClickListener {
    private ContactActionsDialog dialog;

    VoxClickListener(ContactActionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        this.dialog.startVox();
    }
}
