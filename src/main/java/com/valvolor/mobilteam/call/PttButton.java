/*
 * Drives a push-to-talk button. Touches go through PttTouchListener to VoiceManager, and
 * talk-state events from VoiceManager come back here to set talkState and the button's background
 * drawable. The keep-pressed option in AppOptions chooses between toggle mode, where releasing
 * does nothing, and hold mode, where releasing stops the talk. bindButton must run before any
 * event that redraws, because button is null until then. talkerId holds the id of the user
 * currently heard.
 */
package com.valvolor.mobilteam.call;

import android.content.Context;
import android.view.View;

import com.valvolor.tilimi.VoiceManager;
import com.valvolor.tilimi.vox.TalkEventListener;

import org.mobilteam.mobilteam.R;

public final class PttButton implements TalkEventListener {
   /**
    * Package-private so PttTouchListener can start, stop and toggle talk through it.
    */
   VoiceManager voiceManager = VoiceManager.getInstance();
   /**
    * Package-private so PttTouchListener can check it before starting talk; onRelease also reads
    * it.
    */
   TalkState talkState;
   private View button;
   private int talkerId;
   
   public final int getTalkerId() {
      return talkerId;
   }
   
   /**
    * Registers for talk events at construction, before any view is bound.
    */
   public PttButton(Context context) {
      voiceManager.addTalkStateListener(this);
   }

   public final void bindButton(View ptt) {
      button = ptt;
      button.setOnTouchListener(new PttTouchListener(this));
   }

   /**
    * Options are re-read on every release, so a settings change applies at once. In hold mode,
    * releasing stops the talk and shows the blocked look while talking is impossible, otherwise
    * the released look.
    */
   protected final void onRelease() {
      AppOptions options = new AppOptions();
      options.load();
      if(!options.getKeepPressed()) {
         voiceManager.stopTalk();
         if(talkState != TalkState.CANNOT_TALK) {
            showReleasedButton();
         } else {
            showBlockedButton();
         }
      }
   }

   @Override
   public final void onTalkStartDenied() {}
   
   @Override
   public final void onTalkStartGranted() {
      talkState = TalkState.TALK_GRANTED;
      updateButton();
   }
   
   @Override
   public final void onTalkStartRequested() {}
   
   @Override
   public final void onTalkEnd() {}
   
   @Override
   public final void onCanTalk() {
      talkState = TalkState.CAN_TALK;
      updateButton();
   }
   
   @Override
   public final void onCannotTalk() {
      talkState = TalkState.CANNOT_TALK;
      updateButton();
   }

   @Override
   public final void onListenStart(int callerId) {
      // Records the speaker and marks talking as blocked without redrawing; the button changes at
      // the next state event that calls updateButton.
      talkerId = callerId;
      talkState = TalkState.CANNOT_TALK;
   }

   @Override
   public final void onListenEnd(int talkerId) {
      // The parameter shadows the field, so this.talkerId is needed to reset it to 0. talkState
      // stays CANNOT_TALK until onCanTalk arrives.
      this.talkerId = 0;
   }
   
   private void updateButton() {
      switch(talkState) {
      
      case CANNOT_TALK:
         showBlockedButton();
         break;
      
      case TALK_GRANTED:
         button.setBackgroundResource(R.drawable.bottombar_ptt_gre);
         break;
      
      case CAN_TALK:
      // CAN_TALK shares the default branch, so any state other than the two named ones shows the
      // released look.
      default:
         showReleasedButton();
      
      }
   }
   
   private void showBlockedButton() {
      button.setBackgroundResource(R.drawable.bottombar_ptt_red);
   }
   
   private void showReleasedButton() {
      button.setBackgroundResource(R.drawable.bottombar_ptt_rel);
   }
   
}
