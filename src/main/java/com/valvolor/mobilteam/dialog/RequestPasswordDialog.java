/*
 * Asks for a password in a custom-layout dialog with Stop and Back buttons. newInstance stores a
 * status flag in the arguments; StopClickListener later reads that flag and the text in
 * passwordField and reports both to the PasswordListener taken from the host activity in onAttach,
 * while Back only closes.
 */
package com.valvolor.mobilteam.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvolor.dialog.DialogHelper;

import org.mobilteam.mobilteam.R;

public final class RequestPasswordDialog extends DialogFragment{
	private DialogHelper strings;
	private TextView titleView;
	private TextView descriptionView;
	private Button stopButton;
	private Button backButton;

	private Dialog dialog;

	/**
	 * StopClickListener reads the typed password from this field.
	 */
	EditText passwordField;

	public PasswordListener listener;

	public static RequestPasswordDialog newInstance(Boolean cancelled) {
		RequestPasswordDialog dialog = new RequestPasswordDialog();
		Bundle args = new Bundle();     
		// StopClickListener passes this flag back unchanged as the cancelled argument of
		// onPasswordEntered.
		args.putBoolean("Status",cancelled);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		strings = new DialogHelper();
		dialog = new Dialog(this.getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must come before the findViewById calls below, which search this content view.
		dialog.setContentView(R.layout.dialog_request_password);
		// Taps outside the box leave the dialog open.
		dialog.setCanceledOnTouchOutside(false);

		titleView = (TextView)dialog.findViewById(R.id.txt_request_password_title); 
		titleView.setText(strings.translate("request_password_title"));
		descriptionView = (TextView)dialog.findViewById(R.id.txt_request_password_description);
		descriptionView.setText(strings.translate("request_password_description"));
		passwordField = (EditText)dialog.findViewById(R.id.edt_request_password);

		stopButton = (Button)dialog.findViewById(R.id.btn_request_password_stop);
		stopButton.setText(strings.translate("request_password_stop"));
		stopButton.setOnClickListener(new StopClickListener(this));

		backButton = (Button)dialog.findViewById(R.id.btn_request_password_back);
		backButton.setText(strings.translate("request_password_back"));
		backButton.setOnClickListener(new BackClickListener(this));

		return dialog;
	}

	@Override
	public void onAttach(Activity activity) {
		// Throws ClassCastException when the host activity does not implement PasswordListener.
		this.listener = (PasswordListener)activity;
		super.onAttach(activity);
	}

}
