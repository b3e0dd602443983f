/*
 * Call-signalling events that ClientJavaWrapper forwards to VoiceManager, which hands each one to
 * its call bridge.
 */
package com.valvolor.tilimi;

public interface VoxClientListener {
	public void OnVoxClientCalled();
	public void OnVoxClientCallAck();
	public void OnVoxClientAccepted();
	public void OnVoxClientDenied();
	public void OnVoxClientTerminated();
}
