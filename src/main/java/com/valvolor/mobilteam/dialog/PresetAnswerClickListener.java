/*
 * Turns a tap on a preset-answer row into the matching write-text for the host.
 */
package com.valvolor.mobilteam.dialog;

import android.content.DialogInterface;

final class PresetAnswerClickListener implements DialogInterface.OnClickListener {

	private PresetAnswerDialog dialog;

	PresetAnswerClickListener(PresetAnswerDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) { 
		// Rows 0 to 3 map to writeAnswers; row 4, the cancel row, lies past its end and is
		// ignored.
		if(which < dialog.writeAnswers.length) dialog.listener.onAnswerSelected(dialog.writeAnswers[which]);
	}
}
