package com.google.android.gms.dynamic;

/**
 * A lifecycle step queued by DeferredLifecycleHelper until its delegate exists: getState() is its
 * stage, run() runs it.
 */
interface LifecycleTask
{
  int getState();

  void run();
}
