package com.valvolor.tilimi;

final class IdlePingTask implements Runnable {

	private VoiceManager manager;

	IdlePingTask(VoiceManager msgActivity)
	{
		manager = msgActivity;
	}

	public final void run()
	{
		manager.wrapper.athenaJniIdle();
		// The task reposts itself every 50 ms. Only stopConnection's removeCallbacks ends the
		// loop.
		manager.handler.postDelayed(this, 50);
	}
}
