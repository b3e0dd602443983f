/*
 * Connects the voice layer to the call dialogs of one activity. User actions such as start,
 * accept, decline, end and talk go to the VoiceManager singleton. The VoxController callbacks
 * update or dismiss the dialogs that the fragment manager holds under the tags
 * "CallDialogFragment" and "VoxCallDialog". Dialogs are looked up on every event, so the
 * controller keeps no reference to a dismissed dialog. callId and callLabel remember the peer of
 * the current call so that retryCall can dial again. acceptCall and OnVoxClientCalled cast the
 * activity to CallHost, so the host must implement it.
 */
package com.valvolor.mobilteam.call;

import android.app.Activity;
import android.app.FragmentManager;

import com.valvolor.data.DataManager;
import com.valvolor.data.model.RichItem;
import com.valvolor.dialog.DialogHelper;
import com.valvolor.mobilteam.dialog.CallDialogFragment;
import com.valvolor.mobilteam.dialog.VoxCallDialog;
import com.valvolor.tilimi.VoiceManager;
import com.valvolor.tilimi.vox.VoxController;

public final class CallController extends VoxController {

    /**
     * When null, both dialog lookups return null and every method that checks it skips its UI
     * work.
     */
    public Activity activity;
    private VoiceManager voiceManager;
    /**
     * Peer user id of the current or last call. It is set when dialling, accepting or being
     * called, and reused by retryCall.
     */
    private int callId;
    private String callLabel;

    /**
     * Returns null both without an activity and when no fragment carries the tag. A different
     * fragment type under the same tag would make the cast throw ClassCastException.
     */
    private CallDialogFragment findCallDialog() {
        if(activity == null) {
            return null;
        } else {
            return (CallDialogFragment) activity.getFragmentManager().findFragmentByTag("CallDialogFragment");
        }
    }

    private VoxCallDialog findVoxDialog() {
        if(activity == null) {
            return null;
        } else {
            return (VoxCallDialog) activity.getFragmentManager().findFragmentByTag("VoxCallDialog");
        }
    }

    public CallController(Activity host) {
        activity = host;
        voiceManager = VoiceManager.getInstance();
    }

    public final void startCall(int userId, String label) {
        if(activity != null) {
            callId = userId;
            callLabel = label;
            // The initializing dialog is shown before dialling, so call-progress callbacks such as
            // OnVoxClientCallAck and OnVoxClientDenied have a dialog to update.
            CallDialogFragment.showInitializingCall(getFragments(), callLabel);
            voiceManager.callUser(callId, callLabel);
        }
    }

    /**
     * Takes the peer id and display title from a call-log item instead of explicit arguments.
     */
    public final void startCallFromLog(RichItem item) {
        callId = item.userId;
        callLabel = item.title;
        CallDialogFragment.showInitializingCall(getFragments(), item.title);
        voiceManager.callUser(item.userId, item.title);
    }

    private FragmentManager getFragments() {
        if(activity == null) {
            return null;
        } else {
            return activity.getFragmentManager();
        }
    }

    public final void acceptCall() {
        if(activity != null) {
            // The caller's nickname is the fallback label. If DataManager knows the user, that
            // entry's title replaces it; for example, nickname "u12" becomes the stored contact
            // title.
            callId = voiceManager.getIncomingUserId();
            callLabel = voiceManager.getIncomingUserNickName();
            RichItem ri = DataManager.getInstance().getUserWithType(callId);
            if(ri != null) {
                callLabel = ri.title;
            }
            // Accepts first, then has the host refresh through CallHost, then opens the
            // push-to-talk dialog for the peer.
            voiceManager.acceptCall();
            ((CallHost) activity).updateView();
            VoxCallDialog.showVoxCall(activity, callId, callLabel);
        }
    }

    public final void declineCall() {
        voiceManager.denyCall();
        dismissDialogs();
    }

    public final void endCall() {
        voiceManager.terminateCall();
        dismissDialogs();
    }

