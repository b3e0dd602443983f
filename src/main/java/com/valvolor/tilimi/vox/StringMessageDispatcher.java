/*
 * Forwards messages that carry a string payload from the voice client to one replaceable listener,
 * and ignores the other message callbacks.
 */
package com.valvolor.tilimi.vox;

import com.valvolor.tilimi.VoiceManager;

public final class StringMessageDispatcher extends VoxListenerAdapter
{
  private StringMessageListener listener;

  public final void setListener(StringMessageListener paramStringMessageListener)
  {
    this.listener = paramStringMessageListener;
  }

  public StringMessageDispatcher(VoiceManager paramVoiceManager)
  {
    super(paramVoiceManager);
  }

  /**
   * Plain message codes and byte-data messages are dropped here, even when a listener is set.
   */
  @Override
  public final void OnMessageCode(int paramInt1, int paramInt2)
  {
  }

  @Override
  public final void OnMessageCodeWithData(int paramInt1, int paramInt2, byte[] paramArrayOfByte)
  {
  }

  @Override
  public final void OnMessageCodeWithStrings(int senderId, int messageCode, String[] strings)
  {
    // With no listener set, the message is discarded; calling setListener again replaces the
    // previous listener.
    if (this.listener != null)
      this.listener.onMessage(senderId, messageCode, strings);
  }
}
