/*
 * Puts a GroupEditDialog into rename mode by setting mode to EDITNAME and rearranging its views in
 * place. The rename texts and name input appear, the rename and remove buttons hide, and the
 * confirm button shows with an OK label. GroupEditConfirmListener later reads the mode to send the
 * rename.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class EditNameClickListener implements View.OnClickListener {
    private GroupEditDialog dialog;

    EditNameClickListener(GroupEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Switch layouts
        this.dialog.mode = GroupEditMode.EDITNAME;
        this.dialog.titleView.setText(this.dialog.strings.translate("group_edit_name_group"));
        this.dialog.descriptionView.setText(this.dialog.strings.translate("group_edit_name_description"));
        this.dialog.descriptionView.setVisibility(View.VISIBLE);
        this.dialog.nameInput.setVisibility(View.VISIBLE);
        this.dialog.editNameButton.setVisibility(View.GONE);
        this.dialog.confirmButton.setVisibility(View.VISIBLE);
        this.dialog.confirmButton.setText(this.dialog.strings.translate("Ok2"));
        this.dialog.removeGroupButton.setVisibility(View.GONE);
    }
}
