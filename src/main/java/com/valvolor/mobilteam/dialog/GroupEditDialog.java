/*
 * A single dialog for editing a group, whose views are rearranged in place. It opens with rename
 * and remove buttons, and EditNameClickListener or RemoveGroupClickListener then switch it to a
 * rename or remove-confirm layout by setting mode and toggling visibility.
 * GroupEditConfirmListener calls the host's GroupEditCallback according to mode. The views,
 * strings, mode and groupId are package-private because those listeners read and change them
 * directly.
 */
package com.valvolor.mobilteam.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvolor.dialog.DialogHelper;

import org.mobilteam.mobilteam.R;

public final class GroupEditDialog extends DialogFragment {
    public GroupEditCallback callback;
    TextView titleView;
    TextView descriptionView;

    EditText nameInput;

    Button editNameButton;
    Button confirmButton;
    Button removeGroupButton;
    private Button backButton;
    /**
     * Null until a listener picks EDITNAME or CANCELGROUP.
     */
    GroupEditMode mode;

    private Dialog dialog;
    String groupId;
    DialogHelper strings;

    /**
     * Returns the fragment without showing it; the caller must show it.
     */
    public static GroupEditDialog newInstance(String id, String groupName) {
        // Create fragment
        GroupEditDialog dlgFragment = new GroupEditDialog();
        // Set args
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("NAME", groupName);
        dlgFragment.setArguments(args);

        return dlgFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get arguments
        Bundle args = this.getArguments();
        groupId = args.getString("id");
        String groupName = args.getString("NAME");

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_group);
        // Only touches outside the dialog are ignored; the Back key can still cancel it.
        dialog.setCanceledOnTouchOutside(false);

        // Load translations
        strings = new DialogHelper();

        titleView = (TextView) findDialogView(R.id.txt_title);
        titleView.setText(strings.translate("group_edit_title"));
        descriptionView = (TextView) findDialogView(R.id.txt_description);
        // The description, name input and confirm button start hidden, and the mode listeners
        // reveal them.
        descriptionView.setVisibility(TextView.GONE);
        nameInput = (EditText) findDialogView(R.id.txt_name);
        nameInput.setVisibility(View.GONE);

        editNameButton = (Button) findDialogView(R.id.btn_edit_name);
        editNameButton.setText(strings.translate("group_edit_name"));
        editNameButton.setOnClickListener(new EditNameClickListener(this));

        removeGroupButton = (Button) findDialogView(R.id.btn_remove_group);
        removeGroupButton.setText(strings.translate("group_remove"));
        removeGroupButton.setOnClickListener(new RemoveGroupClickListener(this));

        confirmButton = (Button) findDialogView(R.id.btn_confirm);
        // Has no label yet; the mode listeners set OK or Yes.
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(new GroupEditConfirmListener(this));

        backButton = (Button) findDialogView(R.id.btn_back);
        backButton.setText(strings.translate("Back"));
        backButton.setOnClickListener(new GroupEditBackListener(this));

        return dialog;
    }

    /**
     * Package-private so RemoveGroupClickListener can reach the divider.
     */
    View findDialogView(int id) {
        return this.dialog.findViewById(id);
    }

    @Override
    public void onAttach(Activity activity) {
        this.callback = (GroupEditCallback) activity;
        super.onAttach(activity);
    }
}
