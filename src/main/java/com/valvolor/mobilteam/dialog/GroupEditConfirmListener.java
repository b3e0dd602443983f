/*
 * Acts on the mode set earlier: EDITNAME sends the typed name to onRenameGroup and CANCELGROUP
 * calls onRemoveGroup, each then dismissing. While mode is still null nothing happens and the
 * dialog stays open.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class GroupEditConfirmListener implements View.OnClickListener {
    private GroupEditDialog dialog;

    GroupEditConfirmListener(GroupEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.mode == GroupEditMode.EDITNAME) {
            // The name is passed on as typed, with no trimming, and may be empty.
            final String title = this.dialog.nameInput.getText().toString();
            this.dialog.callback.onRenameGroup(this.dialog.groupId, title);
            this.dialog.dismiss();
        } else if (this.dialog.mode == GroupEditMode.CANCELGROUP) {
            this.dialog.callback.onRemoveGroup(this.dialog.groupId);
            this.dialog.dismiss();
        }
    }
}
