/*
 * Routes talk events and vox-client call events from the voice client to at most one registered
 * VoxController, mapping the client's capitalized callbacks onto the controller's
 * TalkEventListener methods. Every forwarder does nothing while no controller is set. The bridge
 * also tracks in callActive whether a client call is in progress, whether or not a controller is
 * registered.
 */
package com.valvolor.tilimi.vox;

import com.valvolor.tilimi.VoiceManager;

public final class VoxControllerBridge extends VoxListenerAdapter
{
  private VoxController controller;
  /**
   * Becomes true on OnVoxClientCalled and false on OnVoxClientDenied or OnVoxClientTerminated. The
   * ack and accept callbacks leave it unchanged.
   */
  public boolean callActive;

  public final void setController(VoxController paramVoxController)
  {
    // A null controller is not stored, so any earlier registration stays in place.
    if (paramVoxController != null)
    {
      this.controller = paramVoxController;
      new StringBuilder().append("Register Vox Controller ").append(paramVoxController);
    }
    else
    {
      new StringBuilder().append("Register Vox Controller Failed ").append(paramVoxController);
    }
  }

  public final void clearController(VoxController paramVoxController)
  {
    // The comparison is by reference, so only the instance currently registered can unregister
    // itself; a call from any other controller is ignored.
    if (paramVoxController == this.controller)
    {
      this.controller = null;
      new StringBuilder().append("UnRegister Vox Controller ").append(paramVoxController);
    }
  }

  public VoxControllerBridge(VoiceManager paramVoiceManager)
  {
    super(paramVoiceManager);
  }

  @Override
  public final void OnTalkStartRequested()
  {
    if (this.controller != null)
      this.controller.onTalkStartRequested();
  }

  @Override
  public final void OnTalkStartGranted()
  {
    if (this.controller != null)
      this.controller.onTalkStartGranted();
  }

  @Override
  public final void OnTalkStartDenied()
  {
    if (this.controller != null)
      this.controller.onTalkStartDenied();
  }

  @Override
  public final void OnTalkEnd()
  {
    if (this.controller != null)
      this.controller.onTalkEnd();
  }

  @Override
  public final void OnListenStart(int paramInt)
  {
    if (this.controller != null)
      this.controller.onListenStart(paramInt);
  }

  @Override
  public final void OnListenEnd(int paramInt)
  {
    if (this.controller != null)
      this.controller.onListenEnd(paramInt);
  }

  @Override
  public final void OnCanTalk()
  {
    if (this.controller != null)
      this.controller.onCanTalk();
  }

  @Override
  public final void OnCannotTalk()
  {
    if (this.controller != null)
      this.controller.onCannotTalk();
  }

  @Override
  public final void OnVoxClientCalled()
  {
    if (this.controller != null)
      this.controller.OnVoxClientCalled();
    // Set after forwarding and even when no controller is registered, so the flag follows the
    // client's call state rather than the controller's.
    this.callActive = true;
  }

  @Override
  public final void OnVoxClientCallAck()
  {
    if (this.controller != null)
      this.controller.OnVoxClientCallAck();
  }

  @Override
  public final void OnVoxClientAccepted()
  {
    if (this.controller != null)
      this.controller.OnVoxClientAccepted();
  }

  @Override
  public final void OnVoxClientDenied()
  {
    if (this.controller != null)
      this.controller.OnVoxClientDenied();
    this.callActive = false;
  }

  @Override
  public final void OnVoxClientTerminated()
  {
    if (this.controller != null)
      this.controller.OnVoxClientTerminated();
    this.callActive = false;
  }
}
