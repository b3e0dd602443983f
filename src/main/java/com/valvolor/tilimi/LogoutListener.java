/*
 * Callback that VoiceManager holds weakly and invokes when a logout message arrives.
 */
package com.valvolor.tilimi;

public abstract interface LogoutListener
{
  public abstract void onLogout();
}
