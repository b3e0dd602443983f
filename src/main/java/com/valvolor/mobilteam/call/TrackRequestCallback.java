/*
 * Sends a tracking request for the stored user id when the confirmation dialog is accepted;
 * cancelling sends nothing.
 */
package com.valvolor.mobilteam.call;

import com.valvolor.dialog.ConfirmCallback;
import com.valvolor.mobilteam.messaging.MessageSender;

final class TrackRequestCallback implements ConfirmCallback {
    private int requestId;

    /**
     * Only the request id is kept; the controller argument is not stored.
     */
    TrackRequestCallback(CallController callController, int requestId) {
        this.requestId = requestId;
    }

    @Override
    public final void onConfirm() {
        new MessageSender().sendTrackRequest(requestId);
    }

    @Override
    public final void onCancel() {
    }
}
