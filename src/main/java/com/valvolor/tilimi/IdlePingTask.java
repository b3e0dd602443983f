/*
 * Runs the native idle step, then reposts itself 50 ms later until stopConnection removes it.
 */
package com.valvolor.tilimi;

final class IdlePingTask implements Runnable {

	private VoiceManager manager;

	IdlePingTask(VoiceManager voiceManager)
	{
		manager = voiceManager;
	}

	public final void run()
	{
		manager.wrapper.athenaJniIdle();
		manager.handler.postDelayed(this, 50);
	}
}
