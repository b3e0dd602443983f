/*
 * Handles OK by dismissing the fragment; the restart task posted in onCreateDialog is not removed
 * here.
 */
package com.valvolor.mobilteam.dialog;

import android.content.DialogInterface;

final class ForceLoginOkListener implements DialogInterface.OnClickListener {
    private ForceLoginDialog dialog;

    ForceLoginOkListener(ForceLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
