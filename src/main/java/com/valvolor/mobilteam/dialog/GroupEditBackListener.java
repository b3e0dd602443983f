/*
 * Closes the group edit dialog in any mode without calling GroupEditCallback, so any typed name is
 * dropped.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class GroupEditBackListener implements View.OnClickListener {
    private GroupEditDialog dialog;

    GroupEditBackListener(GroupEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
