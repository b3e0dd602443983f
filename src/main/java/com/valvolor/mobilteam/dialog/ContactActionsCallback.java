/*
 * Actions a contact dialog asks its host activity to start, each keyed by the contact's integer
 * id.
 */
package com.valvolor.mobilteam.dialog;

public interface ContactActionsCallback {
    public void startChat(final int id, final boolean isChat);

    public void startVox(final int id);

    public void startPhoneCall(final int id);
}