    /**
     * Either dialog, both or neither may be showing; each one is closed only if found.
     */
    public final void dismissDialogs() {
        if(findCallDialog() != null) {
            findCallDialog().dismiss();
        }
        if(findVoxDialog() != null) {
            findVoxDialog().dismiss();
        }
    }

    /**
     * Redials the peer stored by the last start, accept or incoming call, without showing a new
     * initializing dialog.
     */
    public final void retryCall() {
        voiceManager.callUser(callId, callLabel);
    }

    public final void startTalk() {
        voiceManager.startTalk();
    }

    public final void stopTalk() {
        voiceManager.stopTalk();
    }

    public final void confirmTrackRequest(int userId) {
        if(activity != null) {
            // Confirming sends a tracking request for userId through TrackRequestCallback;
            // cancelling does nothing.
            DialogHelper.showConfirmDialog(activity, "Confirm Request", new TrackRequestCallback(this, userId));
        }
    }

    /**
     * The talk callbacks only set the LED of the talk dialog, if one is shown. Granted gives green
     * and requested gives yellow. Cannot-talk and listen-start give red. Denied, talk end, listen
     * end and can-talk all give the disconnected state.
     */
    @Override
    public final void onTalkStartDenied() {
        if(findVoxDialog() != null) {
            findVoxDialog().setLedDisconnected();
        }
    }

    @Override
    public final void onTalkStartGranted() {
        if(findVoxDialog() != null) {
            findVoxDialog().setLedGreen();
        }
    }

    @Override
    public final void onTalkStartRequested() {
        if(findVoxDialog() != null) {
            findVoxDialog().setLedYellow();
        }
    }

    @Override
    public final void onTalkEnd() {
        if(findVoxDialog() != null) {
            findVoxDialog().setLedDisconnected();
        }
    }

    @Override
    public final void onCanTalk() {
        if(findVoxDialog() != null) {
            findVoxDialog().setLedDisconnected();
        }
    }

    @Override
    public final void onCannotTalk() {
        if(findVoxDialog() != null) {
            findVoxDialog().setLedRed();
        }
    }

    @Override
    public final void onListenStart(int param) {
        if(findVoxDialog() != null) {
            findVoxDialog().setLedRed();
        }
    }

    @Override
    public final void onListenEnd(int param) {
        if(findVoxDialog() != null) {
            findVoxDialog().setLedDisconnected();
        }
    }

    /**
     * Incoming call: records the caller, has the host refresh, and shows the incoming-call dialog.
     * Nothing happens without an activity.
     */
    @Override
    public final void OnVoxClientCalled() {
        if(activity != null) {
            callId = voiceManager.getIncomingUserId();
            callLabel = voiceManager.getIncomingUserNickName();
            ((CallHost) activity).updateView();
            CallDialogFragment.showIncomingCall(activity.getFragmentManager(), callLabel);
        }
    }

    @Override
    public final void OnVoxClientCallAck() {
        // The call dialog switches to its calling view once the far side acknowledges the call.
        if(findCallDialog() != null) {
            findCallDialog().showCalling();
        }
    }

    @Override
    public final void OnVoxClientAccepted() {
        // The peer is read from VoiceManager's incoming-user fields. The talk dialog is opened
        // before the call dialog is dismissed.
        if(activity != null) {
            callId = voiceManager.getIncomingUserId();
            callLabel = voiceManager.getIncomingUserNickName();
            VoxCallDialog.showVoxCall(activity, callId, callLabel);
            if(findCallDialog() != null) {
                findCallDialog().dismiss();
            }
        }
    }

    @Override
    public final void OnVoxClientDenied() {
        // The call dialog stays open in its rejected state rather than being dismissed.
        if(findCallDialog() != null) {
            findCallDialog().showRejected();
        }
    }

    @Override
    public final void OnVoxClientTerminated() {
        // Closes both dialogs like endCall, but does not tell VoiceManager to terminate, since the
        // termination was reported by it.
        if(findCallDialog() != null) {
            findCallDialog().dismiss();
        }
        if(findVoxDialog() != null) {
            findVoxDialog().dismiss();
        }
    }
}
