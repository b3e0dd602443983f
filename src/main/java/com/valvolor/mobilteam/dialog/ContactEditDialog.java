/*
 * Builds an AlertDialog titled with a contact's name that offers group assign, remove contact,
 * remove from group, abuse and cancel buttons. showDialog stores the id, the name and two
 * visibility flags as arguments. onCreateDialog reads them, inflates contact_edit_dialog,
 * translates each label and gives every button a listener that holds this fragment. The group and
 * removal listeners call the host's ContactEditCallback with contactId and then dismiss, so the
 * host activity must implement that interface.
 */
package com.valvolor.mobilteam.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.valvolor.dialog.DialogHelper;

import org.mobilteam.mobilteam.R;

public final class ContactEditDialog extends DialogFragment {
    int contactId;
    ContactEditCallback callback;
    private String contactName;
    private boolean showRemoveGroup;
    private boolean readOnly;

    public static void showDialog(FragmentManager manager, int contactId, String name,
            boolean readOnly, boolean showRemoveGroup) {
        // Create fragment
        ContactEditDialog dlgFragment = new ContactEditDialog();
        // Set args
        Bundle args = new Bundle();
        args.putInt("id", contactId);
        args.putString("NAME", name);
        args.putBoolean("READONLY", readOnly);
        args.putBoolean("SHOW_REMOVE_GROUP", showRemoveGroup);
        dlgFragment.setArguments(args);

        // Show dialog
        dlgFragment.show(manager, "ContactActionsDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = this.getArguments();
        // Missing keys fall back to id 0 and name "NAME", and both flags default to false.
        contactId = args.getInt("id", 0);
        contactName = args.getString("NAME", "NAME");
        readOnly = args.getBoolean("READONLY");
        showRemoveGroup = args.getBoolean("SHOW_REMOVE_GROUP", false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        builder.setTitle(contactName);

        // Inflated with a null root because the AlertDialog becomes the parent when setView
        // attaches it.
        View dlgView = inflater.inflate(R.layout.contact_edit_dialog, null);
        View vDivider = dlgView.findViewById(R.id.divider);
        builder.setView(dlgView);

        DialogHelper strings = new DialogHelper();

        Button groupAssignButton = (Button) dlgView.findViewById(R.id.btn_group_assign);
        groupAssignButton.setText(strings.translate("group_assign"));
        groupAssignButton.setOnClickListener(new GroupAssignClickListener(this));

        Button removeContactButton = (Button) dlgView.findViewById(R.id.btn_remove_contact);
        removeContactButton.setText(strings.translate("remove_contact"));
        removeContactButton.setOnClickListener(new RemoveContactClickListener(this));

        Button removeFromGroupButton = (Button) dlgView.findViewById(R.id.btn_remove_from_group);
        removeFromGroupButton.setText(strings.translate("remove_from_group"));
        removeFromGroupButton.setOnClickListener(new RemoveFromGroupClickListener(this));

        // GONE takes the button out of the layout, leaving no gap where it would have been.
        if(showRemoveGroup) {
            removeFromGroupButton.setVisibility(Button.VISIBLE);
        } else {
            removeFromGroupButton.setVisibility(Button.GONE);
        }

        Button abuseButton = (Button) dlgView.findViewById(R.id.btn_abuse);
        abuseButton.setText(strings.translate("Abuse"));
        // AbuseClickListener only dismisses this dialog; it makes no callback.
        abuseButton.setOnClickListener(new AbuseClickListener(this));

        Button cancelButton = (Button) dlgView.findViewById(R.id.btn_cancel);
        cancelButton.setText(strings.translate("Cancel2"));
        cancelButton.setOnClickListener(new ContactEditCancelListener(this));

        // Example: readOnly true and showRemoveGroup false leave only group assign and cancel
        // visible; with showRemoveGroup true, remove from group shows as well.
        if (readOnly) {
            removeContactButton.setVisibility(Button.GONE);
            abuseButton.setVisibility(Button.GONE);
            vDivider.setVisibility(Button.GONE);
        }

        return builder.create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the activity does not implement
        // ContactEditCallback.
        this.callback = (ContactEditCallback) activity;
    }
}
