/*
 * Receives the text, direction and id of the chat row that was tapped.
 */
package com.valvolor.chat;

public abstract interface MessageSelectionListener {
    public abstract void onMessageSelected(String text, boolean outgoing, int messageId);
}
