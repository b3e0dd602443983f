/*
 * Turns touches on the push-to-talk view into talk requests. A press either toggles talk when the
 * keep-pressed option is on, or starts it when the owner's state allows. Lifting the finger goes
 * to PttButton.onRelease.
 */
package com.valvolor.mobilteam.call;

import android.view.MotionEvent;
import android.view.View;

final class PttTouchListener implements View.OnTouchListener {

    private PttButton owner;

    PttTouchListener(PttButton ptt) {
        owner = ptt;
    }

    @Override
    public final boolean onTouch(View arg0, MotionEvent event) {
        // Masking keeps only the action code and drops the pointer-index bits.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        if(action == MotionEvent.ACTION_DOWN) {
            AppOptions options = new AppOptions();
            options.load();
            if(options.getKeepPressed()) {
                owner.voiceManager.toggleTalk();
            } else if(owner.talkState == TalkState.CAN_TALK) {
                owner.voiceManager.startTalk();
            }
        } else if(action == MotionEvent.ACTION_MOVE) {
            // do nothing
        } else if(action == MotionEvent.ACTION_UP) {
            owner.onRelease();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
