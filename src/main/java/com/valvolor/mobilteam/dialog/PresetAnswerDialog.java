/*
 * Offers four canned replies plus a cancel row in a list dialog. Each row shows a display string,
 * while the click listener passes the host a separate write string at the same index through the
 * PresetAnswerListener stored when the fragment attaches.
 */
package com.valvolor.mobilteam.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.valvolor.dialog.DialogHelper;

public final class PresetAnswerDialog extends DialogFragment {

	public static void showPresetDialog(FragmentManager f) {
		PresetAnswerDialog dialog = new PresetAnswerDialog();
		dialog.show(f, "PresetDialog");
	}
	
	PresetAnswerListener listener;

	private String[] showAnswers;
	/**
	 * Parallel to showAnswers but one shorter: tapping display row 2 sends the
	 * Preset_Answer_To_Write_3 translation, and the cancel row has no entry.
	 */
	String[]writeAnswers;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		DialogHelper strings = new DialogHelper();
		showAnswers = new String[] {
				strings.translate("Preset_Answer_To_Show_1"),
				strings.translate("Preset_Answer_To_Show_2"),
				strings.translate("Preset_Answer_To_Show_3"),
				strings.translate("Preset_Answer_To_Show_4"),
				strings.translate("Cancel2") 
		};  
		
		writeAnswers = new String[] {
				strings.translate("Preset_Answer_To_Write_1"),
				strings.translate("Preset_Answer_To_Write_2"),
				strings.translate("Preset_Answer_To_Write_3"),
				strings.translate("Preset_Answer_To_Write_4")
		};  

		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());						
		
		builder.setTitle(strings.translate("preset_answer"));
		builder.setItems(showAnswers, new PresetAnswerClickListener(this));

		return builder.create();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the activity does not implement PresetAnswerListener.
		listener = (PresetAnswerListener)activity;
	}
}
