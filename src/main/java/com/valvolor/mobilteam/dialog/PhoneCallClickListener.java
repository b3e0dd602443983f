/*
 * Delegates to ContactActionsDialog.startPhoneCall, which passes the contact id to the host
 * callback and dismisses.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class PhoneCallClickListener implements View.OnClickListener {
    private ContactActionsDialog dialog;

    PhoneCallClickListener(ContactActionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        this.dialog.startPhoneCall();
    }
}
