/*
 * Implemented by AdminPasswordDialog's host activity; receives the request value after a match.
 */
package com.valvolor.mobilteam.dialog;

public interface AdminPasswordListener
{
    void onPasswordConfirmed(int requestValue);
}
