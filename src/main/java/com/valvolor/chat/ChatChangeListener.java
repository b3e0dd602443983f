/*
 * A no-argument callback that ChatManager fires after it stores or sends a message.
 */
package com.valvolor.chat;

public abstract interface ChatChangeListener {
    public abstract void onChanged();
}
