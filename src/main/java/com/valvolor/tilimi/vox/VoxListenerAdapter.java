/*
 * Supplies empty default bodies for the ClientEventListener and VoxClientListener callbacks, so a
 * subclass overrides only the events it handles and inherits no-ops for the rest. The dispatchers
 * and the controller bridge in this package extend it in this way.
 */
package com.valvolor.tilimi.vox;

import com.valvolor.tilimi.ClientEventListener;
import com.valvolor.tilimi.ClientUserInfo;
import com.valvolor.tilimi.VoiceManager;
import com.valvolor.tilimi.VoxClientListener;

public abstract class VoxListenerAdapter
  implements ClientEventListener, VoxClientListener
{
  /**
   * Subclasses have to pass a VoiceManager through super, but the argument is not kept here.
   */
  public VoxListenerAdapter(VoiceManager paramVoiceManager)
  {
  }

  @Override
  public void OnConnecting()
  {
  }

  @Override
  public void OnOpened()
  {
  }

  @Override
  public void OnFailed()
  {
  }

  @Override
  public void OnClosed()
  {
  }

  @Override
  public void OnReopened()
  {
  }

  @Override
  public void OnTalkStartRequested()
  {
  }

  @Override
  public void OnTalkStartGranted()
  {
  }

  @Override
  public void OnTalkStartDenied()
  {
  }

  @Override
  public void OnTalkEnd()
  {
  }

  @Override
  public void OnListenStart(int paramInt)
  {
  }

  @Override
  public void OnListenEnd(int paramInt)
  {
  }

  @Override
  public void OnCanTalk()
  {
  }

  @Override
  public void OnCannotTalk()
  {
  }

  @Override
  public void OnChannelSelected()
  {
  }

  @Override
  public void OnMustRingTheBell()
  {
  }

  @Override
  public void OnConnectedActivity()
  {
  }

  @Override
  public void OnPathForResources(String paramString)
  {
  }

  /**
   * By default the message callbacks discard the code and any payload. StringMessageDispatcher
   * overrides only the string form.
   */
  @Override
  public void OnMessageCode(int paramInt1, int paramInt2)
  {
  }

  @Override
  public void OnMessageCodeWithData(int paramInt1, int paramInt2, byte[] paramArrayOfByte)
  {
  }

  @Override
  public void OnMessageCodeWithStrings(int paramInt1, int paramInt2, String[] paramArrayOfString)
  {
  }

  @Override
  public void OnUserInfoUpdated(ClientUserInfo paramClientUserInfo)
  {
  }

  /**
   * The only callback here that returns a value. The default answers every resource request with
   * null instead of loaded bytes.
   */
  @Override
  public byte[] OnLoadResource(String paramString)
  {
    return null;
  }

  @Override
  public void OnLogoutWithMessage(String paramString, boolean paramBoolean)
  {
  }

  /**
   * The call-lifecycle callbacks are no-ops here. VoxControllerBridge overrides them to forward
   * each event and to track callActive.
   */
  @Override
  public void OnVoxClientCalled()
  {
  }

  @Override
  public void OnVoxClientCallAck()
  {
  }

  @Override
  public void OnVoxClientAccepted()
  {
  }

  @Override
  public void OnVoxClientDenied()
  {
  }

  @Override
  public void OnVoxClientTerminated()
  {
  }
}
