package com.valvolor.mobilteam.call;

import com.valvolor.mobilteam.messaging.MessageSender;

/**
 * Sends a track request for the stored id when confirmed. Cancelling sends nothing.
 */
final class ConfirmCallback implements com.valvolor.dialog.ConfirmCallback {
    private int requestId;

    ConfirmCallback(CallController callController, int requestId) {
        this.requestId = requestId;
    }

    @Override
    public final void onConfirm() {
        MessageSender sender = new MessageSender();
        sender.sendTrackRequest(requestId);
    }

    @Override
    public final void onCancel() {
    }
}
