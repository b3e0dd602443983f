/*
 * Puts a GroupEditDialog into remove-confirm mode. It sets mode to CANCELGROUP, shows the confirm
 * title and description, hides the name input, the rename and remove buttons and the divider, and
 * labels confirm Yes. The removal itself waits for GroupEditConfirmListener.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

import org.mobilteam.mobilteam.R;

final class RemoveGroupClickListener implements View.OnClickListener {
    private GroupEditDialog dialog;

    RemoveGroupClickListener(GroupEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.mode = GroupEditMode.CANCELGROUP;
        this.dialog.titleView.setText(this.dialog.strings.translate("GUI-COMMON-CONFIRM"));
        this.dialog.descriptionView.setText(this.dialog.strings.translate("group_remove_confirm"));
        this.dialog.descriptionView.setVisibility(View.VISIBLE);
        this.dialog.nameInput.setVisibility(View.GONE);
        this.dialog.editNameButton.setVisibility(View.GONE);
        // Looked up each time because the dialog keeps no field for the divider; rename mode
        // leaves it visible.
        this.dialog.findDialogView(R.id.divider).setVisibility(View.GONE);
        this.dialog.removeGroupButton.setVisibility(View.GONE);
        this.dialog.confirmButton.setVisibility(View.VISIBLE);
        this.dialog.confirmButton.setText(this.dialog.strings.translate("Yes2"));
    }
}
