/*
 * Host handlers for renaming or removing a group identified by a string id.
 */
package com.valvolor.mobilteam.dialog;

public interface GroupEditCallback {
    public void onRenameGroup(final String id, final String newTitle);

    public void onRemoveGroup(final String groupId);
}
