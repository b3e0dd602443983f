/*
 * Push-to-talk handler for VoxCallDialog: pressing swaps in the pressed background and starts talk
 * through the controller, while lifting or cancelling restores the released background and stops
 * it.
 */
package com.valvolor.mobilteam.dialog;

import android.view.MotionEvent;
import android.view.View;

import org.mobilteam.mobilteam.R;

final class VoxPttTouchListener implements View.OnTouchListener {

	private VoxCallDialog voxCall;
	VoxPttTouchListener(VoxCallDialog voxCall) {
		super();
		this.voxCall = voxCall;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking strips the pointer index bits, so only the action code is compared.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if(action == MotionEvent.ACTION_DOWN) {
			voxCall.talkButtonLayout.setBackgroundResource(R.drawable.vox_connected_ptt_but_prs);
			voxCall.getController().startTalk();
		}
		else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			voxCall.talkButtonLayout.setBackgroundResource(R.drawable.vox_connected_ptt_but_rel);
			voxCall.getController().stopTalk();
		}
		// Returning true consumes every event, including moves, so this view keeps getting the
		// gesture through its up or cancel.
		return true;
	}
}
