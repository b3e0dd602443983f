/*
 * Callback contract whose one method receives a newly created ContactGroup.
 */
package com.valvolor.mobilteam.dialog;

import com.valvolor.data.model.ContactGroup;

public interface AddGroupListener
{
    void onGroupCreated(ContactGroup result);
}
