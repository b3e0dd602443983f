/*
 * Offers chat or preset, vox, phone and cancel actions for one contact in a dialog with no title
 * and a transparent background. showDialog stores the contact id, name and chat flag as arguments,
 * and onCreateDialog copies them into fields that the package's click listeners read. Each action
 * listener calls the host's ContactActionsCallback and then dismisses. The callback is taken from
 * the activity in onAttach, which the framework runs before onCreateDialog, so the host activity
 * must implement ContactActionsCallback.
 */
package com.valvolor.mobilteam.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valvolor.dialog.DialogHelper;

import org.mobilteam.mobilteam.R;

public final class ContactActionsDialog extends DialogFragment {
    /**
     * Set in onAttach; the chat and preset listeners read it directly, while vox and phone go
     * through startVox and startPhoneCall.
     */
    ContactActionsCallback callback;
    int contactId;
    boolean isChat;
    private Dialog dialog;
    private DialogHelper strings;
    private String contactName;

    public static void showDialog(FragmentManager manager, final int contactId, final String name,
            boolean isChat) {
        // Create fragment
        ContactActionsDialog dlgFragment = new ContactActionsDialog();
        // Set args
        Bundle args = new Bundle();
        args.putInt("id", contactId);
        args.putString("NAME", name);
        args.putBoolean("IS_CHAT", isChat);
        dlgFragment.setArguments(args);

        // Show dialog
        dlgFragment.show(manager, "ContactActionsDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Load translations
        strings = new DialogHelper();

        // Get arguments
        Bundle args = this.getArguments();
        // Missing keys fall back to id 0, name "NAME" and isChat true.
        contactId = args.getInt("id", 0);
        contactName = args.getString("NAME", "NAME");
        isChat = args.getBoolean("IS_CHAT", true);

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_vox);

        // Load translations
        strings = new DialogHelper();

        TextView title = (TextView) findDialogView(R.id.txt_friend);
        title.setText(contactName);

        Button chatButton = (Button) findDialogView(R.id.btn_chat);
        // Both branches lead to startChat with the stored flag; only the icon, the label and the
        // listener class differ.
        if (isChat) {
            // The four arguments are start, top, end and bottom, so the icon sits above the text.
            chatButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.alert_ic_chat, 0, 0);
            chatButton.setText(strings.translate("chat"));
            chatButton.setOnClickListener(new ChatClickListener(this));
        } else {
            chatButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.alert_ic_preset, 0, 0);
            chatButton.setText(strings.translate("Preset"));
            chatButton.setOnClickListener(new PresetClickListener(this));
        }

        Button voxButton = (Button) findDialogView(R.id.btn_vox);
        voxButton.setText(strings.translate("Vox"));
        voxButton.setOnClickListener(new VoxClickListener(this));

        Button phoneCallButton = (Button) findDialogView(R.id.btn_phonecall);
        phoneCallButton.setText(strings.translate("Phone"));
        phoneCallButton.setOnClickListener(new PhoneCallClickListener(this));

        Button cancelButton = (Button) findDialogView(R.id.btn_cancel);
        cancelButton.setText(strings.translate("Cancel2"));
        cancelButton.setOnClickListener(new ContactActionsCancelListener(this));

        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement
        // ContactActionsCallback.
        this.callback = (ContactActionsCallback) activity;
    }

    /**
     * Notifies the host before dismissing, so the callback runs while the fragment is still
     * attached.
     */
    protected void startPhoneCall() {
        this.callback.startPhoneCall(contactId);
        this.dismiss();
    }

    protected void startVox() {
        this.callback.startVox(contactId);
        this.dismiss();
    }

    private View findDialogView(int id) {
        return this.dialog.findViewById(id);
    }
}
