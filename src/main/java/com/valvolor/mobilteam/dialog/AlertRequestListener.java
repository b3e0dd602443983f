/*
 * Implemented by AlertRequestDialog's host activity; receives the id of the user to focus on.
 */
package com.valvolor.mobilteam.dialog;

public interface AlertRequestListener
{
    void onFocusRequested(int userId);
}
