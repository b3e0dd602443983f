/*
 * Host callback receiving the reply text chosen in the preset-answer dialog.
 */
package com.valvolor.mobilteam.dialog;

public interface PresetAnswerListener {
	void onAnswerSelected(String answer);
}
