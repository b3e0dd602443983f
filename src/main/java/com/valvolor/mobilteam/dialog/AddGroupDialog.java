/*
 * Shows a custom dialog where the user types a new group name, with Save and Back buttons wired to
 * separate listener classes. onAttach stores the host activity as the AddGroupListener, and
 * SaveGroupClickListener reads groupNameField and hands the built group to it, so the host must
 * implement that interface.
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

public final class AddGroupDialog extends DialogFragment {

	/**
	 * The argument bundle is left empty; onCreateDialog reads nothing from it.
	 */
	public static AddGroupDialog newInstance() {
		AddGroupDialog dialog = new AddGroupDialog();
		Bundle args = new Bundle();

		dialog.setArguments(args);
		return dialog;
	}

	private DialogHelper strings;
	private TextView titleView;
	private TextView messageView;
	private Button saveButton;
	private Button cancelButton;

	/**
	 * SaveGroupClickListener reads the typed name straight from this field.
	 */
	EditText groupNameField;

	private Dialog dialog;

	public AddGroupListener listener;

	@Override public Dialog onCreateDialog(Bundle savedInstanceState) {
		strings = new DialogHelper();
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// findGroupView searches this content view, so every lookup below works only after the
		// layout is set here.
		dialog.setContentView(R.layout.dialog_add_group);
		// Taps outside the box leave the dialog open.
		dialog.setCanceledOnTouchOutside(false);

		titleView = (TextView)findGroupView(R.id.txt_name_dialog); 
		titleView.setText(strings.translate("groups_add_title"));
		messageView = (TextView)findGroupView(R.id.txt_message);
		messageView.setText(strings.translate("groups_enter_name"));
		groupNameField = (EditText)findGroupView(R.id.edt_new_group_name);

		saveButton = (Button)findGroupView(R.id.btn_save);
		saveButton.setText(strings.translate("Ok2"));
		saveButton.setOnClickListener(new SaveGroupClickListener(this));

		cancelButton = (Button)findGroupView(R.id.btn_cancel);
		cancelButton.setText(strings.translate("Back"));
		cancelButton.setOnClickListener(new CancelGroupClickListener(this));

		return dialog;
	}

	private View findGroupView(int resourceId) {
		return dialog.findViewById(resourceId);
	}

	@Override public void onAttach(Activity a) {
		// Throws ClassCastException if the host activity does not implement AddGroupListener.
		listener = (AddGroupListener)a;
		super.onAttach(a);
	}
}
