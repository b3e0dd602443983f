/*
 * Callback receiving a sender id, a message code and a string array together.
 */
package com.valvolor.tilimi.vox;

public abstract interface StringMessageListener
{
  public abstract void onMessage(int senderId, int messageCode, String[] strings);
}
