/*
 * Click handler that only dismisses the ContactEditDialog it was given, without calling the host
 * activity.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class AbuseClickListener implements View.OnClickListener {
    private ContactEditDialog dialog;

    AbuseClickListener(ContactEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
