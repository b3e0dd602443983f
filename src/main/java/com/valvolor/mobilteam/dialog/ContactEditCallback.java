package com.valvolor.mobilteam.dialog;

/**
 * Implemented by any activity that shows ContactEditDialog.
 */
public interface ContactEditCallback {
    public void onGroupAssign(final int contactId);

    public void onRemoveContact(final int contactId);

    public void onRemoveFromGroup(final int contactId);
}
